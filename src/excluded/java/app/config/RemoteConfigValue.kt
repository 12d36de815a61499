/*
 * Adapts a Firebase Remote Config value by passing each read through to it and mapping its source
 * constants onto Source.
 */
package app.config

import app.remote.RemoteConfig.Source
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

class RemoteConfigValue(private val proxy: FirebaseRemoteConfigValue) :
    DelegatingConfigValue() {
    override fun readBoolean(): Boolean {
        return proxy.asBoolean()
    }

    override fun readInt(): Int {
        // Reads the value as a long and narrows it to its low 32 bits, so 4294967297 becomes 1.
        return proxy.asLong().toInt()
    }

    override fun readString(): String {
        return proxy.asString()
    }

    override fun readSource(): Source {
        // Any source other than static or remote is reported as LOCAL_SAVED.
        return when (proxy.source) {
            FirebaseRemoteConfig.VALUE_SOURCE_STATIC -> Source.STATIC
            FirebaseRemoteConfig.VALUE_SOURCE_REMOTE -> Source.REMOTE
            else -> Source.LOCAL_SAVED
        }
    }
}
