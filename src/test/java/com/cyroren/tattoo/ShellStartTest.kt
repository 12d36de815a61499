/*
 * Covers starting and leaving the app: the first-start consent dialog, what refusing it leads to,
 * and the exit confirmation on back from home. Each exit is caught by Shell.exitStatus so the test
 * process keeps running.
 */
package com.cyroren.tattoo

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShellStartTest {

    @Test
    fun firstStartAsksForConsentAndAcceptingIsRemembered() {
        // agree = null leaves the consent dialog open so the test answers it itself; the second
        // launch then shows that the answer was kept.
        val first = Shell.launch(agree = null)
        assertTrue("Agree" in Shell.texts())
        Shell.tap("Agree")
        assertNotNull(first.supportFragmentManager.findFragmentByTag("_HomeFragment_"))
        first.finish()
        val second = Shell.launch(agree = null)
        assertFalse("Agree" in Shell.texts())
        assertNotNull(second.supportFragmentManager.findFragmentByTag("_HomeFragment_"))
    }

    @Test
    fun refusingConsentEndsTheLaunch() {
        Shell.launch(agree = false)
        assertTrue("Back" in Shell.texts())
        assertEquals(0, Shell.exitStatus { Shell.tap("Exit") })
    }

    @Test
    fun backOnHomeAsksToConfirmExit() {
        val activity = Shell.launch()
        activity.onBackPressed()
        AppLauncher.settle()
        assertTrue("Do you want to exit the app?" in Shell.texts())
        Shell.tap("Cancel")
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        AppLauncher.settle()
        assertEquals(0, Shell.exitStatus { Shell.tap("Exit") })
    }
}
