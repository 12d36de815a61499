/*
 * Holds state shared by the ad wrappers: a main-looper Handler for retries and reloads, the
 * backoff base and limit, and a one-shot result callback.
 */
package ads.component

import android.app.Activity
import android.os.Handler
import com.ixtafen.ads.isAdUnitEnabled
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult

abstract class BaseAdWrapper(private val activity: Activity, private val adUnitId: String, private val listener: AdListener) {
  private val handler = Handler(activity.mainLooper)
  private var retryBase = 2
  private var retryLimit = 7
  private val enabled = isAdUnitEnabled(adUnitId)
  private var pendingCallback: ((AdResult) -> Unit)? = null

  protected fun getHandler() = handler

  protected fun getRetryBase() = retryBase

  protected fun getRetryLimit() = retryLimit

  abstract fun show(callback: ((AdResult) -> Unit)? = null)

  fun deliverResult(result: AdResult) {
    // The callback is cleared after it runs, so a second deliverResult does nothing until a new
    // callback is set.
    pendingCallback?.invoke(result)
    pendingCallback = null
  }

  protected fun setPendingCallback(callback: ((AdResult) -> Unit)?) {
    pendingCallback = callback
  }
}
