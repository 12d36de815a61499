// Stand-in for the album picker fork's configuration (the app's renamed com.yanzhenjie:album fork,
// which no registry serves): it only carries the thumbnail loader that AlbumPicker shows files with.
package picker;

import android.content.Context;

import com.yanzhenjie.album.AlbumLoader;

public final class PickerConfig {
    private final AlbumLoader loader;

    private PickerConfig(AlbumLoader loader) {
        this.loader = loader;
    }

    public AlbumLoader getLoader() {
        return loader;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private AlbumLoader loader = AlbumLoader.DEFAULT;

        public Builder setLoader(AlbumLoader loader) {
            this.loader = loader;
            return this;
        }

        public PickerConfig build() {
            return new PickerConfig(loader);
        }
    }
}
