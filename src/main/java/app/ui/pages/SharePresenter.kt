/*
 * Drives the share screen of a ShareActivity for one image file. setImagePath stores the path,
 * loads a preview and sets the selection icon, and every share, save and delete action then works
 * on that stored path. Background work from ShareUtils and from the delete confirmation goes into
 * one CompositeDisposable, which clearDisposables empties. A confirmed delete removes the database
 * row and the file on the IO scheduler. Back on the main thread it closes this activity, unwinds
 * the ActivityStack to MainActivity and, on success, runs the home view model's retry callback.
 */
package app.ui.pages

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import app.activitystack.ActivityStack
import com.cyroren.tattoo.ui.activity.MainActivity
import com.cyroren.tattoo.ui.activity.ShareActivity
import com.cyroren.tattoo.utils.ShareUtils
import com.squareup.picasso.Callback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.lang.ref.WeakReference
import com.cyroren.tattoo.database.Database
import R.HomeViewModel
import res.Colors
import res.CategoryKeys
import res.Drawables
import res.Ids

class SharePresenter(private val activity: ShareActivity) {
    /**
     * Set only by setImagePath, and read by loadPreview, shareFile, shareByType and
     * showDeleteDialog, so reading it before the first setImagePath throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var path: String
    private var selected = false
    private val disposables = CompositeDisposable()

    /**
     * Built on first use so ShareUtils shares this presenter's disposables; NONE skips
     * synchronization, so first access is expected on one thread.
     */
    private val shareUtilsLazy = lazy(LazyThreadSafetyMode.NONE) { ShareUtils(activity, disposables) }
    private val shareUtils: ShareUtils get() = shareUtilsLazy.value

    fun isSelected(): Boolean = selected

    /**
     * Only stores the flag; the icon reflects it on the next setImagePath call.
     */
    fun setSelected(value: Boolean) {
        selected = value
    }

    fun setImagePath(path: String) {
        this.path = path
        loadPreview()

        if (selected) {
            activity.findViewById<ImageView>(Ids.selectIcon).setImageResource(Drawables.checkSelected)
        } else {
            activity.findViewById<ImageView>(Ids.selectIcon).setImageResource(Drawables.checkUnselected)
        }
    }

    fun clearDisposables() {
        disposables.clear()
    }

    /**
     * Looks up MainActivity before closing this screen. The screen is finished through the stack
     * when it is on top, otherwise directly; then any MainActivity found is flagged for a pending
     * album action and everything above it is finished.
     */
    fun returnToMain() {
        val stack = ActivityStack.instance
        val top = stack.topActivity
        val rootActivity = stack.getActivity(MainActivity::class.java)
        if (top === activity) {
            stack.finishTop()
        } else {
            activity.finish()
        }
        if (rootActivity != null) {
            val mainActivity = rootActivity as MainActivity
            mainActivity.setPendingAlbumAction()
            stack.finishUntil(MainActivity::class.java)
        }
    }

    private fun loadPreview() {
        val previewImage = activity.getPreviewView()
        val shadowLayout = activity.shadowLayout
        // Weak references let the Picasso callback skip views that were collected after the
        // activity closed, instead of holding them alive.
        val shadowWeak = WeakReference<View?>(shadowLayout)
        val progressBar = activity.progressBar
        val pbWeak = WeakReference(progressBar)

        progressBar.show()
        // The shadow layout stays hidden until the image arrives; only PreviewCallback.onSuccess
        // makes it visible again.
        shadowLayout.visibility = View.INVISIBLE

        previewImage.post {
            // NO_CACHE and NO_STORE make Picasso read the file every time and keep no copy, so a
            // file rewritten at the same path shows its new content.
            Picasso.get()
                .load(File(path))
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(
                    previewImage, PreviewCallback(
                        shadowWeak,
                        pbWeak
                    )
                )
        }
    }

    fun shareFile() {
        shareUtils.saveImage(path)
    }

    /**
     * Handler for the negative button; the button index is ignored.
     */
    private fun dismissOnClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    fun showDeleteDialog(context: Context) {
        val alertDialog: AlertDialog = AlertDialog.Builder(context)
            .setTitle(CategoryKeys.deleteTitle)
            .setMessage(CategoryKeys.deleteMessage)
            .setPositiveButton(
                CategoryKeys.deleteConfirm,
                DeleteClickListener(
                    path,
                    disposables,
                    activity
                )
            )
            .setNegativeButton(CategoryKeys.cancel) { di, i -> dismissOnClick(di, i) }
            .create()
        // AlertDialog creates its buttons during show, so the colours can only be set after this
        // call.
        alertDialog.show()
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
            ContextCompat.getColor(
                activity, Colors.dialogPositive
            )
        )
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
            ContextCompat.getColor(
                activity, Colors.dialogNegative
            )
        )
    }

    /**
     * Passes index 0 for the default first target and 1 otherwise; what each index selects is
     * decided inside ShareUtils.
     */
    fun shareByType(firstTarget: Boolean = true) {
        if (firstTarget) {
            shareUtils.shareImage(path, 0)
        } else {
            shareUtils.shareImage(path, 1)
        }
    }

    /**
     * On success reveals the shadow layout and hides the spinner; on error only the spinner hides,
     * so the layout stays invisible. A view that was already collected is skipped.
     */
    private class PreviewCallback(
        private val viewRef: WeakReference<View?>,
        private val pbRef: WeakReference<ContentLoadingProgressBar>
    ) : Callback {
        override fun onSuccess() {
            viewRef.get()?.visibility = View.VISIBLE
            pbRef.get()?.hide()
        }

        override fun onError(e: Exception?) {
            e?.printStackTrace()
            pbRef.get()?.hide()
        }
    }

    private class DeleteClickListener(
        private val filePath: String,
        private val disposables: CompositeDisposable,
        // Closed once the deletion has finished
        private val activity: ShareActivity
    ) : DialogInterface.OnClickListener {
        override fun onClick(dlg: DialogInterface, which: Int) {
            dlg.dismiss()
            val file = File(filePath)
            // The delete runs on the IO scheduler and its Boolean result is handled on the main
            // thread, where activities may be finished.
            val disposable = Observable.fromCallable { deleteUnusedFile(file) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { success ->
                        val stack = ActivityStack.instance
                        val top = stack.topActivity
                        if (top === activity) {
                            stack.finishTop()
                        } else {
                            activity.finish()
                        }
                        // Looked up after this screen closes; with no MainActivity left in the
                        // stack, nothing more happens.
                        val rootActivity = stack.getActivity(MainActivity::class.java)
                        if (rootActivity == null) {
                            return@subscribe
                        }
                        stack.finishUntil(MainActivity::class.java)
                        // The retry callback runs only after a successful delete, and only if its
                        // reference still holds a task.
                        if (success) {
                            val viewModel =
                                HomeViewModel.getForActivity(rootActivity as MainActivity)
                            val task = viewModel.retryCallback
                            if (task != null) {
                                task.get()?.run()
                            }
                        }
                    },
                    ErrorLogConsumer()
                )
            // Tracking the subscription lets clearDisposables drop a delete that has not finished.
            disposables.addAll(disposable)
        }

        /**
         * Deletes the matching database row first and touches the file only when no row exists or
         * the row delete reports at least one row. The result of file.delete is not checked, so
         * true is returned either way.
         */
        private fun deleteUnusedFile(file: File): Boolean {
            val dao = Database.getInst().userPhotosDao()
            val name = file.name
            // Drops the last four characters of the file name, so "img1.jpg" is looked up as
            // "img1".
            val photos = dao.byName(name.substring(0, name.length - 4))
            if (photos != null) {
                val count = dao.delete(photos)
                if (count < 1) {
                    return false
                }
            }
            file.delete()
            return true
        }

        /**
         * Giving subscribe an error consumer keeps a failed delete from going to RxJava's global
         * error handler; the error is only printed.
         */
        private class ErrorLogConsumer : Consumer<Throwable> {
            override fun accept(throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
    }
}
