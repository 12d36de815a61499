/*
 * Shows a Boolean setting as a labelled switch row and sends user toggles through ValueInfo's
 * setValue. Binding writes the stored value into the switch with its listener detached. A tap on
 * the row flips the switch, and the switch listener then asks setValue to store the new state.
 */
package com.ixtafen.debugger.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.ixtafen.debugger.R

internal class BoolValueInfo(
    content: String,
    value: Boolean,
    debugKey: String? = null,
    onLongClick: ((View) -> Unit)? = null,
    onValueChange: ((Context, Boolean, old: Boolean) -> Boolean)? = null
) : ValueInfo<Boolean>(content, value, BoolStringParser, debugKey, onLongClick, onValueChange),
    View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    override val viewType: Int
        get() = VIEW_BOOL_VALUE_ITEM

    override fun onBindView(view: View) {
        // Left padding grows with nesting depth: a right padding of 16 px at deep 1 gives a left
        // padding of 32 px.
        view.setPadding(view.paddingRight * (deep + 1), 0, view.paddingRight, 0)
        view.findViewById<TextView>(R.id.content).text = "$content:"
        view.setOnClickListener(this)
        view.findViewById<SwitchCompat>(R.id.value).apply {
            // Detaching first stops a rebind of a recycled view from firing onCheckedChanged and
            // calling setValue.
            setOnCheckedChangeListener(null)
            isChecked = value
            setOnCheckedChangeListener(this@BoolValueInfo)
        }
    }

    override fun onCreateRecycledView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.debugger_item_bool, parent, false)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked == value) return
        val context = buttonView?.context ?: return
        setValue(context, isChecked)

        // If setValue left value unchanged, the switch snaps back; that change re-enters this
        // listener but returns at the first check.
        if (value != isChecked) {
            buttonView.isChecked = value
        }
    }

    override fun onClick(v: View?) {
        if (v?.tag != this) return
        // Flipping isChecked fires onCheckedChanged, which does the actual update.
        v.findViewById<SwitchCompat>(R.id.value).run {
            isChecked = !value
        }
    }
}
