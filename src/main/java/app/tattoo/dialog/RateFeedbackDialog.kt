/*
 * Shows a three-button prompt whose choices open the app's store listing, open the feedback screen
 * through sdkX, or just close. Every choice dismisses the dialog first. show() sizes and styles
 * the window, so callers only construct the dialog and call show().
 */
package app.tattoo.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import me.solvino.common.function.DensityUtils as DensityUtil
import com.cyroren.tattoo.core.App
import com.ixtafen.sdkx.sdkX
import store.StoreUtils
import res.Ids
import res.Layouts
import res.StyleRes

class RateFeedbackDialog(context: Context) : AppCompatDialog(context), View.OnClickListener {

    init {
        setContentView(Layouts.dialogRateFeedback)
        // Because of the !!, all three ids must exist in the inflated layout, or construction
        // throws.
        findViewById<View>(Ids.rateButton)!!.setOnClickListener(this)
        findViewById<View>(Ids.feedbackButton)!!.setOnClickListener(this)
        findViewById<View>(Ids.cancelButton)!!.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            Ids.rateButton -> {
                dismiss()
                StoreUtils.openStore(context, App.inst.packageName)
            }
            Ids.feedbackButton -> {
                dismiss()
                sdkX.showFeedback()
            }
            Ids.cancelButton -> dismiss()
        }
    }

    override fun show() {
        // The width is a fraction of the screen width. On a 1000 px screen that is 650 px for a
        // large screen and 850 px otherwise.
        val width = (DensityUtil.screenWidth() * (if (DensityUtil.isLargeScreen()) 0.65f else 0.85f)).toInt()
        window?.run {
            setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(StyleRes.windowAnimation)
        }
        super.show()
    }
}
