package com.cyroren.tattoo.core;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Lets a screen handle back itself; superOnBackPressed falls back to the previous step.
 */
public interface OnBackPressed {
    interface OnBackParameter {
        @NonNull
        AppCompatActivity get();

        /**
         * 返回上一步状态
         */
        void superOnBackPressed();
    }

    void goBack(@NonNull OnBackParameter param);
}
