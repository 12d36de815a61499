/*
 * Builds a fixed gallery of bundled images as AlbumFile entries from the album library.
 * loadAssetPhotos lists 31 asset URIs in order and passes each through createAssetPhoto, which
 * hands it to buildAlbumFile to fill in the fields one by one. No state is kept between calls:
 * every call returns a new list holding new AlbumFile objects.
 */
package app.tattoo;

import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;

public abstract class AssetPhotos {

    /**
     * Package-private entry point that adds nothing to buildAlbumFile, so the URI and MIME type
     * reach it unchanged.
     */
    static AlbumFile createAssetPhoto(String uri, String mimeType) {
        return buildAlbumFile(uri, mimeType);
    }

    /**
     * The raw ArrayList return type gives callers no compile-time element type, though every
     * element is an AlbumFile. The list is an anonymous ArrayList subclass filled in its instance
     * initializer, so entries keep the written order, 1 through 31.
     */
    public static ArrayList loadAssetPhotos() {
        return new ArrayList<AlbumFile>() {{
            add(createAssetPhoto("file:///android_asset/photos/1.webp", "image/jpeg"));
            add(createAssetPhoto("file:///android_asset/photos/2.webp", "image/jpeg"));
            add(createAssetPhoto("file:///android_asset/photos/3.webp", "image/jpeg"));
            add(createAssetPhoto("file:///android_asset/photos/4.webp", "image/jpeg"));
            add(createAssetPhoto("file:///android_asset/photos/5.webp", "image/jpeg"));
            add(createAssetPhoto("file:///android_asset/photos/6.webp", "image/jpeg"));
            add(createAssetPhoto("file:///android_asset/photos/7.webp", "image/jpeg"));
            add(createAssetPhoto("file:///android_asset/photos/8.webp", "image/jpeg"));
            add(createAssetPhoto("file:///android_asset/photos/9.webp", "image/jpeg"));
            add(createAssetPhoto("file:///android_asset/photos/10.webp", "image/jpeg"));
            add(createAssetPhoto("file:///android_asset/photos/11.webp", "image/jpeg"));
            add(createAssetPhoto("file:///android_asset/photos/12.webp", "image/jpeg"));
            add(createAssetPhoto("file:///android_asset/photos/13.webp", "image/jpeg"));
            add(createAssetPhoto("file:///android_asset/photos/14.webp", "image/jpeg"));
            add(createAssetPhoto("file:///android_asset/photos/15.webp", "image/jpeg"));
            add(createAssetPhoto("file:///android_asset/photos/16.webp", "image/jpeg"));
            add(createAssetPhoto("file:///android_asset/photos/17.webp", "image/jpeg"));
            add(createAssetPhoto("file:///android_asset/photos/18.webp", "image/jpeg"));
            add(createAssetPhoto("file:///android_asset/photos/19.webp", "image/jpeg"));
            add(createAssetPhoto("file:///android_asset/photos/20.webp", "image/jpeg"));
            add(createAssetPhoto("file:///android_asset/photos/21.webp", "image/jpeg"));
            add(createAssetPhoto("file:///android_asset/photos/22.webp", "image/jpeg"));
            add(createAssetPhoto("file:///android_asset/photos/23.webp", "image/jpeg"));
            add(createAssetPhoto("file:///android_asset/photos/24.webp", "image/jpeg"));
            add(createAssetPhoto("file:///android_asset/photos/25.webp", "image/jpeg"));
            add(createAssetPhoto("file:///android_asset/photos/26.webp", "image/jpeg"));
            add(createAssetPhoto("file:///android_asset/photos/27.webp", "image/jpeg"));
            add(createAssetPhoto("file:///android_asset/photos/28.webp", "image/jpeg"));
            add(createAssetPhoto("file:///android_asset/photos/29.webp", "image/jpeg"));
            add(createAssetPhoto("file:///android_asset/photos/30.webp", "image/jpeg"));
            add(createAssetPhoto("file:///android_asset/photos/31.webp", "image/jpeg"));
        }};
    }

    /**
     * The same URI serves as both path and thumbnail path, so the thumbnail is loaded from the
     * full asset. addDate is read from the clock as each file is built, so it records when the
     * list was made, not anything about the asset. Every entry gets the same literal bucket name,
     * which places them all in one bucket.
     */
    private static AlbumFile buildAlbumFile(String path, String mimeType) {
        AlbumFile albumFile = new AlbumFile();
        albumFile.setAddDate(System.currentTimeMillis());
        albumFile.setBucketName("AssetsPhoto");
        albumFile.setPath(path);
        albumFile.setThumbPath(path);
        albumFile.setMediaType(1);
        albumFile.setMimeType(mimeType);
        return albumFile;
    }
}
