// Stand-in for Play Billing (com.android.billingclient, not served here): a store that sells the
// products in products.properties, where every purchase is cancelled, so every user stays unpaid.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details);
}
