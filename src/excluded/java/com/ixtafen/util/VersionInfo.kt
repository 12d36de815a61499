/*
 * Tracks the installed app's version across launches using shared preferences. initialize reads
 * the package info and compares it with the stored current version to classify the launch as a
 * first open, an upgrade or a repeat. It also records one bit for each version code that has run.
 * The bitset in versionCodes is loaded from preferences before the current version's bit is set,
 * and one editor apply saves the staged writes. applyVersionInfo stores the current and first
 * versions, either at the end of initialize or later when the caller invokes it.
 */
package com.ixtafen.util

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.ixtafen.debugger.DebuggerDataManager
import com.ixtafen.debugger.item.BoolValueInfo
import com.ixtafen.debugger.item.SimpleInfo
import com.ixtafen.glibrary.common.R
import com.ixtafen.pool.StatePool
import com.ixtafen.pool.expand.SpfHelper

object VersionInfo {
        @JvmStatic
        lateinit var APPLICATION_ID: String
        @JvmStatic
        lateinit var FLAVOR: String
        /**
         * Stays true until initialize sets it from its debug argument.
         */
        @JvmStatic
        var DEBUG = true
        @JvmStatic
        var VERSION_CODE = 0
        @JvmStatic
        lateinit var VERSION_NAME: String
        @JvmStatic
        var firstVersion = 0
        /**
         * Equals VERSION_CODE on a first open and on an unchanged launch; only after an upgrade
         * does it hold the earlier code.
         */
        @JvmStatic
        var upgradeFromVersion = 0
        @JvmStatic
        var firstOpen = false

        // One bit per version code that has been run, 64 codes per entry
        var versionCodes = LongArray(1)

        @JvmStatic
        fun isUsedVersion(versionCode: Int): Boolean {
            // For version code 70 this gives entry 1 and offset 6, and the mask tests bit 5 of
            // that entry because the shift uses offset - 1.
            val index = versionCode / Long.SIZE_BITS
            val offset = versionCode % Long.SIZE_BITS
            // Codes beyond the entries loaded by getRecordVersions count as never run.
            if (index >= versionCodes.size) {
                return false
            }
            return versionCodes[index] and (1L shl offset - 1) != 0L
        }

        private fun addRecordCurVersion(editor: SharedPreferences.Editor) {
            val index = VERSION_CODE / Long.SIZE_BITS
            val offset = VERSION_CODE % Long.SIZE_BITS
            // After getRecordVersions the array covers VERSION_CODE's entry, so this check holds
            // when initialize calls the two in that order.
            if (index< versionCodes.size) {
                versionCodes[index] = versionCodes[index] or (1L shl offset - 1)
                editor.putLong("version_codes$index", versionCodes[index])
            }
            // This apply also saves the zero entries staged by getRecordVersions.
            editor.apply()
        }

        /**
         * If autoApply was false, the caller must call this. Otherwise the next launch still finds
         * no stored current version and is treated as a first open again.
         */
        @JvmStatic
        fun applyVersionInfo() {
            // Without shared preferences nothing is written.
            val editor = SpfHelper.getSpf()?.edit() ?: return
            if (firstOpen) {
                editor.putInt("firstVersion", firstVersion)
                editor.putInt("currentVersion", VERSION_CODE)
            } else if (VERSION_CODE != upgradeFromVersion) {
                editor.putInt("currentVersion", VERSION_CODE)
            } else {
                // An unchanged launch has nothing new to store.
                return
            }
            editor.apply()
        }

        private fun getRecordVersions(spf: SharedPreferences, editor: SharedPreferences.Editor) {
            // Includes the entry holding VERSION_CODE, so VERSION_CODE 130 gives 3 entries. Missing
            // keys are only staged as 0 in the editor and are saved by a later apply.
            val size = VERSION_CODE / Long.SIZE_BITS + 1
            versionCodes = LongArray(size)
            for (i in 0 until size) {
                val key = "version_codes$i"
                if (spf.contains(key)) {
                    versionCodes[i] = spf.getLong(key, 0)
                } else {
                    editor.putLong(key, 0)
                }
            }
        }

        @JvmStatic
        fun initialize(context: Context, debug: Boolean, flavor: String, autoApply: Boolean = true, firstOpenCall: ((Int, String)->Unit)?=null, upgradeCall: ((Int, Int)->Unit)?=null){
            DEBUG = debug
            FLAVOR = flavor
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val versionName = packageInfo.versionName
            val versionCode:Int = packageInfo.versionCode
            APPLICATION_ID = context.packageName

            VERSION_CODE = versionCode
            VERSION_NAME = versionName

            val spf = SpfHelper.getSpf()!!
            // A result of -1 means no current version has been stored yet, which marks a first
            // open.
            val lastVersion = spf.getInt("currentVersion", -1)
            val editor = spf.edit()
            // Must run before addRecordCurVersion so that the array is sized to hold the current
            // code's bit.
            getRecordVersions(spf, editor)
            if (lastVersion == -1) {
                firstOpen = true
                upgradeFromVersion = versionCode
                firstVersion = versionCode
                addRecordCurVersion(editor)
                firstOpenCall?.invoke(versionCode, versionName)
            } else if (lastVersion != versionCode) {
                firstOpen = false
                upgradeFromVersion = lastVersion
                // Falls back to the previous code when no first version was stored.
                firstVersion = spf.getInt("firstVersion", upgradeFromVersion)
                addRecordCurVersion(editor)
                // The callback receives the new code first, then the previous one.
                upgradeCall?.invoke(versionCode, lastVersion)
            } else {
                firstOpen = false
                upgradeFromVersion = versionCode
                firstVersion = spf.getInt("firstVersion", lastVersion)
            }

            StatePool.set("firstVersionCode", firstVersion)
            StatePool.set("firstOpen", firstOpen)
            StatePool.set("channel", flavor)
            if(autoApply){
                applyVersionInfo()
            }

            // Entries are added only when the debugger has an appInfo group.
            DebuggerDataManager["appInfo"]?.apply {
                add(SimpleInfo("首装版本", firstVersion.toString()))
                add(BoolValueInfo("Debug开关", debug, onToggle = ::toggleDebug))

                // Editing only stores the new flavor under app_channel in the debugger pool;
                // FLAVOR itself stays unchanged for this run.
                add(SimpleInfo("变体", flavor, false, onClick = {activity->
                    val editText = LayoutInflater.from(activity)
                        .inflate(R.layout.debugger_edit_dialog, null) as EditText
                    editText.setText(flavor)
                    AlertDialog.Builder(activity)
                        .setTitle("修改变体-重启后生效")
                        .setView(editText)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("修改") { _, _ ->
                            DebuggerDataManager.POOL.set("app_channel", editText.text.toString())
                        }
                        .show()
                }))
            }
        }


        /**
         * Sets DEBUG at once and saves it under app_debug; the returned value is the new toggle
         * state.
         */
        private fun toggleDebug(context: Context?, value: Boolean, prevVal: Boolean): Boolean? {
            DEBUG = value
            DebuggerDataManager.POOL.set("app_debug", DEBUG)
            Toast.makeText(context, "重启后${if (DEBUG) "开启" else "关闭"} Debug", Toast.LENGTH_SHORT).show()
            return value
        }
}
