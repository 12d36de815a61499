// Stand-in for Amazon Publisher Services (com.amazon.device.ads; not served by any registry here):
// the called members only. It has no demand: every bid request fails asynchronously on the main
// looper, and the banner then loads without an Amazon bid.
package com.amazon.device.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

enum class DTBAdNetwork { MAX }

enum class MRAIDPolicy { CUSTOM }

class DTBAdNetworkInfo(val network: DTBAdNetwork)

class DTBAdSize(val width: Int, val height: Int, val slotUUID: String)

class DTBAdResponse

class AdError(val code: Int, val message: String)

interface DTBAdCallback {
    fun onSuccess(dtbAdResponse: DTBAdResponse)
    fun onFailure(adError: AdError)
}

class DTBAdRequest {
    private val sizes = ArrayList<DTBAdSize>()

    fun setSizes(vararg size: DTBAdSize) {
        sizes.clear()
        sizes.addAll(size)
    }

    fun loadAd(callback: DTBAdCallback) {
        Handler(Looper.getMainLooper()).post { callback.onFailure(AdError(204, "no bid for ${sizes.size} sizes")) }
    }
}

object AdRegistration {
    var appKey: String? = null
        private set
    var testing = false
        private set
    var logging = false
        private set

    @JvmStatic fun getInstance(appKey: String, context: Context) { this.appKey = appKey }
    @JvmStatic fun enableTesting(enable: Boolean) { testing = enable }
    @JvmStatic fun enableLogging(enable: Boolean) { logging = enable }
    @JvmStatic fun setAdNetworkInfo(info: DTBAdNetworkInfo) {}
    @JvmStatic fun setMRAIDSupportedVersions(versions: Array<String>) {}
    @JvmStatic fun setMRAIDPolicy(policy: MRAIDPolicy) {}
}
