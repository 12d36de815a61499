/*
 * Loads album images into ImageViews through Picasso as square thumbnails sized from the screen
 * width. One lazily created instance is shared. Asset URLs are passed to Picasso as strings and
 * other paths as files, and thumbnails bypass Picasso's memory cache.
 */
package app.image;

import com.yanzhenjie.album.AlbumLoader;

import android.widget.ImageView;

import me.solvino.common.function.DensityUtils;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;

public final class PicassoImageLoader
implements AlbumLoader {
    private static final byte[] lock = new byte[0];
    private static PicassoImageLoader instance = null;

    private final int thumbnailSize;

    private PicassoImageLoader() {
        // The size is 32% of the screen width, truncated: a width of 1080 gives 345.
        this.thumbnailSize = (int)(DensityUtils.screenWidth() * 0.32f);
    }

    public static PicassoImageLoader getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PicassoImageLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        this.load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String path) {
        Picasso picasso = Picasso.get();
        RequestCreator creator = ImageUrls.isAssetUrl(path) ? picasso.load(path) : picasso.load(new File(path));
        int size = this.thumbnailSize;
        // NO_CACHE and NO_STORE skip reading from and writing to the memory cache; centerInside
        // scales the image to fit within the square without cropping.
        creator.resize(size, size).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).centerInside().into(imageView);
    }
}
