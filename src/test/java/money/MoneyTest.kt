/*
 * Tests the banner, the rewarded video and the subscription through the app's own screens, with
 * Shell launching and settling MainActivity. Banners are counted as MaxAdView views under one
 * activity's decor view. A helper opens ShareActivity on an empty file. The preview helper opens
 * the first tattoo whose type is not 0 from the first tab's pager, which raises the preview dialog
 * the tests then read. With the default billing setup a purchase leaves the user unpaid; with
 * MoneyPaidStore it removes banners and acknowledges once. After each test, firstLaunchTime is
 * reset.
 */
package money

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import ads.banner.AdManager
import androidx.test.platform.app.InstrumentationRegistry
import R.HomeViewModel
import app.ui.HomeTattooPager
import com.applovin.mediation.ads.MaxAdView
import com.cyroren.tattoo.AppLauncher
import com.cyroren.tattoo.R
import com.cyroren.tattoo.Shell
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.entity.Tattoo
import com.cyroren.tattoo.ui.activity.MainActivity
import com.cyroren.tattoo.ui.activity.ShareActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import res.Ids
import java.io.File

/** Banner, rewarded video and subscription, from the app's own screens. */
@RunWith(RobolectricTestRunner::class)
class MoneyTest {
    /**
     * Counting by root view leaves out banners that belong to other activities.
     */
    private fun banners(a: android.app.Activity) =
        Shell.views().filter { it is MaxAdView && it.rootView === a.window.decorView }.count()

    private fun tab(item: Int) {
        Shell.view<BottomNavigationView>(Ids.bottom_navigation).selectedItemId = item
        AppLauncher.settle()
    }

    private fun share(a: MainActivity): ShareActivity {
        // An empty PNG file is enough for the screen to open. This activity is built directly, so
        // EditorActivities does not track it.
        val file = File(a.filesDir, "Photos/p.png").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(0)) }
        val intent = Intent(a, ShareActivity::class.java).putExtra("_share_act_path_", file.path)
        return Robolectric.buildActivity(ShareActivity::class.java, intent).setup().get().also { AppLauncher.settle() }
    }

    /** Opens the preview of the first VIP tattoo from the More tab's pager. */
    private fun preview(a: MainActivity): Tattoo {
        tab(Ids.navItem1)
        // first throws NoSuchElementException if no tattoo has a non-zero type.
        val tattoo = HomeViewModel.getForActivity(a).homeData.tattoos.first { it.type != 0 }
        // Calls the pager's click listener directly, as a tap on that tattoo would.
        Shell.views().filterIsInstance<HomeTattooPager>().first().tattooOnClickListener(tattoo)
        AppLauncher.settle()
        return tattoo
    }

    /** Interstitials wait 30 s after the last one (a static clock); these long tests leave it fresh. */
    @After
    fun quietInterstitials() {
        // Sets firstLaunchTime to the current time after every test.
        analytics.RateConfig.firstLaunchTime = System.currentTimeMillis()
    }

    @Test
    fun bannerOnHomeAndShareTakesTheBuildersSpace() {
        val a = Shell.launch()
        // The banner height must be positive, and both the home placeholder and the share screen's
        // ad_wrap_layout must be exactly that tall.
        val height = AdManager.getBannerHeight(a)
        assertTrue(height > 0)
        assertEquals(1, banners(a))
        assertEquals(height, a.findViewById<View>(Ids.bannerPlaceholder).layoutParams.height)
        val s = share(a)
        assertEquals(1, banners(s))
        assertEquals(height, s.findViewById<View>(R.id.ad_wrap_layout).layoutParams.height)
    }

    @Test
    fun watchAdTurnsOnWithAVideoAndOnlyTheWholeVideoUnlocks() {
        val a = Shell.launch()
        // Grants camera and storage-read permissions to the application before the preview opens.
        shadowOf(a.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val tattoo = preview(a)
        val watch = ShadowDialog.getLatestDialog().findViewById<View>(Ids.btnWatchAd)
        assertTrue(watch.isShown && watch.isEnabled)
        watch.performClick()
        // Runs at most 500 single main-looper tasks, with 5 ms sleeps, until "Close ad" is
        // visible, so the loop sleeps about 2.5 s at most.
        for (i in 0 until 500) {
            if ("Close ad" in Shell.texts()) break
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).runOneTask()
        }
        // The tattoo must stay locked and AdjustFragment must not open.
        Shell.tap("Close ad")
        assertFalse(tattoo.isHistory)
        assertNull(a.supportFragmentManager.findFragmentByTag("AdjustFragment"))

        preview(a)
        // The second time the watch button is tapped through Shell, the tattoo becomes history and
        // an appcompat AlertDialog is showing.
        Shell.tap(ShadowDialog.getLatestDialog().findViewById<View>(Ids.btnWatchAd))
        assertTrue(tattoo.isHistory)
        assertTrue(ShadowDialog.getLatestDialog().let { it is androidx.appcompat.app.AlertDialog && it.isShowing })
    }

    @Test
    fun withTheStandInStoreBuyingLeavesTheUserUnpaid() {
        val a = Shell.launch()
        tab(Ids.navItem5)
        Shell.tap("Subscribe")
        assertTrue("3 days free, then \$4.99" in Shell.texts())
        Shell.tap(Shell.views().last { it.id == Ids.btnVip })
        // The store was asked to buy the VIP subscription, and the user did not pay (USER_CANCELED).
        assertEquals(listOf("launchBillingFlow [vip_subscription]: BillingResult(1)"),
            ShadowLog.getLogsForTag("BillingClient").map { it.msg })
        // storage.adsOn stays false and the home banner stays.
        assertFalse(App.inst.storage.adsOn)
        assertEquals(1, banners(a))
    }

    @Test
    @Config(shadows = [MoneyPaidStore::class])
    fun buyingTheSubscriptionRemovesAdsUnlocksVipAndStopsCountingCreates() {
        val a = Shell.launch()
        tab(Ids.navItem5)
        Shell.tap("Subscribe")
        // The "Monthly $1.99" text comes from MoneyPaidStore's pricing phase.
        assertTrue("Monthly \$1.99" in Shell.texts())
        Shell.tap(Shell.views().last { it.id == Ids.btnVip })
        // After the purchase, storage.adsOn is true, the offer text is gone and no banner remains.
        assertTrue(App.inst.storage.adsOn)
        assertFalse("Monthly \$1.99" in Shell.texts())
        assertEquals(0, banners(a))
        // Pauses and resumes the activity, then settles, to check that resuming brings no banner
        // back.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(a); callActivityOnResume(a) }
        AppLauncher.settle()
        assertEquals(0, banners(a))

        preview(a)
        // In the preview dialog, the select button shows.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(Ids.btnSelect).isShown)
        // Sets storage.ccc to 0 before opening the create tab, and the drawing board must still
        // open.
        App.inst.storage.ccc = 0
        tab(Ids.navItem4)
        Shell.tap(Shell.view<View>(Ids.btn_create_tattoo))
        assertTrue(a.supportFragmentManager.findFragmentByTag("DrawingBoardFragment") != null)
        // Finishes and relaunches the app, then expects exactly one acknowledgePurchase call on
        // MoneyPaidStore.
        a.finish()
        Shell.launch()
        assertEquals(1, MoneyPaidStore.acknowledged)
    }
}
