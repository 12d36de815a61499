// Stand-in for Firebase Analytics (not served by any registry here): the called members only.
// Events and user properties are written to the log; no server is contacted.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    fun logEvent(name: String, params: Bundle?) = Log.d("FirebaseAnalytics", "$name $params").let { }

    fun setUserProperty(name: String, value: String?) = Log.d("FirebaseAnalytics", "property $name=$value").let { }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
