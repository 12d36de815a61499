/*
 * A divider row that inflates a divider layout and indents it by nesting depth; it adds nothing to
 * JSON export.
 */
package com.ixtafen.debugger.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixtafen.debugger.R
import org.json.JSONObject

internal class DividerLine : RecyclerItem(null) {

    override val viewType: Int
        get() = VIEW_DIVIDER_LINE

    override fun onBindView(view: View) {
        // Indent is 16 dp per depth level in pixels, so depth 2 at density 3 gives 96 px.
        view.setPadding((16 * deep * view.resources.displayMetrics.density).toInt(), 0, 0, 0)
    }

    override fun onCreateRecycledView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.debugger_divider_line, parent, false)
    }

    override fun toJson(parent: JSONObject) {
    }
}
