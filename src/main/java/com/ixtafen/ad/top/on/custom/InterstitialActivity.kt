/*
 * Activity that shows a native ad with a countdown and shows a close button when the timer reports
 * zero. The back key is ignored, so the close button is the only way out.
 */
package com.ixtafen.ad.top.on.custom

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyroren.tattoo.R
import com.ixtafen.ad.top.on.TopOnNativeImp

class InterstitialActivity : AppCompatActivity() {

    /**
     * Lazy so the intent is read after the activity exists; a missing unitId becomes an empty
     * string.
     */
    private val adNative by lazy { TopOnNativeImp(this, intent.getStringExtra("unitId").orEmpty(), -1, -1) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.topon_dialog_interstitial)
        val textView = findViewById<TextView>(R.id.timer_text)
        val close = findViewById<View>(R.id.close)
        // Calls the superclass onBackPressed directly, because this class overrides it to do
        // nothing.
        close.setOnClickListener { super.onBackPressed() }
        val timerView = findViewById<TimerView>(R.id.timer_view)
        // The countdown starts right away, whether or not the ad has rendered.
        timerView.startTimer { time ->
            if (time == 0) {
                textView.visibility = View.INVISIBLE
                close.visibility = View.VISIBLE
            } else {
                textView.text = time.toString()
            }
        }
        adNative.show(findViewById(R.id.ad_container), ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        })
    }

    override fun onBackPressed() {
        // Back is ignored; the close button leaves the screen
    }
}
