/*
 * Shows the user's stored photos in a grid, or one full-height placeholder with an add button when
 * there are none. The init block subscribes to a database query on the io scheduler. On the main
 * thread, each emission replaces the whole list and redraws it. The caller's CompositeDisposable
 * owns that subscription and so controls its lifetime. A click on a loaded image stores it as
 * selectedPhoto and calls itemClickListener; running the adapter as a Runnable later removes that
 * photo. Attaching requires a GridLayoutManager inside a SelfAdaptionRecyclerView, and also
 * registers the adapter with HomeViewModel.
 */
package app.adapter

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import me.solvino.common.function.DensityUtils as DensityUtil
import com.cyroren.tattoo.database.entity.UserPhotos
import com.cyroren.tattoo.ui.view.SelfAdaptionRecyclerView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.cyroren.tattoo.constant.OptimizationConfig
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.lang.ref.WeakReference
import kotlin.math.abs
import com.cyroren.tattoo.database.Database
import R.HomeViewModel
import app.version.MainHandler
import res.Ids
import res.Layouts

/**
 * 相片列表
 */

class PhotoListAdapter(disposable: CompositeDisposable) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>(), Runnable {

    /**
     * Pixel margin on each side of every cell; cell sizes subtract it twice so that a cell plus
     * its margins fills exactly one column share.
     */
    private val spacing = DensityUtil.dp(2.0f)
    /**
     * Last photo accepted by a click; run() removes it, and it is never cleared here, so each
     * run() tries to remove the same photo again.
     */
    private var selectedPhoto: UserPhotos? = null


    /**
     * 点击 图片item
     */
    var itemClickListener: Function1<UserPhotos, Unit>? = null

    /**
     * 点击 占位item
     */
    var addClickListener: Function0<Unit>? = null

    /**
     * Shared by every item holder, so the click debounce applies across the whole grid rather than
     * per cell.
     */
    @Volatile
    private var lastClickTime: Long = 0
    /**
     * Redraws only if the list really contained the selected photo. The list is changed only on
     * the main looper; from any other thread the same removal is posted through MainHandler's
     * handler instead.
     */
    override fun run() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            val photo = selectedPhoto
            if (photo != null && photos.remove(photo)) {
                notifyDataSetChanged()
            }
        } else {
            MainHandler.getHandler().post(Runnable {
                val photo = selectedPhoto
                if (photo != null && photos.remove(photo)) {
                    notifyDataSetChanged()
                }
            })
        }
    }

    /**
     * Must stay above the init block, because initializers run in textual order and the
     * subscription captures this list; an empty list means the adapter shows its single
     * placeholder.
     */
    private val photos: MutableList<UserPhotos> = mutableListOf()

    init {

        // Each emission replaces the list wholesale, so removals done by run() last only until the
        // next database emission; errors just print a stack trace.
        val observable: Disposable = Database.getInst().userPhotosDao().allAsync("at", "DESC")
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<List<UserPhotos?>> {
                override fun accept(userPhotoses: List<UserPhotos?>) {
                    photos.clear()
                    photos.addAll(userPhotoses as List<UserPhotos>)
                    notifyDataSetChanged()
                }
            }, PhotoErrorConsumer)

        disposable.add(observable)
    }

    private object PhotoErrorConsumer : Consumer<Throwable> {
        fun onError(throwable: Throwable) {
            throwable.printStackTrace()
        }

        override fun accept(throwable: Throwable) {
            onError(throwable)
        }
    }

    /**
     * Positions are never mixed: either all are the placeholder or all are photos.
     */
    override fun getItemViewType(position: Int): Int {
        return if (photos.size == 0) VIEW_TYPE_LEFT else VIEW_TYPE_ITEM

    }

    override fun getItemCount(): Int {
        // One item for an empty list so the placeholder can show; e.g. 0 photos gives 1, 5 photos
        // give 5.
        return if (photos.size <= 0) 1 else photos.size
    }

    /**
     * Any view type other than the two constants throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableHolder {
        val holder: BindableHolder
        if (viewType != VIEW_TYPE_ITEM) {
            if (viewType != VIEW_TYPE_LEFT) {
                throw IllegalArgumentException("view type is bad.")
            }

            holder = EmptyPhotoHolder(
                LayoutInflater.from(parent.context).inflate(Layouts.photoEmpty, parent, false),
                parent
            )
        } else {
            holder = PhotoItemHolder(
                LayoutInflater.from(parent.context).inflate(Layouts.photoItem, parent, false), parent
            )
        }
        return holder
    }

    /**
     * The placeholder's content is fixed, so bind has nothing to update; its button forwards to
     * addClickListener.
     */
    inner class EmptyPhotoHolder(layout: View, parent: ViewGroup) :
        BindableHolder(layout), OnClickListener {

        private val btnAdd: Button = layout.findViewById<Button>(Ids.addButton).also {
            it.setOnClickListener(this)
        }

        init {

            // Width -1 is MATCH_PARENT; the height is the parent's inner height read at creation,
            // so it fills the visible area only if the parent has already been measured.
            layout.layoutParams = RecyclerView.LayoutParams(
                -1, parent.height - parent.paddingTop - parent.paddingBottom
            )
        }

        override fun bind(position: Int) {

        }

        override fun onClick(v: View?) {
            addClickListener?.invoke()
        }

    }

    inner class PhotoItemHolder(layout: View, parent: ViewGroup) : BindableHolder(layout),
        OnClickListener {
        private var position = 0
        private var loaded = false
        private var previewImage: ImageView = layout.findViewById<ImageView>(Ids.photoImage).also {
            it.setOnClickListener(this)
        }


        /**
         * Stores the position and clears loaded before the Picasso load; only a successful load
         * sets it back, so a recycled holder ignores clicks until its new image arrives. The file
         * is scaled to a square of RECYCLER_LIST_PHOTO_SIZE and center-cropped.
         */
        override fun bind(position: Int) {
            this.position = position
            loaded = false
            Picasso.get().load(File(photos[position].filePath)).resize(OptimizationConfig.RECYCLER_LIST_PHOTO_SIZE, OptimizationConfig.RECYCLER_LIST_PHOTO_SIZE)
                .centerCrop().into(previewImage, object : Callback {
                    override fun onSuccess() {
                        loaded = true
                    }

                    override fun onError(e: Exception?) {
                        e?.printStackTrace()
                    }
                })
        }

        init {
            // Cell side = inner width / grid - 2 * spacing; e.g. inner width 1080, grid 3, spacing
            // 6 gives 360 - 12 = 348, and with 6 px margins on both sides each cell takes exactly
            // 360. The cast requires a SelfAdaptionRecyclerView parent.
            val size: Int =
                (parent.width - parent.paddingLeft - parent.paddingRight) / (parent as SelfAdaptionRecyclerView).grid - 2 * spacing
            val layoutParams: ViewGroup.MarginLayoutParams = RecyclerView.LayoutParams(size, size)
            layoutParams.setMargins(spacing, spacing, spacing, spacing)
            layout.layoutParams = layoutParams
        }

        override fun onClick(view: View?) {
            // The range check covers a list that shrank since bind. A click within CLICK_DELAY ms
            // of the last accepted one, in either direction because of abs, is dropped before
            // selectedPhoto changes.
            if (loaded && (position in 0..<photos.size)) {
                val now = System.currentTimeMillis()
                if (abs(now - lastClickTime) < OptimizationConfig.CLICK_DELAY) return
                lastClickTime = now
                selectedPhoto = photos[position]
                itemClickListener?.invoke(photos[position])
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
        // The lookup gives the lone placeholder the full grid width and each photo one span.
        val gridLayoutManager = recyclerView.layoutManager as GridLayoutManager
        gridLayoutManager.spanSizeLookup = object : SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == 0 && photos.size < 1) (recyclerView as SelfAdaptionRecyclerView).grid else 1
            }

        }

        // Registers this adapter as the retry Runnable through a WeakReference, so that reference
        // alone does not keep the adapter alive.
        HomeViewModel.getForContext(recyclerView.context).retryCallback = WeakReference(this)
    }

    companion object {
        /**
         * These values only need to differ from each other, since getItemViewType and
         * onCreateViewHolder both compare against them.
         */
        private const val VIEW_TYPE_ITEM = 2
        private const val VIEW_TYPE_LEFT = 1
    }
}
