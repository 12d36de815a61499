/*
 * A home scroll view with three cards: creating a tattoo, taking one from the album, and an ad
 * card. Creating a tattoo either opens a gate dialog or pushes the drawing fragment, depending on
 * remainingCount and adsOn in App.inst.storage. When the view is attached, a rate dialog may be
 * posted if the storage flags and RateConfig allow it; that flag is cleared once the dialog is
 * shown.
 */
package com.cyroren.tattoo.ui.page

import res.AnimationRes
import res.Ids

import com.cyroren.tattoo.ui.dlg.CreateTattooDialog
import app.tattoo.fragment.DrawingFragment
import analytics.RateConfig
import me.solvino.common.base.LifeFragmentCompat
import app.version.MainHandler
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.ui.activity.MainActivity
import com.cyroren.tattoo.ui.view.ShadowRelativeLayout
import com.ixtafen.sdkx.EventEndPoint
import com.ixtafen.sdkx.sdkX
import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView

class StartPage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr), View.OnClickListener {
    init {
        // The super constructor has already applied any android:id from XML, so this assignment
        // always replaces it with Ids.home_page.
        id = Ids.home_page
    }

    /**
     * These lookups run on first access in bindClicks, after inflation, so findViewById can find
     * the children.
     */
    private val takeTattoo: ShadowRelativeLayout by lazy(mode = LazyThreadSafetyMode.NONE) {
        findViewById(Ids.btn_take_tattoo)
    }
    private val createTattoo: ShadowRelativeLayout by lazy(mode = LazyThreadSafetyMode.NONE) {
        findViewById(Ids.btn_create_tattoo)
    }
    private val adCard: ShadowRelativeLayout by lazy(mode = LazyThreadSafetyMode.NONE) {
        findViewById(Ids.btn_sd_card)
    }

    private fun openDrawing() {
        val storage = App.inst.storage
        // The dialog opens only when no count remains and adsOn is false. For example,
        // remainingCount 0 with adsOn false shows the dialog, while remainingCount 0 with adsOn
        // true opens the drawing.
        val shouldRewarded = storage.remainingCount <= 0 && !storage.adsOn
        if (shouldRewarded) {
            CreateTattooDialog(context).show()
            return
        }

        val activity = LifeFragmentCompat.getLifeFragment(context).activity

        // The arguments are in the order enter, exit, pop enter, pop exit, so pressing back
        // reverses the slide.
        val transaction = activity.supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                AnimationRes.slide_in_right,
                AnimationRes.slide_out_left,
                AnimationRes.slide_in_left,
                AnimationRes.slide_out_right,
            )
        val fragment = DrawingFragment.newInstance(null)
        // The back stack entry lets back remove the drawing fragment. commitAllowingStateLoss
        // still commits after the activity has saved its state, but this change can then be lost
        // on restore.
        transaction.replace(
            Ids.start_page_content,
            fragment,
            "DrawingBoardFragment"
        ).addToBackStack(null).commitAllowingStateLoss()
    }

    private fun bindClicks() {
        createTattoo.setOnClickListener(this)
        takeTattoo.setOnClickListener(this)
        adCard.setOnClickListener(this)
    }

    private fun showRateDialog() {
        // The host must be a MainActivity whose getSdk() is non-null, or this line throws.
        val activity = LifeFragmentCompat.getLifeFragment(context).activity as MainActivity
        activity.getSdk()!!.show()
        sdkX.trackEvent(EventEndPoint.YF, "popup_window", mapOf("popup_id" to "rate"))
        // Clearing the flag stops later attaches from showing the dialog again.
        RateConfig.isShowRateDialog = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The rate dialog is posted only when interstitialReady is true, bannerReady is false and
        // RateConfig.isShowRateDialog is true. It runs 100 ms later on the main handler.
        if (!App.inst.storage.interstitialReady)
            return
        if (App.inst.storage.bannerReady)
            return
        if (!RateConfig.isShowRateDialog)
            return
        MainHandler.getHandler().postDelayed({
            showRateDialog()
        }, 100L)
    }

    override fun onClick(v: View) {
        when (v.id) {
            Ids.btn_create_tattoo -> {
                openDrawing()
            }

            Ids.btn_take_tattoo -> {
                (LifeFragmentCompat.getLifeFragment(context).activity as? MainActivity)?.openAlbumFromAnyThread(null)
            }

            Ids.btn_sd_card -> {
                sdkX.showAdCard(HashMap<String, String>())
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode)
            return
        bindClicks()
    }
}
