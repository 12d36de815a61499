/*
 * Shows a fragment in place of the one in the Ids.fragmentContainer container of the activity
 * found for the context, with enter, exit and pop animations. The transaction goes on the back
 * stack, so back pops it and brings back the screen it replaced.
 */
package ui.tattoo

import android.content.Context
import androidx.fragment.app.Fragment
import app.tattoo.fragment.TopicFragment
import com.cyroren.tattoo.entity.TopicEntity
import com.cyroren.tattoo.ui.fragment.AboutFragment
import me.solvino.common.base.LifeFragmentCompat
import res.AnimationRes
import res.Ids

/** Opens a screen over the home shell; back returns to it. */
object ScreenNavigator {

    private fun open(context: Context, fragment: Fragment, tag: String) {
        // commitAllowingStateLoss lets the change go through even after the activity has saved its
        // state; the change may then be lost if the activity is restored.
        LifeFragmentCompat.getLifeFragment(context).activity
            .supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(AnimationRes.enter, AnimationRes.exit, AnimationRes.popEnter, AnimationRes.popExit)
            .replace(Ids.fragmentContainer, fragment, tag)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    /**
     * The tests look up this tag to find an open topic.
     */
    fun showTopic(context: Context, position: Int, entity: TopicEntity) =
        open(context, TopicFragment.newInstance(position, entity.temporaryID), "TopicFragment")

    fun showAbout(context: Context) = open(context, AboutFragment.newInstance(), AboutFragment.TAG)
}
