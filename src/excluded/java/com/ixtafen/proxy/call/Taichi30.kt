/*
 * Accumulates ad revenue in "ew_proxy" preferences and logs a Firebase event with the sum in USD
 * each time a fixed or caller-given threshold is exceeded, then restarts the sum from zero. Every
 * method first records its use through EwProxyInnerSupport, even for revenue that is then
 * rejected. The fixed-threshold methods differ only in key, threshold and event name, and
 * onAdRevenueCustom generalizes them. Purchases are logged directly, without accumulation.
 */
package com.ixtafen.proxy.call

import android.content.Context
import androidx.core.content.edit
import com.ixtafen.event.EwEventSDK
import com.ixtafen.pool.expand.SpfHelper
import com.ixtafen.proxy.util.EwProxyInnerSupport
import com.ixtafen.proxy.util.Lib

object Taichi30 {
    /**
     * Runs once, on the object's first access, before any method body.
     */
    init {
        Lib.EwEventSDK.require()
    }

    /**
     * Uses a 0.1 threshold and the "revenue_cache" key. It returns true only when this call logged
     * the event.
     */
    @JvmStatic
    fun onAdRevenue(context: Context, revenueValue: Double): Boolean {
        EwProxyInnerSupport.appendTaichi01()
        // Non-positive revenue returns false without touching the stored sum.
        if (revenueValue <= 0) {
            return false
        }
        var sharedPreferences = SpfHelper.getSpf("ew_proxy")
        // Falls back to the app's own private preferences of the same name, so revenue is still
        // stored when SpfHelper has none.
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("ew_proxy", Context.MODE_PRIVATE)
        }
        var oldRevenue = sharedPreferences.getFloat("revenue_cache", 0f)
        val newRevenue = oldRevenue + revenueValue.toFloat()
        // Strictly greater, unlike the >= in CommonFunc. With a cache of 0.08 and an incoming
        // 0.03, the sum is 0.11, so 0.11 is logged, 0 is stored and the method returns true. A sum
        // of exactly 0.1 is kept.
        oldRevenue = if (newRevenue > 0.1f) {
            val params = HashMap<String, Any>()
            params["value"] = newRevenue.toDouble()
            params["currency"] = "USD"
            EwEventSDK.FIREBASE.logEvent(
                context, "Total_Ads_Revenue_01", params
            )
            0f
        } else {
            newRevenue
        }
        sharedPreferences.edit {
            putFloat(
                "revenue_cache", oldRevenue
            )
        }

        return newRevenue > 0.1f
    }

    /**
     * Same flow, with a 0.01 threshold and the "revenue_cache001" key.
     */
    @JvmStatic
    fun onAdRevenue001(context: Context, revenueValue: Double): Boolean {
        EwProxyInnerSupport.appendTaichi001()
        if (revenueValue <= 0) {
            return false
        }
        var sharedPreferences = SpfHelper.getSpf("ew_proxy")
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("ew_proxy", Context.MODE_PRIVATE)
        }
        var oldRevenue = sharedPreferences.getFloat("revenue_cache001", 0f)
        val newRevenue = oldRevenue + revenueValue.toFloat()
        oldRevenue = if (newRevenue > 0.01f) {
            val params = HashMap<String, Any>()
            params["value"] = newRevenue.toDouble()
            params["currency"] = "USD"
            EwEventSDK.FIREBASE.logEvent(
                context, "Total_Ads_Revenue_001", params
            )
            0f
        } else {
            newRevenue
        }
        sharedPreferences.edit {
            putFloat(
                "revenue_cache001", oldRevenue
            )
        }
        return newRevenue > 0.01f
    }

    /**
     * Same flow, with a 0.03 threshold and the "revenue_cache003" key.
     */
    @JvmStatic
    fun onAdRevenue003(context: Context, revenueValue: Double): Boolean {
        EwProxyInnerSupport.appendTaichi003()
        if (revenueValue <= 0) {
            return false
        }
        var sharedPreferences = SpfHelper.getSpf("ew_proxy")
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("ew_proxy", Context.MODE_PRIVATE)
        }
        var oldRevenue = sharedPreferences.getFloat("revenue_cache003", 0f)
        val newRevenue = oldRevenue + revenueValue.toFloat()
        oldRevenue = if (newRevenue > 0.03f) {
            val params = HashMap<String, Any>()
            params["value"] = newRevenue.toDouble()
            params["currency"] = "USD"
            EwEventSDK.FIREBASE.logEvent(
                context, "Total_Ads_Revenue_003", params
            )
            0f
        } else {
            newRevenue
        }
        sharedPreferences.edit {
            putFloat(
                "revenue_cache003", oldRevenue
            )
        }
        return newRevenue > 0.03f
    }

    /**
     * Same flow, with a 0.05 threshold and the "revenue_cache005" key.
     */
    @JvmStatic
    fun onAdRevenue005(context: Context, revenueValue: Double): Boolean {
        EwProxyInnerSupport.appendTaichi005()
        if (revenueValue <= 0) {
            return false
        }
        var sharedPreferences = SpfHelper.getSpf("ew_proxy")
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("ew_proxy", Context.MODE_PRIVATE)
        }
        var oldRevenue = sharedPreferences.getFloat("revenue_cache005", 0f)
        val newRevenue = oldRevenue + revenueValue.toFloat()
        oldRevenue = if (newRevenue > 0.05f) {
            val params = HashMap<String, Any>()
            params["value"] = newRevenue.toDouble()
            params["currency"] = "USD"
            EwEventSDK.FIREBASE.logEvent(
                context, "Total_Ads_Revenue_005", params
            )
            0f
        } else {
            newRevenue
        }
        sharedPreferences.edit {
            putFloat(
                "revenue_cache005", oldRevenue
            )
        }
        return newRevenue > 0.05f
    }

    /**
     * Caller supplies the threshold, the key and the event name. Calls that share a spfKey share
     * one running sum, even if their thresholds differ.
     */
    @JvmStatic
    fun onAdRevenueCustom(
        context: Context,
        revenueValue: Double,
        threshold: Float,
        spfKey: String,
        event: String,
    ): Boolean {
        EwProxyInnerSupport.appendTaichiCustom(threshold, event)
        if (revenueValue <= 0) {
            return false
        }
        var sharedPreferences = SpfHelper.getSpf("ew_proxy")
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("ew_proxy", Context.MODE_PRIVATE)
        }
        var oldRevenue = sharedPreferences.getFloat(spfKey, 0f)
        // Revenue is narrowed to Float before adding, so very small amounts can lose precision in
        // the stored sum.
        val newRevenue = oldRevenue + revenueValue.toFloat()
        oldRevenue = if (newRevenue > threshold) {
            val params = HashMap<String, Any>()
            params["value"] = (newRevenue).toDouble()
            params["currency"] = "USD"
            EwEventSDK.FIREBASE.logEvent(
                context, event, params
            )
            0f
        } else {
            newRevenue
        }
        sharedPreferences.edit {
            putFloat(
                spfKey, oldRevenue
            )
        }
        return newRevenue > threshold
    }

    /**
     * Logs every call as a "purchase" event with the given currency. There is no positivity check
     * and nothing is stored.
     */
    @JvmStatic
    fun onPurchaseRevenue(
        context: Context,
        revenueValue: Double,
        currency: String,
    ) {
        EwProxyInnerSupport.appendTaichiPurchase()
        val params = HashMap<String, Any>()
        params["value"] = revenueValue
        params["currency"] = currency
        EwEventSDK.FIREBASE.logEvent(
            context, "purchase", params
        )
    }
}
