/*
 * Loads album images through Picasso from a single, lazily created instance. Both load overloads
 * end in the path version. It picks an asset URI or a local File as the source, scales to a square
 * sized from the screen width, and bypasses Picasso's memory cache.
 */
package com.cyroren.tattoo.media;

import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

import java.io.File;

import me.solvino.common.function.DensityUtils;

public final class ImageMediaLoader implements AlbumLoader {

    /**
     * Lock object for the double-checked creation in getInst.
     */
    private static final byte[] LOCKER = new byte[0];
    private static ImageMediaLoader inst;

    public static ImageMediaLoader getInst() {
        if (inst == null) {
            synchronized (LOCKER) {
                if (inst == null)
                    inst = new ImageMediaLoader();
            }
        }
        return inst;
    }

    /**
     * Computed once when the instance is built: 32% of screen width, truncated; for example 1080
     * px gives 345.6, so 345.
     */
    private final int imageLoadSize = (int) (DensityUtils.getScreenWidth() * 0.32f);

    private ImageMediaLoader() {
    }

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String path) {
        Picasso picasso = Picasso.get();
        // Asset paths are passed as URI strings. Any other path is treated as a file on disk.
        RequestCreator creator = HotPath.isAssetsResource(path) ? picasso.load(path) : picasso.load(new File(path));
        // centerInside keeps the aspect ratio within the square. NO_CACHE and NO_STORE skip
        // reading from and writing to the memory cache.
        creator.resize(imageLoadSize, imageLoadSize)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .centerInside()
                .into(imageView);
    }

}
