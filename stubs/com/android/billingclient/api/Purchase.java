// Stand-in for Play Billing (com.android.billingclient, not served here): a store that sells the
// products in products.properties, where every purchase is cancelled, so every user stays unpaid.
package com.android.billingclient.api;

import java.util.List;

/** A purchase as the store reports it; this store never makes one. */
public final class Purchase {
    private final List<String> skus;
    private final String purchaseToken;
    private final String orderId;
    private final boolean acknowledged;

    public Purchase(List<String> skus, String purchaseToken, String orderId, boolean acknowledged) {
        this.skus = skus;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
        this.acknowledged = acknowledged;
    }

    public List<String> getSkus() {
        return skus;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
