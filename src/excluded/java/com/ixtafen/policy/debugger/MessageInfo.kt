package com.ixtafen.policy.debugger

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixtafen.debugger.item.RecyclerItem
import com.ixtafen.policy.R
import org.json.JSONObject

internal class MessageInfo(private val bindView: View.() -> Unit, itemClick: ((View) -> Unit)? = null, var onClick: (Context.() -> Unit)? = null) : RecyclerItem(itemClick), View.OnClickListener {
    override val viewType: Int get() = 1

    override fun onBindView(view: View) {
        // Indent the row by its depth, using the right padding as the step
        view.setPadding(view.paddingRight * (deep + 1), 0, view.paddingRight, 0)
        view.setOnClickListener(this)
        // Runs last, so the lambda can override the padding and listener set above.
        bindView(view)
    }

    override fun onClick(view: View?) {
        // Only react to clicks on the view currently bound to this item
        if (view?.tag == this) onClick?.invoke(view.context)
    }

    override fun onCreateRecycledView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context)
                .inflate(R.layout.ew_policy_debugger_item_simple, parent, false)
    }

    override fun toJson(parent: JSONObject) {

    }
}
