package ads

import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import ads.banner.AdManager
import com.applovin.mediation.ads.MaxAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsBannerTest {
    @Test
    fun bannerFillsInItsContainerAndEachFillWhileShownCounts() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val container = FrameLayout(activity)
        val shows = AdManager.bannerShowCount.value
        val banner = AdManager.createBannerAd(activity, container)
        banner.showBanner2(container, Gravity.BOTTOM)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(container.getChildAt(0) is MaxAdView)
        assertEquals(shows + 1, AdManager.bannerShowCount.value)
        banner.hideBanner2(container)
        banner.reload()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, container.childCount)
        assertEquals(shows + 1, AdManager.bannerShowCount.value)
    }
}
