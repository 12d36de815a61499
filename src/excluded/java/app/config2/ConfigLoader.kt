/*
 * Reads a bundled JSON raw resource on a background thread into two maps: strings from its
 * "config" object and AbTestItem entries from its "params" object. Both maps are built fresh and
 * then swapped into volatile fields, so readers see either the old or the new map, never a
 * half-filled one. Until loading finishes, the getters return the initial empty maps.
 */
package app.config2

import android.content.Context
import app.abtest.AbTestItem
import app.debugger.DebugUtils
import app.res.RawResources
import org.json.JSONObject

object ConfigLoader {
    @Volatile
    private var configMap = HashMap<String, String>()
    @Volatile
    private var paramsMap = HashMap<String, AbTestItem>()

    fun getConfigMap(): HashMap<String, String> {
        return configMap
    }

    fun getParamsMap(): HashMap<String, AbTestItem> {
        return paramsMap
    }

    fun loadAsync(context: Context) {
        Thread { loadConfig(context) }.start()
    }

    private fun loadConfig(context: Context) {
        // A null read leaves the current maps untouched.
        val jsonText = DebugUtils.readRawResource(context, RawResources.config) ?: return
        val newConfig = HashMap<String, String>()
        val newParams = HashMap<String, AbTestItem>()
        try {
            val root = JSONObject(jsonText)
            val configJson = root.optJSONObject("config")
            if (configJson != null) {
                val iterator = configJson.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    val value = configJson.opt(key)?.toString()
                    if (value != null) {
                        newConfig[key] = value
                    }
                }
            }
            val paramsJson = root.optJSONObject("params")
            if (paramsJson != null) {
                val iterator = paramsJson.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    // Params whose value is not a JSON object are skipped.
                    val item = paramsJson.optJSONObject(key) ?: continue
                    newParams[key] = AbTestItem.parse(item)
                }
            }
        } catch (ignored: Exception) {
            // no-op
        }
        // Also reached after a parse error, so entries parsed before the failure are still
        // published.
        configMap = newConfig
        paramsMap = newParams
    }
}
