/*
 * On/off settings row backed by a Boolean ValueItem. Both the switch widget and a tap on the row
 * go through onCheckedChanged, which hands the new state to setValue and reverts the widget if the
 * stored value did not change.
 */
package app.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.debugger.ItemIds
import app.debugger.LayoutIds

class SwitchItem(
    content: String,
    checked: Boolean,
    description: String? = null,
    onLongClick: ((View) -> Unit)? = null,
    onChange: ((Context?, Boolean, Boolean) -> Boolean?)? = null
) : ValueItem<Boolean>(content, checked, { toBoolean() }, description, onLongClick, onChange),
    View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    override fun bindView(view: View) {
        // Left padding is the right padding times depth+1, e.g. 12 px at depth 1 gives 24 px.
        view.setPadding(view.paddingRight * (depth + 1), 0, view.paddingRight, 0)
        (view.findViewById<TextView>(ItemIds.label)).text = content + ":"
        view.setOnClickListener(this)
        view.findViewById<SwitchCompat>(ItemIds.switchView).let {
            // Detaching the listener first keeps a rebind of a recycled view from firing
            // onCheckedChanged.
            it.setOnCheckedChangeListener(null)
            it.isChecked = value
            it.setOnCheckedChangeListener(this)
        }
    }

    override fun createView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context)
            .inflate(LayoutIds.itemBool, parent, false)
    }

    override fun getViewType() = -5

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked == value) return
        val ctx = buttonView?.context ?: return
        setValue(ctx, isChecked)
        // The revert re-enters onCheckedChanged, which then returns at once because isChecked
        // equals value.
        if (value != isChecked) {
            buttonView?.isChecked = value
        }
    }

    override fun onClick(v: View?) {
        if (v == null || v.tag != this) return
        val s = v.findViewById<SwitchCompat>(ItemIds.switchView)
        s.isChecked = !value
    }
}
