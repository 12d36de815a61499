// Stand-in for the maker's debug switch (app.debug.DebugSettings; not served by any registry).
package app.debug

object DebugSettings {
    var debugMode = false
        private set

    fun setDebugMode(debug: Boolean) {
        debugMode = debug
    }
}
