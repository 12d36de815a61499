/*
 * Runs MainActivity end to end for the photo editor. Photos are picked from an EditorMediaStore
 * installed before each test, and catalogue tiles are placed as stickers. The tests cover sticker
 * and photo gestures, blend, transparency and definition effects compared on saved output, the
 * drawing-board round trip, a VIP tattoo given after a rewarded video, and saving with its
 * success, failure and back-press paths. Every started activity is destroyed after each test. The
 * tests run with native graphics and the EditorBlurShadow and EditorAllocationShadow shadows.
 */
package editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.tattoo.fragment.TattooEditorFragment
import com.cyroren.tattoo.database.Database
import com.cyroren.tattoo.entity.Tattoo
import com.cyroren.tattoo.ui.activity.MainActivity
import com.cyroren.tattoo.ui.activity.ShareActivity
import com.cyroren.tattoo.ui.view.sticker.BitmapSticker
import com.cyroren.tattoo.utils.PathUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import res.Ids
import java.io.File
import kotlin.math.abs

/** From the start page's "take a tattoo" through the editor to saving. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [EditorBlurShadow::class, EditorAllocationShadow::class])
class EditorTest {
    /**
     * Fetched at each use instead of once, so it is read while the test is running.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()
    private lateinit var media: EditorMediaStore
    private lateinit var activity: MainActivity
    /**
     * Tracks each activity started through it, so stop can destroy them all.
     */
    private val activities = EditorActivities()

    @Before
    fun start() {
        media = EditorMediaStore.install()
        // commit writes synchronously, so the "cmp" flag is set before MainActivity reads
        // preferences.
        app.getSharedPreferences("tattoo_master", Context.MODE_PRIVATE).edit().putBoolean("cmp", true).commit()
    }

    @After
    fun stop() = activities.destroyAll()

    private fun launch() {
        activity = activities.start(MainActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        // The first start asks for consent; accepting it starts the ads.
        (activity.supportFragmentManager.findFragmentByTag("policy_dialog") as? androidx.fragment.app.DialogFragment)
            ?.let { (it.dialog as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick() }
        // Polls until the start page's take-tattoo button exists.
        waitUntil("the start page") { activity.findViewById<View>(Ids.btn_take_tattoo) != null }
    }

    private fun pickFromAlbum(position: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Clicks an entry of the latest album dialog; position 0 is the first sample.
        shadowOf(dialog.listView).performItemClick(position)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Start page, take a tattoo, the media store's newest picture (after the 31 samples). */
    private fun openEditor(color: Int): TattooEditorFragment {
        // Added before launch, so the picture is in the store when the album opens.
        media.addImage(app.cacheDir, "photo.png", color)
        launch()
        activity.findViewById<View>(Ids.btn_take_tattoo).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        pickFromAlbum(31)
        val editor = activity.supportFragmentManager.findFragmentByTag("AdjustFragment") as TattooEditorFragment
        waitUntil("the photo") { editor.previewView.drawable != null }
        // After the drawable appears, 500 ms of looper time lets delayed work finish before
        // gestures or pixel reads.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        return editor
    }

    private fun centre(view: View): Int {
        // The view must already have a nonzero size, or createBitmap throws.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap.getPixel(view.width / 2, view.height / 2)
    }

    /** A catalogue tile of the embedded pager, free or VIP, scrolled into view and loaded. */
    private fun tile(editor: TattooEditorFragment, vip: Boolean): ImageView {
        // Collects every RecyclerView with a CategoryTattooAdapter anywhere below v, depth first.
        fun lists(v: View): List<RecyclerView> = when {
            v is RecyclerView && v.adapter is app.adapter.CategoryTattooAdapter -> listOf(v)
            v is ViewGroup -> (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
            else -> emptyList()
        }
        waitUntil("the catalogue") { lists(editor.addTattooFrameLayout).isNotEmpty() }
        for (list in lists(editor.addTattooFrameLayout)) {
            // The tattoo list is read from the adapter's private "category" field by reflection,
            // so renaming that field breaks this helper.
            val field = list.adapter!!.javaClass.getDeclaredField("category").apply { isAccessible = true }
            val tattoos = (field.get(list.adapter) as com.cyroren.tattoo.entity.HomeWrapData.CategoryTattoo).tattoos
            // Type 0 counts as free and any other type as VIP; a list with no match is skipped.
            val index = tattoos.indexOfFirst { (it.type != 0) == vip }
            if (index < 0) continue
            list.scrollToPosition(index)
            var image: ImageView? = null
            waitUntil("the tile") {
                // Measure and layout run inside the wait so the holder at index gets bound after
                // the scroll.
                list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
                list.layout(list.left, list.top, list.right, list.bottom)
                val holder = list.findViewHolderForAdapterPosition(index)
                // The private previewImage field is read by reflection; a missing holder leaves
                // image null and the wait keeps trying.
                image = holder?.let { h -> h.javaClass.getDeclaredField("previewImage").apply { isAccessible = true }.get(h) as ImageView }
                image?.drawable != null
            }
            return image!!
        }
        // Reached only when no catalogue list holds a tattoo of the wanted kind.
        throw AssertionError("no " + (if (vip) "VIP" else "free") + " tattoo in the catalogue")
    }

    /** Opens the tattoo menu and taps a tile of the embedded catalogue. */
    private fun addTattoo(editor: TattooEditorFragment, vip: Boolean) {
        editor.addTattooView.performClick()
        assertEquals(View.VISIBLE, editor.addTattooFrameLayout.visibility)
        val image = tile(editor, vip)
        Thread.sleep(100)
        image.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun takeATattooShowsTheMediaStorePictureThenASample() {
        val editor = openEditor(Color.RED)
        // The centre pixel is exactly the red of the picked photo.
        assertEquals(Color.RED, centre(editor.previewView))

        editor.changePhotoView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Position 0 is a sample, so the wait ends once the centre is no longer red.
        pickFromAlbum(0)
        waitUntil("the sample") { centre(editor.previewView) != Color.RED }
    }

    @Test
    fun tryingATattooPlacesItOnThePickedPhoto() {
        media.addImage(app.cacheDir, "photo.png", Color.WHITE)
        launch()
        // The first free tattoo from the home data, opened through the album path that takes a
        // tattoo's virtual path.
        val tattoo = R.HomeViewModel.getForActivity(activity).homeData.tattoos.first { it.type == 0 }
        activity.openAlbumFromAnyThread(tattoo.virtualPath())
        shadowOf(Looper.getMainLooper()).idle()
        pickFromAlbum(31)
        val editor = activity.supportFragmentManager.findFragmentByTag("AdjustFragment") as TattooEditorFragment
        waitUntil("the tattoo on the photo") { editor.sticker.stickerCount == 1 }
        // The sticker's path equals the tattoo's virtual path, so the chosen tattoo was placed.
        assertEquals(tattoo.virtualPath(), (editor.sticker.currentSticker as BitmapSticker).path)
    }

    @Test
    fun stickersMoveScaleRotateAndDelete() {
        val editor = openEditor(Color.WHITE)
        addTattoo(editor, vip = false)
        waitUntil("a sticker") { editor.sticker.stickerCount == 1 }
        assertEquals(View.GONE, editor.addTattooFrameLayout.visibility)
        val view = editor.sticker
        val sticker = view.currentSticker!!
        var c = sticker.mappedCenter
        // A one-finger drag by (40,30) moves the sticker's centre by the same amount, within 1 px.
        view.gesture(listOf(c.x to c.y), listOf(c.x + 40 to c.y + 30))
        assertEquals(c.x + 40, sticker.mappedCenter.x, 1f)
        assertEquals(c.y + 30, sticker.mappedCenter.y, 1f)

        c = sticker.mappedCenter
        val scale = sticker.currentScale
        // Two fingers 40 px apart spread to 80 px, doubling the scale.
        view.gesture(listOf(c.x - 20 to c.y, c.x + 20 to c.y), listOf(c.x - 40 to c.y, c.x + 40 to c.y))
        assertEquals(scale * 2, sticker.currentScale, 0.05f)
        // The finger pair turns from horizontal to vertical at the same 40 px spread, so the angle
        // is 90 degrees. abs accepts either turning direction.
        view.gesture(listOf(c.x - 20 to c.y, c.x + 20 to c.y), listOf(c.x to c.y - 20, c.x to c.y + 20))
        assertEquals(90f, abs(sticker.currentAngle), 1f)

        addTattoo(editor, vip = false)
        waitUntil("a second sticker") { view.stickerCount == 2 }
        val corners = view.currentSticker!!.mappedCorners
        // Tapping the top-left corner of the second sticker deletes it, leaving one sticker and
        // none current.
        view.tap(corners[0], corners[1])
        assertEquals(1, view.stickerCount)
        assertNull(view.currentSticker)
    }

    private fun saved(editor: TattooEditorFragment): Bitmap {
        editor.commitView.performClick()
        // nextStartedActivity below consumes the intent, so the next call waits for a new save.
        waitUntil("the share screen") { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val path = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getStringExtra("_share_act_path_")!!
        return BitmapFactory.decodeByteArray(File(path).readBytes(), 0, File(path).length().toInt())
    }

    /**
     * sameAs compares size, config and pixels; differ is true on any difference.
     */
    private fun differ(a: Bitmap, b: Bitmap) = !a.sameAs(b)

    private fun seek(editor: TattooEditorFragment, fraction: Float) {
        val bar = editor.seekBar
        waitUntil("the slider") { bar.isShown && bar.width > 0 }
        val y = bar.height / 2f
        // Drags from the bar's middle to the given fraction of its width: 0 is the left end, 1 the
        // right end.
        bar.gesture(listOf(bar.width / 2f to y), listOf(bar.width * fraction to y))
    }

    @Test
    fun blendTransparencyAndDefinitionChangeTheSavedPicture() {
        val editor = openEditor(Color.rgb(0x80, 0x80, 0xC0))
        addTattoo(editor, vip = false)
        waitUntil("a sticker") { editor.sticker.stickerCount == 1 }
        val c = editor.sticker.currentSticker!!.mappedCenter
        editor.sticker.tap(c.x, c.y)

        editor.effectView.performClick()
        editor.effectNormalView.performClick()
        // Each saved() call saves the picture again and returns it; the three blends must differ
        // pairwise.
        val normal = saved(editor)
        editor.effectMultiplyView.performClick()
        val multiply = saved(editor)
        editor.effectOverlayView.performClick()
        val overlay = saved(editor)
        assertTrue(differ(normal, multiply) && differ(multiply, overlay) && differ(normal, overlay))

        // Back to normal, so the transparency result is compared against the normal save.
        editor.effectNormalView.performClick()
        editor.adjustTransparencyView.performClick()
        seek(editor, 0f)
        val faint = saved(editor)
        assertTrue(differ(normal, faint))

        editor.adjustDefinitionView.performClick()
        seek(editor, 1f)
        // The right end of the definition slider gives a blur size of 20.
        assertEquals(20f, (editor.sticker.currentSticker as BitmapSticker).blurSize, 0.1f)
        val blurred = saved(editor)
        // Transparency is still at 0 here, so the blurred save is compared against the faint one.
        assertTrue(differ(faint, blurred))
    }

    @Test
    fun lockKeepsThePhotoStill() {
        val editor = openEditor(Color.BLUE)
        val view = editor.previewView
        // A copy, so the later comparisons use the values from before the drags.
        val before = android.graphics.Matrix(view.imageMatrix)
        view.gesture(listOf(10f to 10f), listOf(60f to 40f))
        // Before lockedView is clicked the drag leaves the photo's matrix unchanged; after the
        // click the same drag changes it.
        assertEquals(before, view.imageMatrix)

        editor.lockedView.performClick()
        view.gesture(listOf(10f to 10f), listOf(60f to 40f))
        assertNotEquals(before, view.imageMatrix)
    }

    @Test
    fun drawOpensTheBoardOnThePhotoAndBringsTheDrawingBackAsASticker() {
        val editor = openEditor(Color.WHITE)
        editor.drawView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Wraps the board the editor opened instead of calling open.
        val board = draw.DrawBoard(activity)
        board.fragment = activity.supportFragmentManager.findFragmentByTag("DrawingBoardFragment") as app.tattoo.fragment.DrawingFragment
        board.click("pen_1")
        board.stroke(40f to 100f, 160f to 100f, 280f to 100f)
        board.fragment.getCommitButton().performClick()
        // Done when the editor is visible again holding one sticker; the board fragment is then
        // gone.
        waitUntil("the drawing back in the editor") { editor.isVisible && editor.sticker.stickerCount == 1 }
        assertNull(activity.supportFragmentManager.findFragmentByTag("DrawingBoardFragment"))
    }

    @Test
    fun vipTattooIsPlacedAfterTheRewardedVideo() {
        val editor = openEditor(Color.WHITE)
        addTattoo(editor, vip = true)
        waitUntil("the preview dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // A VIP tile opens a preview dialog instead of placing the sticker at once.
        assertEquals(0, editor.sticker.stickerCount)
        waitUntil("a rewarded video") { com.ixtafen.sdkx_java.Ads.hasAd(com.ixtafen.sdkx.AdType.VIDEO) }
        ShadowDialog.getLatestDialog().findViewById<View>(Ids.btnWatchAd).performClick()
        waitUntil("the rewarded sticker") { editor.sticker.stickerCount == 1 }
        // Placing the VIP tattoo also leaves an entry in the history list.
        val history = background { Database.getInst().likesOrHistoryDao().findHistoryList() }
        assertTrue(history.isNotEmpty())
    }

    @Test
    fun saveWritesPhotosPngWithARowAndOpensTheShareScreen() {
        val editor = openEditor(Color.GREEN)
        editor.commitView.performClick()
        waitUntil("the share screen") { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ShareActivity::class.java.name, intent.component!!.className)
        val file = File(intent.getStringExtra("_share_act_path_")!!)
        assertEquals(File(PathUtils.dir, "Photos"), file.parentFile)
        // The file lies in Photos under PathUtils.dir and is named only with digits plus .png; its
        // row is found by that name without the extension.
        assertTrue(file.name.matches(Regex("\\d+\\.png")))
        assertTrue(file.length() > 0)
        assertNotNull(background { Database.getInst().userPhotosDao().byName(file.nameWithoutExtension) })
        assertTrue(intent.getBooleanExtra("_r_home_", false))
    }

    @Test
    fun aFailedSaveSaysSo() {
        val editor = openEditor(Color.GREEN)
        val photos = File(PathUtils.dir, "Photos")
        photos.deleteRecursively()
        // A plain empty file named Photos takes the folder's place, so writing into Photos cannot
        // succeed.
        photos.writeText("")
        editor.commitView.performClick()
        val failed = RuntimeEnvironment.getApplication().getString(com.cyroren.tattoo.R.string.saved_failed)
        waitUntil("the failure message") { ShadowToast.getTextOfLatestToast() == failed }
        // No share screen starts after a failed save.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
    }

    @Test
    fun backAsksToSaveOrDiscard() {
        // Presses back, answers the latest dialog with the given button, then waits for the editor
        // fragment to close.
        fun backAndAnswer(button: Int) {
            activity.onBackPressed()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            waitUntil("the editor to close") { activity.supportFragmentManager.findFragmentByTag("AdjustFragment") == null }
        }
        val photos = File(PathUtils.dir, "Photos")
        openEditor(Color.GREEN)
        // A missing Photos folder counts as an empty set of names.
        val before = photos.list()?.toSet() ?: emptySet()
        // The negative button leaves the set of files in Photos as it was.
        backAndAnswer(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(before, photos.list()?.toSet() ?: emptySet<String>())

        activity.findViewById<View>(Ids.btn_take_tattoo).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Reopens the editor on the added photo at album position 31.
        pickFromAlbum(31)
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("AdjustFragment"))
        backAndAnswer(AlertDialog.BUTTON_POSITIVE)
        // The positive button saves exactly one new file into Photos.
        assertEquals(1, photos.list()!!.toSet().minus(before).size)
    }
}
