/*
 * Acts as a Helium impression-level revenue observer. Each impression first goes to the wrapped
 * listener. The builder then reads revenue, currency, network, placement and type from the
 * impression's ILRD JSON and passes them as flat arguments to every HeliumIlrdTransferObserver
 * added through the proxy methods. The proxy methods register those observers and return the
 * builder, so they can be chained before the builder itself is handed to Helium as the observer.
 */
package com.ixtafen.proxy.builder

import android.content.Context
import com.chartboost.heliumsdk.HeliumIlrdObserver
import com.chartboost.heliumsdk.HeliumImpressionData
import com.ixtafen.proxy.call.AdjustRevenue
import com.ixtafen.proxy.call.HeliumCrs
import com.ixtafen.proxy.call.Taichi30
import com.ixtafen.proxy.imp.HeliumIlrdObserverAROImp
import com.ixtafen.proxy.imp.HeliumIlrdObserverFirebaseEventImp
import com.ixtafen.proxy.imp.HeliumIlrdObserverYifanEventImp
import com.ixtafen.proxy.transfer.HeliumIlrdTransferObserver

/**
 * The wrapped listener is kept here and BaseBuilder gets null. This means the listener sees the
 * raw HeliumImpressionData, while registered observers see only the extracted fields.
 */
class HeliumIlrdObserverProxyBuilder(
    private val listener: HeliumIlrdObserver?,
) : BaseBuilder<HeliumIlrdTransferObserver>(null), HeliumIlrdObserver {

    override fun onImpression(impData: HeliumImpressionData) {
        // The wrapped listener is called before the revenue check, so it still receives
        // impressions that are skipped below.
        listener?.onImpression(impData)

        val ilrdInfo = impData.ilrdInfo
        val revenue = ilrdInfo.optDouble("ad_revenue", -1.0)
        // A missing ad_revenue falls back to -1.0 and ends the call without notifying any
        // observer; a revenue of exactly 0.0 still passes.
        if (revenue < 0) return

        val currency = ilrdInfo.optString("currency_type", "USD")
        val networkName = ilrdInfo.optString("network_name", "unknown")
        val adUnit = ilrdInfo.optString("placement_name", "unknown")
        // placement_name is carried on as adUnit and line_item_name as placement. Missing keys
        // become "unknown", and a missing currency_type becomes USD.
        val placement = ilrdInfo.optString("line_item_name", "unknown")

        // Map Helium placement types to the unified ad type names
        val placementType = ilrdInfo.optString("placement_type", "unknown")
        // For example, "rewarded" becomes "video", while a value not listed, such as "unknown",
        // passes through unchanged.
        val adType = when (placementType) {
            "rewarded" -> "video"
            "interstitial" -> "interstitial"
            "banner" -> "banner"
            else -> placementType
        }

        // The block runs with a HeliumIlrdTransferObserver as receiver, so onImpression here is
        // that observer's six-argument method, not this class's override.
        notifyListeners {
            onImpression(
                revenue,
                currency,
                networkName,
                adType,
                placement,
                adUnit
            )
        }
    }

    /**
     * Each proxy method adds one observer and returns this builder through apply, so calls can be
     * chained.
     */
    fun proxyARO(context: Context): HeliumIlrdObserverProxyBuilder = apply {
        addListener(HeliumIlrdObserverAROImp(context))
    }

    fun proxyAdjustAdLtv(): HeliumIlrdObserverProxyBuilder = apply {
        addListener(HeliumCrs)
    }

    /**
     * Only the revenue reaches AdjustRevenue, together with the given adjustEvent; currency,
     * network, type, placement and ad unit are dropped.
     */
    fun proxyAdjustRevenue(context: Context, adjustEvent: String): HeliumIlrdObserverProxyBuilder = apply {
        addListener(object : HeliumIlrdTransferObserver {
            override fun onImpression(
                revenue: Double,
                currency: String,
                networkName: String,
                adType: String,
                placement: String,
                adUnit: String
            ) {
                AdjustRevenue.onAdRevenue(context, adjustEvent, revenue)
            }
        })
    }

    fun proxyFirebaseEvent(context: Context): HeliumIlrdObserverProxyBuilder = apply {
        addListener(HeliumIlrdObserverFirebaseEventImp(context))
    }

    /**
     * The three Taichi30 proxies differ only in which Taichi30 entry point receives the revenue.
     */
    fun proxyTaichi001(context: Context): HeliumIlrdObserverProxyBuilder = apply {
        addListener(object : HeliumIlrdTransferObserver {
            override fun onImpression(
                revenue: Double,
                currency: String,
                networkName: String,
                adType: String,
                placement: String,
                adUnit: String
            ) {
                Taichi30.onAdRevenue001(context, revenue)
            }
        })
    }

    fun proxyTaichi005(context: Context): HeliumIlrdObserverProxyBuilder = apply {
        addListener(object : HeliumIlrdTransferObserver {
            override fun onImpression(
                revenue: Double,
                currency: String,
                networkName: String,
                adType: String,
                placement: String,
                adUnit: String
            ) {
                Taichi30.onAdRevenue005(context, revenue)
            }
        })
    }

    fun proxyTaichi30(context: Context): HeliumIlrdObserverProxyBuilder = apply {
        addListener(object : HeliumIlrdTransferObserver {
            override fun onImpression(
                revenue: Double,
                currency: String,
                networkName: String,
                adType: String,
                placement: String,
                adUnit: String
            ) {
                Taichi30.onAdRevenue(context, revenue)
            }
        })
    }

    fun proxyYifanEvent(context: Context): HeliumIlrdObserverProxyBuilder = apply {
        addListener(HeliumIlrdObserverYifanEventImp(context))
    }

    /**
     * Returns an observer whose onImpression does nothing. Fan-out happens only through this
     * builder's own onImpression, and create2 returns the builder.
     */
    override fun create(): HeliumIlrdTransferObserver = object : HeliumIlrdTransferObserver {
        override fun onImpression(
            revenue: Double,
            currency: String,
            networkName: String,
            adType: String,
            placement: String,
            adUnit: String
        ) = Unit
    }

    fun create2(): HeliumIlrdObserverProxyBuilder = this
}
