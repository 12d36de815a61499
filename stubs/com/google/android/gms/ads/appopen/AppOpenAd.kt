// Stand-in for Google Mobile Ads' app-open ad (not served by any registry here). It behaves as a
// network with a fill: a load for a non-blank unit fills; show displays and dismisses the ad. The
// callbacks arrive asynchronously on the main looper.
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

class AppOpenAd private constructor(val adUnitId: String) {
    private var callback: FullScreenContentCallback? = null
    private var shown = false

    abstract class AppOpenAdLoadCallback {
        open fun onAdLoaded(ad: AppOpenAd) {}
        open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
    }

    fun setFullScreenContentCallback(callback: FullScreenContentCallback?) {
        this.callback = callback
    }

    fun show(activity: Activity) {
        Handler(Looper.getMainLooper()).post {
            if (shown) {
                callback?.onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError(1, "The ad has already been shown."))
                return@post
            }
            shown = true
            callback?.onAdShowedFullScreenContent()
            callback?.onAdDismissedFullScreenContent()
        }
    }

    companion object {
        const val APP_OPEN_AD_ORIENTATION_PORTRAIT = 1

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, orientation: Int, callback: AppOpenAdLoadCallback) {
            Handler(Looper.getMainLooper()).post {
                if (adUnitId.isBlank()) callback.onAdFailedToLoad(LoadAdError(3, "No fill."))
                else callback.onAdLoaded(AppOpenAd(adUnitId))
            }
        }
    }
}
