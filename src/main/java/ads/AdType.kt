package ads

/**
 * The app's ad types; value, key and typeName are the name logged with ad events.
 */
enum class AdType(val value: String) {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    SPLASH("splash"),
    VIDEO("video"),
    NATIVE("native");

    val key: String get() = value
    val typeName: String get() = value
    fun key(): String = value
}
