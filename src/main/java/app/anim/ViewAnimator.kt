package app.anim

import android.view.View

object ViewAnimator {
    private const val SHOW: Short = 1

    /** Fades the view in (mode 1) or out and hides it (mode 3), then runs [end]. */
    fun animate(view: View, mode: Short, duration: Int, end: () -> Unit) {
        val show = mode == SHOW
        if (show) {
            view.alpha = 0f
            view.visibility = View.VISIBLE
        }
        view.animate().alpha(if (show) 1f else 0f).setDuration(duration.toLong()).withEndAction {
            if (!show) view.visibility = View.GONE
            end()
        }.start()
    }
}
