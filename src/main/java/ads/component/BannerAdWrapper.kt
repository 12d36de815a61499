/*
 * Wraps one AppLovin MAX banner view for an activity. It creates the view, attaches it to the
 * activity's content with a gravity, and loads it either directly or through an Amazon bid first.
 * Failed loads are retried with exponential backoff. show posts attachBanner to the UI thread,
 * which creates and loads the view lazily if none exists; release either hides the view in
 * single-activity mode or destroys it. view holds the current view, bannerRef exposes it to
 * AmazonBannerRequest, and retryTask holds the single pending retry so destroyBanner can cancel
 * it.
 */
package ads.component

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.ixtafen.ads.getConfigValue
import com.ixtafen.ads.getCurrentActivity
import com.ixtafen.ads.log
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdRevenue
import com.ixtafen.sdkx.AdType
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.min

class BannerAdWrapper(
  private val activity: Activity,
  adUnitId: String,
  slotId: String?,
  isLeader: Boolean,
  private val listener: AdListener
) : BaseAdWrapper(activity, adUnitId, listener) {
  private val ad = Ad(AdType.BANNER, "applovinMax", adUnitId)
  /**
   * When true, the view is created once in init and kept, and release only hides it.
   */
  private val singleActivity = getConfigValue("sdkX_single_activity").toBoolean()
  private var retryTask: Runnable? = null
  private var view: MaxAdView? = null
  /**
   * Set by createView and cleared by release before destruction, so a later Amazon callback finds
   * null and skips loadAd.
   */
  private val bannerRef = AtomicReference<MaxAdView>()
  private var adLoaded = false
  /**
   * Non-null only when a slot id is given; then every loadAd goes through the Amazon request
   * first.
   */
  private var amazonRequest: AmazonBannerRequest? = if (slotId == null) null else AmazonBannerRequest(slotId, isLeader)
  private var gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

  init {
    if (singleActivity) {
      view = createView(getCurrentActivity())
    }
  }

  fun isAdLoaded() = adLoaded

  private fun destroyBanner() {
    // Cancels any pending retry first, so no retry fires after the view is destroyed.
    retryTask?.let {
      getHandler().removeCallbacks(it)
      retryTask = null
    }
    val v = view
    if (v != null) {
      v.stopAutoRefresh()
      (v.parent as ViewGroup?)?.removeView(v)
      // Clear listeners.
      v.setListener(null)
      v.setRevenueListener(null)
      v.destroy()
    }
    view = null
  }

  private fun canShow(): Boolean {
    return true
  }

  private fun attachBanner(gravity: Int, activity: Activity) {
    // Lazy creation also starts the first load; an existing view gets no load here.
    val v = view ?: createView(getCurrentActivity()).also {
      this.view = it
      loadAd()
    }
    // Avoid removing the view when already attached; just update layout params if needed.
    val param = v.layoutParams as FrameLayout.LayoutParams
    // Only an unattached view is added; an attached one keeps its parent and only has its gravity
    // updated below.
    if (v.parent == null) {
      param.gravity = gravity
      activity.addContentView(v, param)
      v.bringToFront()
      log("banner attach")
    }
    if (param.gravity != gravity) {
      param.gravity = gravity
      v.layoutParams = param
    }
    v.visibility = View.VISIBLE
    v.bringToFront()
    v.startAutoRefresh()
  }

  private fun hideBanner() {
    view?.visibility = View.GONE
    view?.stopAutoRefresh()
  }

  fun loadAd() {
    // Does nothing until a view exists, for example before the first show when not in
    // single-activity mode.
    view?.let {
      if (amazonRequest == null) {
        it.loadAd()
      } else {
        amazonRequest?.loadBanner(this)
      }
    }
  }

  fun setGravity(gravity: Int) {
    val target = gravity or Gravity.CENTER
    val needUpdate = target != this.gravity
    this.gravity = target
    show { result ->
      if (needUpdate && result == AdResult.FAIL && view != null) {
        activity.runOnUiThread { reapplyGravity() }
      }
    }
  }

  private fun reapplyGravity() {
    val v = view!!
    val param = v.layoutParams as FrameLayout.LayoutParams
    param.gravity = gravity
    v.layoutParams = param
  }

  override fun show(callback: ((AdResult) -> Unit)?) {
    if (canShow()) {
      val activity = if (singleActivity) this.activity else getCurrentActivity()
      val newGravity = gravity
      // Gravity is captured before posting so the UI-thread attach uses the value current at call
      // time. The callback gets COMPLETE at once, before the banner is attached or loaded.
      activity.runOnUiThread { attachBanner(newGravity, activity) }
      callback?.invoke(AdResult.COMPLETE)
    } else {
      callback?.invoke(AdResult.FAIL)
    }
  }

  private fun createView(activity: Activity): MaxAdView {
    adLoaded = false
    val v = MaxAdView(ad.adUnitId, activity)
    // Width fills the parent; height is the adaptive banner height for this activity, converted
    // from dp to pixels.
    val params = FrameLayout.LayoutParams(
      FrameLayout.LayoutParams.MATCH_PARENT,
      AppLovinSdkUtils.dpToPx(
        activity,
        MaxAdFormat.BANNER.getAdaptiveSize(activity).height
      )
    )
    params.gravity = gravity
    v.layoutParams = params
    v.setExtraParameter("adaptive_banner", "true")
    v.setRevenueListener { reportShown(it) }
    v.setRequestListener { reportRequest(it) }
    val handler = getHandler()
    v.setListener(object : MaxAdViewAdListener {
      // Each view's listener keeps its own retry counter, reset to the base on a successful load.
      private var retryCount = getRetryBase()

      private fun reloadAfterHide() {
        loadAd()
      }

      private fun retryLoad() {
        loadAd()
        retryTask = null
      }

      private fun scheduleRetry(error: MaxError) {
        // Any pending retry is cancelled first, so at most one retry is scheduled per wrapper.
        val retry = retryTask
        if (retry != null) {
          handler.removeCallbacks(retry)
        }
        val exponent = min(getRetryLimit(), retryCount++)
        // The delay is 2^exponent seconds times getErrorType(error), plus up to 2 s of jitter.
        // With base 2 and limit 7 the exponent runs 2, 3 and up to 7, so with a multiplier of 1
        // the first retry waits 4 s and later ones at most 128 s, each plus jitter.
        val delay = TimeUnit.SECONDS.toMillis(Math.pow(2.0, exponent.toDouble()).toLong()) * getErrorType(error) + (Math.random() * 2000L).toLong()
        val newRetry = Runnable { retryLoad() }
        handler.postDelayed(newRetry, delay)
        retryTask = newRetry
      }

      override fun onAdLoaded(ad: MaxAd) {
        retryCount = getRetryBase()
        adLoaded = true
        listener.onAdLoaded(ad.toAd())
      }

      override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        scheduleRetry(error)
        val message = "errCode:" + error.code + " msg:" + error.message
        listener.onAdFailedToLoad(ad, Exception(message))
      }

      override fun onAdDisplayed(ad: MaxAd) {
      }

      override fun onAdClicked(ad: MaxAd) = listener.onAdClicked(ad.toAd())

      override fun onAdHidden(ad: MaxAd) {
        handler.post { reloadAfterHide() }
        listener.onAdClosed(ad.toAd())
      }

      override fun onAdCollapsed(ad: MaxAd) {
      }

      override fun onAdExpanded(ad: MaxAd) {
      }

      override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
        scheduleRetry(error)
        val message = "errCode:" + error.code + " msg:" + error.message
        listener.onAdFailedToShow(ad, Exception(message))
      }
    })
    bannerRef.set(v)
    return v
  }

  /**
   * Called from the revenue listener, so onAdShown is reported together with the USD revenue on
   * each revenue event.
   */
  private fun reportShown(ad: MaxAd) {
    listener.onAdShown(ad.toAd())
    listener.onAdRevenue(ad.toAd().copy(revenue = AdRevenue(ad.revenue, "USD")))
  }

  private fun reportRequest(adUnitId: String) {
    listener.onAdRequest(ad.copy(adUnitId = adUnitId))
  }

  fun getBannerView() = bannerRef.get()

  fun release() {
    if (singleActivity) {
      activity.runOnUiThread { hideBanner() }
    } else {
      if (view != null) {
        // bannerRef is cleared before the destroy is posted, so Amazon callbacks that arrive later
        // cannot load a view that is about to be destroyed.
        bannerRef.set(null)
        activity.runOnUiThread { destroyBanner() }
      }
    }
  }
}
