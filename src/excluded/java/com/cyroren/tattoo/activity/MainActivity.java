/*
 * Hosts the tattoo editor, in which a chosen photo is shown in a zoomable preview and stickers are
 * layered above it, then both are flattened into one saved PNG. At creation the source Uri is read
 * from the launching intent, then downscaled into scaledImageUri once the preview has been laid
 * out. Results returned from other screens feed the editor: crops and warps replace the picture,
 * while emoji and pen images become stickers. The sticker listener switches the bottom panel
 * between the tools and text fragments. It also locks and unlocks preview touch, working together
 * with the user-controlled lock flag. Saving draws preview and stickers together, writes the file
 * off the click handler's flow, then opens the works screen and finishes.
 */
package com.cyroren.tattoo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ew.sdk.SDKAgent;
import com.cyroren.tattoo.App;
import com.cyroren.tattoo.R;
import com.cyroren.tattoo.action.StickerConfigHelper;
import com.cyroren.tattoo.action.popup.menu.ActionPopup;
import com.cyroren.tattoo.ad.base.AdBaseActivity;
import com.cyroren.tattoo.event.EditAction;
import com.cyroren.tattoo.util.AdHelper;
import com.cyroren.tattoo.util.ImageSaver;
import com.cyroren.tattoo.util.IoUtils;
import com.cyroren.tattoo.fragment.TextFragment;
import com.cyroren.tattoo.fragment.ToolsFragment;
import com.cyroren.tattoo.view.LimeStickerView;
import com.cyroren.tattoo.view.TouchImageView;
import com.umeng.analytics.MobclickAgent;
import com.victor.loading.rotate.RotateLoading;
import com.xiaopo.flying.sticker.b;
import com.xiaopo.flying.sticker.c;
import com.xiaopo.flying.sticker.d;
import com.xiaopo.flying.sticker.e_2;
import com.xiaopo.flying.sticker.f;
import com.xiaopo.flying.sticker.i;
import com.yalantis.ucrop.UCrop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.f_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import me.lime.easyutilslibs.utils.ResUtils;
import me.lime.easyutilslibs.utils.ScreenUtils;

public class MainActivity extends AdBaseActivity {
    /**
     * Absolute path of the camera_path folder inside the app's private files directory.
     */
    private String cameraPath;
    @BindView(R.id.act_m_img_v)
    TouchImageView mImagePreview;
    /**
     * Volatile because it is written from a posted preview callback and from onActivityResult, and
     * read through getScaledImageUri; it stays null until the first scaling finishes or when the
     * image bounds could not be read.
     */
    private volatile Uri scaledImageUri;
    @BindView(R.id.act_m_sticker_view)
    LimeStickerView mStickerView;
    @BindView(R.id.act_m_main)
    RelativeLayout mLayout;
    @BindView(R.id.act_m_nav_close)
    ImageButton mNavCloseIBtn;
    @BindView(R.id.act_m_nav_lock)
    ImageButton mNavLockIBtn;
    private FragmentManager fragmentManager;
    private ToolsFragment toolsFragment;
    private TextFragment textFragment;
    private StickerConfigHelper stickerActions;
    /**
     * True only while the preview lock was switched on by the user's own click, so that
     * deselecting a sticker does not undo it.
     */
    private boolean lockedByUser = false;
    /**
     * Reset to false whenever an emoji sticker is added; the popup's finish callback sets it to
     * true, and the dismiss listener reads it to decide whether the new sticker survives.
     */
    private boolean editFinished = false;

    /**
     * Reuses the caller's intent when one is given, so its extras and flags travel along; only the
     * class and the IMAGE_URI string are overwritten.
     */
    public static void start(Activity context, String sourceUri, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(context, MainActivity.class);
        intent.putExtra("IMAGE_URI", sourceUri);
        context.startActivity(intent);
    }

    public static void start(Activity context, Uri sourceUri, Intent intent) {
        start(context, sourceUri.toString(), intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        SDKAgent.onCreate(this);

        File dir = new File(getFilesDir(), getString(R.string.camera_path));
        cameraPath = dir.getAbsolutePath();

        mImagePreview.setScaleType(ImageView.ScaleType.MATRIX);

        // Must run before the posted task, because loadScaledImage reads imageUri; a missing extra
        // throws here and stops creation.
        loadIntentUri();
        // Posted so scaling runs after the preview is attached; a read failure sends the user back
        // to StartActivity and closes this screen.
        mImagePreview.post(() -> {
            try {
                loadScaledImage(ScreenUtils.getScreenWidth(MainActivity.this));
                mImagePreview.setBackgroundColor(0x00000000);
                mImagePreview.setImageURI(scaledImageUri);
            } catch (IOException e) {
                startActivity(new Intent(MainActivity.this, StartActivity.class));
                e.printStackTrace();
                finish();
            }
        });
        fragmentManager = getSupportFragmentManager();

        // Hiding before the text fragment exists is a no-op, so at start only the tools panel is
        // added and shown.
        showTextFragment(false);
        showToolsFragment(true);
        setupStickers();
        // Whatever boolean the preview reports is passed straight to the sticker view's setLock.
        mImagePreview.setLockMutexView(hasSticker -> mStickerView.setLock(hasSticker));
        setupBannerAd();

        View rotateIBtn = findViewById(R.id.act_m_nav_rotate);
        // Flips the preview's initial rotate setting once at start and sets the rotate button's
        // icon to match the new state.
        toggleRotate(rotateIBtn);


    }

    /**
     * The fragment is created and added under its tag only on the first show; later calls just
     * show or hide that same instance, and hiding before it exists returns without committing.
     */
    public void showToolsFragment(boolean yes) {
        FragmentTransaction fTransaction = fragmentManager.beginTransaction()
                .setTransition(4099)
                .setCustomAnimations(R.anim.pop_enter_anim, R.anim.pop_exit_anim);
        if (yes) {
            if (toolsFragment == null) {
                toolsFragment = ToolsFragment.newInstance();
                fTransaction.add(R.id.act_m_fragment, toolsFragment, "ToolsFragment");
            }
            fTransaction.show(toolsFragment).commit();
        } else {
            if (toolsFragment == null) return;
            fTransaction.hide(toolsFragment).commit();
        }
    }

    public void showTextFragment(boolean yes) {
        FragmentTransaction fTransaction = fragmentManager.beginTransaction()
                .setTransition(4099)
                .setCustomAnimations(R.anim.pop_enter_anim, R.anim.pop_exit_anim);
        if (yes) {
            if (textFragment == null) {
                textFragment = TextFragment.newInstance();
                fTransaction.add(R.id.act_m_fragment, textFragment, "TextFragment");
            }
            fTransaction.show(textFragment).commit();
        } else {
            if (textFragment == null) return;
            // A failing hide commit is logged instead of crashing the editor.
            try {
                fTransaction.hide(this.textFragment).commit();
            } catch (Exception e) {
                Log.e("MainActivity", "TextFragment->Close Error." + e.getMessage());
            }
        }
    }

    @OnClick({R.id.act_m_nav_close, R.id.act_m_nav_confirm, R.id.act_m_nav_lock, R.id.act_m_nav_rotate})
    void thisClick(View v) {
        switch (v.getId()) {
            case R.id.act_m_nav_close:
                onBackPressed();
                break;
            case R.id.act_m_nav_confirm:
                saveImage();
                break;
            case R.id.act_m_nav_lock:
                toggleLock(v, true);
                break;
            case R.id.act_m_nav_rotate:
                toggleRotate(v);
                break;
        }
    }

    /**
     * Covers the layout with a loading page and draws the preview's drawing cache into a new
     * bitmap of the same size. The sticker bitmap is then drawn at the same origin on top, so both
     * share preview coordinates. The actual file write happens inside the disposable chain.
     */
    private void saveImage() {

        View blankView = getLayoutInflater().inflate(R.layout.blank_page_loading, null);
        // The overlay takes the layout's current size, so it blocks touches on the whole editor
        // while saving.
        mLayout.addView(blankView, new ViewGroup.LayoutParams(mLayout.getWidth(), mLayout.getHeight()));

        RotateLoading rotateLoading = (RotateLoading) blankView.findViewById(R.id.blank_page_rotate_loading);
        rotateLoading.start();

        mImagePreview.setDrawingCacheEnabled(true);
        Bitmap srcB = mImagePreview.getDrawingCache();
        Bitmap destB = Bitmap.createBitmap(srcB.getWidth(), srcB.getHeight(), srcB.getConfig());
        Canvas imageCanvas = new Canvas(destB);
        Paint imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        imageCanvas.drawBitmap(srcB, 0.0f, 0.0f, imagePaint);

        Bitmap stickerBmp = mStickerView.getStickerBitmap();
        imageCanvas.drawBitmap(stickerBmp, 0.0f, 0.0f, imagePaint);
        mImagePreview.setDrawingCacheEnabled(false);
        // The cache was already copied into destB, so recycling it here does not affect the saved
        // picture.
        srcB.recycle();
        Disposable disposable = f_2.a(() -> {
            Bitmap newDestB = ImageSaver.copyBitmap(destB);
            // The file gets a timestamp name, for example 1700000000000.png, inside the save_path
            // folder.
            ImageSaver.saveBitmap(this, newDestB, getString(R.string.save_path), System.currentTimeMillis() + ".png");
            ImageSaver.recycleBitmap(newDestB);
            ImageSaver.recycleBitmap(destB);
            System.gc();
            return true;
        })
                .b(io.reactivex.g.a.a())
                .a(AndroidSchedulers.mainThread())
                .a(aBoolean -> {
                    rotateLoading.stop();
                    MobclickAgent.onEvent(this, "save_w");
                    MobclickAgent.onEvent(this, "work_open");
                    WorkActivity.start(this);
                    // Storing -1 under First_start marks that at least one picture has been saved.
                    App.getInstance().getPreferences().edit().putInt("First_start", -1).apply();
                    this.finish();
                }, throwable -> {
                    // On failure the overlay is removed and a toast is shown, so the user stays in
                    // the editor and can try again.
                    rotateLoading.stop();
                    mLayout.removeView(blankView);
                    Toast.makeText(this, R.string.operation_failed, Toast.LENGTH_SHORT).show();
                });
        // Kept so that onDestroy can dispose a save still in progress.
        disposables.add(disposable);
    }

    private final CompositeDisposable disposables = new CompositeDisposable();


    private void toggleLock(View v, boolean autoLock) {
        // Computed before the toggle: it is true only for a user click that is switching the lock
        // on, and unlocking or a non-user call clears it.
        lockedByUser = autoLock && (!mImagePreview.getTouchLocked());
        mImagePreview.setTouchLocked(!mImagePreview.getTouchLocked());
        if (mImagePreview.getTouchLocked()) {
            ((ImageButton) v).setImageResource(R.drawable.ic_nav_lock_click);
        } else {
            ((ImageButton) v).setImageResource(R.drawable.ic_nav_lock);
        }
    }

    private void toggleRotate(View v) {
        mImagePreview.setRotateDisabled(!mImagePreview.getRotateDisabled());
        if (mImagePreview.getRotateDisabled()) {
            ((ImageButton) v).setImageResource(R.drawable.ic_nav_rotate_click);
        } else {
            ((ImageButton) v).setImageResource(R.drawable.ic_nav_rotate);
        }
    }

    private void loadIntentUri() {
        String sourceUriStr = getIntent().getStringExtra("IMAGE_URI");
        // An absent or blank extra is rejected, because every later image load depends on this
        // Uri.
        if (sourceUriStr == null || sourceUriStr.trim().equals("")) {
            throw new IllegalArgumentException("this must include the Intent parameter...");
        }
        imageUri = Uri.parse(sourceUriStr);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely, whatever their request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 69:
                    Uri croppedImageUri = UCrop.getOutput(data);
                    mImagePreview.setImageURI(croppedImageUri);
                    break;
                // This result's data Uri replaces the source image and is rescaled; if reading
                // fails, the preview keeps its previous picture.
                case 260:
                    Uri warpImageUri = data.getData();
                    if (warpImageUri != null) {
                        imageUri = warpImageUri;
                        try {
                            loadScaledImage(ScreenUtils.getScreenWidth(this));
                            mImagePreview.setImageURI(scaledImageUri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 291:
                    loadEmojiSticker(data);
                    break;
                case 292:
                    loadPenSticker(data);
                    break;
            }

        }
    }

    /**
     * load emoji
     *
     * @param result result intent carrying the emoji asset path
     */
    private void loadEmojiSticker(Intent result) {
        // Asset file names are resolved under the emoji folder, and a blank path adds nothing.
        String path = result.getExtras().getString("path");
        if (path == null || path.trim().equals("")) return;

        InputStream assetInputStream = null;
        try {
            assetInputStream = this.getAssets().open("emoji/" + path);
            Drawable drawable = Drawable.createFromStream(assetInputStream, null);
            d sticker = new d(drawable);
            mStickerView.addSticker(sticker);
            editFinished = false;
            // The popup's finish callback marks the edit as done; closing the popup without
            // finishing removes the sticker just added. When no popup is created, the sticker
            // simply stays.
            ActionPopup popup = stickerActions.createPopup(sticker, () -> editFinished = true);
            if (popup != null) {
                popup.getDialog().setOnDismissListener(() -> {
                    popup.setAlpha(1.0f);
                    if (!editFinished) mStickerView.removeCurrentSticker();
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (assetInputStream != null) {
                try {
                    assetInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.d("MainActivity", "Path->" + path);
    }

    /**
     * load Custom Pen Sticker
     *
     * @param data result intent carrying the pen image path and its placement
     */
    private void loadPenSticker(Intent data) {
        // Needs pen_path and a pen_rect array of at least three ints; any missing piece returns
        // before a file is opened.
        Bundle bundle = data.getExtras();
        if (bundle == null) return;
        String path = bundle.getString("pen_path");
        int[] rect = bundle.getIntArray("pen_rect");
        if (path == null || path.trim().equals("") || rect == null) return;


        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(path);
            Drawable drawable = Drawable.createFromStream(inputStream, null);
            d sticker = new d(drawable);
            mStickerView.addSticker(sticker);

            //shows in the middle of the image vertical.
            int mHeight = data.getIntExtra("pen_h", 0);
            // The scale is rect[1] divided by sticker.f(): for example rect[1] = 300 and f() = 600
            // give 0.5.
            float scale = rect[1] / (1.0f) / sticker.f();// calc scale factor.
            Matrix m = new Matrix();
            m.setScale(scale, scale);
            // The x offset is rect[0], and the y offset adds half the gap between preview height
            // and pen_h. For example, a preview 1600 high with pen_h 1200 adds 200 to rect[2].
            m.postTranslate(rect[0], rect[2] + ((getImagePreview().getHeight() - mHeight) >> 1));
            sticker.a(m);
            mStickerView.postInvalidate();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(inputStream);
        }

        Log.d("MainActivity", "Path->" + path);
    }


    /**
     * Source picture Uri, set from the intent and replaced by a warp result; loadScaledImage reads
     * it.
     */
    private Uri imageUri;

    /**
     * Clamps the target size to at most 1600 and uses 1200 when the width is zero or negative. The
     * first pass decodes bounds only, so no pixels are loaded. Pictures fitting the target in both
     * dimensions are used as they are; larger ones are subsampled, saved as a quality-95 JPEG and
     * referenced by file Uri.
     */
    private void loadScaledImage(int width) throws FileNotFoundException {
        if (width > 1600) {
            width = 1600;
        }
        if (width <= 0) {
            width = 1200;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        InputStream outStream = getContentResolver().openInputStream(imageUri);
        BitmapFactory.decodeStream(outStream, null, options);
        IoUtils.closeQuietly(outStream);

        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        int max = width;

        // BitmapFactory reports -1 for both sizes when the bounds cannot be decoded, and that
        // leaves scaledImageUri null.
        if (imageWidth > -1 && imageHeight > -1) {
            if (max >= imageWidth && max >= imageHeight) {
                scaledImageUri = imageUri;
            } else {
                outStream = getContentResolver().openInputStream(imageUri);
                options.inJustDecodeBounds = false;
                // Half of max is requested per side. For example, max 1080 asks for 540, and a
                // 4000x3000 image gets a sample size of 4, decoding to about 1000x750.
                options.inSampleSize = calculateInSampleSize(options, max >> 1, max >> 1);
                Bitmap bitmap = BitmapFactory.decodeStream(outStream, null, options);
                String p = System.currentTimeMillis() + ".jpg";
                IoUtils.closeQuietly(outStream);
                ImageSaver.saveBitmap(this, bitmap, getString(R.string.camera_path), p, Bitmap.CompressFormat.JPEG, 95);
                // The Uri is built from getFilesDir plus the same camera_path name given to
                // ImageSaver, together with the timestamped file name.
                scaledImageUri = Uri.fromFile(new File(getFilesDir(), getString(R.string.camera_path) + File.separator + p));
                bitmap.recycle();
            }
        } else {
            scaledImageUri = null;
        }
    }

    /**
     * Initialize the sticker view.
     */
    private void setupStickers() {
        // The helper is created first because the edit handle's action uses it and the emoji
        // popups are built from it.
        stickerActions = new StickerConfigHelper(mStickerView, this);
        // Four handles are built, each from an icon drawable and an int from 0 to 3, all with the
        // same size value of 24. Each handle is then given its own action object.
        b closeEvent = new b(ResUtils.getDrawable(this, R.drawable.ic_item_close), 0);
        closeEvent.a(new c());
        closeEvent.c(24.0F);

        b flipEvent = new b(ResUtils.getDrawable(this, R.drawable.ic_item_flip), 1);
        flipEvent.c(24.0F);
        flipEvent.a(new e_2());

        b zoomEvent = new b(ResUtils.getDrawable(this, R.drawable.ic_item_zoom), 3);
        zoomEvent.a(new com.xiaopo.flying.sticker.j());
        zoomEvent.c(24.0F);

        b editEvent = new b(ResUtils.getDrawable(this, R.drawable.ic_item_edit), 2);
        editEvent.a(new EditAction(stickerActions));
        editEvent.c(24.0F);


        mStickerView.setIcons(Arrays.asList(closeEvent, flipEvent, zoomEvent, editEvent));
        mStickerView.setStickerListener(new LimeStickerView.OnStickerEventListener() {
            // Records whether the text panel is currently replacing the tools panel, so each swap
            // happens once per change of selection.
            private boolean textSelected = false;
            // Set only when this listener itself locked the preview, so it unlocks only its own
            // lock and never a lock the user made.
            private boolean previewLocked = false;

            @Override
            public void onStickerEvent(f sticker, boolean eventOccurrent) {
                // An i sticker brings up the text panel, while any other sticker or none restores
                // the tools panel.
                if (sticker != null && sticker instanceof i) {// is text sticker?
                    if (!textSelected) {
                        textSelected = true;
                        showToolsFragment(false);
                        showTextFragment(true);
                    }
                } else {
                    if (textSelected) {
                        showTextFragment(false);
                        showToolsFragment(true);
                    }
                    textSelected = false;
                }
                if (sticker != null) {
                    if (!mImagePreview.getTouchLocked() && !previewLocked) {
                        mImagePreview.setTouchLocked(true);
                        previewLocked = true;
                    }
                } else {
                    // Touch is restored only if the user did not lock it and this listener was the
                    // one that locked it.
                    if (!lockedByUser && previewLocked && mImagePreview.getTouchLocked()) {
                        mImagePreview.setTouchLocked(false);
                        previewLocked = false;
                    }
                }
            }
        });
        mStickerView.setLocked(false);
        mStickerView.setHandlesVisible(true);
    }


    /**
     * The banner frame's height depends on screen width in dp: up to 400 gives 32dp, up to 720
     * gives 50dp, and wider screens get 90dp. For example, 1080px at density 3 is 360dp, so the
     * frame gets 32dp. The banner itself is shown 2000 ms later.
     */
    private void setupBannerAd() {
        AdHelper.logPage("home");
        if (App.getInstance().isAdEnabled()) {
            if (SDKAgent.hasBanner("main")) {
                ViewGroup adBannerFrame = (ViewGroup) findViewById(R.id.act_m_ad_layout);

                ViewGroup.LayoutParams lp = adBannerFrame.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                int w = ScreenUtils.getScreenWidth(this);
                int h = ScreenUtils.px2dp(this, w);
                if (h <= 400) {
                    h = ScreenUtils.dp2px(this, 32.0F);
                } else if (h <= 720) {
                    h = ScreenUtils.dp2px(this, 50.0F);
                } else {
                    h = ScreenUtils.dp2px(this, 90.0F);
                }
                lp.height = h;
                adBannerFrame.setLayoutParams(lp);
                mLayout.postDelayed(() -> AdHelper.showBanner(MainActivity.this), 2000);
            }
        }
    }

    /**
     * Doubles the sample size while half of either source dimension, divided by it, is still at
     * least the requested size. It returns 1 when the image already fits, and always returns a
     * power of two.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) >= reqHeight
                    || (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here drops a save still running, so its callbacks no longer touch the finished
        // activity.
        disposables.dispose();
    }

    @Override
    public void onBackPressed() {

        // Discard leaves the editor without saving; save runs saveImage, which closes the editor
        // once the picture is written.
        new AlertDialog.Builder(this).setNegativeButton(R.string.discard, (dialog, which) -> {
                    dialog.dismiss();
                    super.onBackPressed();
                })
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    dialog.dismiss();
                    saveImage();
                })
                .setTitle(R.string.save_change)
                .setMessage(R.string.exit_tint_msg)
                .show();
    }

    public String getCameraPath() {
        return cameraPath;
    }

    /**
     * May be null before the posted scaling has run, or when the image bounds were unreadable.
     */
    public Uri getScaledImageUri() {
        return scaledImageUri;
    }

    public TouchImageView getImagePreview() {
        return mImagePreview;
    }

    public void addSticker(f sticker) {
        mStickerView.addSticker(sticker);
    }

    public StickerConfigHelper getStickerActions() {
        return stickerActions;
    }

    public RelativeLayout getLayout() {
        return mLayout;
    }

    public LimeStickerView getStickerView() {
        return mStickerView;
    }
}
