package remote

import com.ixtafen.sdkx.sdkX

/** Remote configuration values through the sdkx facade; empty when none is set. */
object RemoteConfig {
    fun getString(key: String): String = sdkX.getOnlineParam(key)
}
