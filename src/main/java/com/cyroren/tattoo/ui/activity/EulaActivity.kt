/*
 * Shows a bundled HTML legal page in a full-screen web view under a toolbar whose up arrow is
 * tinted black. The launching intent's data path picks the page: "/eula" loads the terms of
 * service, and any other path loads the privacy policy. Back presses and the toolbar home button
 * both go through finish, which plays the close animation.
 */
package com.cyroren.tattoo.ui.activity

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.binding.WebViewBinding
import res.AnimationRes
import res.CategoryKeys

class EulaActivity : AppCompatActivity() {

    companion object {}

    override fun finish() {
        super.finish()
        // Called after super.finish so these close animations replace the default exit transition.
        overridePendingTransition(AnimationRes.closeEnter, AnimationRes.closeExit)
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        val view = WebViewBinding.inflate(layoutInflater)
        setContentView(view.root)
        setSupportActionBar(view.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            val upArrow = ContextCompat.getDrawable(
                this@EulaActivity,
                androidx.appcompat.R.drawable.abc_ic_ab_back_material
            )
            upArrow?.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
            setHomeAsUpIndicator(upArrow)
        }
        val data = intent.data
        // With no intent data, no page is loaded and the title is left unchanged.
        if (data == null) {
            return
        }
        if (data.path == "/eula") {
            view.webView.loadUrl("file:///android_asset/termsofservice.html")
            setTitle(CategoryKeys.termsOfService)
        } else {
            view.webView.loadUrl("file:///android_asset/privacypolicy.html")
            setTitle(CategoryKeys.privacyPolicy)
        }
    }

    /**
     * The home button finishes the activity, and the item is still passed to super, whose result
     * is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
