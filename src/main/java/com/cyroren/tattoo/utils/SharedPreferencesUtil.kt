/*
 * Static getters and setters over one private preferences file, "tattoo_master", overloaded by the
 * type of the default or value. Each call looks up the SharedPreferences again by name.
 */
package com.cyroren.tattoo.utils

import android.content.Context

class SharedPreferencesUtil {
    companion object {
        /**
         * Returns defValue, which may be null, when the key is absent.
         */
        fun getSharePreferValue(context: Context, key: String?, defValue: String?): String? {
            return context.getSharedPreferences("tattoo_master", Context.MODE_PRIVATE)
                .getString(key, defValue)
        }

        fun setSharePreferValue(context: Context, key: String?, value: Int) {
            val sharedPreferences =
                context.getSharedPreferences("tattoo_master", Context.MODE_PRIVATE)
            val edit = sharedPreferences.edit()
            edit.putInt(key, value)
            // commit() writes synchronously on the calling thread, and its boolean result is
            // discarded.
            edit.commit()
        }

        /**
         * Android throws ClassCastException if the key holds a value of a different type.
         */
        fun getSharePreferValue(context: Context, key: String?, defValue: Int): Int {
            return context.getSharedPreferences("tattoo_master", Context.MODE_PRIVATE)
                .getInt(key, defValue)
        }

        fun getSharePreferValue(context: Context, key: String?, defValue: Boolean): Boolean {
            return context.getSharedPreferences("tattoo_master", Context.MODE_PRIVATE)
                .getBoolean(key, defValue)
        }

        fun setSharePreferValue(context: Context, key: String?, value: Boolean) {
            val sharedPreferences =
                context.getSharedPreferences("tattoo_master", Context.MODE_PRIVATE)
            val edit = sharedPreferences.edit()
            edit.putBoolean(key, value)
            // As in the Int setter, the write blocks the caller and its result is not checked.
            edit.commit()
        }

        fun getSharePreferValue(context: Context, key: String?, defValue: Long): Long {
            return context.getSharedPreferences("tattoo_master", Context.MODE_PRIVATE)
                .getLong(key, defValue)
        }

        fun setSharePreferValue(context: Context, key: String?, value: Long) {
            val sharedPreferences =
                context.getSharedPreferences("tattoo_master", Context.MODE_PRIVATE)
            val edit = sharedPreferences.edit()
            edit.putLong(key, value)
            // Each setter opens its own editor, so writing several keys this way makes one commit
            // per key.
            edit.commit()
        }
    }
}
