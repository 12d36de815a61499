/*
 * Lets Robolectric tests run the editor's code end to end by giving it a working media store,
 * touch input, a way to wait on background work and a RenderScript blur. EditorMediaStore.install
 * must run before the app queries or inserts media, and the test then reads rows and files back
 * from the same instance. The two shadows work as a pair through one static map: the blur's
 * forEach puts the blurred pixels there under the output allocation, and that allocation's copyTo
 * takes them out. So forEach has to run before copyTo on the same allocation.
 */
package editor

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

/** The media store as a test sees it: images with a file path, and what apps insert. */
class EditorMediaStore : ContentProvider() {
    /**
     * Holds both the images listed by addImage and the rows the app inserts, in the order they
     * were added; query returns them newest first.
     */
    val rows = ArrayList<ContentValues>()
    /**
     * Holds one temp file per insert call: the id n in the uri that insert returns opens files[n -
     * 1].
     */
    val files = ArrayList<File>()

    override fun onCreate() = true
    override fun getType(uri: Uri) = "image/png"

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor {
        // Selection, its arguments and the sort order are ignored: every row is returned, with
        // just the requested columns.
        val cursor = MatrixCursor(projection)
        // Reversed, so the row added last comes first. The projection must be non-null or the !!
        // throws, and a column that a row lacks comes back as null.
        for (row in rows.reversed()) cursor.addRow(projection!!.map { row.get(it) }.toTypedArray())
        return cursor
    }

    /**
     * Copies the values, so later changes to the caller's object don't reach the stored row. The
     * id in the returned uri is the row count after adding: the first insert returns …/1, which
     * openFile maps to files[0].
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        rows.add(ContentValues(values))
        files.add(File.createTempFile("media", ".png"))
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "${rows.size}")
    }

    /**
     * Reads the uri's last segment as a number, so a uri whose last segment is not an integer
     * throws NumberFormatException.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(
            files[uri.lastPathSegment!!.toInt() - 1],
            ParcelFileDescriptor.parseMode(mode)
        )

    /**
     * Nothing is removed or changed; both calls report zero rows affected.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(
        uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?
    ) = 0

    /** Writes a solid picture and lists it as the newest image. */
    fun addImage(dir: File, name: String, color: Int): File {
        // Draws a 200×300 picture in a single colour. DATE_ADDED takes the row count from before
        // the add, so the third image gets 2 and the dates rise in the order the images were
        // added.
        val file = File(dir, name)
        val bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(color)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        rows.add(ContentValues().apply {
            put(MediaStore.Images.Media.DATA, file.absolutePath)
            put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.DATE_ADDED, rows.size.toLong())
        })
        return file
    }

    companion object {
        /** Also starts Picasso's provider, which the host does not create from the manifest. */
        fun install(): EditorMediaStore {
            Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
            // Registers under MediaStore.AUTHORITY, so the app's content resolver calls for media
            // reach this instance.
            return Robolectric.setupContentProvider(EditorMediaStore::class.java, MediaStore.AUTHORITY)
        }
    }
}

/**
 * Runs the main looper, with the clock moving on, until the condition holds: background work
 * (Rx, Picasso's batching) finishes meanwhile.
 */
fun waitUntil(what: String, condition: () -> Boolean) {
    // The deadline is ten seconds of wall-clock time, not looper time.
    val end = System.currentTimeMillis() + 10_000
    // The condition is checked before any looper work, so a condition that already holds returns
    // at once.
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
        // Moves the paused main looper's clock 20 ms and runs the tasks that come due. The 10 ms
        // real sleep lets other threads post their results.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        Thread.sleep(10)
    }
}

/** One gesture on the view: a finger (or two) down at the start points, moved to the end points. */
fun View.gesture(start: List<Pair<Float, Float>>, end: List<Pair<Float, Float>>, steps: Int = 5) {
    // One down time, shared by every event of the gesture, so they read as a single touch
    // sequence.
    val t = SystemClock.uptimeMillis()
    fun event(action: Int, points: List<Pair<Float, Float>>): MotionEvent {
        // Pointer ids are the list indexes, 0 and 1.
        val props = Array(points.size) { i -> MotionEvent.PointerProperties().apply { id = i } }
        val coords = Array(points.size) { i ->
            MotionEvent.PointerCoords().apply { x = points[i].first; y = points[i].second; pressure = 1f; size = 1f }
        }
        return MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, points.size, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
    }
    // The first finger goes down alone, as a single-pointer ACTION_DOWN.
    dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, start.take(1)))
    if (start.size > 1) {
        // The second finger is sent as pointer index 1, encoded in the action bits. Only index 1
        // is ever named, even if more than two points are given.
        dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), start))
    }
    // Moves run at fractions 1/steps up to 1. With steps = 5, start x = 0 and end x = 100, the
    // moves go to 20, 40, 60, 80 and 100. With steps = 0 the range is empty and no move is sent.
    // end needs at least as many points as start.
    for (s in 1..steps) {
        val f = s.toFloat() / steps
        dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, start.indices.map { i ->
            Pair(start[i].first + (end[i].first - start[i].first) * f, start[i].second + (end[i].second - start[i].second) * f)
        }))
    }
    if (start.size > 1) {
        // Lifts the second finger at its end point before the first finger's final ACTION_UP.
        dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), end))
    }
    dispatchTouchEvent(event(MotionEvent.ACTION_UP, end.take(1)))
}

/** Starts activities and destroys them after the test, so none stays in the app's activity stack. */
class EditorActivities {
    /**
     * Controllers are kept in the order they were started.
     */
    private val started = ArrayList<org.robolectric.android.controller.ActivityController<*>>()

    fun <T : android.app.Activity> start(type: Class<T>, intent: android.content.Intent? = null): T {
        val controller = Robolectric.buildActivity(type, intent)
        started.add(controller)
        // setup takes the activity through create, start and resume and makes it visible before
        // returning it.
        return controller.setup().get()
    }

    fun destroyAll() {
        // Reversed, so the activity started last is torn down first.
        for (controller in started.reversed()) controller.pause().stop().destroy()
    }
}

/** Runs a database call off the main thread, as Room requires. */
fun <T> background(call: () -> T): T =
    java.util.concurrent.Executors.newSingleThreadExecutor().submit<T> { call() }.get()

/**
 * With steps = 0 only a down and an up are sent, at the same point.
 */
fun View.tap(x: Float, y: Float) = gesture(listOf(x to y), listOf(x to y), steps = 0)

/**
 * RenderScript's blur, which Robolectric leaves undone: forEach box-blurs the input allocation's
 * bitmap, and copying the output allocation to a bitmap writes the result.
 */
@org.robolectric.annotation.Implements(android.renderscript.ScriptIntrinsicBlur::class)
class EditorBlurShadow {
    // Used when setRadius is never called. forEach truncates it to an integer.
    private var radius = 5f
    private var input: android.renderscript.Allocation? = null

    // Stores the radius for forEach.
    @org.robolectric.annotation.Implementation
    fun setRadius(radius: Float) {
        this.radius = radius
    }

    @org.robolectric.annotation.Implementation
    fun setInput(input: android.renderscript.Allocation) {
        this.input = input
    }

    // Runs two passes, the horizontal (1, 0) and then the vertical (0, 1) on the horizontal
    // result, so the two 1D box blurs make a 2D one. setInput must have been called first.
    @org.robolectric.annotation.Implementation
    fun forEach(output: android.renderscript.Allocation) {
        // Reads the input allocation's private bitmap field by reflection.
        val source = org.robolectric.util.ReflectionHelpers.getField<Bitmap>(input, "mBitmap")
        val r = radius.toInt()
        val w = source.width
        val h = source.height
        var pixels = IntArray(w * h).also { source.getPixels(it, 0, w, 0, 0, w, h) }
        for ((sx, sy) in listOf(1 to 0, 0 to 1)) {
            val out = IntArray(w * h)
            for (y in 0 until h) for (x in 0 until w) {
                val sums = IntArray(4)
                for (d in -r..r) {
                    // Clamping repeats the edge pixel for samples that fall outside the image.
                    val px = pixels[(y + d * sy).coerceIn(0, h - 1) * w + (x + d * sx).coerceIn(0, w - 1)]
                    // Sums each of the four 8-bit channels of the ARGB int on its own, from the
                    // low byte up.
                    for (k in 0..3) sums[k] += (px ushr (k * 8)) and 0xFF
                }
                // Each channel is averaged with integer division over 2r + 1 samples. With r = 5,
                // one pixel at 255 among ten at 0 gives 255 / 11 = 23.
                out[y * w + x] = (0..3).sumOf { (sums[it] / (2 * r + 1)) shl (it * 8) }
            }
            pixels = out
        }
        val out = pixels
        // The width is stored with the pixels, so copyTo can work out the rows.
        EditorAllocationShadow.results[output] = out to w
    }
}

/**
 * Gives copyTo the blurred result that forEach left for this allocation.
 */
@org.robolectric.annotation.Implements(android.renderscript.Allocation::class)
class EditorAllocationShadow {
    @org.robolectric.annotation.RealObject
    lateinit var real: android.renderscript.Allocation

    @org.robolectric.annotation.Implementation
    fun copyTo(bitmap: Bitmap) {
        // remove hands over each result only once. When no result is stored, the bitmap is left as
        // it is.
        val (pixels, w) = results.remove(real) ?: return
        // Height is the pixel count over the width: 60 000 pixels at width 200 make 300 rows.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, pixels.size / w)
    }

    companion object {
        /**
         * Weak keys let an allocation that is no longer referenced drop its entry.
         */
        val results = java.util.WeakHashMap<android.renderscript.Allocation, Pair<IntArray, Int>>()
    }
}
