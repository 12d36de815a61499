/*
 * Shows a topic detail screen built from a recycler layout with a collapsing toolbar and two
 * images. A TopicDetailFragment controller receives the topic index and id from the arguments and
 * is paired with this fragment in onCreate. onCreateView inflates the binding and then calls
 * bindTopic. The controller fills the screen back through the TopicView setters, which all read
 * the binding. Every onCreate requests an interstitial ad, and every onStart asks the adapter to
 * rebind.
 */
package app.tattoo.fragment

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.cyroren.tattoo.core.BaseLifeFragment
import app.binding.RecyclerBinding
import app.ui.pages.TopicDetailFragment
import com.cyroren.tattoo.ui.view.SelfAdaptionRecyclerView
import com.cyroren.tattoo.ad.utils.AdFunc
import contract.TopicView
import me.solvino.common.base.LifeFragmentCompat

class TopicFragment : BaseLifeFragment(), TopicView {

    private lateinit var binding: RecyclerBinding

    private val topicDetail: TopicDetailFragment = TopicDetailFragment()

    /**
     * Closes the screen through goBack() on the life fragment that LifeFragmentCompat finds for
     * the view's context.
     */
    private fun onCloseClicked(view: View) = LifeFragmentCompat.getLifeFragment(view.context).goBack()

    override fun setTitleAndSubtitle(title: String, subTitle: String) {
        binding.also {
            it.textView.text = subTitle
            it.collapsingToolbar.title = title
            it.collapsingToolbar.setCollapsedTitleTextColor(Color.BLACK)
            it.collapsingToolbar.setExpandedTitleColor(Color.BLACK)
        }
    }

    /**
     * The resource is set first, then tinted with frontColor; bgColor is passed separately to
     * setBgColor.
     */
    override fun setBackgroundColors(backgroundId: Int, frontColor: Int, bgColor: Int) {
        binding.root.also {
            it.setBgColor(bgColor)
            it.setBackgroundResource(backgroundId)
            it.backgroundTintList = ColorStateList.valueOf(frontColor)
        }
    }

    override fun setTopicAdapter(adapter: RecyclerView.Adapter<*>) {
        topicRecycler.adapter = adapter
    }

    override fun getTopImage(): ImageView = binding.endImage

    override val topicRecycler: SelfAdaptionRecyclerView
        get() = binding.recyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // A missing key reads as 0 for both the index and the id.
            topicDetail.setTopicIndex(this.getInt(ENTITY))
            topicDetail.setTopicId(this.getLong(ENTITY_ID))
        }
        topicDetail.setPair(this, this)
        AdFunc.showInterstitial(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = RecyclerBinding.inflate(inflater, container, false)
        binding.startImage.setOnClickListener { this.onCloseClicked(it) }
        // Runs after binding is assigned, because the TopicView setters it may reach read binding.
        topicDetail.bindTopic()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        topicDetail.clearDisposables()
    }

    override fun onStart() {
        super.onStart()
        // If no adapter has been set yet, the safe call skips the refresh.
        topicRecycler.adapter?.notifyDataSetChanged()
    }

    companion object {

        private const val ENTITY = "ENTITY"
        private const val ENTITY_ID = "ENTITY_ID"

        fun newInstance(entity: Int, entityId: Long): TopicFragment = TopicFragment().apply {
            arguments = Bundle().apply {
                putInt(ENTITY, entity)
                putLong(ENTITY_ID, entityId)
            }
        }
    }
}
