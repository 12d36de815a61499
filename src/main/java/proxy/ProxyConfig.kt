package proxy

import android.app.Application
import ads.component.SdkComponent
import config.ConfigSourceType

/**
 * Start-up of the sdkx services: start() initialises SdkComponent, which starts the ad SDK and
 * the trackers.
 */
class ProxyConfig(private val application: Application) {
    var logging = false
        private set
    var debug = false
        private set
    var configSource = ConfigSourceType.defaultType()
        private set

    fun setup() = this

    fun enableLogging() = apply { logging = true }

    fun setDebug(debug: Boolean) = apply { this.debug = debug }

    fun setConfig(source: ConfigSourceType) = apply { configSource = source }

    fun start() {
        SdkComponent.initialize(application)
    }
}
