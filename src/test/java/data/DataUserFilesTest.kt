/*
 * Exercises the photo and custom-tattoo DAOs against a Room database cleared before each test. It
 * covers save as insert and then as update, lookup by name, listing by time, count, and delete.
 * Every database call is wrapped in io { }. For tattoos, it also checks that delete removes the
 * tattoo's folder only when a row was really deleted.
 */
package data

import com.cyroren.tattoo.database.Database
import com.cyroren.tattoo.database.dao.save
import com.cyroren.tattoo.database.entity.UserPhotos
import com.cyroren.tattoo.database.entity.UserTattoo
import com.cyroren.tattoo.utils.PathUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DataUserFilesTest {
    @Before
    fun clear() = io { Database.getInst().clearAllTables() }

    /**
     * Sets only name and timestamp; the test below shows that filePath then comes out as the photo
     * dir plus "/" plus name plus ".png".
     */
    private fun photo(name: String, at: Long) = UserPhotos().apply { this.name = name; timestamp = at }

    @Test
    fun ownPhotosSaveFindListAndDelete() {
        val dao = Database.getInst().userPhotosDao()
        val first = photo("p1", 100)
        assertTrue(io { first.save() })
        io { photo("p2", 300).save() }
        io { photo("p3", 200).save() }
        val found = io { dao.byName("p1") }
        assertEquals(100L, found.timestamp)
        assertEquals(PathUtils.getPhotoDir() + "/p1.png", found.filePath)
        // Saving the found row again with timestamp 400 updates it in place; the list below still
        // has three names.
        found.timestamp = 400
        assertTrue(io { found.save() })
        @Suppress("UNCHECKED_CAST")
        val list = io { dao.allAsync("at", "DESC").blockingFirst() as List<UserPhotos> }
        // Sorted by "at" descending: p1 (400), p2 (300), p3 (200). p1 comes first only because of
        // the update to 400.
        assertEquals(listOf("p1", "p2", "p3"), list.map { it.name })
        // delete returns the number of rows removed, 1 here.
        assertEquals(1, io { dao.delete(found) })
        // listOfNotNull turns a missing row from byName into an empty list.
        assertTrue(io { listOfNotNull(dao.byName("p1")) }.isEmpty())
    }

    @Test
    fun ownTattoosSaveCountFindListAndDeleteWithFolder() {
        val dao = Database.getInst().userTattooDao()
        val a = UserTattoo().apply { name = "1.tattoo"; timestamp = 10 }
        val b = UserTattoo().apply { name = "2.tattoo"; timestamp = 20 }
        io { a.save() }
        io { b.save() }
        assertEquals(2L, io { dao.count() })
        val stored = io { dao.findByName("1.tattoo") }
        stored.timestamp = 30
        io { stored.save() }
        // The count is still 2 after the second save, so saving an existing name updates rather
        // than inserts.
        assertEquals(2L, io { dao.count() })
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("1.tattoo", "2.tattoo"), io { dao.allAsync("at", "DESC").blockingFirst() as List<UserTattoo> }.map { it.name })

        val dir = File(stored.dir)
        // Each tattoo's folder is named after the tattoo and sits under the custom tattoo dir.
        assertEquals(File(PathUtils.getCustomTattooDir(), "1.tattoo"), dir)
        dir.mkdirs()
        // The preview file is written inside the folder, so delete has to remove a folder that is
        // not empty.
        stored.preview.writeBytes(byteArrayOf(1))
        // The first value of the delete stream is true when the row was removed; the folder is
        // gone and the count drops to 1.
        assertTrue(io { stored.delete().blockingFirst() })
        assertFalse(dir.exists())
        assertEquals(1L, io { dao.count() })
        // Deleting a row that is gone reports false and leaves files alone.
        dir.mkdirs()
        assertFalse(io { stored.delete().blockingFirst() })
        assertTrue(dir.exists())
    }
}
