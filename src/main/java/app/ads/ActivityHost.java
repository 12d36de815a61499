package app.ads;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Lets a screen handle back itself; release falls back to the previous step.
 */
public interface ActivityHost {
    interface Host {
        @NonNull
        AppCompatActivity get();

        /**
         * 返回上一步状态
         */
        void release();
    }

    void setHost(@NonNull Host host);
}
