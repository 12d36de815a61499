// Stand-in for the album picker fork (the app's renamed com.yanzhenjie:album with "extra files",
// which no registry serves; the served com.yanzhenjie:album 2.1.3 has no extra files and its screens
// need the old android.support library). It lists the images of the media store after the extra
// files in a dialog and hands the tapped one to the result action. No camera entry, no multi-select.
package picker;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows a dialog list of the extra files followed by the media store's images, each row with a
 * thumbnail from the loader that initialize stored. It passes the tapped file, wrapped in a
 * one-element list, to the onResult action. Closing the dialog without a tap calls no action. The
 * singleChoice, multipleChoice, camera and checkable options are accepted and ignored.
 */
public final class AlbumPicker {
    private static PickerConfig config;

    private AlbumPicker() {
    }

    /** Once per process; a second call throws IllegalStateException. */
    public static void initialize(PickerConfig pickerConfig) {
        if (config != null) throw new IllegalStateException("AlbumPicker is already initialized.");
        config = pickerConfig;
    }

    public static Choice image(Activity activity) {
        return new Choice(activity);
    }

    public static final class Choice {
        private final Activity activity;
        private final List<AlbumFile> extras = new ArrayList<>();
        private Action<ArrayList<AlbumFile>> result;

        Choice(Activity activity) {
            this.activity = activity;
        }

        public Choice singleChoice() {
            return this;
        }

        public Choice multipleChoice() {
            return this;
        }

        public Choice camera(boolean camera) {
            return this;
        }

        public Choice checkable(boolean checkable) {
            return this;
        }

        public Choice onResult(Action<ArrayList<AlbumFile>> result) {
            this.result = result;
            return this;
        }

        /** Files shown before the media store's, such as bundled sample photos. */
        public Choice extraFiles(List<?> files) {
            for (Object file : files) extras.add((AlbumFile) file);
            return this;
        }

        public void start() {
            List<AlbumFile> files = new ArrayList<>(extras);
            files.addAll(queryImages(activity));
            new AlertDialog.Builder(activity)
                    .setAdapter(new FileAdapter(files), (dialog, which) -> {
                        dialog.dismiss();
                        if (result != null) {
                            result.onAction(new ArrayList<>(Collections.singletonList(files.get(which))));
                        }
                    })
                    .show();
        }
    }

    /** The media store's images, newest first. */
    static List<AlbumFile> queryImages(Context context) {
        List<AlbumFile> files = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                AlbumFile file = new AlbumFile();
                file.setPath(cursor.getString(0));
                file.setThumbPath(cursor.getString(0));
                file.setBucketName(cursor.getString(1));
                file.setMimeType(cursor.getString(2));
                file.setAddDate(cursor.getLong(3));
                file.setMediaType(AlbumFile.TYPE_IMAGE);
                files.add(file);
            }
        }
        return files;
    }

    private static final class FileAdapter extends BaseAdapter {
        private final List<AlbumFile> files;

        FileAdapter(List<AlbumFile> files) {
            this.files = files;
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public AlbumFile getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            int size = (int) (64 * context.getResources().getDisplayMetrics().density);
            LinearLayout row = new LinearLayout(context);
            ImageView thumb = new ImageView(context);
            row.addView(thumb, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setPadding(size / 4, 0, 0, 0);
            AlbumFile file = getItem(position);
            name.setText(new File(file.getPath()).getName());
            row.addView(name);
            // Without an earlier initialize call, rows show only the file name and no thumbnail.
            if (config != null) config.getLoader().load(thumb, file);
            return row;
        }
    }
}
