package onlineconfig

import com.ixtafen.sdkx.sdkX

/** Online parameters read through the sdkx facade. */
object OnlineParams {
    fun getBoolean(key: String, def: Boolean): Boolean = sdkX.getOnlineParam(key).trim().toBooleanStrictOrNull() ?: def
}
