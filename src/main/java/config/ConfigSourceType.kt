package config

/**
 * Where online parameters come from, and the described parameters the app reads.
 */
enum class ConfigSourceType {
    SDKX;

    companion object {
        val descriptions = LinkedHashMap<String, String>()

        fun register(key: String, description: String) {
            descriptions[key] = description
        }

        fun defaultType() = SDKX
    }
}
