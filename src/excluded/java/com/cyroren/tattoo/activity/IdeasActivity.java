/*
 * Shows a two-column staggered grid that can be swapped for a separate view-mode layout, and
 * offers download and share actions for the image at savedFile. setViewMode keeps the viewMode
 * flag matched to which of the two layouts is visible, and the back and home handlers read that
 * flag to leave view mode before doing normal navigation. Both actions first ask for storage read
 * and write permissions through RxPermissions and act only when they are granted. Download decodes
 * the file and saves it to the gallery. Share writes a fresh PNG copy with saveBitmap and offers
 * it through a share chooser.
 */
package com.cyroren.tattoo.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyroren.tattoo.R;
import com.cyroren.tattoo.ui.adapter.WorkAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import me.lime.easyutilslibs.utils.BitmapUtils;
import me.lime.easyutilslibs.utils.DisplayUtils;

@Deprecated
public class IdeasActivity extends AppCompatActivity {
    /**
     * True while the view-mode layout is shown instead of the grid; only setViewMode writes it.
     */
    private boolean viewMode;
    /**
     * Image that both the download and share actions decode; it is reset to null in onCreate.
     */
    private volatile File savedFile;
    @BindView(R.id.a_i_view)
    RelativeLayout mViewModeLayout;
    @BindView(R.id.a_i_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.a_i_main)
    View mMainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ideas);
        setTitle(R.string.my_work);
        // Binding must come before setViewMode, because setViewMode uses the bound views.
        ButterKnife.bind(this);
        setViewMode(false);
        savedFile = null;
        // Two vertical columns of varying height; auto-measure lets the recycler size itself to
        // its content.
        RecyclerView.LayoutManager layoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        // The spacing between grid items is given in dp and converted to pixels for this screen.
        mRecycler.addItemDecoration(new WorkAdapter.SpaceItemDecoration(DisplayUtils.dip2px(this, 8.0F)));
        mRecycler.setLayoutManager(layoutManager);
    }

    /**
     * Exactly one of the two layouts is visible: enable=true makes the grid GONE and the view
     * layout VISIBLE, and false reverses that.
     */
    void setViewMode(boolean enable) {
        mRecycler.setVisibility(enable ? View.GONE : View.VISIBLE);
        mViewModeLayout.setVisibility(enable ? View.VISIBLE : View.GONE);
        viewMode = enable;
    }

    @OnClick(R.id.a_i_download)
    void downloadClick() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one Boolean that is true only when both permissions are granted; on
        // a denial nothing is shown.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe((Consumer<Boolean>) aBoolean -> {
                    if (aBoolean) {
                        // A failure in decoding or saving lands in the catch and shows the failure
                        // snackbar instead.
                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(savedFile.getAbsolutePath());
                            BitmapUtils.saveToGallery(this, bitmap, getString(R.string.camera_path));
                            Snackbar.make(mMainLayout, R.string.operation_succeeded, Snackbar.LENGTH_SHORT)
                                    .show();
                            // Hints that the decoded bitmap, which is no longer referenced, can be
                            // collected.
                            System.gc();
                        } catch (Exception e1) {
                            Snackbar.make(mMainLayout, R.string.operation_failed, Snackbar.LENGTH_SHORT)
                                    .show();

                            Log.e("IdeasActivity", "Save file Error!" + e1.getMessage());
                        }
                    }
                });
    }

    @OnClick(R.id.a_i_share)
    void shareBtnClick() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe((Consumer<Boolean>) aBoolean -> {
                    if (aBoolean) {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(savedFile.getAbsolutePath());
                            // Writes a new timestamped PNG under the camera_path folder;
                            // saveBitmap throws IllegalStateException on failure, which the catch
                            // below handles.
                            File file = saveBitmap(bitmap, getString(R.string.camera_path));
                            // The bitmap can be recycled here because compress has already
                            // finished writing it.
                            bitmap.recycle();
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                            intent.setType("image/*");
                            startActivity(Intent.createChooser(intent, getString(R.string.share)));
                            // Removal waits until the VM exits, so the app chosen in the chooser
                            // can still read the file.
                            file.deleteOnExit();
                        } catch (Exception e) {
                            Snackbar.make(mMainLayout, R.string.operation_failed, Snackbar.LENGTH_SHORT).show();
                            Log.e("IdeasActivity", "Save file Error!" + e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // In view mode, back returns to the grid instead of closing the activity.
        if (!viewMode) {
            super.onBackPressed();
        } else {
            setViewMode(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button is consumed (returns true) only when it leaves view mode; otherwise the
        // default handling runs.
        if (item.getItemId() == android.R.id.home) {
            if (viewMode) {
                setViewMode(false);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 保存图片到SD卡指定的文件夹
     *
     * @param bmp      图片的Bitmap。不为空。
     * @param filePath 图片要保存到SD卡的路径。
     * @return 返回保存后的File
     */
    public File saveBitmap(Bitmap bmp, String filePath) {
        // The name comes from the current millisecond time, so saves made in different
        // milliseconds get different files.
        String filename = System.currentTimeMillis() + ".png";
        File appDir = new File(Environment.getExternalStorageDirectory(), filePath);
        if (!appDir.exists()) {
            // mkdir creates only the last folder level, so the external storage root must already
            // hold its parents.
            appDir.mkdir();
        }
        File file = new File(appDir, filename);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // No file was created in this case, so there is nothing to delete before rethrowing.
            throw new IllegalStateException(e);
        } catch (IOException e) {
            e.printStackTrace();
            // A partly written file is deleted before the error is passed to the caller.
            file.delete();
            throw new IllegalStateException(e);
        } finally {
            // The finally block makes sure the stream is closed on the failure paths as well;
            // errors from this close are only logged.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
}
