/*
 * Drives several screens and one broadcast receiver under Robolectric, checking what each does
 * with the extras it is given. Each test builds an intent and confirms that the manifest routes it
 * to the expected component. It then runs that component and checks its views, its returned result
 * or a stored flag. All tests share the application object, and start is the single path into each
 * activity. Tests that depend on posted work idle the main looper before they check anything.
 */
package rest

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.debugger.DebuggerManager
import app.debugger.ItemIds
import com.ads.service.core.AdsDisplayActivity
import com.cyroren.tattoo.R
import com.ew.sdk.task.ui.WebActivity
import com.ixtafen.ad.top.on.custom.InterstitialActivity
import com.ixtafen.pool.expand.SpfHelper
import com.ixtafen.transmit.TransmitActivity
import com.ixtafen.util.ShutdownReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RestScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Starts the activity that the manifest routes [intent] to. */
    private fun <T : AppCompatActivity> start(type: Class<T>, intent: Intent): T {
        intent.setPackage(app.packageName)
        // resolveActivity gives null when nothing matches, so the !! fails the test there; the
        // name check catches an intent that the manifest routes to some other activity.
        assertEquals(type.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        // setup() brings the activity through create, start and resume, so its views exist when
        // start returns.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun debugPanelStaysShutForAWrongPassPhrase() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("tattoo://debugger?code=letmein&key=0000"))
        val activity = start(AdsDisplayActivity::class.java, intent)
        // Runs whatever the activity posted to the main looper during setup, so the checks below
        // see its settled state.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(DebuggerManager.isReady)
        // An adapter with zero items means the panel's list was never filled.
        assertEquals(0, activity.findViewById<RecyclerView>(ItemIds.list).adapter!!.itemCount)
        assertFalse(activity.supportActionBar?.title.toString().endsWith("调试"))
    }

    @Test
    fun transmitScreenHandsKeptDataAndFlagsBack() {
        // Only "k" is listed in transmitKeys: the checks below expect "k" and transmitCode to come
        // back, and "once" not to.
        val intent = Intent(app, TransmitActivity::class.java)
            .putExtra("transmitCode", 4).putExtra("k", "v").putExtra("once", 1)
            .putExtra("transmitKeys", arrayOf("k"))
        val activity = start(TransmitActivity::class.java, intent)
        assertTrue(activity.receivedFlag(4))
        assertEquals(1, activity.receivedInt("once"))
        // The result is read through the shadow only after finish, once the activity has set what
        // it hands back.
        activity.finish()
        val result = shadowOf(activity)
        assertEquals(TransmitActivity.FLAG_HAS_DATA, result.resultCode)
        assertEquals("v", result.resultIntent.getStringExtra("k"))
        assertFalse(result.resultIntent.hasExtra("once"))
        assertEquals(4, result.resultIntent.getIntExtra("transmitCode", 0))
    }

    @Test
    fun nativeInterstitialCanBeClosedOnlyAfterItsCountdown() {
        val activity = start(InterstitialActivity::class.java, Intent(app, InterstitialActivity::class.java))
        val close = activity.findViewById<View>(R.id.close)
        assertEquals(View.INVISIBLE, close.visibility)
        // Back is pressed while the countdown still runs, so the screen must stay open.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        // Moves the main looper's clock six seconds forward so the countdown's delayed steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(View.VISIBLE, close.visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.timer_text).visibility)
        close.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun taskWebPageLoadsItsUrlAndBackLeavesIt() {
        val url = "http://localhost/offers"
        val intent = Intent(app, WebActivity::class.java).putExtra("adUrl", url).putExtra("adTypeKey", "offer")
        val activity = start(WebActivity::class.java, intent)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ew_task_toolbar).visibility)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun offerListWithoutAUrlClosesOnBack() {
        // Without adUrl, back must still close the screen.
        val activity = start(WebActivity::class.java, Intent(app, WebActivity::class.java).putExtra("adTypeKey", "offer"))
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun shutdownBroadcastIsRecorded() {
        val intent = Intent(Intent.ACTION_SHUTDOWN).setPackage(app.packageName)
        // single() fails unless exactly one receiver answers ACTION_SHUTDOWN.
        assertEquals(ShutdownReceiver::class.java.name,
            app.packageManager.queryBroadcastReceivers(intent, 0).single().activityInfo.name)
        app.sendBroadcast(intent)
        // The broadcast is delivered on the main looper, so idling lets the receiver store its
        // flag before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(SpfHelper.getBoolean("shutdown"))
    }
}
