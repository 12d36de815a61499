/*
 * Reports verified Google Play purchases to Taichi30 as revenue: a finished verification with
 * state 0 passes its product id through the value and currency lambdas into onPurchaseRevenue.
 * Verification errors are ignored.
 */
package com.ixtafen.proxy.imp

import android.content.Context
import com.ixtafen.proxy.call.Taichi30
import com.yifants.sdk.purchase.GooglePurchase
import com.yifants.sdk.purchase.VerifyHelper

class YifanTaichi30Imp(
    private val context: Context,
    private val value: (String) -> Double,
    private val currency: (String) -> String
) : VerifyHelper.VerifyPurchaseListener {

    init {
        // Touches the Taichi30 object so it is initialized up front
        Taichi30
    }

    override fun onVerifyFinish(purchase: GooglePurchase?) {
        if (purchase?.state == 0) {
            // A purchase with no product id is dropped without reporting.
            val productId = purchase.productId ?: return
            Taichi30.onPurchaseRevenue(context, value(productId), currency(productId))
        }
    }

    override fun onVerifyError(errorCode: Int, purchase: GooglePurchase?) {}
}
