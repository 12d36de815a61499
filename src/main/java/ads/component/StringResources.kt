/*
 * Looks up string resources by name in the package that owns ResourceAnchor.id. That package is
 * resolved once at construction. Unknown names return an empty string.
 */
package ads.component

import android.content.Context
import android.content.res.Resources

class StringResources(context: Context) {
    private val resources: Resources
    private val packageName: String

    init {
        resources = context.resources
        packageName = resources.getResourcePackageName(ResourceAnchor.id)
    }

    fun getStringByName(name: String): String {
        val identifier = resources.getIdentifier(name, "string", packageName)
        if (identifier == 0) {
            return ""
        }
        return resources.getString(identifier)
    }
}
