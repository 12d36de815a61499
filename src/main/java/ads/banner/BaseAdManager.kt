/*
 * Base for ad managers that hold the interstitial, banner, video and splash slots and place a
 * banner once an activity allows it. The global switches live in the companion and are set through
 * Builder, so every manager shares them.
 */
package ads.banner

import android.app.Application
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import callback.AdCallback
import java.util.HashMap

abstract class BaseAdManager {
    protected var interstitialAd: InterstitialAdBase? = null
    protected var bannerAd: BaseBannerAd? = null
    private var container: ViewGroup? = null
    protected var videoAd: VideoAdBase? = null
    protected var splashAd: SplashAdBase? = null
    private var gravity: Int = Gravity.BOTTOM
    private var afterShow: (() -> Unit)? = null
    private var shown: Boolean = false
    protected val onAdFill = HashMap<Any?, Any?>()

    companion object {
        var isEnabled: Boolean = false
        var listener: AdCallback? = null
        // When this returns true, BaseBannerAd.showBanner refuses to show a banner, and by default
        // it always returns false.
        var enabledProvider: () -> Boolean = AlwaysFalseProvider
            private set

        private object AlwaysFalseProvider : () -> Boolean {
            override fun invoke(): Boolean = false
        }
    }

    abstract fun init(application: Application)

    /**
     * Does nothing unless the subclass's canShow agrees. The banner goes into the stored container
     * only once, because the container is cleared after use, while afterShow runs on every allowed
     * call.
     */
    fun show(activity: AppCompatActivity) {
        if (!canShow(activity)) {
            return
        }
        shown = true
        val view = container
        if (view != null) {
            bannerAd?.showBanner(view, gravity)
            container = null
        }
        val setup = afterShow
        if (setup != null) {
            setup.invoke()
        }
    }

    protected abstract fun canShow(activity: AppCompatActivity): Boolean

    abstract fun getBannerHeight(context: Context): Int

    abstract fun createBanner(
        activity: FragmentActivity,
        viewGroup: ViewGroup,
    ): BaseBannerAd

    abstract class Builder {
        abstract fun build(): BaseAdManager

        //是否启用广告,广告总开关
        fun enable(): Builder {
            isEnabled = true
            return this
        }

        //监听广告回调
        fun withListener(listener: AdCallback): Builder {
            Companion.listener = listener
            return this
        }
    }

}
