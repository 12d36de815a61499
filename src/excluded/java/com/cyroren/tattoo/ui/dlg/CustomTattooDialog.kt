/*
 * Shows a dialog that previews one user-made tattoo and offers close, edit, try-on and delete
 * actions. The dialog must be opened with show(UserTattoo). That method keeps the tattoo in a soft
 * reference, loads its preview scaled to fit, sizes the window and then shows it. The plain show()
 * throws instead. Each action button dismisses the dialog first, then reads the tattoo back and
 * does nothing more if the reference was cleared. Deletion asks for confirmation, runs on the io
 * scheduler, and reports a successful result through deleteListener via DeleteResultConsumer.
 */
package com.cyroren.tattoo.ui.dlg

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import com.cyroren.tattoo.R
import com.cyroren.tattoo.database.entity.UserTattoo
import com.cyroren.tattoo.ui.activity.MainActivity
import com.cyroren.tattoo.ui.fragment.DrawingBoardFragment
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.ref.SoftReference
import me.solvino.common.base.LifeFragmentCompat
import me.solvino.common.function.DensityUtils
import me.solvino.common.function.Objects

@SuppressLint("InflateParams")
class CustomTattooDialog(context: Context) : AppCompatDialog(context), View.OnClickListener {

    /**
     * The dialog holds the tattoo only softly, so under memory pressure it can be collected, and
     * the buttons then just close the dialog.
     */
    private var cacheData: SoftReference<UserTattoo>? = null
    /**
     * The view is inflated with a null parent because the dialog has no parent view yet, which is
     * why InflateParams is suppressed.
     */
    private val mainView: ViewGroup =
        LayoutInflater.from(context).inflate(R.layout.dlg_custom_tattoo, null, false) as ViewGroup
    private val disposables = CompositeDisposable()

    /**
     * Called with the tattoo only after deletion reports true. When it is null, no callback runs.
     */
    var deleteListener: ((UserTattoo) -> Unit)? = null

    init {
        setContentView(mainView)
    }

    /**
     * The view type is chosen by the caller and is not checked here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> find(@IdRes id: Int): T = mainView.findViewById<View>(id) as T


    /**
     * Properties initialise in declaration order, so mainView is already inflated when this lookup
     * runs.
     */
    private val preview: ImageView = find(R.id.preview_view)

    init {
        find<View>(R.id.close_btn).setOnClickListener(this)
        find<View>(R.id.edit_btn).setOnClickListener(this)
        find<View>(R.id.try_tattoo_btn).setOnClickListener(this)
        find<View>(R.id.del_btn).setOnClickListener(this)
    }

    override fun dismiss() {
        super.dismiss()
        disposables.clear()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.del_btn -> {
                Objects.checkNonNull(cacheData)
                dismiss()
                // The dialog is already dismissed at this point, so a cleared reference leaves the
                // user with nothing shown.
                val tattoo = cacheData?.get() ?: return
                val dialog = AlertDialog.Builder(context)
                    .setTitle(R.string.delete_tattoo)
                    .setMessage(R.string.delete_tattoo_text)
                    .setPositiveButton(R.string.delete) { d, _ ->
                        tattoo.delete()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(DeleteResultConsumer(this, tattoo), ErrorConsumer)
                        // The confirmation closes right after subscribing and does not wait for
                        // the deletion result.
                        d.dismiss()
                    }
                    .setNegativeButton(R.string.cancel) { d, _ -> d.dismiss() }
                    .create()
                dialog.show()
                // AlertDialog creates its buttons during show(), so button colours can only be set
                // after dialog.show().
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.colorDlgTint))
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.colorTextGray))
            }
            R.id.try_tattoo_btn -> {
                Objects.checkNonNull(cacheData)
                dismiss()
                val tattoo = cacheData?.get() ?: return
                // The cast throws ClassCastException if the host activity is not MainActivity.
                val activity = LifeFragmentCompat.getLifeFragment(context).activity as MainActivity
                // The album opens only from inside the permission callback, and it receives the
                // preview file's absolute path.
                activity.requestAlbumPermissions { activity.gotoAlbum(tattoo.preview.absolutePath) }
            }
            R.id.close_btn -> dismiss()
            R.id.edit_btn -> {

                Objects.checkNonNull(cacheData)
                dismiss()
                val tattoo = cacheData?.get() ?: return
                // Drops Picasso's in-memory copy of the preview so an edited image is reloaded
                // from the file.
                Picasso.get().invalidate(tattoo.preview)
                LifeFragmentCompat.getLifeFragment(context).activity
                    .supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(R.anim.in_ltr, R.anim.out_rtl, R.anim.slide_in, R.anim.slide_out)
                    .replace(R.id.mainRootView, DrawingBoardFragment.newInstance(tattoo.dir), "DrawingBoardFragment")
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
            }
        }
    }

    fun show(photo: UserTattoo) {
        cacheData = SoftReference(photo)

        // Example: a 1080-pixel-wide phone screen gives a width of 864 and a size of 734. A
        // 2000-pixel pad gives a width of 1200 and a size of 1020, which is capped to 800.
        val width = (DensityUtils.getScreenWidth() * if (DensityUtils.isPad()) 0.6f else 0.8f).toInt()
        val size = (width * 0.85f).let { if (it > 800) 800 else it.toInt() }

        // NO_CACHE and NO_STORE make Picasso neither read nor fill its memory cache, so the file's
        // current contents are shown.
        Picasso.get()
            .load(photo.preview)
            .resize(size, size)
            .centerInside()
            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
            .into(preview)

        // The window can be null. In that case the dialog shows with its default size, background
        // and animation.
        val window = window
        if (null != window) {
            window.setLayout(
                width,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setWindowAnimations(R.style.NormalDlgAnim)
        }
        // super.show() is needed here because the overridden no-argument show() throws.
        super.show()
    }

    @Deprecated("不允许使用此接口", replaceWith = ReplaceWith("show(tattoo: LikesOrHistory),show(tattoo: Tattoo)", "com.cyroren.tattoo.ui.dlg.TryTattooDialog"))
    override fun show() {
        // The throw forces callers to use show(UserTattoo), which fills cacheData that the buttons
        // rely on.
        throw IllegalAccessError("Don't use the method.")
    }

}
