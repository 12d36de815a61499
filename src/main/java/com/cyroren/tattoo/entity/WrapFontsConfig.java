/*
 * Wraps a FontConfig with a selected index so the pair can travel through Gson, under the keys
 * "config" and "index", and through an Android Parcel. Equality and hashing look only at the index
 * and the wrapped config's createdNanos. Parcel writing and reading use one fixed order, config
 * first and index second, and a missing config read back from a Parcel is replaced with a fresh
 * one.
 */
package com.cyroren.tattoo.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import com.cyroren.tattoo.constant.FontConfig;
import com.google.gson.annotations.SerializedName;

public class WrapFontsConfig implements Parcelable {
    @SerializedName("config")
    public @NonNull
    FontConfig config;
    @SerializedName("index")
    public int selectedIndex = 0;

    public WrapFontsConfig() {
        config = FontConfig.create();
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (!(o instanceof WrapFontsConfig)) {
            return false;
        }
        // Configs are matched by creation timestamp, not by reference or content, so two distinct
        // FontConfig objects with equal createdNanos count as the same.
        return selectedIndex == ((WrapFontsConfig) o).selectedIndex
                && this.config.createdNanos == ((WrapFontsConfig) o).config.createdNanos;
    }

    @Override
    public int hashCode() {
        return Objects.hash(selectedIndex, config.createdNanos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.config, flags);
        dest.writeInt(this.selectedIndex);
    }


    public WrapFontsConfig(@NonNull FontConfig config, int selectedIndex) {
        Objects.requireNonNull(config);
        this.config = config;
        this.selectedIndex = selectedIndex;
    }

    protected WrapFontsConfig(Parcel in) {
        FontConfig fontConfig = in.readParcelable(FontConfig.class.getClassLoader());
        this.config = fontConfig == null ? FontConfig.create() : fontConfig;
        this.selectedIndex = in.readInt();
    }

    public static final Creator<WrapFontsConfig> CREATOR = new Creator<WrapFontsConfig>() {
        @Override
        public WrapFontsConfig createFromParcel(Parcel source) {
            return new WrapFontsConfig(source);
        }

        @Override
        public WrapFontsConfig[] newArray(int size) {
            return new WrapFontsConfig[size];
        }
    };
}
