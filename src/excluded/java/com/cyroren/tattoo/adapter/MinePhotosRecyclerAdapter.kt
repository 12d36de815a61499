/*
 * Shows the user's saved photos in a grid, newest first by the "at" column, or a single full-width
 * empty placeholder when there are none. The database query runs on an IO thread when the adapter
 * is built, and its result replaces the list on the main thread. Tapping a loaded photo records it
 * as the pending deletion target and calls photoOnClick. A later call to run(), reachable through
 * the weak reference registered with MainViewModel, removes that photo from the list.
 */
package com.cyroren.tattoo.adapter

import android.annotation.SuppressLint
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyroren.tattoo.R
import com.cyroren.tattoo.constant.OptimizationConfig
import com.cyroren.tattoo.database.Database
import com.cyroren.tattoo.database.entity.UserPhotos
import com.cyroren.tattoo.models.MainViewModel
import com.cyroren.tattoo.ui.view.SelfAdaptionRecyclerView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.lang.ref.WeakReference
import kotlin.math.abs
import me.solvino.common.base.AndroidScheduler
import me.solvino.common.function.DensityUtils

class MinePhotosRecyclerAdapter(d: CompositeDisposable) : RecyclerView.Adapter<BaseViewHolder<out View>>(),
    Runnable {

    /**
     * Backing list, changed only on the main thread: by the query result and by run().
     */
    private val photos = mutableListOf<UserPhotos>()
    var photoOnClick: ((data: UserPhotos) -> Unit)? = null
    var emptyOnClick: (() -> Unit)? = null

    /**
     * Shared by every photo holder, so the 88 ms tap filter applies across all cells, not per
     * cell.
     */
    @Volatile
    private var lastClickTime = 0L

    /**
     * Pixel margin on each side of a photo cell; it is subtracted twice from the cell width so
     * that the cell and its two margins fill one column.
     */
    private val outMargin = DensityUtils.dip2px(2F)


    init {
        // The subscription goes into the caller's CompositeDisposable, so disposing it cancels a
        // query that has not delivered yet. An error is only printed, so the list stays empty and
        // the placeholder shows.
        d.add(Database.getInst().userPhotosDao().allAsync("at", "DESC")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                photos.clear()
                photos.addAll(it)
                notifyDataSetChanged()
            }, Throwable::printStackTrace)
        )
    }

    /**
     * An empty list still yields one item, the placeholder, so the grid never appears blank.
     */
    override fun getItemCount() = if (photos.size <= 0) 1 else photos.size

    /**
     * The type depends only on whether the list is empty, not on position: once photos exist,
     * every position is a photo cell.
     */
    override fun getItemViewType(position: Int): Int = when (photos.size) {
        0 -> TYPE_EMPTY
        else -> TYPE_DATA
    }

    override fun onBindViewHolder(holder: BaseViewHolder<out View>, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<View> {
        return when (viewType) {
            TYPE_EMPTY -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_mine_empty, parent, false)
                EmptyViewHolder(v, parent) as BaseViewHolder<View>
            }
            TYPE_DATA -> {
                val v =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_card_mine_photos_or_create, parent, false)
                PhotosViewHolder(v, parent)
            }
            else -> throw IllegalArgumentException("view type is bad.")
        }
    }

    /**
     * The casts assume a GridLayoutManager and a SelfAdaptionRecyclerView; other types fail with
     * ClassCastException.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        (recyclerView.layoutManager as GridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // When the list is empty, the single placeholder at position 0 spans every column. For
            // example, with grid 3 it takes span 3, while photos take 1 each.
            override fun getSpanSize(position: Int): Int {
                return when {
                    position == 0 && photos.size < 1 -> (recyclerView as SelfAdaptionRecyclerView).grid
                    else -> 1
                }
            }
        }
        // Registers this adapter as the Runnable the view model holds for deletion updates,
        // weakly, so the model does not keep the adapter alive.
        MainViewModel.createOrGetFromLifeFragment(recyclerView.context).apply { mineDelUpdate = WeakReference(this@MinePhotosRecyclerAdapter) }
    }

    /**
     * The photo last tapped, which run() removes; it is set only in PhotosViewHolder.onClick.
     */
    private var mDel: UserPhotos? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun run() {
        // List changes and notifications must happen on the main thread, so calls from other
        // threads are posted to the main handler. A refresh happens only when remove finds the
        // photo, so repeated runs for the same photo change nothing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mDel?.apply {
                if (photos.remove(this))
                    notifyDataSetChanged()
            }
        } else {
            AndroidScheduler.mainHandler.post {
                mDel?.apply {
                    if (photos.remove(this))
                        notifyDataSetChanged()
                }
            }
        }
    }

    inner class PhotosViewHolder(item: View, parent: ViewGroup) : BaseViewHolder<View>(item), View.OnClickListener {
        private var position: Int = 0
        private val preview: ImageView = item.findViewById(R.id.preview_image)
        internal var enable = false

        init {
            // Square cell: the inner width is split across grid columns, minus both margins. For
            // example, width 1080, no padding, grid 3 and outMargin 6 give 360 - 12 = 348 px.
            val size = (parent.width - parent.paddingLeft - parent.paddingRight) /
                    (parent as SelfAdaptionRecyclerView).grid - outMargin * 2
            item.layoutParams =
                RecyclerView.LayoutParams(size, size).apply { setMargins(outMargin, outMargin, outMargin, outMargin) }
            preview.setOnClickListener(this)
        }

        override fun bind(position: Int) {
            this.position = position
            // Clicks stay disabled until Picasso reports success, so taps on a cell whose image
            // has not loaded, or failed to load, are ignored.
            enable = false
            Picasso.get()
                .load(File(photos[position].filePath))
                .resize(OptimizationConfig.RECYCLER_LIST_PHOTO_SIZE, OptimizationConfig.RECYCLER_LIST_PHOTO_SIZE)
                .centerCrop()
                .into(preview, object : Callback {
                    override fun onSuccess() {
                        enable = true
                    }

                    override fun onError(e: java.lang.Exception?) {
                        e?.printStackTrace()
                    }
                })

        }

        override fun onClick(view: View?) {
            if (!enable) return
            // Guards against a stale position after the list shrank through run() or a new query
            // result.
            if (position < 0 || position >= photos.size) return
            val now = System.currentTimeMillis()
            // ignore repeated taps within 88 ms
            if (abs(now - lastClickTime) < 88L) return
            lastClickTime = now
            // The tapped photo is remembered before the callback runs, so a later run() knows
            // which one to remove.
            mDel = photos[position]
            photoOnClick?.invoke(photos[position])
        }

    }

    inner class EmptyViewHolder(item: View, parent: ViewGroup) : BaseViewHolder<View>(item), View.OnClickListener {

        private val openBtn: Button = item.findViewById(R.id.empty_goto_btn)

        override fun bind(position: Int) {}

        init {
            openBtn.setOnClickListener(this)
            // The placeholder takes the parent's inner height so it fills the whole visible area.
            item.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                parent.height - parent.paddingTop - parent.paddingBottom
            )
        }

        override fun onClick(view: View?) {
            emptyOnClick?.invoke()
        }
    }

    companion object {
        /**
         * onCreateViewHolder throws for any view type other than these two.
         */
        const val TYPE_EMPTY = 0x0001
        const val TYPE_DATA = 0x0002
    }

}
