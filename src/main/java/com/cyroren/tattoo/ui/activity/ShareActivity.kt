/*
 * Shows a saved image with back, delete, save and share controls, and hands the work to
 * SharePresenter. The presenter is built with this activity and reads its preview, progress bar
 * and shadow card through the public accessors. The image path and a flag arrive as intent extras
 * written by the companion start method, and onCreate passes both to the presenter before binding
 * the click listeners. finish removes the activity from ActivityStack and plays the close
 * animation.
 */
package com.cyroren.tattoo.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.widget.ContentLoadingProgressBar
import app.activitystack.ActivityStack
import com.cyroren.tattoo.core.BaseActivity
import app.binding.CardPanelBinding
import app.ui.pages.SharePresenter
import ads.banner.AdManager
import com.cyroren.tattoo.utils.LogEventUtils
import res.AnimationRes
import res.CategoryKeys
import res.Ids

class ShareActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: CardPanelBinding
    /**
     * Created during construction, before binding is inflated. The presenter must not call the
     * view accessors before onCreate has run.
     */
    private val shareHelper: SharePresenter = SharePresenter(this)
    fun getPreviewView(): ImageView {
        return binding.previewView
    }

    val progressBar: ContentLoadingProgressBar
        get() = binding.progressBar
    val shadowLayout: ViewGroup
        get() = binding.shadowCard

    private fun showOpenFileError() {
        Toast.makeText(this, CategoryKeys.openFileFailed, Toast.LENGTH_SHORT).show()
        LogEventUtils.event("Share->Open_File_Failed")
    }

    /**
     * All five views share this activity's onClick, which dispatches by view id.
     */
    private fun bindClickListeners() {
        val list: MutableList<View> = ArrayList()
        list.add(binding.goBack)
        list.add(binding.deleteBtn)
        list.add(binding.saveBtn)
        list.add(binding.shareInstBtn)
        list.add(binding.shareMoreBtn)
        for (item in list) {
            item.setOnClickListener(this)
        }
    }

    override fun finish() {
        ActivityStack.instance.remove(this)
        super.finish()
        overridePendingTransition(AnimationRes.closeEnter, AnimationRes.closeExit)
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == Ids.backButton) {
            onBackPressed()
        } else if (id == Ids.homeButton) {
            // When the selected flag from the "_r_home_" extra is true, the presenter returns to
            // main. Otherwise it shows a delete confirmation.
            if (shareHelper.isSelected()) {
                shareHelper.returnToMain()
            } else {
                shareHelper.showDeleteDialog(v.context)
            }
        } else if (id == Ids.shareButton) {
            shareHelper.shareFile()
        } else if (id == Ids.shareAltButton) {
            shareHelper.shareByType(false)
        } else if (id == Ids.shareDefaultButton) {
            shareHelper.shareByType()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CardPanelBinding.inflate(layoutInflater)
        setContentView(binding.contentLayout)
        mBanner =
            AdManager.createBannerAd(this, findViewById(Ids.bannerContainer))
        if (intent == null) {
            showOpenFileError()
            finish()
            return
        }
        // A missing path is a hard precondition and throws, unlike a missing intent, which shows a
        // toast and finishes.
        val filePath = intent.getStringExtra("_share_act_path_")
        if (filePath == null) {
            throw IllegalArgumentException("File path must be not null.")
        }
        shareHelper.setSelected(intent.getBooleanExtra("_r_home_", false))
        shareHelper.setImagePath(filePath)
        bindClickListeners()
    }

    /**
     * Presenter disposables are cleared before super.onDestroy.
     */
    override fun onDestroy() {
        shareHelper.clearDisposables()
        super.onDestroy()
    }


    companion object {
        /**
         * The retry argument is stored as "_r_home_" and becomes the presenter's selected flag.
         * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it. The open animation is
         * applied to ActivityStack's top activity, because the context passed in may not be an
         * activity.
         */
        fun start(context: Context, path: String, retry: Boolean = false) {
            val intent = Intent(context, ShareActivity::class.java)
            intent.putExtra("_share_act_path_", path)
            intent.putExtra("_r_home_", retry)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            val activity: Activity? = ActivityStack.instance.topActivity
            if (activity != null) {
                activity.overridePendingTransition(AnimationRes.openEnter, AnimationRes.openExit)
            }
        }
    }
}
