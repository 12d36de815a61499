package com.cyroren.tattoo.models

import android.net.ConnectivityManager
import android.os.Looper
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.entity.HomeWrapData
import com.cyroren.tattoo.entity.Tattoo
import com.cyroren.tattoo.utils.PathUtils
import com.cyroren.tattoo.utils.download.PublicDownload
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RemoteCatalogueTest {
    @get:Rule
    val storage = RemoteStorage()

    private val hour = 3600_000L
    private val served = File("stubs/storage-server/files")

    @Before
    fun setUp() {
        // Work sent to the io scheduler starts on the test thread.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        File(PathUtils.dir).listFiles()?.forEach { it.deleteRecursively() }
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun startFetchesTheListsCachesThemAndMergesThemIntoTheHomeData() {
        val home = HomeWrapData()
        val bundledTattoos = home.tattoos.size
        val bundledTopics = home.topics.size

        // As R/HomeViewModel.loadHomeData joins them.
        val now = System.currentTimeMillis()
        val tattoos = TattoosModel.loadTattoos(now)
        val topics = TopicsModel.loadTopics(now)
        home.buildTattooCategories(TattoosModel.mergeNewTattoos(home.tattoos, tattoos))
        home.topics.clear()
        home.topics.addAll(topics)
        home.topics.addAll(app.tattoo.TattooTopics.loadTopics() as List<com.cyroren.tattoo.entity.TopicEntity>)

        assertEquals(2, storage.server.requestCount)
        assertTrue(File(PathUtils.dir, "models_v1.json").length() > 16)
        assertTrue(File(PathUtils.dir, "topics_v1.json").length() > 32)
        // The entry dated after today waits; the others go in front of the bundled catalogue.
        assertEquals(listOf(20001, 20000), home.tattoos.take(2).map { it.id })
        assertEquals(bundledTattoos + 2, home.tattoos.size)
        assertEquals(20001, home.categories.first { it.category.id == 1 }.tattoos[0].id)
        assertEquals(20000, home.categories.first { it.category.id == 9 }.tattoos[0].id)
        assertEquals("Waves", home.topics[0].title)
        assertEquals(listOf(20001, 20000), home.topics[0].tattoos.map { it.id })
        assertEquals(bundledTopics + 1, home.topics.size)
    }

    @Test
    fun aYoungCacheIsReadAnOldOneFetchedAndAFailedFetchKeepsIt() {
        val now = System.currentTimeMillis()
        TattoosModel.loadTattoos(now)
        assertEquals(2, TattoosModel.loadTattoos(now + 7 * hour).size)
        assertEquals(1, storage.server.requestCount)

        val cache = File(PathUtils.dir, "models_v1.json")
        cache.setLastModified(now - 9 * hour)
        TattoosModel.loadTattoos(now)
        assertEquals(2, storage.server.requestCount)

        storage.put("list/tattoos.json", MockResponse().setResponseCode(500))
        cache.setLastModified(now - 9 * hour)
        assertThrows(NullPointerException::class.java) { TattoosModel.loadTattoos(now) }
        assertEquals(3, storage.server.requestCount)
        assertEquals(File(served, "list/tattoos.json").readText(), cache.readText())

        // Offline, the out-of-date cache is read without a request.
        shadowOf(App.inst.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertEquals(2, TattoosModel.loadTattoos(now).size)
        assertEquals(3, storage.server.requestCount)
    }

    @Test
    fun anUnbundledTattooImageIsDownloadedOnceAndAFailedDownloadLeavesNoFile() {
        val image = File(served, "tattoo/20001.t").readBytes()
        val disposables = CompositeDisposable()

        val file = load(Tattoo(20001, category = 1), disposables)
        assertEquals(File(PathUtils.dir, "Tattoo/20001.t"), file)
        assertArrayEquals(image, file!!.readBytes())
        assertFalse(File(PathUtils.dir, "Tattoo/20001.bak").exists())
        assertEquals(file, load(Tattoo(20001, category = 1), disposables))
        assertEquals(1, storage.server.requestCount)

        storage.put("tattoo/20000.t", MockResponse().setBody(Buffer().write(image))
            .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY))
        assertNull(load(Tattoo(20000), disposables))
        assertFalse(File(PathUtils.dir, "Tattoo/20000.t").exists())

        storage.put("tattoo/20000.t", MockResponse().setBody(Buffer().write(image)))
        assertArrayEquals(image, load(Tattoo(20000), disposables)!!.readBytes())
        assertFalse(File(PathUtils.dir, "Tattoo/20000.bak").exists())
    }

    /** Tattoo.load as the preview dialog calls it; the file it hands back, or null when it calls back nothing. */
    private fun load(tattoo: Tattoo, disposables: CompositeDisposable): File? {
        var result: File? = null
        tattoo.load(disposables) { result = it.a }
        // The download runs on OkHttp's threads and hands its result to the main looper.
        val calls = PublicDownload.getOkHttpClient().dispatcher()
        for (i in 0 until 500) if (calls.runningCallsCount() + calls.queuedCallsCount() > 0) Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
        return result
    }
}
