/*
 * Defines a single-method callback that receives each ad event as an immutable AdsInfo carrying
 * the MixCore instance, type and state codes, optional name, placement id, optional error and
 * optional native object. Helper methods turn the codes into readable names, which toString uses
 * for logging.
 */
package com.ixtafen.quantum.mixcore.core.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.quantum.mixcore.core.AdTypes;
import com.ixtafen.quantum.mixcore.core.MixCore;

import java.io.Serializable;

@FunctionalInterface
public interface AdsListener {

    void onAdsEvent(@NonNull AdsInfo adInfo);

    class AdsInfo implements Serializable {
        @NonNull
        public final MixCore mixCore;
        /**
         * 广告类型，见 AdTypes
         */
        public final int type;
        /**
         * State code: stateToString maps 1, 0, 2, 4, 3 and -1 to names and anything else to
         * Unknown.
         */
        public final int state;
        @Nullable
        public final String name;
        /**
         * 广告位ID
         */
        @NonNull
        public final String adId;
        /**
         * 失败时的错误实例
         */
        @Nullable
        public final Throwable error;
        /**
         * Raw object from the ad platform, read typed through nativeObj() and left out of
         * toString.
         */
        @Nullable
        public final Object nativeObj;

        public AdsInfo(@NonNull MixCore mixCore, int type, int state,
                       @Nullable String name, @NonNull String adId,
                       @Nullable Throwable error,
                       @Nullable Object nativeObj) {
            this.mixCore = mixCore;
            this.type = type;
            this.state = state;
            this.name = name;
            this.adId = adId;
            this.error = error;
            this.nativeObj = nativeObj;
        }

        /**
         * Unchecked cast: a wrong T is not caught here but fails with ClassCastException where the
         * caller uses the result.
         */
        @Nullable
        public <T> T nativeObj() {
            //noinspection unchecked
            return (T) nativeObj;
        }

        @NonNull
        public String typeToString() {
            // Naming of unknown type codes is left to AdTypes.typeName.
            return AdTypes.typeName(type);
        }
        @NonNull
        public String stateToString() {
            switch (state) {
                case 1:      {
                    return "Loaded";
                }
                case 0:        {
                    return "Show";
                }
                case 2:       {
                    return "Close";
                }
                case 4:     {
                    return "Clicked";
                }
                case 3:    {
                    return "Rewarded";
                }
                case -1:      {
                    return "Failed";
                }
                default:
                    return "Unknown";
            }
        }

        @NonNull
        @Override
        public String toString() {
            return "AdsInfo{" +
                    "mixCore=" + mixCore +
                    ", type=" + typeToString() +
                    ", state=" + stateToString() +
                    ", name='" + name + '\'' +
                    ", adId='" + adId + '\'' +
                    ", error=" + error +
                    '}';
        }
    }
}
