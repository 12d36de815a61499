/*
 * Shows a row of square color swatches after one custom-color picker item at position 0, and keeps
 * exactly one item checked. checkedPosition and selectedColor are shared by both holder types. A
 * click updates them, fires onColorSelected with the new color, then sends a payload-only change
 * to the previously checked position so that item unchecks without a full rebind. Position n above
 * 0 maps to ColorConstants.colors[n - 1]. Chosen colors from ColorPicker go through
 * applyPickedColor.
 */
package app.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import palette.ColorConstants
import app.util.ColorPicker
import com.cyroren.tattoo.ui.view.ColorCheckedView
import com.cyroren.tattoo.ui.view.PickColorView as ColorPickerView

class ColorAdapter : RecyclerView.Adapter<ViewBoundHolder>() {
    /**
     * Adapter position of the checked item. It starts at 1, the first swatch, to match
     * selectedColor's start value colors[0]; 0 means the picker.
     */
    private var checkedPosition = 1
    private var selectedColor = ColorConstants.colors[0]
    private var recyclerView: RecyclerView? = null
    /**
     * The default listener does nothing, so clicks work before setOnColorSelected is called.
     */
    private var onColorSelected: (Int) -> Unit = { noOpCallback(it) }

    fun getOnColorSelected(): (Int) -> Unit {
        return onColorSelected
    }

    fun setOnColorSelected(listener: (Int) -> Unit) {
        onColorSelected = listener
    }

    fun getSelectedColor(): Int {
        return selectedColor
    }

    private fun noOpCallback(i: Int) {
    }

    override fun getItemCount(): Int {
        // One extra slot for the picker, so 12 colors give 13 items.
        return ColorConstants.colors.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // View type 1 is the picker and 2 a swatch; onCreateViewHolder switches on these values.
        return if (position == 0) 1 else 2
    }

    fun bindHolder(holder: ViewBoundHolder, position: Int) {
        holder.bind(position)
    }

    fun bindViewHolderWithPayloads(
        holder: ViewBoundHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        // An empty payload list falls through to the base adapter, which does a full bind via
        // onBindViewHolder(holder, position). Any payload only unchecks the holder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else if (holder is ColorCheckedHolder) {
            // a payload only asks the previously checked item to uncheck itself
            (holder.view as ColorCheckedView).isChecked = false
        } else if (holder is ColorPickerHolder) {
            (holder.view as ColorPickerView).select(false)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewBoundHolder {
        // Items are square, with a side equal to the parent's height inside its vertical padding.
        val size = parent.height - parent.paddingTop - parent.paddingBottom
        when (viewType) {
            1 -> return ColorPickerHolder(
                ColorPickerView(
                    parent.context
                ), size
            )

            2 -> return ColorCheckedHolder(
                ColorCheckedView(
                    parent.context
                ), size
            )

            else -> {}
        }
        throw IllegalArgumentException("view type is bad!")
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: ViewBoundHolder, position: Int) {
        bindHolder(holder, position)
    }

    override fun onBindViewHolder(
        holder: ViewBoundHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        bindViewHolderWithPayloads(holder, position, payloads)
    }

    inner class ColorCheckedHolder(
        colorCheckedView: ColorCheckedView,
        size: Int
    ) : ViewBoundHolder(colorCheckedView), View.OnClickListener {
        private var position = 0

        init {
            colorCheckedView.layoutParams = RecyclerView.LayoutParams(size, size)
            colorCheckedView.setOnClickListener(this)
        }

        override fun bind(position: Int) {
            // Shifted by one because position 0 is the picker, so position 3 shows colors[2].
            this.position = position
            (view as ColorCheckedView).color = ColorConstants.colors[position - 1]
            (view as ColorCheckedView).isChecked = checkedPosition == this.position
        }

        override fun onClick(v: View?) {
            (view as ColorCheckedView).isChecked = true
            selectedColor = ColorConstants.colors[position - 1]
            onColorSelected.invoke(selectedColor)
            // The old item is notified before checkedPosition is overwritten. Tapping the swatch
            // that is already checked sends no update.
            if (checkedPosition > -1 && this.position != checkedPosition) notifyItemChanged(
                checkedPosition,
                10086
            )
            checkedPosition = position
        }
    }

    inner class ColorPickerHolder(
        checkedView: ColorPickerView,
        size: Int
    ) : ViewBoundHolder(checkedView), View.OnClickListener {
        /**
         * Each picker holder has its own ColorPicker, and its listener routes a chosen color into
         * applyPickedColor.
         */
        private val picker = ColorPicker(checkedView.context)

        init {
            checkedView.layoutParams = RecyclerView.LayoutParams(size, size)
            checkedView.setOnClickListener(this)
            picker.setOnColorPickedListener { i -> applyPickedColor(this@ColorAdapter, this@ColorPickerHolder, i) }
        }

        override fun bind(position: Int) {
            val pickerView = view as ColorPickerView
            // The picker redraws with selectedColor only while it is checked; otherwise it is
            // shown unselected.
            if (checkedPosition == 0) pickerView.pickerColor(selectedColor).select(true) else pickerView.select(false)
        }

        override fun onClick(v: View?) {
            val pickerView = view as ColorPickerView
            val needPick = pickerView.isPicker
            // If isPicker is true and the picker is not checked, a tap reselects its stored color
            // without opening the picker. A tap on the already checked picker, or any tap when
            // isPicker is false, opens the picker seeded with selectedColor.
            if (needPick && checkedPosition != 0) {
                // picked
                selectedColor = pickerView.pickerColor
                pickerView.select(true)
                onColorSelected.invoke(selectedColor)
                if (checkedPosition > -1 && checkedPosition != 0) notifyItemChanged(
                    checkedPosition,
                    10086
                )
                checkedPosition = 0
            } else {
                picker.show(selectedColor)
            }
        }
    }

    companion object {
        /**
         * Takes the adapter and holder as arguments because it lives in the companion. It does the
         * same steps as a picker tap, leaving position 0 checked with the new color.
         */
        private fun applyPickedColor(
            adapter: ColorAdapter,
            holder: ColorPickerHolder,
            color: Int
        ) {
            adapter.selectedColor = color
            (holder.view as ColorPickerView).pickerColor(color).select(true)
            adapter.onColorSelected.invoke(adapter.selectedColor)
            if (adapter.checkedPosition > -1 && adapter.checkedPosition != 0) adapter.notifyItemChanged(
                adapter.checkedPosition,
                10086
            )
            adapter.checkedPosition = 0
        }
    }
}
