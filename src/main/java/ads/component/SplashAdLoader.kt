/*
 * Loads and shows AdMob app-open ads for a single unit ID, and reports events to the given
 * AdListener. Four fields hold the state: the cached AppOpenAd, its load time, and the loading and
 * showing flags. A cached ad counts as usable for four hours after it loads. loadAd refuses to
 * start while a load is running or a usable ad is cached. show refuses while an ad is on screen.
 * After a dismissal or a failed show, the cache is cleared and the next ad is preloaded.
 */
package ads.component

import android.app.Activity
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdType
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

/**
 * AdMob开屏广告加载器
 *
 * @param activity 上下文对象
 * @param adUnitId 广告单元ID
 */
class SplashAdLoader(
    private val activity: Activity,
    adUnitId: String,
    private val listener: AdListener
) : BaseAdWrapper(activity, adUnitId, listener) {
    /**
     * 广告配置数据类
     */
    private val ad: Ad = Ad(type = AdType.SPLASH, network = "admob", adUnitId = adUnitId)
    /** 缓存的开屏广告对象 */
    private var appOpenAd: AppOpenAd? = null
    /** 标记是否正在加载广告 */
    private var isLoadingAd = false
    /** 标记是否正在显示广告 */
    private var isShowingAd = false
    /** 广告加载时间戳（毫秒） */
    private var loadTime = 0L

    /**
     * 检查是否有可用的广告
     * @return true 如果有可用且未过期的广告，否则false
     */
    private fun isAdAvailable(): Boolean {
        // loadTime starts at 0, but appOpenAd is also null until the first load, so the age check
        // never applies to an empty cache.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }

    /** 判断广告加载时间是否在n小时以内
     * @param numHours 小时数
     * @return true 如果在指定小时数内，否则false
     */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference = Date().time - loadTime
        // With numHours = 4, the limit is 14,400,000 ms.
        val numMilliSecondsPerHour: Long = (3600 * 1000).toLong()
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    /**
     * COMPLETE is sent to the callback as soon as an ad is available, before it is actually
     * displayed on the UI thread. Display results arrive later through the listener.
     */
    override fun show(callback: ((AdResult) -> Unit)?) {
        // 如果广告已在全屏显示，则不再显示新广告
        if (isShowingAd) {
            callback?.invoke(AdResult.FAIL)
            return
        }

        // 如果没有有效的广告，尝试加载新广告
        if (!isAdAvailable()) {
            loadAd()
            // The callback gets FAIL at once and does not wait for the load it just started.
            callback?.invoke((AdResult.FAIL))
            return
        }
        callback?.invoke((AdResult.COMPLETE))
        // 在UI线程显示广告
        activity.runOnUiThread {
            // 设置全屏内容回调
            appOpenAd!!.setFullScreenContentCallback(object :
                FullScreenContentCallback() {
                /**
                 * 广告消失时调用
                 */
                override fun onAdDismissedFullScreenContent() {
                    // 清空广告对象和状态，并预加载下一个广告
                    appOpenAd = null
                    isShowingAd = false

                    // 预加载下一个广告
                    loadAd()
                    listener.onAdClosed(ad)
                }

                /**
                 * 广告显示失败时调用
                 * @param adError 错误详情
                 */
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // 清空广告对象、重置标志位，并预加载下一个广告
                    appOpenAd = null
                    isShowingAd = false

                    loadAd()
                    listener.onAdFailedToShow(ad, Exception("errCode:${adError.code} msg:${adError.message}"))
                }

                /**
                 * 广告显示时调用
                 */
                override fun onAdShowedFullScreenContent() {
                    listener.onAdShown(ad)
                }
            })
            // Set before show() is called, so a second show call made in between returns FAIL.
            isShowingAd = true
            // 显示广告
            appOpenAd!!.show(activity)
        }
    }

    /** 开屏广告已准备就绪 */
    fun isReady(): Boolean {
        return isAdAvailable()
    }

    fun loadAd() {
        // 如果已有有效的广告或正在加载中，则不重复加载
        if (isLoadingAd || isAdAvailable()) {
            return
        }
        isLoadingAd = true
        val request: AdRequest = AdRequest.Builder().build()
        AppOpenAd.load(
            activity,
            ad.adUnitId,
            request,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            object :
                AppOpenAd.AppOpenAdLoadCallback() {
                /**
                 * 广告加载成功时调用
                 * @param ad 加载好的开屏广告对象
                 */
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    isLoadingAd = false
                    loadTime = Date().time
                    // loadTime is set before the listener runs, so isReady already returns true
                    // inside onAdLoaded.
                    listener.onAdLoaded(this@SplashAdLoader.ad)
                }

                /** 广告加载失败时调用 */
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    isLoadingAd = false
                    listener.onAdFailedToLoad(ad, Exception("code:${loadAdError.code} msg:${loadAdError.message}"))
                }
            })
    }

    /** 设置广告展示状态 */
    fun setShowing(isShowing: Boolean) {
        // A true value makes show return FAIL until something resets it, either this method or a
        // dismiss/fail callback.
        isShowingAd = isShowing
    }

    /** 延迟指定毫秒后，若广告已就绪则展示 */
    fun scheduleRetry(delayMillis: Long) {
        // Readiness is checked only when the delay ends. If no ad is ready then, nothing is shown
        // or loaded.
        getHandler().postDelayed(
            {
                if (isReady()) {
                    show();
                }
            },delayMillis
        )
    }
}
