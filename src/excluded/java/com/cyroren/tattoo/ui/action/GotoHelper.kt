/*
 * Navigates the host activity to one of several full-screen fragments by swapping them into the
 * mainRootView container. Every method gets the activity through LifeFragmentCompat from the given
 * context and builds one fragment transaction with the same four enter, exit, pop-enter and
 * pop-exit animations. The transaction is added to the back stack so Back returns to the previous
 * screen, and it is committed allowing state loss. The methods share no state and differ only in
 * the fragment they create and the tag it is registered under.
 */
package com.cyroren.tattoo.ui.action

import android.content.Context
import com.cyroren.tattoo.R
import com.cyroren.tattoo.entity.TopicEntity
import com.cyroren.tattoo.ui.fragment.AboutFragment
import com.cyroren.tattoo.ui.fragment.HistoryFragment
import com.cyroren.tattoo.ui.fragment.MoreFragment
import com.cyroren.tattoo.ui.fragment.SettingFragment
import com.cyroren.tattoo.ui.fragment.TopicFragment
import me.solvino.common.base.LifeFragmentCompat

object GotoHelper {

    /**
     * type is handed unchanged to MoreFragment.newInstance. Any code that looks fragments up by
     * tag must use these exact strings, which vary in style, for example "MoreFragment" versus
     * "_AboutFragment_".
     */
    fun gotoMoreFragment(context: Context, type: Int) {
        // commitAllowingStateLoss still commits after the activity has saved its state, but the
        // transaction may then be lost if the activity is restored.
        LifeFragmentCompat.getLifeFragment(context).activity
            .supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.in_ltr, R.anim.out_rtl, R.anim.slide_in, R.anim.slide_out)
            .replace(R.id.mainRootView, MoreFragment.newInstance(type), "MoreFragment")
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    fun gotoAboutFragment(context: Context) {
        LifeFragmentCompat.getLifeFragment(context).activity
            .supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.in_ltr, R.anim.out_rtl, R.anim.slide_in, R.anim.slide_out)
            .replace(R.id.mainRootView, AboutFragment.newInstance(), "_AboutFragment_")
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    fun gotoSettingFragment(context: Context) {
        LifeFragmentCompat.getLifeFragment(context).activity
            .supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.in_ltr, R.anim.out_rtl, R.anim.slide_in, R.anim.slide_out)
            .replace(R.id.mainRootView, SettingFragment.newInstance(), "_SettingFragment_")
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    fun gotoHistoryFragment(context: Context) {
        LifeFragmentCompat.getLifeFragment(context).activity
            .supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.in_ltr, R.anim.out_rtl, R.anim.slide_in, R.anim.slide_out)
            .replace(R.id.mainRootView, HistoryFragment.newInstance(), "HistoryFragment")
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    /**
     * Only entity.temporaryID is passed to the fragment, not the entity itself. categoryId passes
     * through as given.
     */
    fun gotoTopicsFragment(context: Context, categoryId: Int, entity: TopicEntity) {
        LifeFragmentCompat.getLifeFragment(context).activity
            .supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.in_ltr, R.anim.out_rtl, R.anim.slide_in, R.anim.slide_out)
            .replace(R.id.mainRootView, TopicFragment.newInstance(categoryId, entity.temporaryID), "TopicFragment")
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

}
