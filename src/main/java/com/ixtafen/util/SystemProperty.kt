/*
 * Reads Android system properties by reflection on the hidden
 * android.os.SystemProperties.get(String) and parses them into Int, Boolean or Float. The typed
 * getters return defaultValue when enable is false, when getProperty returns null, or when parsing
 * throws. getProperty itself ignores enable and returns null after printing any failure.
 */
package com.ixtafen.util

object SystemProperty {
    var enable: Boolean = true

    @JvmStatic
    fun getProperty(key: String): String? {
        var value: String? = null
        try {
            val c = Class.forName("android.os.SystemProperties")
            val get = c
                    .getMethod("get", String::class.java)
            if(get != null) {
                get.isAccessible = true
            }
            // invoke receives null as the receiver because get is static.
            value = (get?.invoke(null, key))?.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return value
    }

    @JvmStatic
    fun getIntProperty(key: String, defaultValue: Int = 0): Int {
        if(!enable) return defaultValue
        try {
            var value = getProperty(key)
            if(value != null) {
                return value.toInt()
            }
        } catch (e: Exception) {
        }

        return defaultValue
    }

    @JvmStatic
    fun getBoolProperty(key: String, defaultValue: Boolean = false): Boolean {
        if(!enable) return defaultValue
        try {
            var value: String? = getProperty(key)?.trim()
            if(value?.isNotEmpty() == true) {
                // Only "true" in any case or "1" gives true; any other non-blank value gives
                // false, not defaultValue.
                return ("true".equals(value, true) || "1" == value)
            }
        } catch (e: Exception) {
        }

        return defaultValue
    }

    @JvmStatic
    fun getFloatProperty(key: String, defaultValue: Float = 0f): Float {
        if(!enable) return defaultValue
        try {
            var value = getProperty(key)
            if(value != null) {
                return value.toFloat()
            }
        } catch (e: Exception) {
        }
        return defaultValue
    }
}
