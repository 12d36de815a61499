// Stand-in for Play Billing (com.android.billingclient, not served here): a store that sells the
// products in products.properties, where every purchase is cancelled, so every user stays unpaid.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** What a purchase flow is asked to buy: the ids of the products chosen. */
public final class BillingFlowParams {
    final List<String> productIds;

    private BillingFlowParams(List<String> productIds) {
        this.productIds = productIds;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final List<String> productIds = new ArrayList<>();

        public Builder setSkuDetails(SkuDetails details) {
            productIds.clear();
            productIds.add(details.sku);
            return this;
        }

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            productIds.clear();
            for (ProductDetailsParams params : list) productIds.add(params.productId);
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(new ArrayList<>(productIds));
        }
    }

    public static final class ProductDetailsParams {
        final String productId;

        private ProductDetailsParams(String productId) {
            this.productId = productId;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String productId;

            public Builder setProductDetails(ProductDetails details) {
                productId = details.getProductId();
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams(productId);
            }
        }
    }
}
