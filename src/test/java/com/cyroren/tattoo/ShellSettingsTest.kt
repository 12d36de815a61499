/*
 * Walks the settings tab as a user would, checking that each entry opens its dialog, toast,
 * activity, fragment or intent. The taps keep this order because the Rate us and Subscribe dialogs
 * are closed by the tap that follows them.
 */
package com.cyroren.tattoo

import android.content.Intent
import android.webkit.WebView
import com.cyroren.tattoo.ui.activity.EulaActivity
import com.cyroren.tattoo.ui.fragment.AboutFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import res.Ids

@RunWith(RobolectricTestRunner::class)
class ShellSettingsTest {

    @Test
    fun settingsActions() {
        val activity = Shell.launch()
        Shell.view<BottomNavigationView>(Ids.bottom_navigation).selectedItemId = Ids.navItem5
        AppLauncher.settle()
        Shell.tap("Rate us")
        assertTrue("Feedback" in Shell.texts())
        Shell.tap("Cancel")
        Shell.tap("Subscribe")
        assertTrue("Monthly" in Shell.texts())
        // More than one shown view can carry btnRestore, and the last one in window order is
        // tapped; its toast differs from the one the settings entry gives below.
        Shell.tap(Shell.views().last { it.id == Ids.btnRestore })
        assertEquals("No purchase to restore", ShadowToast.getTextOfLatestToast())
        Shell.tap("Close")
        Shell.tap("Restore purchases")
        assertEquals("No purchase found", ShadowToast.getTextOfLatestToast())
        Shell.tap("Terms of Service")
        // nextStartedActivity takes the started intent off the shadow's queue, so each later call
        // sees only the next start.
        val terms = shadowOf(activity).nextStartedActivity
        assertEquals(EulaActivity::class.java.name, activity.packageManager.resolveActivity(terms, 0)!!.activityInfo.name)
        assertEquals("/eula", terms.data!!.path)
        // The captured intent is fed to a freshly built EulaActivity to check that it loads the
        // bundled terms page and sets its title.
        val eula = Robolectric.buildActivity(EulaActivity::class.java, terms).setup().get()
        assertEquals("file:///android_asset/termsofservice.html", shadowOf(eula.findViewById<WebView>(Ids.web_view)).lastLoadedUrl)
        assertEquals("Terms of Service", eula.title)
        Shell.tap("Privacy Policy")
        assertTrue(shadowOf(activity).nextStartedActivity.data!!.path != "/eula")
        Shell.tap("About")
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(AboutFragment.TAG))
        Shell.tap("Contact us")
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).nextStartedActivity.action)
    }
}
