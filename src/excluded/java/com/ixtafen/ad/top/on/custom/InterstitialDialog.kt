/*
 * Shows a native ad in a full-screen dialog that blocks keys and runs a countdown, showing a close
 * button when the countdown reaches zero. The constructor inflates the layout and renders adNative
 * into its container. It then arms the countdown two ways: through the ad-show callback and
 * through a 2000 ms delayed post. Both call start(), whose flag lets only the first one run.
 * show() and show(manager) both stretch the window to the display size with a 0.7 dim.
 * show(manager) also keeps the StateDialogFragment that the close button dismisses.
 */
package com.ixtafen.ad.top.on.custom

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.ixtafen.ad.R
import com.ixtafen.ad.top.on.TopOnNativeImp
import com.ixtafen.dialog.SimpleDialogCreator
import com.ixtafen.dialog.StateDialogFragment
import com.ixtafen.util.MemoryHandler
import android.view.View

class InterstitialDialog(
    context: Context,
    val adNative: TopOnNativeImp,
) : Dialog(context, R.style.InterstitialDialog) {

    private val timerView: TimerView
    private val textView: TextView
    private val closeView: View

    /**
     * Guards start() so the countdown begins only once, even though both the ad-show callback and
     * the delayed post trigger it.
     */
    private var start = false

    init {
        val view = layoutInflater.inflate(R.layout.topon_dialog_interstitial, null)
        setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        timerView = view.findViewById(R.id.timer_view)
        textView = view.findViewById(R.id.timer_text)
        closeView = view.findViewById(R.id.close)
        closeView.setOnClickListener {
            // Dismissal goes through the fragment stored by show(manager); the ?. call does
            // nothing while dialogFragment is still null.
            dialogFragment?.dismissOnShowing()
        }
        textView.text = timeCount.toString()
        adNative.setOnAdShowCallback { MemoryHandler.post { start() } }
        adNative.show(view.findViewById(R.id.ad_container), ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        })
        setCanceledOnTouchOutside(false)
        // Returning true consumes every key event, so back cannot close the dialog and the close
        // button is the way out.
        setOnKeyListener { _, _, _ -> true }
        // Fallback start: if the ad never reports being shown, the countdown still begins after
        // 2000 ms.
        MemoryHandler.postDelayed({ start() }, 2000)
    }


    internal fun start() {
        if (start) return
        start = true
        timerView.startTimer(timeCount, object : OnTimerChangeListener {
            override fun onRemainTimeChange(second: Int) {
                // At zero the number is hidden and the close button appears; any other value just
                // replaces the number shown in textView.
                if (second == 0) {
                    textView.visibility = View.INVISIBLE
                    closeView.visibility = View.VISIBLE
                } else {
                    textView.text = second.toString()
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
    }

    override fun show() {
        window?.let {
            it.decorView.setPadding(0, 0, 0, 0)
            it.decorView.minimumWidth = context.resources.displayMetrics.widthPixels
            it.decorView.minimumHeight = context.resources.displayMetrics.heightPixels
            it.attributes?.run {
                flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                horizontalMargin = 0f
                verticalMargin = 0f
                dimAmount = 0.7f
                // Assigning the modified attributes back makes the window apply the full-size and
                // dim settings.
                it.attributes = this
            }
        }
        super.show()
    }

    private var dialogFragment: StateDialogFragment? = null

    fun show(manager: FragmentManager) {
        window?.let {
            it.decorView.setPadding(0, 0, 0, 0)
            it.decorView.minimumWidth = context.resources.displayMetrics.widthPixels
            it.decorView.minimumHeight = context.resources.displayMetrics.heightPixels
            it.attributes?.run {
                flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                horizontalMargin = 0f
                verticalMargin = 0f
                dimAmount = 0.7f
                it.attributes = this
            }
        }
        // The block passed to showDialog clears the ad-show callback on adNative.
        dialogFragment = SimpleDialogCreator.showDialog(this, manager) {
            adNative.setOnAdShowCallback(null)
        }
    }

    companion object {
        /**
         * Countdown length handed to startTimer and also shown as the initial text.
         */
        private const val timeCount = 5
    }
}
