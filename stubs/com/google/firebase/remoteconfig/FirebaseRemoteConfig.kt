// Stand-in for Firebase Remote Config (not served by any registry here): the called members only.
// There is no server to fetch from, so fetch settings change nothing and every key keeps the
// default (empty) value.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor() {
    class Builder {
        fun setMinimumFetchIntervalInSeconds(seconds: Long) = this
        fun build() = FirebaseRemoteConfigSettings()
    }
}

class FirebaseRemoteConfig private constructor() {
    /** Nothing was fetched, so every key has the default (empty) value. */
    fun getString(key: String): String = ""

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings) {}

    fun fetchAndActivate() {}

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
