/*
 * Checks that pictures in an old tattoo_save folder are moved into the photo table once, and never
 * again. The test re-runs App.onCreate and watches the "_OLD_DATA_" preference flag. It runs four
 * starts: a cleared table, an empty old folder, a folder with two files and a subfolder, and a
 * start after the flag is already set. Each start either polls for the flag or sleeps briefly,
 * because the flag can appear after onCreate returns.
 */
package data

import androidx.sqlite.db.SimpleSQLiteQuery
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.database.Database
import com.cyroren.tattoo.utils.PathUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DataMigrationTest {
    private val app = App.inst
    /**
     * A getter, so every read goes back to the preferences; waitFor then sees the flag change
     * while it polls.
     */
    private val done get() = app.getPreferences().getBoolean("_OLD_DATA_", false)
    private fun rows() = io { Database.getInst().userPhotosDao().all(SimpleSQLiteQuery("SELECT * FROM user_photos")) }

    private fun waitFor(cond: () -> Boolean) {
        // Polls every 10 ms for at most 5 s and returns quietly on timeout, so callers must assert
        // afterwards.
        val end = System.currentTimeMillis() + 5000
        while (!cond() && System.currentTimeMillis() < end) Thread.sleep(10)
    }

    /** Starts the app again, as the next launch would. */
    private fun relaunch(expectDone: Boolean) {
        app.onCreate()
        // With no flag expected there is nothing to poll for, so a fixed 300 ms wait gives a move
        // the chance to wrongly happen.
        if (expectDone) waitFor { done } else Thread.sleep(300)
        assertEquals(expectDone, done)
    }

    @Test
    fun oldSavedPhotosMoveIntoPhotosOnce() {
        io { Database.getInst().clearAllTables() }
        // First start without an old folder: nothing to move, marked done.
        waitFor { done }
        assertTrue(done)

        // commit writes synchronously, so the next onCreate sees the flag as cleared.
        app.getPreferences().edit().remove("_OLD_DATA_").commit()
        val old = File(PathUtils.dir, "tattoo_save").apply { mkdirs() }
        File(PathUtils.getPhotoDir()).mkdirs()
        // An empty folder is left unmarked, so the next start looks again.
        relaunch(false)
        assertTrue(rows().isEmpty())

        File(old, "a.png").writeBytes(byteArrayOf(1, 2))
        File(old, "b.png").writeBytes(byteArrayOf(3))
        File(old, "sub").mkdirs()
        relaunch(true)
        val moved = rows()
        assertEquals(2, moved.size)
        moved.forEach { assertTrue(File(it.filePath).isFile) }
        // Sizes 2 and 1 are the byte counts written to a.png and b.png, so each row points at a
        // file that kept its content.
        assertEquals(setOf(2L, 1L), moved.map { File(it.filePath).length() }.toSet())
        // Only the subfolder is left, so the files were moved rather than copied, and folders are
        // not imported.
        assertEquals(listOf("sub"), old.list()!!.toList())

        // Once done, later starts move nothing.
        File(old, "c.png").writeBytes(byteArrayOf(4))
        relaunch(true)
        // The flag is already true, so waitFor returns at once; this extra sleep leaves time for
        // any unwanted move before counting.
        Thread.sleep(200)
        assertEquals(2, rows().size)
        assertTrue(File(old, "c.png").isFile)
    }
}
