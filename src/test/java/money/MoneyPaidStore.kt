/*
 * Shadows BillingClient so that every call succeeds. Product queries return the vip, monthly and
 * yearly subscriptions, each with one "freetrial" offer of a single $1.99 phase. Purchase queries
 * return owned, if there is one. launchBillingFlow makes owned an unacknowledged vip_subscription
 * purchase and hands it straight to the client's own listener. acknowledgePurchase counts the call
 * and replaces owned with an acknowledged copy, so a later purchase query sees it as acknowledged.
 */
package money

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers

/** Test only: turns the Play Billing stand-in into a store that sells the three subscriptions. */
@Implements(BillingClient::class)
class MoneyPaidStore {
    @RealObject
    private lateinit var client: BillingClient

    companion object {
        /**
         * Null until launchBillingFlow runs, and queryPurchasesAsync returns an empty list while
         * it is null.
         */
        var owned: Purchase? = null
        /**
         * Number of acknowledgePurchase calls, read by the subscription test in MoneyTest.
         */
        var acknowledged = 0
    }

    private fun ok() = BillingResult(BillingClient.BillingResponseCode.OK)

    /**
     * Answers synchronously, on the caller's thread.
     */
    @Implementation
    fun queryProductDetailsAsync(params: QueryProductDetailsParams, l: ProductDetailsResponseListener) {
        val phase = ProductDetails.PricingPhases(listOf(ProductDetails.PricingPhase("$1.99")))
        l.onProductDetailsResponse(ok(), listOf("vip_subscription", "monthly_subscription", "yearly_subscription")
            .map { ProductDetails(it, listOf(ProductDetails.SubscriptionOfferDetails("freetrial", phase))) })
    }

    /**
     * listOfNotNull gives an empty list when nothing is owned.
     */
    @Implementation
    fun queryPurchasesAsync(params: QueryPurchasesParams, l: PurchasesResponseListener) =
        l.onQueryPurchasesResponse(ok(), listOfNotNull(owned))

    /**
     * Reads the real client's private "listener" field by reflection and calls it before returning
     * OK, so the app sees the purchase synchronously.
     */
    @Implementation
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        owned = Purchase(listOf("vip_subscription"), "token", "order-1", false)
        ReflectionHelpers.getField<PurchasesUpdatedListener>(client, "listener").onPurchasesUpdated(ok(), listOf(owned!!))
        return ok()
    }

    /**
     * Replaces owned with the acknowledged copy before calling back.
     */
    @Implementation
    fun acknowledgePurchase(params: AcknowledgePurchaseParams, l: AcknowledgePurchaseResponseListener) {
        acknowledged++
        owned = Purchase(listOf("vip_subscription"), "token", "order-1", true)
        l.onAcknowledgePurchaseResponse(ok())
    }
}
