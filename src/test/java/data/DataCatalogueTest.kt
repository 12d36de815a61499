/*
 * Checks the catalogue that HomeWrapData builds from the assets: category order, counts, topics,
 * VIP types and where each tattoo's image is read from. It also checks the bundled sample photos,
 * and every asset image it names must decode.
 */
package data

import android.graphics.BitmapFactory
import app.tattoo.AssetPhotos
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.entity.HomeWrapData
import com.cyroren.tattoo.entity.Tattoo
import com.yanzhenjie.album.AlbumFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataCatalogueTest {
    /**
     * Fails, naming the path, when the asset cannot be decoded into a bitmap.
     */
    private fun decodes(path: String) =
        assertNotNull(path, App.inst.assets.open(path).use { BitmapFactory.decodeStream(it) })

    @Test
    fun bundledCatalogue() {
        val data = HomeWrapData()
        assertEquals(listOf(1, 9, 2, 3, 4, 5, 6, 7, 10, 8), data.categories.map { it.category.id })
        assertEquals("Animals", data.categories[0].category.name)
        assertEquals("Skull", data.categories[9].category.name)
        // Every tattoo sits in the one category of its id.
        assertEquals(data.tattoos.size, data.categories.sumOf { it.tattoos.size })
        data.categories.forEach { c -> assertTrue(c.tattoos.all { it.category == c.category.id }) }
        assertEquals(583, data.tattoos.size)

        assertEquals(listOf("Eyes", "Fish", "Girl", "Heart", "Owl", "Roses", "Scenery", "Skull"), data.topics.map { it.title })
        // The first topic's ids skip 10006, so a topic need not hold an unbroken run of ids.
        assertEquals(listOf(10000, 10001, 10002, 10003, 10004, 10005, 10007), data.topics[0].tattoos.map { it.id })
        assertEquals(listOf(10063, 10064, 10065, 10066, 10067, 10068, 10069, 10070), data.topics[7].tattoos.map { it.id })
        data.topics.forEach { decodes(it.getTopImageUrlToPicasso().removePrefix("file:///android_asset/")) }

        // VIP marks: the second value of each entry.
        val byId = data.tattoos.associateBy { it.id }
        assertEquals(2, byId[425]!!.type)
        assertEquals(0, byId[421]!!.type)
        assertEquals(2, data.topics[0].tattoos[2].type)

        // Bundled tattoos read from the assets; the others come from the download folder.
        val local = byId[1]!!
        assertTrue(local.virtualPath().startsWith(Tattoo.VIRTUAL_PATH_HEAD))
        assertNotNull(Tattoo.getAssetsVirtualPath(local.virtualPath()).use { BitmapFactory.decodeStream(it) })
        // Tattoos 411 and 10000 are not read from the assets; their paths end in the Tattoo
        // folder, named by id with a .t extension.
        assertTrue(byId[411]!!.virtualPath().endsWith("/Tattoo/411.t"))
        assertTrue(byId[10000]!!.virtualPath().endsWith("/Tattoo/10000.t"))

        @Suppress("UNCHECKED_CAST")
        val photos = AssetPhotos.loadAssetPhotos() as List<AlbumFile>
        // Photo paths run from 1.webp to 31.webp in order under photos in the assets.
        assertEquals((1..31).map { "file:///android_asset/photos/$it.webp" }, photos.map { it.path })
        photos.forEach { decodes(it.path.removePrefix("file:///android_asset/")) }
    }
}
