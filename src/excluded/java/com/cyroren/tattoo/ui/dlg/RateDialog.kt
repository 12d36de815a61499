/*
 * A rating prompt with three buttons. Rate closes the dialog and opens the store page for
 * App.inst.packageName, feedback closes it and calls sdkX.showFeedback, and back only closes it.
 * show() sizes the window to a fraction of the screen width before displaying it.
 */
package com.cyroren.tattoo.ui.dlg

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import com.cyroren.tattoo.R
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.utils.function.GooglePlayFunc
import com.ixtafen.sdkx.sdkX
import me.solvino.common.function.DensityUtils

class RateDialog(context: Context) : AppCompatDialog(context), View.OnClickListener {
    init {
        setContentView(R.layout.dlg_rate)

        findViewById<View>(R.id.rate_btn)!!.setOnClickListener(this)
        findViewById<View>(R.id.feedback_btn)!!.setOnClickListener(this)
        findViewById<View>(R.id.go_back)!!.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rate_btn -> {
                // Closes first, so the dialog is gone before the store screen opens.
                dismiss()
                GooglePlayFunc.createToGooglePlayIntentAndGoto(context, App.inst.packageName)
            }
            R.id.feedback_btn -> {
                dismiss()
                sdkX.showFeedback()
            }
            R.id.go_back -> dismiss()
        }
    }

    override fun show() {
        // A phone 1080 px wide gives 1080 × 0.85 = 918; a pad uses 0.65 instead.
        val w = DensityUtils.getScreenWidth().toFloat().let { if (DensityUtils.isPad()) it * 0.65f else it * 0.85f }.toInt()
        window?.apply {
            setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(0))
            setWindowAnimations(R.style.NormalDlgAnim)
        }
        super.show()
    }
}
