/*
 * Lets a topic's presenter set the screen's titles and colours, hand over the list adapter, and
 * reach the top image and the self-adapting recycler.
 */
package contract

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.cyroren.tattoo.ui.view.SelfAdaptionRecyclerView

/** One topic's screen as its presenter sees it. */
interface TopicView {
    fun setTitleAndSubtitle(title: String, subTitle: String)
    fun setBackgroundColors(backgroundId: Int, frontColor: Int, bgColor: Int)
    fun setTopicAdapter(adapter: RecyclerView.Adapter<*>)
    fun getTopImage(): ImageView
    val topicRecycler: SelfAdaptionRecyclerView
}
