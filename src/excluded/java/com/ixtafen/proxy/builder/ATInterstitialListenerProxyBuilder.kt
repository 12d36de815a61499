/*
 * Combines several ATInterstitialListener implementations into one listener that can be given to
 * the ad SDK. The constructor's optional listener goes to BaseBuilder. proxyAdjustAdLtv and
 * proxyYifanEvent each register one more implementation through addListener and return the same
 * builder, so the calls can be chained. create then returns an object where each interstitial
 * callback wraps its call in a lambda and passes that lambda to notifyListeners. Every callback
 * follows this pattern, so a new SDK callback needs a matching override here.
 */
package com.ixtafen.proxy.builder

import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitialListener
import com.ixtafen.proxy.imp.TopOnInterstitialTrackAdjustAdLtvImp
import com.ixtafen.proxy.imp.TopOnInterstitialYifanEventImp

class ATInterstitialListenerProxyBuilder(listener: ATInterstitialListener?) : BaseBuilder<ATInterstitialListener>(listener) {

    /**
     * The token is passed unchanged to TopOnInterstitialTrackAdjustAdLtvImp. apply returns this
     * builder so further calls can follow.
     */
    fun proxyAdjustAdLtv(adjustLtvToken: String) = apply {
        addListener(TopOnInterstitialTrackAdjustAdLtvImp(adjustLtvToken))
    }

    /**
     * Uses the same chaining pattern to register a TopOnInterstitialYifanEventImp built from the
     * given Context.
     */
    fun proxyYifanEvent(context: Context) = apply {
        addListener(TopOnInterstitialYifanEventImp(context))
    }

    /**
     * Each call builds a new anonymous listener. Every override passes its arguments on unchanged,
     * including null ATAdInfo or AdError values.
     */
    override fun create(): ATInterstitialListener {
        return object : ATInterstitialListener {
            override fun onInterstitialAdLoaded() {
                val action = { listener: ATInterstitialListener -> listener.onInterstitialAdLoaded() }
                notifyListeners(action)
            }

            /**
             * The AdError is passed through as received, with no filtering or logging here.
             */
            override fun onInterstitialAdLoadFail(adError: AdError?) {
                val action = { listener: ATInterstitialListener -> listener.onInterstitialAdLoadFail(adError) }
                notifyListeners(action)
            }

            override fun onInterstitialAdClicked(entity: ATAdInfo?) {
                val action = { listener: ATInterstitialListener -> listener.onInterstitialAdClicked(entity) }
                notifyListeners(action)
            }

            override fun onInterstitialAdShow(entity: ATAdInfo?) {
                val action = { listener: ATInterstitialListener -> listener.onInterstitialAdShow(entity) }
                notifyListeners(action)
            }

            override fun onInterstitialAdClose(entity: ATAdInfo?) {
                val action = { listener: ATInterstitialListener -> listener.onInterstitialAdClose(entity) }
                notifyListeners(action)
            }

            override fun onInterstitialAdVideoStart(entity: ATAdInfo?) {
                val action = { listener: ATInterstitialListener -> listener.onInterstitialAdVideoStart(entity) }
                notifyListeners(action)
            }

            override fun onInterstitialAdVideoEnd(entity: ATAdInfo?) {
                val action = { listener: ATInterstitialListener -> listener.onInterstitialAdVideoEnd(entity) }
                notifyListeners(action)
            }

            override fun onInterstitialAdVideoError(error: AdError?) {
                val action = { listener: ATInterstitialListener -> listener.onInterstitialAdVideoError(error) }
                notifyListeners(action)
            }
        }
    }
}
