/*
 * Stores a verification error code and a purchase, and when invoked with a listener as a
 * one-argument function, forwards both to that listener's onVerifyError callback.
 */
package com.ixtafen.proxy.builder

import com.yifants.sdk.purchase.GooglePurchase
import com.yifants.sdk.purchase.VerifyHelper

private class VerifyPurchaseErrorNotifier(
        private val code: Int,
        private val purchase: GooglePurchase
) : Function1<VerifyHelper.VerifyPurchaseListener, Unit> {

    override fun invoke(listener: VerifyHelper.VerifyPurchaseListener) = notifyVerifyError(listener)

    fun notifyVerifyError(notifyListeners: VerifyHelper.VerifyPurchaseListener) {
        notifyListeners.onVerifyError(code, purchase)
    }
}
