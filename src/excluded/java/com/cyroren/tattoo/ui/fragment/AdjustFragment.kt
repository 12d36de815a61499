/*
 * Runs the screen where a photo and tattoo stickers are adjusted, handing each view of the
 * inflated layout to an AdjustProcessor through the AdjustContract.View properties. In onCreate
 * the processor gets the photo path from the arguments and then its view. The first onCreateView
 * inflates the layout, decodes the first tattoo bitmap on an IO thread and adds it as a sticker on
 * the main thread. Later calls reuse that layout. A back press runs the default back handling only
 * after the processor's save callback fires.
 */
package com.cyroren.tattoo.ui.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar

import com.cyroren.tattoo.ad.utils.AdFunc
import com.cyroren.tattoo.contract.AdjustContract
import com.cyroren.tattoo.core.BaseLifeFragment
import com.cyroren.tattoo.core.OnBackPressed
import com.cyroren.tattoo.databinding.FragmentAdjustBinding
import com.cyroren.tattoo.processor.AdjustProcessor
import com.cyroren.tattoo.ui.view.CheckedButtonView
import com.cyroren.tattoo.ui.view.CheckedView
import com.cyroren.tattoo.ui.view.bad_design.XfStickerView
import com.cyroren.tattoo.ui.view.sticker.BitmapSticker
import com.cyroren.tattoo.utils.WrapResult
import com.google.android.material.appbar.AppBarLayout

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import me.solvino.common.base.AndroidScheduler

class AdjustFragment : BaseLifeFragment(), AdjustContract.View, OnBackPressed {
  private var isShowBanner = false

  companion object {
    private const val ARG_PATH = "_af_path_"
    private const val ARG_TATTOO = "_af_tattoo_"
    const val TAG = "AdjustFragment"
    /**
     * The tattoo path may be null; onCreate then leaves tattooPath empty and no sticker is
     * preloaded.
     */
    fun newInst(path: String, tattoo: String?): AdjustFragment = AdjustFragment().apply {
      arguments = Bundle().apply {
        putString(ARG_PATH, path)
        putString(ARG_TATTOO, tattoo)
      }
    }
  }

  /**
   * Only the arguments bundle changes. The processor reads ARG_PATH in onCreate, so the new path
   * reaches it only when onCreate runs again. Nothing happens when arguments is null.
   */
  fun changeArgsPhotoPath(path: String) {
    arguments?.putString(ARG_PATH, path)
  }

  /**
   * Exposed as tattooFilePath. Only index 0 is loaded in onCreateView, and only when the list is
   * non-empty.
   */
  private var tattooPath = mutableListOf<String>()
  val processor = AdjustProcessor()
  override val goBackView: AppCompatImageView
    get() = binding.goBack
  private val mainView: ViewGroup
    get() = binding.root
  override val previewView: XfStickerView
    get() = binding.sticker
  override val sticker: XfStickerView
    get() = binding.sticker
  override val drawView: CheckedButtonView
    get() = binding.adjustDraw
  override val effectView: CheckedButtonView
    get() = binding.adjustEffect
  override val effectMultiplyView: CheckedButtonView
    get() = binding.effectMultiply
  override val effectOverlayView: CheckedButtonView
    get() = binding.effectOverlay
  override val effectNormalView: CheckedButtonView
    get() = binding.effectNormal
  override val effectLayout: ViewGroup
    get() = binding.effectLayout
  override val adjustTransparencyView: CheckedButtonView
    get() = binding.adjustTransparency
  override val adjustDefinitionView: CheckedButtonView
    get() = binding.adjustDefinition
  override val toolsLayout: ViewGroup
    get() = binding.toolsLayout
  override val seekBar: AppCompatSeekBar
    get() = binding.seekBar
  override val commitView: AppCompatImageView
    get() = binding.commitBtn
  override val addTattooView: CheckedButtonView
    get() = binding.addTattoo
  override val addTattooAppBarLayout: AppBarLayout
    get() = binding.addTattooAppBar
  override val addTattooFrameLayout: ViewGroup
    get() = binding.addTattooLayout
  override val tattooFilePath: MutableList<String>
    get() = tattooPath
  override val changePhotoView: View
    get() = binding.changePhoto
  override val lockedView: CheckedView
    get() = binding.lockBtn

  /**
   * This field is not cleared in onDestroyView, so the layout outlives the view and is reused.
   * Reading binding before the first onCreateView throws through the !! in the getter.
   */
  private var mBinding: FragmentAdjustBinding? = null
  private val binding: FragmentAdjustBinding
    get() = mBinding!!

  override fun goBack(param: OnBackPressed.OnBackParameter) {
    // The default back handling runs from inside the save callback, so the back press is deferred
    // until the processor reports that saving has finished.
    processor.save {
      param.superOnBackPressed()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.let { args ->
      val path = args.getString(ARG_PATH, "")
      processor.setPhotoPath(path)
      val tattoo = args.getString(ARG_TATTOO)
      tattoo?.let { tattooPath.add(it) }
    }
    // This call comes after setPhotoPath, so the processor already has the path when it receives
    // its view.
    processor.onCreate(this, this)
    // The interstitial is posted to the main handler with a 100 ms delay instead of being shown
    // during onCreate.
    AndroidScheduler.getMainHandler().postDelayed({
      AdFunc.showInterstitial(context!!)
    }, 100)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    return if (mBinding == null) {
      mBinding = FragmentAdjustBinding.inflate(inflater, container, false)
      if (tattooPath.size > 0)
        // The subscription goes into processor.disposable, so the processor can dispose of it.
        // Errors are only printed.
        processor.disposable.add(Observable.fromCallable<WrapResult<String, Bitmap>> {
          return@fromCallable WrapResult(tattooPath[0], processor.getTattoo(tattooPath[0]))
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
          processor.addStickerToStickerView(BitmapSticker(it.key, it.value))
        }, Throwable::printStackTrace))
      // onCreateView is used for a fresh layout and onCreateViewLite for a reused one.
      processor.onCreateView()
      mBinding?.root
    } else {
      // Reuse the existing view: detach it from its old parent first
      (binding.root.parent as? ViewGroup)?.removeView(binding.root)
      processor.onCreateViewLite()
      binding.root
    }
  }

  override fun onDestroy() {
    // The processor is torn down before the fragment's own onDestroy.
    processor.onDestroy()
    super.onDestroy()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    if (isShowBanner) {
      activity
    }
  }
    var resumeTime = 0L
    var timeCost = 0L
    override fun onPause() {
        super.onPause()
        // This is the elapsed time since the last onResume. For example, a resume at 1000 and a
        // pause at 4500 give 3500 ms.
        timeCost = System.currentTimeMillis() - resumeTime
    }

    override fun onResume() {
        super.onResume()
        resumeTime = System.currentTimeMillis()
    }
}
