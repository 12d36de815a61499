package app.billing.listeners

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails

/** Receives the store's product details for a list of product ids. */
interface SkuDetailsListener {
    fun onSkuDetailsResponse(ret: BillingResult, skuDetailsList: List<ProductDetails?>)
}
