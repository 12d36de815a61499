// Stand-in for Play Billing (com.android.billingclient, not served here): a store with no products
// and no purchases, so every user stays unpaid.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
}
