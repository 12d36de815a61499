/*
 * Checks what the application start sets up and what it persists. It covers ad setup and the ad
 * SDK's start broadcast. It also checks that the draw count and paid flag written during a launch
 * are read back by a new App from the same preferences.
 */
package com.cyroren.tattoo.core

import android.content.Context
import android.os.Looper
import ads.banner.AdManager
import app.ads2.SdkxAdapter
import com.android.billingclient.api.Purchase
import com.cyroren.tattoo.Shell
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import money.MoneyPaidStore

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startSetsUpAdsAndTheAdSdkReportsItsStart() {
        val app = RuntimeEnvironment.getApplication() as App
        assertSame(app, App.inst)
        assertEquals(3, app.storage.ccc)
        assertNotNull(RxJavaPlugins.getErrorHandler())
        assertTrue(AdManager.builder is SdkxAdapter)

        // Idling the main looper lets queued start work run before the sent broadcasts are
        // counted; exactly one may go out, addressed to the app's own package.
        shadowOf(Looper.getMainLooper()).idle()
        val sent = shadowOf(app).broadcastIntents.filter { it.action == "APPLOVIN_INITIALIZED" }
        assertEquals(1, sent.size)
        assertEquals(app.packageName, sent[0].`package`)
    }

    @Test
    @Config(shadows = [MoneyPaidStore::class])
    fun freeCreatesAndPaidFlagSurviveARestart() {
        val app = RuntimeEnvironment.getApplication() as App
        app.storage.ccc = 1
        // A subscription bought before: the start's purchase query makes the user paid.
        MoneyPaidStore.owned = Purchase(listOf("vip_subscription"), "token", "order-1", true)
        Shell.launch()
        // Cleared after launch so the paid flag checked below can only come from what the launch
        // stored.
        MoneyPaidStore.owned = null

        val restarted = App()
        val prefs = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
        restarted.storage.loadPreferences(prefs)
        assertEquals(1, restarted.storage.remainingDrawCount())
        assertTrue(restarted.storage.hasUnlimitedDraws())
    }
}
