// Stand-in for the maker's "more apps" ad-card service (IxtafenAdCard, here app.adcard.EventTracker;
// not served by any registry): the called members only. There is no card server, so flush shows
// the card as a plain dialog listing the parameters set for it.
package app.adcard

import android.app.Activity
import android.app.AlertDialog
import android.content.Context

object EventTracker {
    private var appId: String? = null
    private val params = LinkedHashMap<String, Any?>()

    fun setDebug(debug: Boolean) {}

    fun init(context: Context, appId: String, channel: String) {
        this.appId = appId
    }

    fun isReady(activity: Activity?): Boolean = appId != null && activity != null && !activity.isFinishing

    fun setParam(key: String, value: Any?) {
        params[key] = value
    }

    fun flush(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle("More apps")
            .setMessage(params.entries.joinToString("\n") { "${it.key}: ${it.value}" })
            .setPositiveButton(android.R.string.ok, null)
            .show()
        params.clear()
    }
}
