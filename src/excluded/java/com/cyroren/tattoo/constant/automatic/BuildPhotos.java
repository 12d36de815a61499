package com.cyroren.tattoo.constant.automatic;

import androidx.annotation.NonNull;

import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;

public final class BuildPhotos {
    public static ArrayList<AlbumFile> build() {
        // Entries are added in numeric order 1 through 31, so list index i holds asset i + 1.
        // Adding or removing a photo means adding or removing a line here along with the matching
        // asset file.
        return new ArrayList<AlbumFile>() {{
            add(create("file:///android_asset/photos/1.webp", "image/jpeg"));
            add(create("file:///android_asset/photos/2.webp", "image/jpeg"));
            add(create("file:///android_asset/photos/3.webp", "image/jpeg"));
            add(create("file:///android_asset/photos/4.webp", "image/jpeg"));
            add(create("file:///android_asset/photos/5.webp", "image/jpeg"));
            add(create("file:///android_asset/photos/6.webp", "image/jpeg"));
            add(create("file:///android_asset/photos/7.webp", "image/jpeg"));
            add(create("file:///android_asset/photos/8.webp", "image/jpeg"));
            add(create("file:///android_asset/photos/9.webp", "image/jpeg"));
            add(create("file:///android_asset/photos/10.webp", "image/jpeg"));
            add(create("file:///android_asset/photos/11.webp", "image/jpeg"));
            add(create("file:///android_asset/photos/12.webp", "image/jpeg"));
            add(create("file:///android_asset/photos/13.webp", "image/jpeg"));
            add(create("file:///android_asset/photos/14.webp", "image/jpeg"));
            add(create("file:///android_asset/photos/15.webp", "image/jpeg"));
            add(create("file:///android_asset/photos/16.webp", "image/jpeg"));
            add(create("file:///android_asset/photos/17.webp", "image/jpeg"));
            add(create("file:///android_asset/photos/18.webp", "image/jpeg"));
            add(create("file:///android_asset/photos/19.webp", "image/jpeg"));
            add(create("file:///android_asset/photos/20.webp", "image/jpeg"));
            add(create("file:///android_asset/photos/21.webp", "image/jpeg"));
            add(create("file:///android_asset/photos/22.webp", "image/jpeg"));
            add(create("file:///android_asset/photos/23.webp", "image/jpeg"));
            add(create("file:///android_asset/photos/24.webp", "image/jpeg"));
            add(create("file:///android_asset/photos/25.webp", "image/jpeg"));
            add(create("file:///android_asset/photos/26.webp", "image/jpeg"));
            add(create("file:///android_asset/photos/27.webp", "image/jpeg"));
            add(create("file:///android_asset/photos/28.webp", "image/jpeg"));
            add(create("file:///android_asset/photos/29.webp", "image/jpeg"));
            add(create("file:///android_asset/photos/30.webp", "image/jpeg"));
            add(create("file:///android_asset/photos/31.webp", "image/jpeg"));
        }};
    }

    /**
     * Fills only the fields set below; any other AlbumFile field keeps whatever the constructor
     * gives it. Because path and thumbnail path are the same URL, a thumbnail load reads the full
     * asset.
     */
    private static AlbumFile create(@NonNull String url, @NonNull String mimeType) {
        AlbumFile file = new AlbumFile();
        // The date is read on every call, so entries built in one build() pass carry nearly equal
        // timestamps, and several can share the same millisecond; sorting by date may not
        // reproduce list order.
        file.setAddDate(System.currentTimeMillis());
        // The shared bucket name puts all 31 entries in one bucket.
        file.setBucketName("AssetsPhoto");
        file.setThumbPath(url);
        file.setPath(url);
        file.setMediaType(AlbumFile.TYPE_IMAGE);
        file.setMimeType(mimeType);
        return file;
    }
}
