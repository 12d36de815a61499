// Stand-in for the Adjust attribution SDK (com.adjust.sdk; not served by any registry here): the
// called members only. Sessions, events and ad revenue are written to the log; no server is contacted.
package com.adjust.sdk

import android.util.Log

class AdjustEvent(val eventToken: String)

class AdjustAdRevenue(val source: String) {
    var revenue: Double? = null
        private set
    var currency: String? = null
        private set
    var network: String? = null
        private set
    var unit: String? = null
        private set
    var placement: String? = null
        private set

    fun setAdRevenueNetwork(network: String?) { this.network = network }
    fun setAdRevenueUnit(unit: String?) { this.unit = unit }
    fun setAdRevenuePlacement(placement: String?) { this.placement = placement }

    fun setRevenue(revenue: Double, currency: String) {
        this.revenue = revenue
        this.currency = currency
    }
}

object Adjust {
    @JvmStatic fun onResume() { Log.d("Adjust", "session resumed") }
    @JvmStatic fun onPause() { Log.d("Adjust", "session paused") }
    @JvmStatic fun trackEvent(event: AdjustEvent) { Log.d("Adjust", "event ${event.eventToken}") }
    @JvmStatic fun trackAdRevenue(revenue: AdjustAdRevenue) {
        Log.d("Adjust", "ad revenue ${revenue.source} ${revenue.revenue} ${revenue.currency} ${revenue.network} ${revenue.unit} ${revenue.placement}")
    }
}
