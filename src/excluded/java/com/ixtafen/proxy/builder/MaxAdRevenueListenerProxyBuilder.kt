/*
 * Builds one MaxAdRevenueListener that relays each paid-revenue callback from AppLovin MAX to the
 * listeners added through the proxy methods. The wrapped listener is handed to BaseBuilder, and
 * the proxy methods chain through apply. The listener returned by create is the one that calls
 * notifyListeners.
 */
package com.ixtafen.proxy.builder

import android.content.Context
import com.applovin.mediation.MaxAdRevenueListener
import com.ixtafen.proxy.call.AdjustRevenue
import com.ixtafen.proxy.call.MaxAdCrs
import com.ixtafen.proxy.call.Taichi30
import com.ixtafen.proxy.imp.MaxAdRevenueAROImp
import com.ixtafen.proxy.imp.MaxAdRevenueFirebaseEventImp
import com.ixtafen.proxy.imp.MaxAdRevenueYifanEventImp

class MaxAdRevenueListenerProxyBuilder(
    listener: MaxAdRevenueListener?,
) : BaseBuilder<MaxAdRevenueListener>(listener) {

    fun proxyARO(context: Context): MaxAdRevenueListenerProxyBuilder = apply {
        addListener(MaxAdRevenueAROImp(context))
    }

    fun proxyAdjustAdLtv(): MaxAdRevenueListenerProxyBuilder = apply {
        // The ad is passed to MaxAdCrs as received, including when it is null.
        addListener(MaxAdRevenueListener { ad -> MaxAdCrs.onAdRevenuePaid(ad) })
    }

    fun proxyAdjustRevenue(context: Context, adjustEvent: String): MaxAdRevenueListenerProxyBuilder = apply {
        // A null ad reports revenue 0.0 rather than being skipped; the three Taichi30 proxies
        // below do the same.
        addListener(MaxAdRevenueListener { ad -> AdjustRevenue.onAdRevenue(context, adjustEvent, ad?.revenue ?: 0.0) })
    }

    fun proxyFirebaseEvent(context: Context): MaxAdRevenueListenerProxyBuilder = apply {
        addListener(MaxAdRevenueFirebaseEventImp(context))
    }

    fun proxyTaichi001(context: Context): MaxAdRevenueListenerProxyBuilder = apply {
        addListener(MaxAdRevenueListener { ad -> Taichi30.onAdRevenue001(context, ad?.revenue ?: 0.0) })
    }

    fun proxyTaichi005(context: Context): MaxAdRevenueListenerProxyBuilder = apply {
        addListener(MaxAdRevenueListener { ad -> Taichi30.onAdRevenue005(context, ad?.revenue ?: 0.0) })
    }

    fun proxyTaichi30(context: Context): MaxAdRevenueListenerProxyBuilder = apply {
        addListener(MaxAdRevenueListener { ad -> Taichi30.onAdRevenue(context, ad?.revenue ?: 0.0) })
    }

    fun proxyYifanEvent(context: Context): MaxAdRevenueListenerProxyBuilder = apply {
        addListener(MaxAdRevenueYifanEventImp(context))
    }

    /**
     * The lambda calls notifyListeners on every revenue callback, so each registered listener
     * receives the same ad, which may be null.
     */
    override fun create(): MaxAdRevenueListener = MaxAdRevenueListener { ad ->
        notifyListeners { onAdRevenuePaid(ad) }
    }
}
