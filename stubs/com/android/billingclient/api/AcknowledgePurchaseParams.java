// Stand-in for Play Billing (com.android.billingclient, not served here): a store that sells the
// products in products.properties, where every purchase is cancelled, so every user stays unpaid.
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    private AcknowledgePurchaseParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** The store holds no purchase, so it needs no token to find one. */
    public static final class Builder {
        public Builder setPurchaseToken(String purchaseToken) {
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams();
        }
    }
}
