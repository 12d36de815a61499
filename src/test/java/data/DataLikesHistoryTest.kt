/*
 * Checks that likes and history are kept in the Room database as one row per tattoo, listed newest
 * first, and read back into a tattoo's state. Each test starts from cleared tables, and every
 * database call goes through io so it runs off the test thread.
 */
package data

import com.cyroren.tattoo.database.Database
import com.cyroren.tattoo.database.entity.LikesOrHistory
import com.cyroren.tattoo.entity.Tattoo
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Room refuses the main thread, so database work runs on the io scheduler as the app does. */
fun <T : Any> io(f: () -> T): T = Single.fromCallable(f).subscribeOn(Schedulers.io()).blockingGet()

@RunWith(RobolectricTestRunner::class)
class DataLikesHistoryTest {
    private val dao get() = Database.getInst().likesOrHistoryDao()

    @Before
    fun clear() = io { Database.getInst().clearAllTables() }

    private fun like(t: Tattoo, liked: Boolean): Boolean {
        // The stored state is loaded before the like is set, so the change starts from what the
        // database already holds; addLikes reports the outcome as its first emitted value.
        io { t.realStateSync }
        t.setLikes(liked)
        return io { LikesOrHistory.addLikes(t).blockingFirst() }
    }

    @Test
    fun likesAndHistoryAreStoredAndListedNewestFirst() {
        val a = Tattoo.createLocal(1, 0, 1)
        val b = Tattoo.createLocal(425, 2, 9)
        assertTrue(like(a, true))
        // The 5 ms pauses give each write a later time, so the newest-first order is settled.
        Thread.sleep(5)
        assertTrue(like(b, true))
        assertEquals(listOf(425, 1), io { dao.findLikesList() }.map { it.photoId })
        Thread.sleep(5)
        io { LikesOrHistory.addHistorySync(a) }
        assertEquals(listOf(1), io { dao.findHistoryList() }.map { it.photoId })
        // Tried after being liked: one row with both marks, and a fresh tattoo reads them back.
        val stored = io { dao.byPhotoSync(1)!! }
        assertTrue(stored.isLike && stored.isHistory)
        val state = io { Tattoo.createLocal(1, 0, 1).realStateSync }
        assertTrue(Tattoo.isLikes(state) && Tattoo.isHistory(state))

        // Unliking through a fresh tattoo removes 1 from the likes list but leaves it in history.
        assertTrue(like(Tattoo.createLocal(1, 0, 1), false))
        assertEquals(listOf(425), io { dao.findLikesList() }.map { it.photoId })
        assertEquals(listOf(1), io { dao.findHistoryList() }.map { it.photoId })
    }

    @Test
    fun triedTattooMovesToTheFrontOfHistoryWithoutBeingLiked() {
        io { LikesOrHistory.addHistorySync(Tattoo.createLocal(2, 0, 1)) }
        Thread.sleep(5)
        io { LikesOrHistory.addHistorySync(Tattoo.createLocal(3, 0, 1)) }
        Thread.sleep(5)
        // Adding tattoo 2 again returns the stored row and moves 2 ahead of 3.
        val again = io { LikesOrHistory.addHistorySync(Tattoo.createLocal(2, 0, 1)) }
        assertEquals(listOf(2, 3), io { dao.findHistoryList() }.map { it.photoId })
        assertTrue(io { dao.findLikesList() }.isEmpty())
        assertFalse(again.isLike)
        // The stored row rebuilds the tattoo: bundled id, marks carried as its state.
        assertTrue(again.toTattoo().virtualPath().startsWith(Tattoo.VIRTUAL_PATH_HEAD))
        assertEquals(4, io { Tattoo.createLocal(4, 0, 1).realStateSync })
    }
}
