// Stand-in for Play Billing (com.android.billingclient, not served here): a store with no products
// and no purchases, so every user stays unpaid.
package com.android.billingclient.api;

/** Details of one product; this store has none. */
public final class SkuDetails {
    private final String sku;

    public SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
