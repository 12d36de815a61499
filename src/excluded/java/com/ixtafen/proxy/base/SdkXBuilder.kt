/*
 * Gives a chainable front over an AppOnCreateProxyBuilder. Each configuration method forwards its
 * arguments unchanged to the wrapped proxy and, through apply, returns this same SdkXBuilder, so
 * calls can be chained. Methods marked deprecated still forward, so calling them still affects the
 * proxy. initialize returns Unit, so it ends a chain.
 */
package com.ixtafen.proxy.base

import android.content.pm.PackageManager
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.event.EwEventSDK

class SdkXBuilder(private val proxy: AppOnCreateProxyBuilder) {

    fun enableDebugger() = apply {
        proxy.enableDebugger()
    }

    /**
     * Returns Unit, not the builder, so it has to be the last call in a chain.
     */
    fun initialize() {
        proxy.initialize()
    }

    @Deprecated("采用sdkx后无需再调用")
    fun proxyAdjust(adjustToken: String, enablePushToken: Boolean, autoLifecycle: Boolean) = apply {
        proxy.proxyAdjust(adjustToken, enablePushToken, autoLifecycle)
    }

    fun proxyEwConfig(remoteSource: EwConfigSDK.RemoteSource) = apply {
        proxy.proxyEwConfig(remoteSource)
    }

    /**
     * The spread operator re-expands the vararg array so the proxy gets the platforms as separate
     * arguments. With no platforms, an empty list is forwarded.
     */
    fun proxyEwEvent(vararg platforms: EwEventSDK.EventPlatform) = apply {
        proxy.proxyEwEvent(*platforms)
    }

    @Deprecated("采用sdkx后无需再调用")
    fun proxyEwPolicy() = apply {
        proxy.proxyEwPolicy()
    }

    @Deprecated("采用sdkx后无需再调用")
    fun proxyIxtafenAdCard() = apply {
        proxy.proxyIxtafenAdCard()
    }

    @Deprecated("采用sdkx后无需再调用")
    fun proxyFacebook() = apply {
        proxy.proxyFacebook()
    }

    @Deprecated("采用sdkx后无需再调用")
    fun proxyFirebase() = apply {
        proxy.proxyFirebase()
    }


    @Deprecated("采用sdkx后无需再调用")
    fun proxyNativeAd() = apply {
        proxy.proxyNativeAd()
    }

    @Deprecated("采用sdkx后无需再调用")
    fun proxyTopOn(appId: String, appKey: String) = apply {
        proxy.proxyTopOn(appId, appKey)
    }

    @Deprecated("采用sdkx后无需再调用")
    fun proxyUmeng(umengKey: String) = apply {
        proxy.proxyUmeng(umengKey)
    }

    /**
     * The callback is stored by the proxy as is. When it runs, and with which flag and version
     * string, is decided inside the proxy.
     */
    fun proxyVersionInfo(onInvokeVersionInfo: (isUpdate: Boolean, versionNew: String) -> Unit) = apply {
        proxy.proxyVersionInfo(onInvokeVersionInfo)
    }

    @Deprecated("采用sdkx后无需再调用")
    fun proxyYiFanChannelProp() = apply {
        proxy.proxyYiFanChannelProp()
    }

    @Deprecated("采用sdkx后无需再调用")
    fun setCNApp(flavor: String, acceptedPolicy: Boolean) = apply {
        proxy.setCNApp(flavor, acceptedPolicy)
    }

    fun setDebug(debug: Boolean) = apply {
        proxy.setDebug(debug)
    }

    @Deprecated("采用sdkx后无需再调用")
    fun setIxtafenAppId(appId: String) = apply {
        proxy.setIxtafenAppId(appId)
    }
        
    @Deprecated("采用sdkx后无需再调用")
    @Throws(PackageManager.NameNotFoundException::class)
    fun proxyUmeng() = apply {
        proxy.proxyUmeng()
    }
}
