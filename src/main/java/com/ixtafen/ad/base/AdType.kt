/*
 * Ad formats, each with the string value sent as the ad_type parameter.
 */
package com.ixtafen.ad.base

enum class AdType(val value: String) {
    VIDEO("video"),
    INTERSTITIAL("interstitial"),
    BANNER("banner"),
    NATIVE("native"),
    SPLASH("splash")
}
