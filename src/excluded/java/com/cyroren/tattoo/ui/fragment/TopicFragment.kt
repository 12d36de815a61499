/*
 * Displays a topic page made of a collapsing header, a banner image and a recycler list, with
 * TopicProcessor acting as the presenter and this fragment as its TopicContract.View. The position
 * and entity id arguments are copied into the processor before processor.onCreate runs. The
 * processor's onCreateView is called only after the binding exists, so the view callbacks it
 * triggers can reach the layout. onDestroy is forwarded to the processor as well.
 */
package com.cyroren.tattoo.ui.fragment

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.cyroren.tattoo.ad.utils.AdFunc
import com.cyroren.tattoo.contract.TopicContract
import com.cyroren.tattoo.core.BaseLifeFragment
import com.cyroren.tattoo.databinding.FragmentTopicsBinding
import com.cyroren.tattoo.processor.TopicProcessor
import com.cyroren.tattoo.ui.view.SelfAdaptionRecyclerView

import me.solvino.common.base.LifeFragmentCompat

class TopicFragment : BaseLifeFragment(), TopicContract.View {
    /**
     * The processor is created with the fragment, so it outlives view recreation within the same
     * fragment instance.
     */
    private val processor = TopicProcessor()
    private lateinit var binding: FragmentTopicsBinding

    override fun getBannerImageView(): ImageView = binding.topicTopImg

    override fun getRecyclerView(): SelfAdaptionRecyclerView = binding.mTopicRecycler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the processor keeps its own defaults; with a Bundle missing a key,
        // getInt and getLong return 0.
        arguments?.apply {
            processor.position = getInt(ARG_ENTITY)
            processor.entityId = getLong(ARG_ENTITY_ID)
        }
        // This must follow the argument copy above, so the processor starts with the right
        // position and entity id.
        processor.onCreate(this, this)
        // An interstitial is requested on every onCreate, including recreation of the fragment.
        AdFunc.showInterstitial(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentTopicsBinding.inflate(inflater, container, false)
        binding.topicGoBackView.setOnClickListener { LifeFragmentCompat.getLifeFragment(it.context).goBack() }
        // Calling this before the binding is assigned would make any view callback that touches
        // the lateinit binding throw.
        processor.onCreateView()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        processor.onDestroy()
    }

    override fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        getRecyclerView().adapter = adapter
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onStart() {
        super.onStart()
        // The whole list is redrawn each time the fragment starts. If the processor has not set an
        // adapter yet, this is a no-op.
        getRecyclerView().adapter?.notifyDataSetChanged()
    }

    /**
     * The same color is used for the background and the scrim, so the collapsed toolbar matches
     * the expanded header.
     */
    override fun setColor(color: Int) {
        binding.mTopicCollapsing.setBackgroundColor(color)
        binding.mTopicCollapsing.setContentScrimColor(color)
    }

    override fun setTexture(resId: Int, tintColor: Int, bgColor: Int) {
        // The background resource is tinted with tintColor, while bgColor goes through the root
        // view's own setBgColor.
        binding.root.apply {
            setBgColor(bgColor)
            setBackgroundResource(resId)
            backgroundTintList = ColorStateList.valueOf(tintColor)
        }
    }

    override fun setTitle(title: String, subTitle: String) {
        binding.topicSubTitle.text = subTitle
        binding.mTopicCollapsing.title = title
        // Titles are always black in both states, whatever color setColor applied.
        binding.mTopicCollapsing.setCollapsedTitleTextColor(Color.BLACK)
        binding.mTopicCollapsing.setExpandedTitleColor(Color.BLACK)
    }

    companion object {

        const val TAG = "TopicFragment"

        private const val ARG_ENTITY = "ENTITY"

        private const val ARG_ENTITY_ID = "ENTITY_ID"

        /**
         * Both values travel in the arguments Bundle, so they are restored when the system
         * recreates the fragment.
         */
        fun newInstance(position: Int, entityId: Long): TopicFragment {
            return TopicFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_ENTITY, position)
                    putLong(ARG_ENTITY_ID, entityId)
                }
            }
        }
    }
}
