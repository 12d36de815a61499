/*
 * Lists every font from FontConfig.Fonts.allFonts as a square preview and keeps one shared
 * FontConfig set to the chosen font. A tap checks the item, sets its font on config, unchecks the
 * old item with a payload-only change, records selectedIndex, and passes the config to
 * onFontSelected. applyConfig and restoreConfig move config and index to and from a
 * WrapFontsConfig. restoreConfig also scrolls to the restored selection and redraws it.
 */
package app.adapter

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import me.solvino.common.function.DensityUtils as DensityUtil
import com.cyroren.tattoo.ui.view.PreviewFontView as FontPreviewView
import com.cyroren.tattoo.constant.FontConfig
import com.cyroren.tattoo.entity.WrapFontsConfig

class FontAdapter : RecyclerView.Adapter<FontAdapter.FontHolder>() {
    private val padding: Int
    private val fonts: MutableList<FontConfig.Fonts> = ArrayList<FontConfig.Fonts>()
    private val config: FontConfig = FontConfig.create()
    private var onFontSelected: (FontConfig) -> Unit = { ignoreConfig(it) }
    private var selectedIndex = 0
    private var recyclerView: RecyclerView? = null

    init {
        // Horizontal margin for each item: 3 dp on tablets, 2 dp otherwise.
        padding = DensityUtil.dpToPx(if (DensityUtil.isTablet()) 3f else 2f)
        for (fonts in FontConfig.Fonts.allFonts()) {
            this.fonts.add(fonts)
        }
        // Needs at least one font, else fonts[0] throws. Font 0 matches selectedIndex's start
        // value.
        config.setFont(fonts[0])
    }

    fun getConfig(): FontConfig {
        return config
    }

    fun getOnFontSelected(): (FontConfig) -> Unit {
        return onFontSelected
    }

    fun setOnFontSelected(listener: (FontConfig) -> Unit) {
        onFontSelected = listener
    }

    override fun getItemCount(): Int = fonts.size
    fun bindHolder(holder: FontHolder, position: Int) {
        holder.bind(position)
    }

    fun bindViewHolderWithPayloads(
        holder: FontHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        if (payloads.isEmpty()) {
            // Empty payloads get a full bind through the base adapter; any payload only unchecks
            // the item.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // a payload only asks the previously checked item to uncheck itself
            holder.textView.isChecked = false
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FontHolder {
        val textView: FontPreviewView = FontPreviewView(parent.context)
        // Items are square, sized to the parent's height inside its vertical padding.
        val size: Int = parent.height - parent.paddingTop - parent.paddingBottom
        return FontHolder(textView, size)
    }

    fun applyConfig(config: WrapFontsConfig) {
        this.config.copyTo(config.config)
        // Stores the index next to the config so restoreConfig can check the same item later.
        config.selectedIndex = selectedIndex
    }

    fun restoreConfig(config: WrapFontsConfig) {
        config.config.copyTo(this.config)
        selectedIndex = config.selectedIndex
        try {
            // An out-of-range index is still stored but causes no scroll or redraw. A full
            // data-set change rebinds every item's checked state.
            if (selectedIndex >= 0 && selectedIndex < fonts.size) {
                recyclerView?.smoothScrollToPosition(selectedIndex)
                notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: FontHolder, position: Int) {
        bindHolder(holder, position)
    }

    override fun onBindViewHolder(
        holder: FontHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        bindViewHolderWithPayloads(holder, position, payloads)
    }

    inner class FontHolder(
        val textView: FontPreviewView,
        size: Int
    ) : RecyclerView.ViewHolder(textView), View.OnClickListener {
        private var position = 0

        init {
            val layoutParams: ViewGroup.MarginLayoutParams =
                RecyclerView.LayoutParams(size, size)
            textView.setLayoutParams(layoutParams)
            // Margins are set on the same params object already given to the view, so they still
            // apply.
            layoutParams.setMargins(padding, 0, padding, 0)
            textView.setOnClickListener(this)
        }

        fun bind(position: Int) {
            this.position = position
            // The typeface is created from assets again on every bind.
            textView.setTypeface(
                Typeface.createFromAsset(
                    textView.context.assets,
                    fonts[position].assetPath
                ),
                Typeface.NORMAL
            )
            textView.isChecked = selectedIndex == position
        }

        override fun onClick(v: View?) {
            textView.isChecked = true
            config.setFont(fonts[position])
            // The previous item is notified before selectedIndex changes. Tapping the checked item
            // again sends nothing.
            if (selectedIndex > -1 && position != selectedIndex) {
                notifyItemChanged(selectedIndex, 10086)
            }
            selectedIndex = position
            // Listeners receive the adapter's own config object, so later taps change the object
            // they hold.
            onFontSelected.invoke(config)
        }
    }

    private fun ignoreConfig(config: FontConfig) {}
}
