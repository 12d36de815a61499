/*
 * Runs the remote catalogue against the local storage server. The start fetches the tattoo and
 * topic lists, caches them as files in the download folder and merges them in front of the bundled
 * catalogue. The list cache is reused while young, refetched when old, and read without a request
 * when offline. Unbundled tattoo images are downloaded on demand, once, and no file is left when a
 * download breaks. The RemoteStorage rule answers by default from the same stub folder that served
 * points at.
 */
package com.cyroren.tattoo.models

import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.HomePagerAdapter
import app.tattoo.TattooTopics
import app.ui.HomeTattooPager
import com.cyroren.tattoo.AppLauncher
import com.cyroren.tattoo.R
import com.cyroren.tattoo.Shell
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.entity.Tattoo
import com.cyroren.tattoo.ui.activity.MainActivity
import com.cyroren.tattoo.utils.PathUtils
import com.cyroren.tattoo.utils.download.PublicDownload
import com.google.android.material.bottomnavigation.BottomNavigationView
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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import R.HomeViewModel
import res.Ids
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoteCatalogueTest {
    @get:Rule
    val storage = RemoteStorage()

    private val hour = 3600_000L
    private val served = File("stubs/storage-server/files")

    @Before
    fun setUp() {
        // Emptying the download folder removes cached lists and images, so every test starts with
        // a fetch; listFiles gives null when the folder does not exist yet.
        File(PathUtils.dir).listFiles()?.forEach { it.deleteRecursively() }
    }

    /**
     * load() swaps the io scheduler through RxJavaPlugins, so the hooks are reset after each test.
     */
    @After
    fun tearDown() = RxJavaPlugins.reset()

    /** Starts the app, opens the catalogue tab and waits until the remote topic shows there. */
    private fun catalogue(): MainActivity {
        val activity = Shell.launch()
        Shell.view<BottomNavigationView>(Ids.bottom_navigation).selectedItemId = Ids.navItem1
        // Settles at most 50 times and stops settling once the remote topic title is on screen,
        // which bounds the wait when the fetch never lands.
        for (i in 0 until 50) if ("Waves" !in Shell.texts()) AppLauncher.settle()
        return activity
    }

    /**
     * Counts recorded requests for one object, using the same encoded path that RemoteStorage.put
     * builds; takeRequest removes each request from the server's queue as it reads it.
     */
    private fun requested(name: String) = (0 until storage.server.requestCount)
        .map { storage.server.takeRequest().path }.count { it == "/v0/b/YOUR_STORAGE_BUCKET/o/${name.replace("/", "%2F")}?alt=media" }

    @Test
    fun startFetchesTheListsCachesThemAndTheCatalogueShowsThemBesideTheBundledOnes() {
        val data = HomeViewModel.getForActivity(catalogue()).homeData
        assertTrue("Waves" in Shell.texts())
        assertTrue(File(PathUtils.dir, "models_v1.json").isFile && File(PathUtils.dir, "topics_v1.json").isFile)
        // Remote topics come first, then the bundled ones; the banner list shows them all.
        assertEquals(listOf("Waves") + TattooTopics.loadTopics().map { (it as com.cyroren.tattoo.entity.TopicEntity).title }, data.topics.map { it.title })
        assertEquals(data.topics.size, Shell.view<RecyclerView>(Ids.topicList).adapter!!.itemCount)
        // The entry dated after today waits; the others go in front of the bundled catalogue and their categories.
        assertEquals(listOf(20001, 20000), data.tattoos.take(2).map { it.id })
        assertEquals(20001, data.categories.first { it.category.id == 1 }.tattoos[0].id)
        assertEquals(20000, data.categories.first { it.category.id == 9 }.tattoos[0].id)
        assertFalse(data.tattoos.any { it.id == 20002 })
    }

    @Test
    fun aYoungCacheIsReadAnOldOneFetchedAndAFailedFetchKeepsIt() {
        val now = System.currentTimeMillis()
        TattoosModel.loadTattoos(now)
        // Seven hours on, the cache is still read: the call returns two entries and no second
        // request reaches the server.
        assertEquals(2, TattoosModel.loadTattoos(now + 7 * hour).size)
        assertEquals(1, storage.server.requestCount)

        val cache = File(PathUtils.dir, "models_v1.json")
        // Backdating the cache file nine hours makes the same call fetch again, so the age limit
        // lies between 7 and 9 hours.
        cache.setLastModified(now - 9 * hour)
        TattoosModel.loadTattoos(now)
        assertEquals(2, storage.server.requestCount)

        // A failed refresh keeps the cache, and the home data keeps the bundled catalogue.
        storage.put("list/tattoos.json", MockResponse().setResponseCode(500))
        cache.setLastModified(now - 9 * hour)
        val model = HomeViewModel()
        val bundled = model.homeData.tattoos.map { it.id }
        // refresh works off the test thread. The loop waits up to 2 s (200 × 10 ms) for the third
        // request, then idling the main looper delivers the result.
        model.refresh()
        for (i in 0 until 200) if (storage.server.requestCount < 3) Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(bundled, model.homeData.tattoos.map { it.id })
        // The cache still holds the list served by the earlier fetch, so the 500 answer neither
        // overwrote nor removed it.
        assertEquals(File(served, "list/tattoos.json").readText(), cache.readText())

        // Offline, the out-of-date cache is read without a request.
        shadowOf(App.inst.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertEquals(2, TattoosModel.loadTattoos(now).size)
        assertEquals(3, storage.server.requestCount)
    }

    @Test
    fun openingAnUnbundledTattooDownloadsItsImageOnceAndShowsIt() {
        val activity = catalogue()
        val data = HomeViewModel.getForActivity(activity).homeData
        val pager = Shell.view<HomeTattooPager>(Ids.homePager)
        pager.currentItem = data.categories.indexOfFirst { it.category.id == 1 } + 1
        AppLauncher.settle()
        val grid = (pager.adapter as HomePagerAdapter).primaryItem!!
        // Category 1 starts with 20001, so tapping the first grid item opens that unbundled tattoo
        // and starts its download.
        Shell.tap(grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.s0))

        val file = File(PathUtils.dir, "Tattoo/20001.t")
        // The saved file must match the served bytes exactly, with no .bak copy beside it and a
        // single request for it on the server.
        assertArrayEquals(File(served, "tattoo/20001.t").readBytes(), file.readBytes())
        assertFalse(File(PathUtils.dir, "Tattoo/20001.bak").exists())
        assertTrue(Shell.view<ImageView>(Ids.imgPreview).drawable is BitmapDrawable)
        assertEquals(1, requested("tattoo/20001.t"))
    }

    @Test
    fun aFailedImageDownloadLeavesNoFile() {
        val image = File(served, "tattoo/20000.t").readBytes()
        // The server sends the whole image body but drops the connection partway through sending
        // it.
        storage.put("tattoo/20000.t", MockResponse().setBody(Buffer().write(image))
            .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY))
        assertNull(load(Tattoo(20000)))
        assertFalse(File(PathUtils.dir, "Tattoo/20000.t").exists())
    }

    /** Tattoo.load as the preview dialog calls it; the file it hands back, or null when it calls back nothing. */
    private fun load(tattoo: Tattoo): File? {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        var result: File? = null
        tattoo.load(CompositeDisposable()) { result = it.a }
        // The download runs on OkHttp's threads and hands its result to the main looper.
        val calls = PublicDownload.getOkHttpClient().dispatcher()
        // Waits up to 5 s (500 × 10 ms) until OkHttp has no running or queued calls, then idles
        // the main looper so the callback runs before result is read.
        for (i in 0 until 500) if (calls.runningCallsCount() + calls.queuedCallsCount() > 0) Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
        return result
    }
}
