/*
 * Shows one saved image file on a screen and lets the user share it, save it, delete it or go back
 * to the main screen. onCreate must run first. It stores the path that every other method reads,
 * loads the image into the preview and picks the icon for the delete button from the return-home
 * flag, so setReturnHome affects the icon only if called before onCreate. The share helper and the
 * delete task use the same CompositeDisposable, which onDestroy clears. Deleting removes the
 * matching database record and then the file on an IO thread, then closes this screen and returns
 * to the main screen.
 */
package com.cyroren.tattoo.processor

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.cyroren.tattoo.R
import com.cyroren.tattoo.database.Database
import com.cyroren.tattoo.models.MainViewModel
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
import kotlin.LazyThreadSafetyMode
import me.solvino.common.base.app.AppManager

class ShareActivityProcessor(private val activity: ShareActivity) {

    /**
     * Only onCreate sets this, so calling share, save or delete before onCreate throws an
     * uninitialized-property error.
     */
    private lateinit var path: String
    private val disposable = CompositeDisposable()

    /**
     * Built on the first share or save. NONE mode skips locking, so this assumes it is only used
     * from one thread.
     */
    private val share: ShareUtils by lazy(LazyThreadSafetyMode.NONE) {
        ShareUtils(activity, disposable)
    }
    private var isReturnHome = false

    /**
     * Shows the progress bar and hides the shadow until the load succeeds. On error the shadow
     * stays hidden and only the bar goes away.
     */
    private fun readBitmap() {
        val preview = activity.previewView
        val shadowLayout = WeakReference(activity.shadowLayout)
        val progressBar = WeakReference(activity.progressBar).also {
            it.get()?.show()
        }
        shadowLayout.get()?.visibility = View.INVISIBLE
        preview.post {
            Picasso.get()
                .load(File(path))
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(preview, object : Callback {
                    override fun onSuccess() {
                        shadowLayout.get()?.visibility = View.VISIBLE
                        progressBar.get()?.hide()
                    }

                    override fun onError(e: Exception?) {
                        e?.printStackTrace()
                        progressBar.get()?.hide()
                    }
                })
        }
    }

    /**
     * Turns the flag into the integer that shareImage takes: true passes 0 and false passes 1.
     */
    fun shareTo(isIns: Boolean = true) {
        if (isIns) {
            share.shareImage(path, 0)
        } else {
            share.shareImage(path, 1)
        }
    }

    fun isReturnHome(): Boolean {
        return isReturnHome
    }

    fun del(context: Context) {
        val dlg = AlertDialog.Builder(context)
            .setTitle(R.string.delete_tattoo)
            .setMessage(R.string.delete_tattoo_text)
            .setPositiveButton(R.string.delete, DeleteClickListener(path, disposable, activity))
            .setNegativeButton(R.string.cancel) { d, _ -> d.dismiss() }
            .create()
        dlg.show()
        // Colors are set after show() because AlertDialog creates its buttons only when shown.
        // Before that, getButton returns null.
        dlg.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(activity, R.color.colorDlgTint))
        dlg.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(ContextCompat.getColor(activity, R.color.colorTextGray))
    }

    fun onCreate(path: String) {
        this.path = path
        readBitmap()
        if (isReturnHome)
            activity.findViewById<ImageView>(R.id.delete_btn)
                .setImageResource(R.drawable.ic_back_to_home)
        else
            activity.findViewById<ImageView>(R.id.delete_btn)
                .setImageResource(R.drawable.ic_delete)
    }

    fun onDestroy() {
        disposable.clear()
    }

    /**
     * Finishes this screen through the app manager if it is the current activity, otherwise
     * directly. If a MainActivity exists, it calls its goBack and brings it to the front. If none
     * exists, the screen just closes.
     */
    fun returnHome() {
        val curr = AppManager.inst.currentActivity()
        val main = AppManager.inst.findActivity(MainActivity::class.java)
        if (curr == activity) {
            AppManager.inst.finishActivity()
        } else {
            activity.finish()
        }
        if (null != main) {
            (main as MainActivity).goBack()
            AppManager.inst.returnToActivity(MainActivity::class.java)
        }
    }

    fun save() {
        share.saveImage(path)
    }

    fun setReturnHome(isReturnHome: Boolean) {
        this.isReturnHome = isReturnHome
    }

    private class DeleteClickListener(
        private val path: String,
        private val disposable: CompositeDisposable,
        private val activity: ShareActivity
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // The dialog is dismissed before the delete work starts, whatever the outcome.
            dialog.dismiss()
            val file = File(path)
            disposable.addAll(
                Observable.fromCallable {
                    val sql = Database.getInst().userPhotosDao()
                    val name = file.name
                    // Record name is the file name without its 4-char extension
                    val entity = sql.byName(name.substring(0, name.length - 4))
                    if (entity != null) {
                        // If a record exists but no row is deleted, the result is false and the
                        // file is kept. A missing record still deletes the file and gives true.
                        if (sql.delete(entity) < 1) {
                            return@fromCallable false
                        }
                    }
                    file.delete()
                    true
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ res ->
                        val curr = AppManager.inst.currentActivity()
                        if (curr == activity) {
                            AppManager.inst.finishActivity()
                        } else {
                            activity.finish()
                        }
                        val main = AppManager.inst.findActivity(MainActivity::class.java)
                            ?: return@subscribe

                        AppManager.inst.returnToActivity(MainActivity::class.java)
                        if (res) {
                            MainViewModel.createOrGet(main as MainActivity).mineDelUpdate?.get()?.run()
                        }
                    }, StackTraceConsumer)
            )
        }

        /**
         * Failures only print their stack trace. The screen stays open and no refresh runs.
         */
        private object StackTraceConsumer : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                t.printStackTrace()
            }
        }
    }

}
