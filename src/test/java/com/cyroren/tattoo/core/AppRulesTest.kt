/*
 * Checks the rate-prompt and interstitial timing rules held in RateConfig against a bare activity.
 * Every counter is zeroed before each test so no result leaks between tests through the shared
 * object.
 */
package com.cyroren.tattoo.core

import android.app.Activity
import analytics.RateConfig
import com.cyroren.tattoo.utils.SharedPreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppRulesTest {
    private lateinit var activity: Activity

    @Before
    fun reset() {
        activity = Robolectric.buildActivity(Activity::class.java).get()
        RateConfig.isShowRateDialog = false
        RateConfig.rateDialogCount = 0
        RateConfig.allTime = 0
        RateConfig.launchCount = 0
        RateConfig.saveCount = 0
        RateConfig.rateDialogLimit = 0
        RateConfig.firstLaunchTime = 0
    }

    @Test
    fun interstitialsWaitThreeSecondsAtFirstThenThirtyBetweenShows() {
        val gate = App.inst.storage
        assertFalse(gate.canShowInterstitial())
        // After the refused first check, the stored first launch time reads about 27 s back,
        // within 1 s. The next two checks show a 30 s spacing: 31 s passes and 10 s does not. So 3
        // s remain before the first show.
        assertEquals((System.currentTimeMillis() - 27000).toDouble(), RateConfig.firstLaunchTime.toDouble(), 1000.0)
        RateConfig.firstLaunchTime = System.currentTimeMillis() - 31000
        assertTrue(gate.canShowInterstitial())
        RateConfig.firstLaunchTime = System.currentTimeMillis() - 10000
        assertFalse(gate.canShowInterstitial())
    }

    @Test
    fun beforeTheFirstRatePromptTheTimeOfUseAddsUp() {
        val now = System.currentTimeMillis()
        RateConfig.saveCount = 2
        RateConfig.checkRateDialog(activity, now - 200_000, 50_000)
        assertFalse(RateConfig.isShowRateDialog)
        // The asserted 250 matches 200 s since the given start plus the 50 000 ms passed, counted
        // in seconds; the same value is also saved under allTime.
        assertEquals(250, RateConfig.allTime)
        assertEquals(250, SharedPreferencesUtil.getSharePreferValue(activity, "allTime", 0))
    }

    @Test
    fun laterRatePromptsFollowDaysOfUseAndTheStarsGiven() {
        RateConfig.rateDialogCount = 1
        RateConfig.allTime = 5
        RateConfig.saveCount = 11
        RateConfig.launchCount = 5 + 3
        RateConfig.rateDialogLimit = 2
        // With one prompt already shown, 8 launch days give no prompt while 12 do. Showing the
        // prompt raises rateDialogCount from 1 to 4, and a call made straight after shows nothing
        // more.
        RateConfig.checkRateDialog(activity, 0, 0)
        assertFalse(RateConfig.isShowRateDialog)

        RateConfig.launchCount = 5 + 7
        RateConfig.checkRateDialog(activity, 0, 0)
        assertTrue(RateConfig.isShowRateDialog)
        assertEquals(4, RateConfig.rateDialogCount)

        RateConfig.isShowRateDialog = false
        RateConfig.checkRateDialog(activity, 0, 0)
        assertFalse(RateConfig.isShowRateDialog)
    }
}
