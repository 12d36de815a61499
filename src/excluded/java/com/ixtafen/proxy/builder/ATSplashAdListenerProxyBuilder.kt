/*
 * Builds one ATSplashAdListener that forwards each splash-ad callback through BaseBuilder's
 * notifyListeners, as a lambda calling the same method with the same arguments. The chained proxy
 * methods add handlers through addListener before create is called, and the constructor's nullable
 * listener goes straight to BaseBuilder.
 */
package com.ixtafen.proxy.builder

import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.ixtafen.proxy.imp.TopOnSplashTrackAdjustAdLtvImp
import com.ixtafen.proxy.imp.TopOnSplashYifanEventImp

/**
 * 代理拓展事件Builder
 */
class ATSplashAdListenerProxyBuilder(listener: ATSplashAdListener?) :
    BaseBuilder<ATSplashAdListener>(listener) {

    /**
     * 支持 TopOnSplashTrackAdjustAdLtvImp
     */
    fun proxyAdjustAdLtv(adjustLtvToken: String): ATSplashAdListenerProxyBuilder {
        addListener(TopOnSplashTrackAdjustAdLtvImp(adjustLtvToken))
        return this
    }

    /**
     * 支持 TopOnSplashYifanEventImp
     */
    fun proxyYifanEvent(context: Context): ATSplashAdListenerProxyBuilder {
        addListener(TopOnSplashYifanEventImp(context))
        return this
    }

    /**
     * A new anonymous listener is made on every call, and its callbacks reach the handlers only at
     * event time.
     */
    override fun create(): ATSplashAdListener {
        return object : ATSplashAdListener {
            override fun onAdClick(adInfo: ATAdInfo?) {
                notifyListeners { onAdClick(adInfo) }
            }

            /**
             * The extra splash info travels with the ad info, both passed even when null.
             */
            override fun onAdDismiss(adInfo: ATAdInfo?, extraInfo: ATSplashAdExtraInfo?) {
                notifyListeners { onAdDismiss(adInfo, extraInfo) }
            }

            override fun onAdLoadTimeout() {
                notifyListeners { onAdLoadTimeout() }
            }

            /**
             * The loaded flag is forwarded unchanged, whether true or false.
             */
            override fun onAdLoaded(isLoaded: Boolean) {
                notifyListeners { onAdLoaded(isLoaded) }
            }

            override fun onAdShow(adInfo: ATAdInfo?) {
                notifyListeners { onAdShow(adInfo) }
            }

            override fun onNoAdError(adError: AdError?) {
                notifyListeners { onNoAdError(adError) }
            }
        }
    }
}
