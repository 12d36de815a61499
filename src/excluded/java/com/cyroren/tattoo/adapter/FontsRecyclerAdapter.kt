/*
 * Shows one square cell per font, drawn in that font's own typeface, and keeps track of a single
 * selected index. A click on a cell checks it and writes the font into the shared FontConfig. It
 * then unchecks the old cell with a payload rebind, stores the new index and passes the config to
 * fontChangeListener. loadConfig and saveConfig copy the config and the selected index from and to
 * a WrapFontsConfig.
 */
package com.cyroren.tattoo.adapter

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cyroren.tattoo.constant.FontConfig
import com.cyroren.tattoo.entity.WrapFontsConfig
import com.cyroren.tattoo.ui.view.PreviewFontView

import me.solvino.common.function.DensityUtils

class FontsRecyclerAdapter : RecyclerView.Adapter<FontsRecyclerAdapter.FontsViewHolder>() {
    private val fonts = ArrayList<FontConfig.Fonts>()
    /**
     * Left and right margin for each cell: 3dp on a pad, 2dp otherwise.
     */
    private val fontMargin = DensityUtils.dip2px(if (DensityUtils.isPad()) 3F else 2F)
    private var recyclerView: RecyclerView? = null
    private var selectedIndex = 0 //初始化时默认选择第1个
    private val config = FontConfig.build()
    val fontConfig: FontConfig get() = config

    var fontChangeListener: (config: FontConfig) -> Unit = {}

    init {
        //初始化时默认选择第1个
        for (item in FontConfig.Fonts.ofAll()) {
            fonts += item
        }
        // Needs ofAll() to yield at least one font, so the config starts on the first one.
        config.font(fonts[0])
    }

    override fun getItemCount(): Int = fonts.size

    fun loadConfig(config: WrapFontsConfig) {
        config.config.deepCloneTo(this.config)
        val index = config.selectedIndex
        selectedIndex = index
        // selectedIndex is stored even when out of range, for example -1; then no cell binds as
        // checked and onClick skips the unselect step. Only an in-range index scrolls and rebinds
        // everything.
        if (index in 0 until fonts.size)
            try {
                recyclerView?.smoothScrollToPosition(selectedIndex)
                notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    fun saveConfig(config: WrapFontsConfig) {
        this.config.deepCloneTo(config.config)
        config.selectedIndex = selectedIndex
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontsViewHolder {
        val context = parent.context
        val textView = PreviewFontView(context)
        // The cell side equals the parent's inner height, so the parent must already be laid out
        // when holders are created.
        val size = parent.height - parent.paddingTop - parent.paddingBottom
        return FontsViewHolder(textView, size)
    }

    override fun onBindViewHolder(holder: FontsViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * A non-empty payload only comes from onClick's unselect call, so it just clears the check
     * mark and skips reloading the typeface.
     */
    override fun onBindViewHolder(holder: FontsViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty())
            super.onBindViewHolder(holder, position, payloads)
        else
            holder.textView.isChecked = false
    }

    inner class FontsViewHolder(val textView: PreviewFontView, size: Int) : RecyclerView.ViewHolder(textView),
        View.OnClickListener {
        var p = 0

        init {
            val layoutParams = RecyclerView.LayoutParams(size, size)
            textView.layoutParams = layoutParams
            layoutParams.setMargins(fontMargin, 0, fontMargin, 0)
            textView.setOnClickListener(this)
        }

        fun bind(p: Int) {
            this.p = p
            // The typeface is loaded again from assets on every full bind.
            textView.setTypeface(Typeface.createFromAsset(textView.context.assets, fonts[p].value), Typeface.NORMAL)
            textView.isChecked = selectedIndex == p
        }

        override fun onClick(v: View?) {
            textView.isChecked = true
            config.font(fonts[p])
            // The old index is notified before it is overwritten below; the order matters because
            // the value is read first.
            if (selectedIndex > -1 && p != selectedIndex) {
                // unselect the previous selected view holder
                notifyItemChanged(selectedIndex, 10086)
            }
            selectedIndex = p
            fontChangeListener(config)
        }
    }
}
