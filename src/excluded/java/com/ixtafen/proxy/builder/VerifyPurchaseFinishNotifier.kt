/*
 * Holds a purchase and, when invoked with a listener as a one-argument function, forwards it
 * unchanged to that listener's onVerifyFinish callback.
 */
package com.ixtafen.proxy.builder

import com.yifants.sdk.purchase.GooglePurchase
import com.yifants.sdk.purchase.VerifyHelper

private class VerifyPurchaseFinishNotifier(
        private val purchase: GooglePurchase
) : Function1<VerifyHelper.VerifyPurchaseListener, Unit> {

    override fun invoke(listener: VerifyHelper.VerifyPurchaseListener) = notifyVerifyFinish(listener)

    fun notifyVerifyFinish(notifyListeners: VerifyHelper.VerifyPurchaseListener) {
        notifyListeners.onVerifyFinish(purchase)
    }
}
