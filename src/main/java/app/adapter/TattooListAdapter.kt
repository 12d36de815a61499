/*
 * Shows the user's saved tattoos in a grid, or one full-height placeholder with an action button,
 * hint text and image when the list is empty. The init block subscribes to the tattoo DAO query on
 * the io scheduler. On the main thread, every emission replaces the list and redraws it. The
 * caller's CompositeDisposable owns that subscription. Item taps reach itemClickListener only
 * after the preview has loaded, and placeholder taps go to addClickListener. Attaching requires a
 * GridLayoutManager, and holders must be created inside a SelfAdaptionRecyclerView.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.binding.ButtonImageTextBinding
import app.binding.ShadowCardSingleImageBinding
import me.solvino.common.function.DensityUtils as DensityUtil
import com.cyroren.tattoo.database.entity.UserTattoo
import com.cyroren.tattoo.ui.view.SelfAdaptionRecyclerView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.cyroren.tattoo.constant.OptimizationConfig
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import com.cyroren.tattoo.database.Database
import res.CategoryKeys
import res.Drawables

/**
 * 纹身列表
 */
class TattooListAdapter(disposable: CompositeDisposable) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    /**
     * 栅格间距
     */
    private val spacing= DensityUtil.dp(2.0f)




    /**
     * 点击纹身对象回调
     */
    var itemClickListener: Function1<UserTattoo, Unit>? = null

    /**
     * 点击 操作按钮时 回调
     */
    var addClickListener: Function0<Unit>? = null

    /**
     * Order as delivered by the database; an empty list switches the adapter to its single
     * placeholder item.
     */
    private val tattoos: MutableList<UserTattoo> = mutableListOf()

    /**
     * Null gives false. Removal uses UserTattoo equality and does not notify the adapter, so the
     * caller must notify for the grid to change; the next database emission also replaces this
     * list entirely.
     */
    fun removeTattoo(tattoo: UserTattoo?): Boolean {
        return if (tattoo == null) {
            false
        } else {
            tattoos.remove(tattoo)
        }
    }

    init {
        // The subscription rewrites the list on the main thread, the same thread that counts and
        // binds items.
        val observable: Disposable = Database.getInst().userTattooDao().allAsync("at", "DESC")
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<List<UserTattoo>> {
                override fun accept(tattooDownPacks: List<UserTattoo>) {
                    tattoos.clear()
                    tattoos.addAll(tattooDownPacks)
                    notifyDataSetChanged()
                }
            }, ListErrorConsumer)

        disposable.add(observable)
    }

    /**
     * Positions are never mixed: either all are the placeholder or all are tattoos.
     */
    override fun getItemViewType(position: Int): Int {
        return if (tattoos.size == 0) VIEW_TYPE_LEFT else VIEW_TYPE_ITEM
    }

    /**
     * The placeholder uses ButtonImageTextBinding and items use ShadowCardSingleImageBinding; any
     * other view type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableHolder {
        val holder: BindableHolder
        if (viewType != VIEW_TYPE_ITEM) {
            if (viewType != VIEW_TYPE_LEFT) {
                throw IllegalArgumentException("view type is bad.")
            }

            holder = AddTattooHolder(
                ButtonImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                parent
            )
        } else {
            holder = TattooItemHolder(
                ShadowCardSingleImageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), parent
            )
        }
        return holder
    }

    override fun getItemCount(): Int {
        // E.g. an empty list gives 1 (the placeholder) and 4 tattoos give 4.
        return if (tattoos.size == 0) 1 else tattoos.size
    }

    /**
     * 占位 item
     */
    inner class AddTattooHolder(binding: ButtonImageTextBinding, parent: ViewGroup) :
        BindableHolder(
            binding.root
        ), OnClickListener {

        /**
         * Width -1 is MATCH_PARENT and the height is the parent's inner height at creation, so the
         * placeholder fills the grid area once it spans all columns. Texts and image are set once
         * here because bind has nothing per position.
         */
        init {
            binding.button.setOnClickListener(this)
            val mlp = RecyclerView.LayoutParams(
                -1,
                parent.height - parent.paddingTop - parent.paddingBottom
            )
            binding.root.layoutParams = mlp
            binding.button.setText(CategoryKeys.emptyActionText)
            binding.text.setText(CategoryKeys.emptyHintText)
            binding.image.setImageResource(Drawables.emptyImage)
        }

        override fun bind(position: Int) {

        }

        override fun onClick(v: View?) {
            addClickListener?.invoke()
        }

    }

    inner class TattooItemHolder(binding: ShadowCardSingleImageBinding, parent: ViewGroup) :
        BindableHolder(binding.root), OnClickListener {

        private val previewImage: ImageView = binding.image
        private var position = 0
        private var loaded = false
        /**
         * Clears loaded before each load, so a recycled holder rejects clicks until the new
         * preview succeeds; a failure only prints and leaves it false.
         */
        override fun bind(position: Int) {
            this.position = position
            loaded = false
            Picasso.get().load(tattoos[this.position].preview).resize(OptimizationConfig.RECYCLER_LIST_PHOTO_SIZE, OptimizationConfig.RECYCLER_LIST_PHOTO_SIZE)
                .into(
                    previewImage,
                    object : Callback {
                        override fun onSuccess() {
                            loaded = true
                        }

                        override fun onError(e: Exception?) {
                            e?.printStackTrace()
                        }
                    })
        }

        init {
            previewImage.setOnClickListener(this)
            // Cell side = inner width / grid - 2 * spacing; e.g. 720 / 4 - 2 * 4 = 172, and with 4
            // px margins all round four cells fill 720.
            val size: Int =
                (parent.width - parent.paddingLeft - parent.paddingRight) / (parent as SelfAdaptionRecyclerView).grid - 2 * spacing
            val itemLayoutParams: ViewGroup.MarginLayoutParams = RecyclerView.LayoutParams(
                size, size
            )
            itemLayoutParams.setMargins(spacing, spacing, spacing, spacing)
            binding.root.layoutParams = itemLayoutParams
        }

        override fun onClick(view: View?) {
            // There is no click debounce here and no selection is stored; the range check covers a
            // list that shrank since bind.
            if (loaded && position >= 0 && position < tattoos.size) {
                itemClickListener?.invoke(tattoos[position])
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindItem(holder as BindableHolder, position)
    }

    fun bindItem(holder: BindableHolder, position: Int) {
        holder.bind(position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val gridLayoutManager = recyclerView.layoutManager as GridLayoutManager
        // The lone placeholder spans the full grid and each tattoo takes one span; the cast
        // requires a GridLayoutManager.
        gridLayoutManager.spanSizeLookup = object : SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == 0 && tattoos.size < 1) (recyclerView as SelfAdaptionRecyclerView).grid else 1
            }
        }
    }


    /**
     * Errors from the list subscription are only printed, so the list keeps its last contents.
     */
    internal object ListErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            onError(throwable)
        }

        fun onError(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    companion object {
        /**
         * These values only need to differ from each other; they are private to this adapter.
         */
        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_LEFT = 2
    }
}
