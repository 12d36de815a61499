/*
 * Shows the user's saved tattoos as a grid of square preview cards, with an optional add button at
 * position 0. On construction it subscribes to the database's allAsync query on an IO thread. On
 * the main thread it replaces the list and redraws everything on each emission. The subscription
 * is added to the caller's CompositeDisposable, which controls its lifetime. Cell size comes from
 * the parent's inner width divided by SelfAdaptionRecyclerView's grid count, so the parent must be
 * that view type. Item clicks reach onItemClick only after the preview has loaded.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ShadowCardSingleImageBinding
import com.cyroren.tattoo.constant.OptimizationConfig
import com.cyroren.tattoo.database.Database
import me.solvino.common.function.DensityUtils as DensityUtil
import com.cyroren.tattoo.database.entity.UserTattoo
import com.cyroren.tattoo.ui.view.SelfAdaptionRecyclerView
import com.cyroren.tattoo.ui.view.ShadowRelativeLayout
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import res.Layouts

class TattooAdapter(
    d: CompositeDisposable,
    private val showAddButton: Boolean = true
) : RecyclerView.Adapter<BindableHolder>() {
    private val spacing: Int = DensityUtil.dpToPx(2f)
    private val tattoos: MutableList<UserTattoo?> = ArrayList<UserTattoo?>()

    private var onItemClick: ((UserTattoo?) -> Unit)? = null
    private var onAddClick: (() -> Unit)? = null

    init {
        // Errors from this stream go to ErrorConsumer.
        val observable = Database.getInst().userTattooDao().allAsync("at", "DESC")
        d.add(
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    tattoos.clear()
                    tattoos.addAll(list)
                    notifyDataSetChanged()
                }, ErrorConsumer)
        )
    }

    fun getOnItemClick(): ((UserTattoo?) -> Unit)? {
        return this.onItemClick
    }

    fun setOnItemClick(onItemClick: ((UserTattoo?) -> Unit)?) {
        this.onItemClick = onItemClick
    }

    fun getOnAddClick(): (() -> Unit)? {
        return onAddClick
    }

    fun setOnAddClick(onAddClick: (() -> Unit)?) {
        this.onAddClick = onAddClick
    }

    fun removeTattoo(tattoo: UserTattoo?): Boolean {
        // A null argument returns false and leaves the list alone. Otherwise the first equal entry
        // is removed. Only the list changes; there is no notify call here.
        return tattoo != null && tattoos.remove(tattoo)
    }

    fun bindHolder(holder: BindableHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableHolder {
        when (viewType) {
            1 -> {
                var layout =
                    LayoutInflater.from(parent.context).inflate(Layouts.itemAddTattoo, parent, false)
                return AddButtonHolder(layout as ShadowRelativeLayout, parent)
            }

            2 -> {
                var binding = ShadowCardSingleImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                return TattooHolder(binding, parent)
            }

            else -> {}
        }
        // Reached only for view types other than 1 or 2.
        throw IllegalArgumentException("view type is bad.")
    }

    /**
     * With the add button, 5 tattoos give 6 items.
     */
    override fun getItemCount(): Int = tattoos.size + (if (showAddButton) 1 else 0)

    override fun getItemViewType(position: Int): Int {
        // View type 1 is the add button, only at position 0 and only when showAddButton is set.
        // Every other position is a tattoo.
        return if (position == 0 && showAddButton) 1 else 2
    }

    override fun onBindViewHolder(holder: BindableHolder, position: Int) {
        bindHolder(holder, position)
    }

    inner class TattooHolder(binding: ShadowCardSingleImageBinding, parent: ViewGroup) : 
    BindableHolder(binding.getRoot()), View.OnClickListener {
        private val previewImage: ImageView = binding.image
        private var position = 0
        private var loaded = false

        init {
            previewImage.setOnClickListener(this)
            val width =
                parent.width - parent.paddingLeft - parent.paddingRight
            // For example, an inner width of 1000 px, a grid of 4 and a spacing of 4 px give 1000
            // / 4 - 8 = 242 px. The 4 px margins on each side bring each cell back to 250 px.
            val size =
                width / (parent as SelfAdaptionRecyclerView).getGrid() - spacing * 2
            val layoutParams: RecyclerView.LayoutParams = RecyclerView.LayoutParams(size, size)
            layoutParams.setMargins(spacing, spacing, spacing, spacing)
            binding.getRoot().layoutParams = layoutParams
        }

        override fun bind(position: Int) {
            // Converts the adapter position to a list index: with the add button, position 3 maps
            // to tattoos[2].
            this.position = position - (if (showAddButton) 1 else 0)
            // Reset so a recycled holder ignores clicks until the new preview loads.
            loaded = false
            Picasso.get()
                .load(tattoos[this.position]!!.preview)
                .apply {
                    resize(
                        OptimizationConfig.RECYCLER_LIST_PHOTO_SIZE,
                        OptimizationConfig.RECYCLER_LIST_PHOTO_SIZE
                    )
                }
                .into(previewImage, object : Callback {
                    override fun onSuccess() {
                        loaded = true
                    }

                    override fun onError(e: Exception?) {
                        e?.printStackTrace()
                    }
                })
        }

        override fun onClick(v: View) {
            // Clicks are ignored until the image has loaded, and also when the index is outside
            // the current list.
            if (loaded && position >= 0 && position < tattoos.size) {
                onItemClick?.invoke(tattoos[position])
            }
        }
    }

    inner class AddButtonHolder(
        item: ShadowRelativeLayout,
        parent: ViewGroup
    ) : BindableHolder(item), View.OnClickListener {
        init {
            val width: Int =
                parent.width - parent.paddingLeft - parent.paddingRight
            val size: Int =
                width / (parent as SelfAdaptionRecyclerView).getGrid() - spacing * 2
            val layoutParams: ViewGroup.MarginLayoutParams =
                RecyclerView.LayoutParams(size, size)
            layoutParams.setMargins(spacing, spacing, spacing, spacing)
            item.setLayoutParams(layoutParams)
            item.setOnClickListener(this)
        }

        /**
         * Nothing to bind; the add button looks the same at every position.
         */
        override fun bind(position: Int) {
        }

        override fun onClick(v: View?) {
            // Does nothing when no add listener is set.
            if (onAddClick != null) onAddClick!!.invoke()
        }
    }

    companion object
}
