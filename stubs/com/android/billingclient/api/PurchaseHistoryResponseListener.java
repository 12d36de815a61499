// Stand-in for Play Billing (com.android.billingclient, not served here): a store with no products
// and no purchases, so every user stays unpaid.
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult result, List<Purchase> history);
}
