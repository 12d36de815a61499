// Stand-in for Play Billing (com.android.billingclient, not served here): a store that sells the
// products in products.properties, where every purchase is cancelled, so every user stays unpaid.
package com.android.billingclient.api;

import java.util.List;

/** Details of one subscription product: its id and its offers, each with its pricing phases. */
public final class ProductDetails {
    private final String productId;
    private final List<SubscriptionOfferDetails> offers;

    public ProductDetails(String productId, List<SubscriptionOfferDetails> offers) {
        this.productId = productId;
        this.offers = offers;
    }

    public String getProductId() {
        return productId;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return offers;
    }

    public static final class SubscriptionOfferDetails {
        private final String offerId;
        private final PricingPhases pricingPhases;

        public SubscriptionOfferDetails(String offerId, PricingPhases pricingPhases) {
            this.offerId = offerId;
            this.pricingPhases = pricingPhases;
        }

        public String getOfferId() {
            return offerId;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> list;

        public PricingPhases(List<PricingPhase> list) {
            this.list = list;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return list;
        }
    }

    public static final class PricingPhase {
        private final String formattedPrice;

        public PricingPhase(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
