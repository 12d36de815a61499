/*
 * Previews a saved tattoo and offers actions to use it, edit it, delete it or close. showPhoto is
 * the only entry point: it keeps the tattoo behind a SoftReference, loads the preview with Picasso
 * without caching, sizes the window and shows it. Each action dismisses first, then reads the
 * tattoo back and stops quietly if it is gone. Deletion is confirmed in an AlertDialog and runs on
 * the io scheduler. A successful delete is passed to the listener from setListener, and a failed
 * one shows a toast.
 */
package app.tattoo.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import app.tattoo.fragment.DrawingFragment
import me.solvino.common.function.DensityUtils as DensityUtil
import util.ReferenceCheck
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.database.entity.UserTattoo
import com.cyroren.tattoo.ui.activity.MainActivity
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.ref.SoftReference
import res.AnimationRes
import res.CategoryKeys
import res.Colors
import res.Ids
import res.Layouts
import res.StyleRes
import me.solvino.common.base.LifeFragmentCompat

class TattooOptionsDialog(context: Context) : AppCompatDialog(context), View.OnClickListener {
    private val disposables = CompositeDisposable()

    private val container = LayoutInflater.from(context).inflate(Layouts.dialogTattooOptions, null, false) as ViewGroup
    private val previewView: ImageView
    private var listener: ((UserTattoo) -> Unit)? = null

    /**
     * Set by showPhoto and read by every action except close. The soft reference may be cleared
     * while the dialog is open, so readers use ?.get() with an early return.
     */
    private var photoRef: SoftReference<UserTattoo>? = null

    private fun findView(id: Int): View = container.findViewById(id)

    init {
        setContentView(container)
        previewView = findView(Ids.previewImage) as ImageView

        findView(Ids.closeButton).setOnClickListener(this)
        findView(Ids.editButton).setOnClickListener(this)
        findView(Ids.useButton).setOnClickListener(this)
        findView(Ids.deleteButton).setOnClickListener(this)
    }

    private fun openEditor(activity: MainActivity, tattoo: UserTattoo) {
        activity.openAlbumFromAnyThread(tattoo.preview.absolutePath)
    }

    override fun dismiss() {
        super.dismiss()
        disposables.clear()
    }

    fun getListener(): ((UserTattoo) -> Unit)? {
        return listener
    }

    fun setListener(listener: ((UserTattoo) -> Unit)?) {
        this.listener = listener
    }

    fun showPhoto(photo: UserTattoo) {
        photoRef = SoftReference(photo)

        // The window takes 60% of the screen width on large screens and 80% otherwise. The image
        // edge is 85% of that, capped at 800. For example, a 1080 px phone gives 864 and 734, and
        // a 2000 px tablet gives 1200, with the edge 1020 capped to 800.
        val width = (DensityUtil.screenWidth() * (if (DensityUtil.isLargeScreen()) 0.6f else 0.8f)).toInt()
        val size = (width * 0.85f).run {
            if (this > 800) 800 else toInt()
        }
        Picasso.get().load(photo.preview)
            .resize(size, size).centerInside()
            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
            .into(previewView)

        window?.run {
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(StyleRes.windowAnimation)
        }
        // Calls the superclass show directly, because this class's own show override throws.
        super.show()
    }

    override fun onClick(v: View) {
        when (v.id) {
            Ids.useButton -> {
                ReferenceCheck.check(photoRef)
                dismiss()
                // dismiss runs before the tattoo is read. If the reference was cleared, the action
                // ends here.
                val tattoo = photoRef?.get() ?: return
                // The cast throws if the resolved activity is not a MainActivity. The editor opens
                // only inside the permission request's callback.
                val activity = LifeFragmentCompat.getLifeFragment(context).activity as MainActivity
                activity.requestAlbumPermissions {
                    openEditor(activity, tattoo)
                }
            }
            Ids.editButton -> {
                ReferenceCheck.check(photoRef)
                dismiss()
                val tattoo = photoRef?.get() ?: return
                // Drops Picasso's cached image for this file, then replaces the fragment container
                // with a drawing screen for the tattoo's directory.
                Picasso.get().invalidate(tattoo.preview)
                LifeFragmentCompat.getLifeFragment(context).activity.supportFragmentManager.beginTransaction()
                    .setCustomAnimations(AnimationRes.enter, AnimationRes.exit, AnimationRes.popEnter, AnimationRes.popExit)
                    .replace(Ids.fragmentContainer, DrawingFragment.newInstance(tattoo.dir), "DrawingBoardFragment")
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
            }
            Ids.deleteButton -> {
                ReferenceCheck.check(photoRef)
                dismiss()
                val tattoo = photoRef?.get() ?: return

                // Captured so the result consumer and the button colours can still reach this
                // already dismissed dialog.
                val dialog = this
                AlertDialog.Builder(context)
                    .setTitle(CategoryKeys.deleteTitle)
                    .setMessage(CategoryKeys.deleteMessage)
                    .setPositiveButton(CategoryKeys.confirmDelete) { di, _ ->
                        tattoo.delete().let {
                            // The delete work runs on the io scheduler, and its Boolean result
                            // arrives on the main thread in DeleteResultConsumer. Errors are only
                            // printed.
                            it.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(DeleteResultConsumer(dialog, tattoo), DeleteErrorConsumer.instance)
                        }
                        di.dismiss()
                    }
                    .setNegativeButton(CategoryKeys.cancel) { di, _ ->
                        di.dismiss()
                    }
                    .create().apply {
                        show()
                        // The colours are applied after show(), once the alert's buttons exist.
                        getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(dialog.context, Colors.positive))
                        getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(dialog.context, Colors.negative))
                    }
            }
            Ids.closeButton -> {
                dismiss()
            }
        }
    }

    // The dialog is only shown through showPhoto().
    override fun show() {
        throw IllegalAccessError("Don't use the method.")
    }

    private class DeleteResultConsumer(private val dialog: TattooOptionsDialog, private val tattoo: UserTattoo): Consumer<Boolean> {
        override fun accept(success: Boolean) {
            if (success) {
                // Tells the listener which tattoo was removed. With no listener set, nothing
                // happens.
                dialog.getListener()?.invoke(tattoo)
            } else {
                Toast.makeText(App.inst, CategoryKeys.deleteFailed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private class DeleteErrorConsumer: Consumer<Throwable> {
        companion object {
            /**
             * This consumer holds no state, so one shared instance serves every delete
             * subscription.
             */
            val instance = DeleteErrorConsumer()
        }

        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }
}
