package ads

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import ads.banner.AdManager
import app.ads2.SdkxAdapter
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx.LaunchAction
import com.ixtafen.sdkx_java.Ads
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsLaunchFlowTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun pressPolicyButton(activity: AppCompatActivity, which: Int) {
        idle()
        val fragment = activity.supportFragmentManager.findFragmentByTag("policy_dialog") as DialogFragment
        (fragment.dialog as AlertDialog).getButton(which).performClick()
        idle()
    }

    @Test
    fun acceptingThePolicyStartsTheAdsAndARewardedVideoRewards() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AdManager.attachActivity(activity)
        pressPolicyButton(activity, DialogInterface.BUTTON_POSITIVE)
        // Loads start on the sdkx background executor and fill on the main looper.
        val end = System.currentTimeMillis() + 5000
        while (!Ads.hasAd(AdType.VIDEO) && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        assertTrue(Ads.hasAd(AdType.VIDEO))
        var result: AdResult? = null
        Ads.showAd(AdType.VIDEO) { result = it }
        idle()
        assertEquals(AdResult.REWARD, result)
    }

    @Test
    fun refusingThePolicyEndsTheLaunchWithShowPolicy() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var failed: LaunchAction? = null
        val adapter = SdkxAdapter.Builder().setLaunchCallback { _, action -> failed = action }.build()
        adapter.show(activity)
        pressPolicyButton(activity, DialogInterface.BUTTON_NEGATIVE)
        assertNull(failed)
        pressPolicyButton(activity, DialogInterface.BUTTON_POSITIVE)
        assertEquals(LaunchAction.SHOW_POLICY, failed)
    }
}
