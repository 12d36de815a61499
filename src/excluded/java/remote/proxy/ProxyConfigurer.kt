/*
 * A chainable wrapper around a Proxy: each with method forwards one setting and returns this, and
 * execute runs the proxy.
 */
package remote.proxy

import config.ConfigSourceType

class ProxyConfigurer(private val proxy: Proxy) {

    fun execute() {
        proxy.execute()
    }

    fun withRemoteSource(remoteSource: ConfigSourceType.GestureListener): ProxyConfigurer {
        proxy.setRemoteSource(remoteSource)
        return this
    }

    fun withFlag(flag: Boolean): ProxyConfigurer {
        proxy.setFlag(flag)
        return this
    }
}
