// Stand-in for Amazon Publisher Services (com.amazon.device.ads; not served by any registry here):
// the called members only. It has no demand: every bid request fails asynchronously on the main
// looper (logged when logging is enabled), and the banner then loads without an Amazon bid.
package com.amazon.device.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

enum class DTBAdNetwork { MAX }

enum class MRAIDPolicy { CUSTOM }

class DTBAdNetworkInfo(network: DTBAdNetwork)

class DTBAdSize(width: Int, height: Int, slotUUID: String)

class DTBAdResponse

class AdError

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
        Handler(Looper.getMainLooper()).post {
            if (AdRegistration.logging) Log.d("APS", "no bid for ${sizes.size} sizes")
            callback.onFailure(AdError())
        }
    }
}

object AdRegistration {
    internal var logging = false
        private set

    @JvmStatic fun getInstance(appKey: String, context: Context) {}
    @JvmStatic fun enableTesting(enable: Boolean) {}
    @JvmStatic fun enableLogging(enable: Boolean) { logging = enable }
    @JvmStatic fun setAdNetworkInfo(info: DTBAdNetworkInfo) {}
    @JvmStatic fun setMRAIDSupportedVersions(versions: Array<String>) {}
    @JvmStatic fun setMRAIDPolicy(policy: MRAIDPolicy) {}
}
