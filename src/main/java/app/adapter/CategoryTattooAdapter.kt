/*
 * Shows one category's tattoos as square grid cells, each with a preview image, a type tag and a
 * timed tag. Each bind records the tattoo id and starts an asynchronous preview load. Its
 * callback, showPreview, draws the image only if the holder still holds that id, and then enables
 * clicks. Clicks go out through onItemClick and are debounced by a timestamp on the adapter that
 * all holders share.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ShadowCardThreeImageBinding
import com.cyroren.tattoo.entity.HomeWrapData
import com.cyroren.tattoo.entity.Tattoo
import com.cyroren.tattoo.entity.Tattoo.ImmutableUnionResult
import com.cyroren.tattoo.models.DateKeyHolder
import com.cyroren.tattoo.ui.view.SelfAdaptionRecyclerView
import com.squareup.picasso.RequestCreator
import com.cyroren.tattoo.constant.OptimizationConfig
import me.solvino.common.function.DensityUtils as DensityUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import kotlin.math.abs

class CategoryTattooAdapter(
    private val category: HomeWrapData.CategoryTattoo,
    private val recyclerView: SelfAdaptionRecyclerView,
    private val disposables: CompositeDisposable
) : RecyclerView.Adapter<CategoryTattooAdapter.CategoryTattooViewHolder>() {

    /**
     * Called with the tattoo at the clicked position; it stays a no-op until the host replaces it.
     */
    var onItemClick: (Tattoo) -> Unit = {}

    /**
     * Computed once when the adapter is built and passed to updateTimedTag on every bind, so all
     * cells use the same value.
     */
    private val tileSize  = DateKeyHolder.CALCULATOR.todayKey()

    override fun getItemCount() = category.tattoos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CategoryTattooViewHolder(
            ShadowCardThreeImageBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        )

    override fun onBindViewHolder(holder: CategoryTattooViewHolder, position: Int) = holder.bindPosition(position)

    inner class CategoryTattooViewHolder(binding: ShadowCardThreeImageBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        private var position = 0
        private var loaded = false

        private val previewImage: ImageView
        private val typeTag: ImageView
        private val newTag: ImageView

        private val previewRef: WeakReference<ImageView>
        // Id of the tattoo currently bound, or -1 before the first bind; showPreview compares
        // against it to drop results meant for an earlier item.
        private var boundId: Int = -1

        init {
            previewImage = binding.previewImage
            typeTag = binding.typeTag
            newTag = binding.newTag
            boundId = -1
            previewRef = WeakReference(previewImage)
            previewImage.setOnClickListener(this)
            val pxDP16 = DensityUtil.dpToPx(16f)
            previewImage.setPadding(pxDP16, pxDP16, pxDP16, pxDP16)
            // Cell edge is the usable grid width divided by the column count, minus a quarter of
            // the 16dp value; the four 1/8 margins add that back. For example, width 1080, no
            // padding, grid 3 and 16dp = 48px give 360 - 12 = 348, plus 6 + 6 = 360 per column. It
            // uses the grid's width at the moment the holder is created.
            val pxDP4 =
                (recyclerView.width - recyclerView.paddingLeft - recyclerView.paddingRight) / recyclerView.grid - pxDP16 / 4
            val layoutParams = RecyclerView.LayoutParams(pxDP4, pxDP4)
            layoutParams.setMargins(pxDP16 / 8, pxDP16 / 8, pxDP16 / 8, pxDP16 / 8)
            binding.root.layoutParams = layoutParams
            newTag.visibility = View.GONE
        }

        fun bindPosition(pos: Int) {
            position = pos
            val it = category.tattoos[position]
            val id = it.id
            boundId = id
            // Reset before loading so a recycled holder neither shows the previous item's image
            // nor accepts clicks until the new preview is requested.
            loaded = false
            previewImage.setImageDrawable(null)
            // show time tag
            val tagger = TattooTagger
            tagger.updateTimedTag(it, newTag, tileSize)
            tagger.bindTag(it, typeTag, disposables)
            // load thumb image
            it.load(disposables) { tattoo -> showPreview(this, id, tattoo) } // preview image loading
        }

        override fun onClick(v: View) {
            if (!loaded) return
            val currentTime = System.currentTimeMillis()
            // ignore clicks arriving within 88 ms of the previous one
            if (abs(currentTime - timeHolder) < OptimizationConfig.CLICK_DELAY) return
            timeHolder = currentTime
            val size = itemCount
            if (position in 0 until size) {
                onItemClick.invoke(category.tattoos[position])
            }
        }

        private fun showPreview(self: CategoryTattooViewHolder, id: Int, it: ImmutableUnionResult<java.io.File, String>) {
            val imageWeakReference = self.previewRef
            val image = imageWeakReference.get()?:return
            val boundId = self.boundId
            // The holder may have been rebound while the load ran, so a result for another id is
            // ignored.
            if (boundId != id) return
            val load: RequestCreator = Tattoo.load(it)
            load.resize(OptimizationConfig.RECYCLER_LIST_PHOTO_SIZE, OptimizationConfig.RECYCLER_LIST_PHOTO_SIZE).centerInside().into(image)
            self.loaded = true
        }
    }

        @Volatile
        private var timeHolder = 0L
}
