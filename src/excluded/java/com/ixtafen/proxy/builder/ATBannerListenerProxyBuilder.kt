/*
 * Builds one ATBannerListener that fans out banner callbacks to the listeners collected in
 * BaseBuilder. The proxy methods register tracking implementations through addListener and return
 * this builder for chaining. create then returns an anonymous listener whose seven callbacks each
 * hand the same call, with its original arguments, to notifyListeners.
 */
package com.ixtafen.proxy.builder

import android.content.Context
import com.anythink.banner.api.ATBannerListener
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.ixtafen.proxy.imp.TopOnBannerTrackAdjustAdLtvImp
import com.ixtafen.proxy.imp.TopOnBannerYifanEventImp

class ATBannerListenerProxyBuilder(
    listener: ATBannerListener?
) : BaseBuilder<ATBannerListener>(listener) {

    /**
     * The token is captured by the new implementation when this is called, so each call adds
     * another listener.
     */
    fun proxyAdjustAdLtv(adjustLtvToken: String) = apply {
        addListener(TopOnBannerTrackAdjustAdLtvImp(adjustLtvToken))
    }

    fun proxyYifanEvent(context: Context) = apply {
        addListener(TopOnBannerYifanEventImp(context))
    }

    /**
     * Each override passes a lambda that repeats its own call to notifyListeners, which decides
     * which listeners run it. Only onBannerLoaded carries no argument.
     */
    override fun create(): ATBannerListener {
        return object : ATBannerListener {
            override fun onBannerAutoRefreshFail(p0: AdError?) {
                notifyListeners { onBannerAutoRefreshFail(p0) }
            }

            override fun onBannerAutoRefreshed(p0: ATAdInfo?) {
                notifyListeners { onBannerAutoRefreshed(p0) }
            }

            override fun onBannerClicked(p0: ATAdInfo?) {
                notifyListeners { onBannerClicked(p0) }
            }

            override fun onBannerClose(p0: ATAdInfo?) {
                notifyListeners { onBannerClose(p0) }
            }

            override fun onBannerFailed(p0: AdError?) {
                notifyListeners { onBannerFailed(p0) }
            }

            override fun onBannerLoaded() {
                notifyListeners { onBannerLoaded() }
            }

            override fun onBannerShow(p0: ATAdInfo?) {
                notifyListeners { onBannerShow(p0) }
            }
        }
    }
}
