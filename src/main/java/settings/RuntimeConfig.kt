package settings

/** Values that the app sets at start for the libraries to read. */
object RuntimeConfig {
    private val values = HashMap<String, String>()

    fun put(key: String, value: String) {
        values[key] = value
    }
}
