/*
 * Builds a debugger panel section that records analytics events and attributes as they are
 * reported. The init block runs only when DebuggerManager is enabled. It creates the root section,
 * the monitor-all switch and the tracked-key entry. When the debugger is off, rootGroup and
 * eventSwitch stay null and no keys can be entered, so logEvent and logAttribute return without
 * output. Each log method first checks trackedKeys for a toast, then checks the switch, then
 * lazily creates its subsection under rootGroup. addUmengLog and addYiFanLog separately attach SDK
 * log toggles to ConfigGroups.
 */
package app.tracker

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.analytics.AnalyticsRegistry
import app.config.ConfigGroups
import app.config.ConfigItem
import app.debugger.DebugUtils
import app.debugger.DebuggerManager
import app.res.R
import app.settings.SectionItem
import app.settings.SwitchItem
import app.settings.TextValueItem
import com.fineboost.sdk.dataacqu.YFDataAgent
import com.umeng.commonsdk.UMConfigure
import java.text.SimpleDateFormat
import java.util.Date

object EventTracker {
    private var eventSwitch: SwitchItem? = null
    /**
     * Keys entered through the tracking dialog. An event name or attribute key found here gets a
     * toast. Being a set, duplicate entries collapse, and nothing here removes keys.
     */
    private val trackedKeys = HashSet<String>()
    private var rootGroup: SectionItem? = null
    /**
     * Set true once the first non-blank key is added, and guards the trackedKeys lookup in both
     * log methods.
     */
    private var enabled = false
    private val active=true
    private var eventGroup: SectionItem? = null
    private var attrGroup: SectionItem? = null
    /**
     * One subsection per event name, so repeated events gather under the same section and its
     * title counter can be updated.
     */
    private val eventGroups = HashMap<String, SectionItem>()
    private val pendingEvents = HashMap<Any, Any>()
    private val timeFormat = SimpleDateFormat("HH:mm:ss")
    init {
        if (DebuggerManager.instance.isEnabled) {
            val register = AnalyticsRegistry.instance
            register.register(ConfigItem("EwAnalyticsLog-Event", "埋点"))
            val parent = SectionItem("埋点监控")
            DebuggerManager.addEntry("app_event", parent)

            // Reuses the switch of the config item registered just above, if the registry returns
            // one.
            val logItem = register.getItem()?.getSwitchItem()
            if (logItem != null) {
                parent.addItem(logItem)
            }

            // The default state comes from the system property, so running the adb command makes
            // monitoring start on. The click handler shows that command and copies it to the
            // clipboard.
            eventSwitch = SwitchItem("监控所有埋点", "true" == getSystemProperty("debug.gproperty.debugger.track_event"),"event_switch",{
                val ctx=it.context
                AlertDialog.Builder(ctx).setMessage("可以通过运行\"adb shell setprop debug.gproperty.debugger.track_event true\"开启默认追踪\n(已复制)").show()
                val cm=ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val cdata=ClipData.newPlainText(null,"adb shell setprop debug.gproperty.debugger.track_event true")
                cm.setPrimaryClip(cdata)
            })

            parent.addItem(eventSwitch!!)

            parent.addItem(TextValueItem("跟踪埋点",null,false,{
                val ctx=it.context
                AlertDialog.Builder(ctx).setMessage("点击输入参数，即可在触发时弹出提醒").show()
            },{
                    // The second handler opens a dialog around an inflated EditText. Confirming
                    // passes the text to addTrackedKey, and cancelling does nothing.
                    val edit = LayoutInflater.from(it).inflate(R.layout.edit_layout, null) as EditText

                    AlertDialog.Builder(it)
                        .setTitle("输入需要追踪的参数")
                        .setView(edit)
                        .setNegativeButton("取消",null)
                        .setPositiveButton("追踪",{ d,w->
                            addTrackedKey(edit,d,w)
                        }
                        ).show()
            }))

            // Stored so the lazily created event and attribute subsections attach under this
            // section.
            rootGroup = parent
        }
    }
    // Reads a hidden Android system property through reflection
    @SuppressLint("PrivateApi")
    private fun getSystemProperty(key: String): String? {
        // Stays null when the class or method is missing or the call throws, since the exception
        // is only printed. The caller compares the result with "true", so null counts as off.
        var value: String? = null
        try {
            val clz = Class.forName("android.os.SystemProperties")
            val getHiddenMethod = clz.getMethod("get", String::class.java)
            if (getHiddenMethod != null) {
                getHiddenMethod.isAccessible = true
            }
            value = getHiddenMethod.invoke(null, key)?.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return value
    }
    private fun showEventToast(ctx:Context,key:String){
        Toast.makeText(ctx,"触发事件:$key",Toast.LENGTH_LONG).show()
    }
    private fun showAttributeToast(ctx:Context,key:String,value:String){
        Toast.makeText(ctx,"触发属性:$key--$value",Toast.LENGTH_LONG).show()
    }

    private fun addTrackedKey(edit:EditText,d: DialogInterface,w:Int){
        // The input is trimmed, so a blank entry returns early and leaves enabled unchanged. The
        // dialog and button arguments are not used.
        val key=edit.text.toString().trim()
        if(key.isBlank()) return

        trackedKeys.add(key)
        enabled=true
    }

    fun addUmengLog() {
        if(!active) return
        if (!DebuggerManager.instance.isEnabled) return

        // The same SwitchItem is added both to this section and to the shared log group. Toggling
        // it calls UMConfigure.setLogEnabled, and the lambda returns s unchanged.
        val g = SectionItem("友盟", false, false, null)
        g.addItem(TextValueItem("appKey", UMConfigure.sAppkey,true, null, null))
        val cfgs = ConfigGroups.instance
        cfgs.getParentGroup()?.addItem(g)
        val item=SwitchItem("友盟日志", false,"umengLog",null,{ _, s ,_->
            UMConfigure.setLogEnabled(s)
            s
        })

        g.addItem(item)
        cfgs.getLogGroup()?.addItem(item)
    }

    fun addYiFanLog(context: Context) {
        if(!active) return
        if (!DebuggerManager.instance.isEnabled) return
        // Stops silently if readMetaData returns null or no agent is obtained for that id.
        val appId = DebugUtils.instance.readMetaData(context,"EAS_APP_ID") ?: return
        val agent = YFDataAgent.sharedInstance(appId) ?: return

        val g = SectionItem("一帆--" + agent.version, false, false, null)
        g.addItem(TextValueItem("appID", appId,true, null, null))
        val cfgs = ConfigGroups.instance
        cfgs.getParentGroup()?.addItem(g)
        val item=SwitchItem("一帆日志", false, "yiFanLog", null,{ _, s ,_->
            YFDataAgent.setLogSwitch(s)
            s
        })
        g.addItem(item)
        cfgs.getLogGroup()?.addItem(item)
    }

    @Synchronized
    fun logEvent(context: Context, event: String,map:Map<String,Any?>?) {
        if(!active) return
        var tracked=false
        if (enabled&&trackedKeys.contains(event)) {
            tracked=true
            // The toast is posted to the main looper so it shows on the main thread whatever
            // thread calls in. It fires even when the monitor switch is off.
            Handler(Looper.getMainLooper()).post { showEventToast(context, event) }
        }
        // A null switch, as when the debugger is off, counts as off.
        if (eventSwitch?.value != true) return


        var tableGroup = eventGroup
        if (tableGroup == null) {
            tableGroup = SectionItem("事件监控",false,false,null)
            eventGroup=tableGroup
            rootGroup?.addItem(tableGroup)
        }

        // The title carries a count, with size() as the row count before this call's row is added.
        // The first call creates "name--1". On the third call size() is 2, so the title becomes
        // "name--3".
        var evGroup = eventGroups[event]
        if (evGroup == null) {
            evGroup = SectionItem(event + "--1", false, false, null)
            tableGroup.addItem(evGroup)
            eventGroups[event] = evGroup
        } else {
            evGroup.setTitle(event + "--" + (evGroup.size() + 1))
        }

        val trackInfo = if (tracked) "(追踪)" else ""
        val time= timeFormat.format(Date())
        // Clicking the row builds a message from the time and each map entry. With a null map,
        // only the time line is shown.
        val log = TextValueItem(time + trackInfo, null, false, null
            , {
                val sb= StringBuilder()
                sb.append("时间--").append(time).append('\n').append('\n')
                map?.run {
                    for ((k,v) in this){
                        sb.append(k).append(":").append(v).append('\n')
                    }
                    sb.append("(参数已复制)")
                }

                AlertDialog.Builder(it)
                    .setTitle(event + trackInfo)
                    .setMessage(sb.toString())
                    .show()
            })
        evGroup.addItem(log)
    }

    @Synchronized
    fun logAttribute(context: Context, key: String, value: String) {
        if(!active) return

        var tracked=false
        if (enabled&&trackedKeys.contains(key)) {
            tracked=true
            Handler(Looper.getMainLooper()).post { showAttributeToast(context, key,value) }
        }

        if (eventSwitch?.value != true) return

        // This local shadows the field, so the field is written through this.attrGroup.
        var attrGroup = attrGroup
        if (attrGroup == null) {
            attrGroup = SectionItem("属性监控",false,false,null)
            this.attrGroup=attrGroup
            rootGroup?.addItem(attrGroup)
        }

        val time =  timeFormat.format(Date())
        val trackInfo = if (tracked) "(追踪)" else ""
        // Unlike events, attributes are not grouped by key. Each call appends one flat row showing
        // the key and value, and the time appears only in the click dialog.
        val ch = TextValueItem("$key$trackInfo", value, false, null
            , {
                AlertDialog.Builder(it).setTitle(key)
                    .setMessage("时间--$time\n值--$value").show()
            })
        attrGroup.addItem(ch)
    }
}
