/*
 * Builds one AdsListener whose single callback forwards each AdsInfo through BaseBuilder's
 * notifyListeners, after handlers are added with chained proxyYifanEvent calls.
 */
package com.ixtafen.proxy.builder

import android.content.Context
import com.ixtafen.proxy.imp.MixCoreYifanEventImp
import com.ixtafen.quantum.mixcore.core.listener.AdsListener

/**
 * 代理扩展事件
 */
class AdsListenerProxyBuilder(listener: AdsListener?) : BaseBuilder<AdsListener>(listener) {

    /**
     * 添加 MixCoreYifanEventImp 实现
     */
    fun proxyYifanEvent(context: Context): AdsListenerProxyBuilder {
        addListener(MixCoreYifanEventImp(context))
        return this
    }

    override fun create(): AdsListener {
        return AdsListenerImpl()
    }

    /**
     * Declared inner so it can call the enclosing builder's notifyListeners.
     */
    private inner class AdsListenerImpl : AdsListener {
        override fun onAdsListener(adsInfo: AdsListener.AdsInfo) {
            notifyListeners { onAdsListener(adsInfo) }
        }
    }
}
