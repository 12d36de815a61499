/*
 * Shows a swipe-to-refresh list of the entries held by DebuggerManager and, once debugging is
 * unlocked, adds tools for viewing and changing state values. onCreate wires the refresh layout,
 * then processIntentParams checks the launch URI's query parameters. A matching parameter marks
 * DebuggerManager ready and starts a worker thread that turns a raw JSON resource into entries and
 * posts a refresh back to the main thread. setupDebugItems then adds package details and action
 * items to the shared "appInfo" entry; its dialogs go through showValueDialog, lockValue and
 * updateValue. The readiness and enabled flags live in DebuggerManager, so they outlast this
 * activity.
 */
package com.ads.service.core

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.analytics.AnalyticsKeys
import config.AnalyticsConfig
import state.DefaultPoolItem
import app.debugger.DebugUtils
import app.debugger.DebuggerManager
import app.debugger.ItemIds
import app.debugger.LayoutIds
import app.debugger.RawIds
import app.settings.BaseItem
import app.settings.SectionItem
import app.settings.TextValueItem
import app.settings.TipItem
import app.ui.group.GroupedAdapter

import com.ixtafen.pool.StatePool
import com.ixtafen.pool.StateValue

import java.nio.ByteBuffer
import java.security.MessageDigest

import org.json.JSONObject

class AdsDisplayActivity : AppCompatActivity(),
    SwipeRefreshLayout.OnRefreshListener {

    companion object ActivityHelper {

        private fun processIntentParams(activity: AdsDisplayActivity) {
            // Once DebuggerManager is ready, the check is skipped, so later launches neither
            // rehash parameters nor reload the raw resource.
            if (DebuggerManager.isReady) return
            if (!DebuggerManager.isEnabled) {
                // debugEnabled becomes true only on the launch that first switches DebuggerManager
                // on, and it controls the extra items added at the end of setupDebugItems.
                activity.debugEnabled = true
                DebuggerManager.isEnabled = true
            }
            val uri = activity.intent.data ?: return
            val params = uri.queryParameterNames ?: return
            for (key in params) {
                val data = uri.getQueryParameter(key) ?: continue
                // After one parameter matches, the else branch keeps the flag true, so a later
                // non-matching parameter cannot reset it.
                if (!DebuggerManager.isReady) {
                    // The parameter unlocks debugging when its MD5 halves sum to the expected value
                    val digest = MessageDigest.getInstance("MD5")
                    val bytes = data.toByteArray()
                    val array =
                        ByteBuffer.wrap(digest.digest(bytes))
                    // The 16-byte MD5 digest is read as two big-endian longs; their sum may
                    // overflow, which Kotlin wraps silently.
                    val i = array.long
                    val j = array.long
                    val code = i + j
                    DebuggerManager.isReady = code == -8755770524369021651L
                } else DebuggerManager.isReady = true
            }
            if (DebuggerManager.isReady) {
                // Reading and parsing the resource runs off the main thread; loadRawInfo itself
                // returns to the main thread for the UI refresh.
                Thread { loadRawInfo(activity) }.start()
            }
        }

        private fun loadRawInfo(activity: AdsDisplayActivity) {
            // A missing resource or invalid JSON ends the load silently and adds no entry.
            val text = DebugUtils.readRawResource(activity, RawIds.rawInfo) ?: return
            val json: JSONObject = try {
                JSONObject(text)
            } catch (e: Exception) {
                return
            }
            // If the top level has an object under this key, only that object is listed; otherwise
            // every top-level key is.
            val pureJson = json.optJSONObject("其他说明") ?: json
            val entry = SectionItem("其他说明").apply {
                for (key in pureJson.keys()) {
                    val value = pureJson.opt(key) ?: continue
                    if (value is JSONObject) {
                        addItem(parseJsonItem(key, value))
                    } else {
                        addItem(TipItem(key, value.toString()))
                    }
                }
            }
            DebuggerManager.addEntry("raw_info", entry)

            refreshOnMainThread(activity)
        }

        /**
         * Builds a single TipItem when the object holds only the keys "value", "toastTip" and
         * "dialogMessage", and builds a SectionItem named keyName when it holds any other key.
         * Example: {"value":"x","k":1} gives a section with TipItem("k","1"), with
         * TipItem(keyName,"x",null,null) inserted before it; {"value":"x"} alone gives
         * TipItem(keyName,"x",null,null).
         */
        private fun parseJsonItem(keyName: String, jsonObject: JSONObject): BaseItem {
            val keys = jsonObject.keys()
            var item: BaseItem? = null
            var section: SectionItem? = null
            var tip: String? = null
            var toast: String? = null
            var dialog: String? = null
            for (key in keys) {
                when (key) {
                    "value" -> tip = jsonObject.optString("value")
                    "toastTip" -> toast = jsonObject.optString("toastTip")
                    "dialogMessage" -> dialog = jsonObject.optString("dialogMessage")
                    else -> {
                        val value = jsonObject.opt(key) ?: continue
                        // The section is created lazily on the first non-reserved key, so item and
                        // section always point to the same object.
                        if (item == null) {
                            section = SectionItem(keyName)
                            item = section
                        }
                        if (value is JSONObject) {
                            // Nested objects recurse, so the section tree follows the JSON nesting
                            // depth.
                            section?.addItem(parseJsonItem(key, value))
                        } else {
                            section?.addItem(TipItem(key, value.toString()))
                        }
                    }
                }
            }
            if (item != null) {
                if (tip != null || toast != null || dialog != null) {
                    // The reserved values go first in the section as a header tip.
                    section?.insertItemAt(0, TipItem(keyName, tip, toast, dialog))
                }
            } else {
                item = TipItem(keyName, tip, toast, dialog)
            }
            return item
        }

        private fun refreshOnMainThread(activity: AdsDisplayActivity) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                refreshActivity(activity)
            } else {
                // Called from the worker thread, so the refresh is posted to the view. The
                // runnable runs on the main thread only after onCreate returns, when adapter is
                // already set.
                activity.refreshLayout.post { refreshActivity(activity) }
            }
        }

        private fun refreshActivity(activity: AdsDisplayActivity) {
            activity.onRefresh()
        }

        /**
         * rw chooses between a read-only dialog and one with lock and modify buttons.
         */
        private fun showValueDialog(context: Context, key: String, rw: Boolean) {
            var pool: StateValue? = null
            // A key with exactly one space, such as "a b", becomes AnalyticsConfig.find("b", null,
            // "a"). Keys that split into any other number of parts, including "a  b" with two
            // spaces, are passed whole to StatePool.obtain.
            if (key.contains(" ")) {
                key.split(' ').also {
                    if (it.size == 2) {
                        pool = AnalyticsConfig.find(it[1], null, it[0])
                    }
                }
            }
            if (pool == null) pool = StatePool.obtain(key, true)
            val sb = StringBuilder()
            sb.append("值:").append(pool.currentValue()?.toString()).append('\n')
            val by = pool.valueSource()
            // Each known source code maps to a label; any other code is shown as its raw number.
            when (by) {
                0 -> sb.append("(空值)")
                100 -> sb.append("(默认值)")
                200 -> sb.append("(保存值)")
                300 -> sb.append("(更新值)")
                400 -> sb.append("(新设定值)")
                else -> sb.append("(${pool.valueSource()})")
            }
            val builder = AlertDialog.Builder(context)
                .setTitle(key)
                .setMessage(sb.toString())
            if (rw) {
                val view = LayoutInflater.from(context).inflate(LayoutIds.dialog, null, false)
                builder.setView(view)
                    .setNeutralButton("锁定值") { _, _ -> lockValue(pool, view) }
                    .setPositiveButton("修改值") { _, _ -> updateValue(pool, key, view) }
            }
            builder.show()
        }

        private fun lockValue(value: StateValue, view: View) {
            // The provider is replaced before the value is written, so the locked value comes from
            // DefaultPoolItem.
            value.setProvider(DefaultPoolItem())
            val content = view.findViewById<AppCompatEditText>(ItemIds.edit).text.toString().trim()
            val spinner = view.findViewById<AppCompatSpinner>(ItemIds.spinner)
            // The spinner picks the parsed type. Numeric input that fails to parse becomes zero,
            // so "abc" as Int stores 0. Boolean is true only for "true" in any case.
            when (spinner.selectedItem) {
                "Int" -> value.setValue(content.toIntOrNull() ?: 0, 600, true)
                "Long" -> value.setValue(content.toLongOrNull() ?: 0L, 600, true)
                "Boolean" -> value.setValue(content.toBoolean(), 600, true)
                "Float" -> value.setValue(content.toFloatOrNull() ?: 0F, 600, true)
                "Double" -> value.setValue(content.toDoubleOrNull() ?: 0.0, 600, true)
                else -> value.setValue(content, 600, true)
            }
        }

        private fun updateValue(value: StateValue, key: String, view: View) {
            // When flag 1 is set, a key built from the key and AnalyticsConfig.userId is saved
            // before the value changes.
            if (value.hasFlag(1)) {
                AnalyticsConfig.save(
                    key,
                    AnalyticsKeys.build(key, AnalyticsConfig.userId))
            }
            val content = view.findViewById<AppCompatEditText>(ItemIds.edit).text.toString().trim()
            val spinner = view.findViewById<AppCompatSpinner>(ItemIds.spinner)
            // Uses the same type parsing and zero fallback as lockValue, but goes through update
            // instead of setValue.
            when (spinner.selectedItem) {
                "Int" -> value.update(content.toIntOrNull() ?: 0)
                "Long" -> value.update(content.toLongOrNull() ?: 0L)
                "Boolean" -> value.update(content.toBoolean())
                "Float" -> value.update(content.toFloatOrNull() ?: 0F)
                "Double" -> value.update(content.toDoubleOrNull() ?: 0.0)
                else -> value.update(content)
            }
        }
    }

    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var adapter: GroupedAdapter

    /**
     * Set only by processIntentParams; it stays false on every later launch.
     */
    private var debugEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity)
        // refreshLayout must be assigned before processIntentParams, because the worker thread's
        // refresh posts through it.
        refreshLayout = findViewById(ItemIds.refresh)
        refreshLayout.setOnRefreshListener(this)
        processIntentParams(this)
        setupDebugItems()
        val recyclerView = findViewById<RecyclerView>(ItemIds.list)
        // The adapter is given DebuggerManager's values, so entries added later, such as
        // "raw_info", show up after notifyDataSetChanged.
        adapter = GroupedAdapter(DebuggerManager.getValues())
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
    }

    override fun onRefresh() {
        // Rebinds the whole list, because entries may have been added or edited in place, and then
        // stops the refresh spinner.
        adapter.notifyDataSetChanged()
        refreshLayout.isRefreshing = false
    }

    override fun onRestart() {
        super.onRestart()
        // Rebinds on return so that values changed while the activity was stopped are shown.
        adapter.notifyDataSetChanged()
    }

    private fun setupDebugItems() {
        val packageManager = packageManager
        val packageName = packageName
        val applicationInfo = applicationInfo
        // Without an unlock, the title, icon and extra items are all left out.
        if (!DebuggerManager.isReady) {
            return
        }
        supportActionBar?.title =
            "${packageManager.getApplicationLabel(applicationInfo)}——调试"
        supportActionBar?.setIcon(packageManager.getApplicationIcon(applicationInfo))
        val entry = DebuggerManager.getValue("appInfo") ?: return
        // The "appInfo" entry is shared and outlives this activity, so this guard keeps a new
        // activity from adding the package rows and action items twice.
        if (entry.containsTitle("包名")) return
        entry.insertItemAt(0, TextValueItem("包名", value = packageName))
        val versionInfo = packageManager.getPackageInfo(packageName, 0)
        entry.insertItemAt(1, TextValueItem("版本名称", value = versionInfo.versionName))
        // Before Android P, the int versionCode is read; from P on, longVersionCode is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            entry.insertItemAt(2, TextValueItem("版本号", value = versionInfo.versionCode.toString()))
        } else {
            entry.insertItemAt(2,
                TextValueItem("版本号",
                    value = versionInfo.longVersionCode.toString()))
        }

        entry.addItem(TextValueItem(
            "清除所有调试配置") { context ->
            DebuggerManager.clearPreferences()
            Toast.makeText(context, "重启后生效", Toast.LENGTH_SHORT).show()
        })
        entry.addItem(TextValueItem(
            "查看/修改 参数") { context ->
            val editText = DebugUtils.createInputField(context)
            AlertDialog.Builder(context)
                .setTitle("输入需要查看的参数")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setNeutralButton("修改") { _, _ ->
                    val text = editText.text.toString().trim()
                    if (text.isNotBlank()) {
                        showValueDialog(context, text, true)
                    }
                }
                .setPositiveButton("查看") { _, _ ->
                    val text = editText.text.toString().trim()
                    if (text.isNotBlank()) {
                        showValueDialog(context, text, false)
                    }
                }
                .show()
        })
        entry.addItem(TextValueItem(
            "复制配置json") { context ->
            val json = JSONObject()
            // Each entry writes its own fields into one shared JSONObject, so keys that repeat
            // across entries keep the value written last.
            for (key in DebuggerManager.getKeys()) {
                DebuggerManager.getValue(key)?.writeJson(json)
            }
            DebugUtils.copyToClipboard(context, json.toString())
            Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show()
        })
        // These two items are added only on the launch that enabled the debugger, and only while
        // the "appInfo" entry does not yet hold the package row.
        if (debugEnabled) {
            entry.addItem(TextValueItem(
                "重进应用激活所有调试配置"))
            entry.addItem(TextValueItem("复制运行的adb命令，将设备标记为调试设备(长按复制)",
                onLongClick = { view ->
                    DebugUtils.copyToClipboard(view.context,
                        "adb shell setprop debug.ixtafen.debugger true")
                    Toast.makeText(view.context, "已复制", Toast.LENGTH_SHORT).show()
                }))
        }
    }
}
