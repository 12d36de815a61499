/*
 * Checks ShareActivity on a picture already saved: putting it in the gallery, sending it to the
 * com.instagram.android package or to any app, deleting it, and the home button when opened from
 * the editor. It also checks that the Mine tab lists the picture and opens ShareActivity for it.
 * Before each test, savePicture writes a 40×40 PNG under PathUtils.dir/Photos and saves a
 * UserPhotos row with the same name. After each test, the tracked activities are destroyed. The
 * screen gets the picture's path in "_share_act_path_" and the editor flag in "_r_home_".
 */
package editor

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.cyroren.tattoo.database.Database
import com.cyroren.tattoo.database.dao.save
import com.cyroren.tattoo.database.entity.UserPhotos
import com.cyroren.tattoo.ui.activity.MainActivity
import com.cyroren.tattoo.ui.activity.ShareActivity
import com.cyroren.tattoo.utils.PathUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import res.Ids
import java.io.File
import java.io.FileOutputStream

/** The share screen of a saved picture, and the Mine tab that opens it. */
@RunWith(RobolectricTestRunner::class)
class ShareTest {
    /**
     * A getter, so each access reads the application of the test now running.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()
    private lateinit var media: EditorMediaStore
    private lateinit var photo: File
    /**
     * Every activity started through this tracker is destroyed in stop.
     */
    private val activities = EditorActivities()

    @After
    fun stop() = activities.destroyAll()

    /** A saved picture as the editor leaves it: Photos/<time>.png with its user_photos row. */
    @Before
    fun savePicture() {
        // Installed fresh for each test, so media.rows counts only what that test inserted.
        media = EditorMediaStore.install()
        // Names come from nanoTime, so runs don't reuse a file. The row name is the file name
        // without ".png", which the delete test looks up by nameWithoutExtension.
        val name = System.nanoTime().toString()
        photo = File(PathUtils.dir + "/Photos", "$name.png")
        photo.parentFile!!.mkdirs()
        val bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)
        FileOutputStream(photo).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // save runs on a worker thread, and background blocks until it finishes, so the row exists
        // before any screen opens.
        background {
            UserPhotos().apply {
                this.name = name
                timestamp = System.currentTimeMillis()
            }.save()
        }
    }

    /** The picture under this run's own files folder, where the FileProvider serves it. */
    private fun moveToFilesDir() {
        // FileProvider keeps the roots it read first in this JVM: an earlier run's files folder.
        ReflectionHelpers.setStaticField(FileProvider::class.java, "sCache", HashMap<String, Any>())
        val moved = File(app.filesDir, "Photos/${photo.name}")
        moved.parentFile!!.mkdirs()
        photo.copyTo(moved, overwrite = true)
        photo = moved
    }

    private fun open(fromEditor: Boolean): ShareActivity {
        // The path extra points at the picture saved for this test.
        val intent = Intent(app, ShareActivity::class.java)
            .putExtra("_share_act_path_", photo.absolutePath).putExtra("_r_home_", fromEditor)
        return activities.start(ShareActivity::class.java, intent)
    }

    private fun click(activity: ShareActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        // The condition is already true, so this runs no looper work. The 50 ms sleep gives
        // background threads time, and idle then runs whatever main-looper tasks they posted.
        waitUntil("the click's work") { true }
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun saveToGalleryPutsThePictureInTheMediaStore() {
        val activity = open(false)
        click(activity, Ids.shareButton)
        waitUntil("the saved toast") { ShadowToast.getLatestToast() != null }
        assertEquals(app.getString(com.cyroren.tattoo.R.string.saved), ShadowToast.getTextOfLatestToast())
        // Exactly one row, the app's own insert, because this test calls no addImage.
        assertEquals(1, media.rows.size)
        assertEquals("image/png", media.rows[0].getAsString(MediaStore.Images.Media.MIME_TYPE))
        // Matching lengths show the picture's bytes were written into the file that openFile
        // served for the insert.
        assertEquals(photo.length(), media.files[0].length())
    }

    @Test
    fun shareToInstagramOrToOtherApps() {
        moveToFilesDir()
        val activity = open(false)
        val shadowApp = shadowOf(RuntimeEnvironment.getApplication())

        // With no com.instagram.android package installed, the button starts nothing and shows the
        // not-found toast.
        click(activity, Ids.shareAltButton)
        assertNull(shadowApp.nextStartedActivity)
        assertEquals(app.getString(com.cyroren.tattoo.R.string.share_plugin_not_fund), ShadowToast.getTextOfLatestToast())

        val pm = shadowOf(app.packageManager)
        // Installs the package with a launcher activity, so the package manager can resolve it on
        // the second click.
        pm.installPackage(PackageInfo().apply {
            packageName = "com.instagram.android"
            applicationInfo = ApplicationInfo().apply { packageName = "com.instagram.android" }
        })
        val launcher = ComponentName("com.instagram.android", "com.instagram.Main")
        pm.addActivityIfNotPresent(launcher)
        pm.addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        click(activity, Ids.shareAltButton)
        val instagram = shadowApp.nextStartedActivity
        // The send intent is aimed at the installed package and carries a content uri from the
        // app's FileProvider authority.
        assertEquals(Intent.ACTION_SEND, instagram.action)
        assertEquals("com.instagram.android", instagram.`package`)
        val uri = instagram.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.cyroren.tattoo.fileprovider", uri.authority)
        assertEquals("/photos/${photo.name}", uri.path)

        click(activity, Ids.shareDefaultButton)
        val chooser = shadowApp.nextStartedActivity
        // This button wraps an untargeted ACTION_SEND in a chooser instead.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertNull(send.`package`)
    }

    @Test
    fun deleteRemovesTheFileAndItsRow() {
        val activity = open(false)
        click(activity, Ids.homeButton)
        // Opened without the editor flag, the home button asks for confirmation first, and its
        // positive button deletes the picture.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("the screen to close") { activity.isFinishing }
        assertFalse(photo.exists())
        // The row lookup runs off the main thread and must find nothing.
        assertNull(background { Database.getInst().userPhotosDao().byName(photo.nameWithoutExtension) })
    }

    @Test
    fun fromTheEditorTheButtonGoesHomeAndKeepsThePicture() {
        // Opened with the editor flag, the same button finishes at once without a dialog and
        // leaves the file in place.
        val activity = open(true)
        click(activity, Ids.homeButton)
        assertTrue(activity.isFinishing)
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(photo.exists())
    }

    @Test
    fun mineTabListsThePhotoAndOpensIt() {
        // Sets "cmp" to true in tattoo_master and commits it synchronously before MainActivity
        // starts, so the activity reads it.
        app.getSharedPreferences("tattoo_master", Context.MODE_PRIVATE).edit().putBoolean("cmp", true).commit()
        val main = activities.start(MainActivity::class.java)
        waitUntil("home") { main.findViewById<View>(Ids.navItem3) != null }
        main.findViewById<View>(Ids.navItem3).performClick()
        var image: android.widget.ImageView? = null
        // image is assigned inside the loop and checked once it has a drawable, that is, once the
        // first list item's picture has loaded.
        waitUntil("the photo in the list") {
            // Searches the pager for its list, because the list sits somewhere inside the pager's
            // view tree.
            image = main.findViewById<View>(Ids.photoPager)?.let { findList(it) }?.getChildAt(0)
                ?.findViewById(Ids.photoImage)
            image?.drawable != null
        }
        Thread.sleep(100)
        image!!.performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Tapping the picture must start ShareActivity with this test's file path.
        assertEquals(ShareActivity::class.java.name, intent.component!!.className)
        assertEquals(photo.absolutePath, intent.getStringExtra("_share_act_path_"))
    }

    /**
     * Depth-first search in child order that returns the first RecyclerView it finds, or null.
     */
    private fun findList(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }
}
