/*
 * Backs a row of square color cells: position 0 is a picker that opens a color dialog, and
 * positions 1 to N show Configs.COLORS[position - 1]. Both holder types share one selection, held
 * in selectedIndex and selectedColor. A color tap or a dialog choice updates that selection and
 * reports the color to listener. It also sends a payload change to the previously selected cell,
 * so that cell only unchecks itself. saveCofig and loadCofig copy the selection to and from a
 * Config, and loadCofig has effect only once the adapter is attached to a RecyclerView.
 */
package com.cyroren.tattoo.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.cyroren.tattoo.constant.Configs
import com.cyroren.tattoo.ui.view.ColorCheckedView
import com.cyroren.tattoo.ui.view.PickColorView
import me.solvino.colorpicker.ColorPickerDialog

class ColorBarRecyclerAdapter : RecyclerView.Adapter<BaseViewHolderCompat<out View>>() {

    companion object {
        private const val PICK_COLOR = 1
        private const val COLOR_BAR = 2
    }

    private var recyclerView: RecyclerView? = null
    /**
     * Called with the new color on every selection change; by default it is a listener that does
     * nothing.
     */
    var listener: (color: Int) -> Unit = NoOpColorListener
    var selectedColor = Configs.COLORS[0]
        private set
    /**
     * Adapter position of the selected cell: 0 means the picker, and the starting value 1 matches
     * the default selectedColor COLORS[0].
     */
    internal var selectedIndex = 1

    /**
     * One extra item for the picker at position 0, so for example 8 colors give 9 items.
     */
    override fun getItemCount() = Configs.COLORS.size + 1

    fun loadCofig(config: Config) {
        // smoothScrollToPosition returns Unit, so the elvis fires only when no RecyclerView is
        // attached yet; the config is then dropped and nothing changes.
        recyclerView?.smoothScrollToPosition(config.position) ?: return
        selectedColor = config.selectedColor
        selectedIndex = config.position
        // A full refresh rebinds every cell, so the old check mark clears and the loaded selection
        // shows.
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    fun saveCofig(config: Config) {
        config.selectedColor = selectedColor
        config.position = selectedIndex
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderCompat<out View> =
        when (viewType) {
            PICK_COLOR -> {
                val view = PickColorView(parent.context)
                // Cells are square, as tall as the parent's inner height at the moment the holder
                // is created.
                val size = parent.height - parent.paddingTop - parent.paddingBottom
                PickHolder(view, size)
            }
            COLOR_BAR -> {
                val view = ColorCheckedView(parent.context)
                val size = parent.height - parent.paddingTop - parent.paddingBottom
                ColorHolder(view, size)
            }
            else -> throw IllegalArgumentException("view type is bad!")
        }

    override fun onBindViewHolder(holder: BaseViewHolderCompat<out View>, position: Int) = holder.bind(position)

    override fun onBindViewHolder(holder: BaseViewHolderCompat<out View>, position: Int, payloads: MutableList<Any>) {
        // With no payload the default path calls bind; any payload means the cell only lost the
        // selection, so it is unchecked without rebinding its color.
        if (payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads)
        else {
            if (holder is ColorHolder) {
                holder.item.isChecked = false
            } else if (holder is PickHolder) {
                holder.item.select(false)
            }
        }
    }

    override fun getItemViewType(position: Int) = if (position == 0) PICK_COLOR else COLOR_BAR

    inner class ColorHolder(colorCheckedView: ColorCheckedView, size: Int) :
        BaseViewHolderCompat<ColorCheckedView>(colorCheckedView), View.OnClickListener {

        private var position = 0

        init {
            val params = RecyclerView.LayoutParams(size, size)
            colorCheckedView.layoutParams = params
            colorCheckedView.setOnClickListener(this)
        }

        override fun bind(position: Int) {
            // Kept for onClick, since a recycled holder is rebound to other positions.
            this.position = position
            item.color = Configs.COLORS[position - 1]
            item.isChecked = selectedIndex == position
        }

        override fun onClick(v: View?) {
            item.isChecked = true
            selectedColor = Configs.COLORS[position - 1]
            listener(selectedColor)
            // Unchecks the old cell through a payload change; this is skipped when the tapped cell
            // was already selected, so that cell stays checked.
            if (selectedIndex > -1 && position != selectedIndex) {
                notifyItemChanged(selectedIndex, 10086)
            }
            selectedIndex = position
        }

    }

    inner class PickHolder(checkedView: PickColorView, size: Int) :
        BaseViewHolderCompat<PickColorView>(checkedView), View.OnClickListener {

        private val dlg: ColorPickerDialog = ColorPickerDialog(checkedView.context)

        init {
            val params = RecyclerView.LayoutParams(size, size)
            checkedView.layoutParams = params
            checkedView.setOnClickListener(this)
            // The dialog choice shows the chosen color on the picker and selects it. Like a color
            // tap, it unchecks the previous cell and moves the selection to 0.
            dlg.setCallback { color ->
                selectedColor = color
                item.pickerColor(color).select(true)
                listener(selectedColor)
                if (selectedIndex > -1 && selectedIndex != 0) {
                    notifyItemChanged(selectedIndex, 10086)
                }
                selectedIndex = 0
            }
        }

        override fun bind(position: Int) {
            // The picker shows selectedColor only while it owns the selection.
            if (selectedIndex == 0) item.pickerColor(selectedColor).select(true) else item.select(false)
        }

        override fun onClick(v: View?) {
            // When item.isPicker is true and the picker is not selected, a tap reselects its held
            // color directly. Otherwise, including a tap on the already selected picker, the
            // dialog opens seeded with the current color.
            if (item.isPicker && selectedIndex != 0) {
                selectedColor = item.pickerColor
                item.select(true)
                listener(selectedColor)
                if (selectedIndex > -1 && selectedIndex != 0) {
                    notifyItemChanged(selectedIndex, 10086)
                }
                selectedIndex = 0
            } else dlg.openDialog(selectedColor)
        }

    }

    /**
     * Holds the selection state so it can be stored with saveCofig and restored later with
     * loadCofig.
     */
    class Config {
        var position = 0

        @ColorInt
        var selectedColor = Color.WHITE
    }

}
