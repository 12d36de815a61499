// Stand-in for the offer-wall task SDK's internals (package e.w of the ew SDK; no registry serves it, and
// ad/offer services are not rebuilt): no task server, so the task list is empty and pages are loaded as
// given; the network check asks the system. Called members only.
@file:JvmName("TaskSdk")
package e.w

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.ew.sdk.base.bridge.js.BridgeManager
import com.ew.sdk.task.ui.webview.TaskWebChromeClient
import com.ew.sdk.task.ui.webview.TaskWebView

class TaskInfo(val id: String, val type: String?)

class TaskRepository private constructor() {
    private val tasks = LinkedHashMap<String, TaskInfo>()

    fun getTaskCount(type: String?): Int = tasks.values.count { type == null || it.type == type }

    fun getTask(id: String?): TaskInfo? = tasks[id]

    companion object {
        private val instance = TaskRepository()

        @JvmStatic
        fun getInstance() = instance
    }
}

class TaskManager {
    fun setupWebView(view: TaskWebView, adType: String?, singleTaskType: String?): TaskWebView = view

    fun createChromeClient(activity: Activity, bridge: BridgeManager, progressBar: ProgressBar?, title: TextView?, view: TaskWebView,
                           loadingView: View?, videoLayout: ViewGroup?, nonVideoLayout: RelativeLayout?) =
        TaskWebChromeClient(progressBar, title)

    fun bindChromeClient(activity: Activity, client: TaskWebChromeClient) {}

    fun createWebViewClient(bridge: BridgeManager, progressBar: ProgressBar?) = WebViewClient()

    fun configureWebView(activity: Activity, view: TaskWebView) {
        view.settings.javaScriptEnabled = true
    }

    /** Loads a given page and reports it as a task page; without a URL there is no task page. */
    fun loadTaskUrl(url: String?, view: TaskWebView): Boolean {
        if (url.isNullOrEmpty()) return false
        view.loadUrl(url)
        return true
    }

    fun refresh() {}
    fun showTaskSingle(activity: Activity, task: TaskInfo?, id: String?) {}
    fun showTaskList(activity: Activity) {}
    fun checkShareAppTask(activity: Activity, task: TaskInfo?, id: String?) {}

    fun handleBackPressed(activity: Activity, view: WebView?) {
        activity.finish()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
    fun onMenuItemSelected(activity: Activity, view: WebView?, item: MenuItem, id: String?): Boolean = false
}

class ActivityTracker {
    /** The application of the last registered activity: the SDK asks the system through it. */
    internal var context: Context? = null
        private set

    fun register(activity: Activity) {
        context = activity.applicationContext
    }

    companion object {
        private val instance = ActivityTracker()

        @JvmStatic
        fun getInstance() = instance
    }
}

object ClaimTimeChecker {
    @JvmStatic
    fun check() {}
}

object TaskTimeChecker {
    @JvmStatic
    fun check(activity: Activity, id: String) {}
}

object LogUtil {
    @JvmStatic
    fun d(msg: String) {
        android.util.Log.d("EwTask", msg)
    }
}

object NetworkUtil {
    /** Whether the system's ConnectivityManager reports a connected network (no before any register). */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean {
        val manager = ActivityTracker.getInstance().context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}

class PrefStore {
    private val values = HashMap<String, String?>()

    fun getString(key: String, def: String?): String? = if (values.containsKey(key)) values[key] else def

    fun putString(key: String, value: String?) {
        values[key] = value
    }

    companion object {
        @JvmField
        val prefs = PrefStore()
    }
}
