// Stand-in for the maker's purchase-tracking service (app.billing.BillingTracker; not served by any
// registry): the called members only. Purchases are written to the log; no server is contacted.
package app.billing

import android.content.Context
import android.util.Log

class BillingTracker private constructor() {
    var initialized = false
        private set

    fun init(context: Context) {
        initialized = true
    }

    fun trackPurchase(
        type: String, skuId: String, price: String, priceMicros: Long, currencyCode: String,
        orderId: String, purchaseToken: String, purchaseTime: Long, extra1: Any?, extra2: Any?,
    ) {
        Log.d("BillingTracker", "$type $skuId $price $currencyCode $orderId $purchaseTime")
    }

    companion object {
        private val instance = BillingTracker()

        @JvmStatic
        fun instance() = instance
    }
}
