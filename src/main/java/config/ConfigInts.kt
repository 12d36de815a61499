package config

object ConfigInts {
    /** The number in s, or def when s holds none. */
    @JvmStatic
    fun parseInt(s: String?, def: Int): Int = s?.trim()?.toIntOrNull() ?: def
}
