// Stand-in for Play Billing (com.android.billingclient, not served here): a store that sells the
// products in products.properties, where every purchase is cancelled, so every user stays unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * The client: it connects at once and answers product queries from products.properties, for the
 * product ids asked for. It holds no purchases: a launched purchase flow ends as the user's
 * cancel (USER_CANCELED through the listener), so nobody becomes paid. Each launch is logged
 * under the tag "BillingClient" with the product ids it was asked to buy.
 */
public final class BillingClient {
    private static final String TAG = "BillingClient";
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void endConnection() {
        ready = false;
    }

    private BillingResult result() {
        return new BillingResult(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    /** The products on sale, read from products.properties beside this class. */
    private static Properties catalogue() {
        Properties products = new Properties();
        try (InputStream in = BillingClient.class.getResourceAsStream("products.properties")) {
            if (in != null) products.load(in);
        } catch (IOException e) {
            Log.w(TAG, "products.properties: " + e);
        }
        return products;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        l.onQueryPurchasesResponse(result(), Collections.emptyList());
    }

    public void queryPurchaseHistoryAsync(String productType, PurchaseHistoryResponseListener l) {
        l.onPurchaseHistoryResponse(result(), Collections.emptyList());
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        List<SkuDetails> found = new ArrayList<>();
        if (ready) {
            Properties products = catalogue();
            for (String sku : params.skus) {
                if (products.containsKey(sku + ".price")) found.add(new SkuDetails(sku));
            }
        }
        l.onSkuDetailsResponse(result(), found);
    }

    /** The products asked for that are on sale, each with its offer and its price. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> found = new ArrayList<>();
        if (ready) {
            Properties products = catalogue();
            for (QueryProductDetailsParams.Product product : params.products) {
                String price = products.getProperty(product.productId + ".price");
                if (price == null) continue;
                ProductDetails.PricingPhases phases = new ProductDetails.PricingPhases(
                        Collections.singletonList(new ProductDetails.PricingPhase(price)));
                String offer = products.getProperty(product.productId + ".offer");
                found.add(new ProductDetails(product.productId,
                        Collections.singletonList(new ProductDetails.SubscriptionOfferDetails(offer, phases))));
            }
        }
        l.onProductDetailsResponse(result(), found);
    }

    /**
     * Opens the purchase of the products in params; the user does not pay, so the flow ends
     * with USER_CANCELED and no purchase (ITEM_UNAVAILABLE for a product that is not on sale).
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return result();
        Properties products = catalogue();
        int code = BillingResponseCode.USER_CANCELED;
        for (String id : params.productIds) {
            if (!products.containsKey(id + ".price")) code = BillingResponseCode.ITEM_UNAVAILABLE;
        }
        Log.i(TAG, "launchBillingFlow " + params.productIds + ": " + new BillingResult(code));
        listener.onPurchasesUpdated(new BillingResult(code), null);
        return new BillingResult(BillingResponseCode.OK);
    }

    /** The store holds no purchase, so there is none to acknowledge. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        l.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SkuType {
    }
}
