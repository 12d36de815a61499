/*
 * Indented divider row that writes nothing to JSON.
 */
package app.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.debugger.LayoutIds
import org.json.JSONObject

class DividerItem : TypedItem(null) {
    override fun bindView(view: View) {
        // 16 dp per depth level: depth 2 at density 2.0 gives 64 px of left padding.
        val dp = (16 * depth * view.resources.displayMetrics.density).toInt()
        view.setPadding(dp, 0, 0, 0)
    }

    override fun createView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context)
            .inflate(LayoutIds.dividerLine, parent, false)
    }

    override fun writeJson(parent: JSONObject) {}

    override fun getViewType() = -2
}
