/*
 * Builds one ATRewardVideoListener whose callbacks hand every rewarded-video event to
 * BaseBuilder's notifyListeners, with the listener given to the constructor, which may be null,
 * passed up to BaseBuilder. proxyAdjustAdLtv and proxyYifanEvent register extra handlers through
 * addListener and return the builder, so calls can be chained before create. Each callback passes
 * its arguments on unchanged inside a lambda whose receiver is an ATRewardVideoListener.
 */
package com.ixtafen.proxy.builder

import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.ixtafen.proxy.imp.TopOnVideoTrackAdjustAdLtvImp
import com.ixtafen.proxy.imp.TopOnVideoYifanEventImp

/**
 * 代理拓展事件Builder
 */
class ATRewardVideoListenerProxyBuilder(listener: ATRewardVideoListener?) :
    BaseBuilder<ATRewardVideoListener>(listener) {

    /**
     * 支持 TopOnVideoTrackAdjustAdLtvImp
     */
    fun proxyAdjustAdLtv(adjustLtvToken: String): ATRewardVideoListenerProxyBuilder {
        // The token is passed to the new handler as given and is not checked here.
        addListener(TopOnVideoTrackAdjustAdLtvImp(adjustLtvToken))
        return this
    }

    /**
     * 支持 TopOnVideoYifanEventImp
     */
    fun proxyYifanEvent(context: Context): ATRewardVideoListenerProxyBuilder {
        addListener(TopOnVideoYifanEventImp(context))
        return this
    }

    /**
     * Each call returns a new anonymous object, and its callbacks call notifyListeners only when
     * an event fires, not at creation.
     */
    override fun create(): ATRewardVideoListener {
        return object : ATRewardVideoListener {
            override fun onReward(adInfo: ATAdInfo?) {
                notifyListeners { onReward(adInfo) }
            }

            override fun onRewardedVideoAdClosed(adInfo: ATAdInfo?) {
                notifyListeners { onRewardedVideoAdClosed(adInfo) }
            }

            override fun onRewardedVideoAdFailed(adError: AdError?) {
                notifyListeners { onRewardedVideoAdFailed(adError) }
            }

            /**
             * This callback has no arguments, so the lambda only names the method on its receiver.
             */
            override fun onRewardedVideoAdLoaded() {
                notifyListeners { onRewardedVideoAdLoaded() }
            }

            override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo?) {
                notifyListeners { onRewardedVideoAdPlayClicked(adInfo) }
            }

            override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo?) {
                notifyListeners { onRewardedVideoAdPlayEnd(adInfo) }
            }

            /**
             * Both the error and the ad info are forwarded as received, even when either is null.
             */
            override fun onRewardedVideoAdPlayFailed(adError: AdError?, adInfo: ATAdInfo?) {
                notifyListeners { onRewardedVideoAdPlayFailed(adError, adInfo) }
            }

            override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo?) {
                notifyListeners { onRewardedVideoAdPlayStart(adInfo) }
            }

        }
    }
}
