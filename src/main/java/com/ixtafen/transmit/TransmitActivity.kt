/*
 * A base activity that carries an int bitmask of flags and a Bundle of typed values from one
 * screen to the next, and back again as a result. Each instance holds two Msg objects:
 * receivedFromLast, filled from the incoming intent in onCreate or onNewIntent or from a result in
 * onActivityResult, and sendToNext, which subclasses fill through the addSend methods. Starting an
 * activity writes sendToNext plus the persistent flags and keys into the intent through putMsg and
 * then clears all send state, while finish and back press write it into the result, using the flag
 * code as the result code. Flags and keys marked transmit are read again by each receiving
 * activity in getMsg and passed on, so they follow the whole chain of screens.
 */
package com.ixtafen.transmit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cyroren.tattoo.R
import com.ixtafen.pool.StatePool
import com.ixtafen.pool.handler.SimpleGetHandler

open class TransmitActivity : AppCompatActivity() {

    companion object {
        /**
         * Request code that startActivity(Intent, Boolean) uses, and that onActivityResult accepts
         * as one of its own.
         */
        const val REQUEST_CODE = 10086

        const val FLAG_NOTHING_CHANGE = 0 //未经历任何点击事件(该标签非必要,只是表达这种状态)
        /**
         * Equals 536870912. Msg sets it whenever data is stored, so a Msg that holds data never
         * has code 0 and is still sent by putMsg, finish and onBackPressed.
         */
        const val FLAG_HAS_DATA = 1 shl 29
        const val FLAG_ERROR = 1 shl 30 //该标签非普通标签,用于表示错误(包括非法启动,异常启动)信息
        /**
         * Shared by every instance. onActivityResult handles these request codes like REQUEST_CODE
         * and removes each one after handling it once.
         */
        val REQUESTS = ArrayList<Int>()

        /**
         * Runs once, when the class is first loaded. The handlers look up StatePool's
         * "curActivity" at read time, so they return null when it is not a TransmitActivity.
         */
        init {
            StatePool.bindValueHandler("receivedFlags", SimpleGetHandler {
                (StatePool["curActivity"] as? TransmitActivity)?.run {
                    // While the activity is pausing, "receivedFlags" reports the outgoing code,
                    // because that is what the next screen is about to receive.
                    if (StatePool.getBoolean("activityPausing")) {
                        sendToNext.code
                    } else {
                        receivedFromLast.code
                    }
                }
            })
            StatePool.bindValueHandler("sendFlags", SimpleGetHandler {
                (StatePool["curActivity"] as? TransmitActivity)?.sendToNext?.code
            })
        }
    }

    /**
     * Holds what the previous screen sent or what a started screen returned. It is cleared before
     * each new result or new intent is parsed.
     */
    protected val receivedFromLast = Msg()
    /**
     * Holds what this screen will send. It is cleared after each launch, but finish and back press
     * send it without clearing it.
     */
    protected val sendToNext = Msg()
    /**
     * Time in milliseconds before which launch requests are dropped. It is set one second ahead on
     * each launch and reset to 0 when a result or new intent arrives.
     */
    private var disableLauncherBefore = 0L
    /**
     * Flags set here are written as "transmitCode" on every launch or result, so the receiver ORs
     * them into its own transmitCode and passes them on again.
     */
    private var transmitCode = 0//持续传递标签
    private var transmitKeys = HashSet<String>()//持续传递键值对
    private var inAnim = intArrayOf(R.anim.activity_enter_of_in, R.anim.activity_exit_of_in)
    /**
     * 0 as the enter animation gives the screen that comes back into view no animation.
     */
    private var outAnim = intArrayOf(0, R.anim.activity_exit_of_out)

    /**
     * Works on a copy, so the caller's Bundle keeps the control keys. For example, sendCode=4,
     * transmitCode=8, transmitKeys=["user"], user="a", page=2 leaves received code
     * 4|8|FLAG_HAS_DATA with both user and page, transmitCode 8, and only user preloaded into
     * sendToNext.
     */
    private fun getMsg(data: Bundle) {
        val bundle = Bundle(data)
        if (bundle.containsKey("sendCode")) {
            receivedFromLast.addFlag(bundle.getInt("sendCode", 0))
            bundle.remove("sendCode")
        }
        if (bundle.containsKey("transmitCode")) {
            // ORed rather than assigned, so persistent flags already held, for example from an
            // earlier onNewIntent, are kept.
            transmitCode = transmitCode or bundle.getInt("transmitCode", 0)
            receivedFromLast.addFlag(transmitCode)
            bundle.remove("transmitCode")
        }
        if (bundle.containsKey("transmitKeys")) {
            bundle.getStringArray("transmitKeys")?.forEach {
                transmitKeys.add(it)
            }
            bundle.remove("transmitKeys")
        }
        // Runs after the three control keys are removed, so only payload values reach
        // receivedFromLast.
        receivedFromLast.putAllData(bundle)
        //移除非"持续"传递数据
        val gets = HashSet(bundle.keySet())
        gets.forEach {
            if (it !in transmitKeys) {
                bundle.remove(it)
            }
        }
        if (!bundle.isEmpty) {
            // Preloading the persistent values also sets FLAG_HAS_DATA, so putMsg will forward
            // them even if this screen adds nothing.
            sendToNext.putAllData(bundle)
        }
    }

    private fun putMsg(data: Intent) {
        // When no flag is set, the intent's extras and sendCode are left untouched.
        if (sendToNext.code != 0) {
            // Merges extras already on the intent into sendToNext first, then writes the merged
            // set back, so both reach the receiver and sendToNext values win on equal keys.
            sendToNext.putAllData(data.extras)
            sendToNext.fillData(data)
            data.putExtra("sendCode", sendToNext.code)
        }
        if (transmitCode != 0) {
            data.putExtra("transmitCode", transmitCode)
        }
        if (transmitKeys.isNotEmpty()) {
            val size = transmitKeys.size
            var index = 0
            // Copies the set into a String array in the set's iteration order. The order carries
            // no meaning, because the receiver adds the keys to a set.
            val array = Array(size) {
                transmitKeys.elementAt(index++)
            }
            data.putExtra("transmitKeys", array)
        }
    }

    protected open fun afterHandleReceivedParam() {

    }

    protected open fun handleActivityReceivedParam() {
    }

    fun existSendFlag(flag: Int): Boolean {
        return sendToNext.hasFlag(flag)
    }

    fun existSendExtra(name: String): Boolean {
        return sendToNext.hasData(name)
    }

    /**
     * With transmit true the flag also goes into transmitCode and is passed on by every later
     * screen until removeSendFlag or clearSendData.
     */
    fun addSendFlag(flag: Int, transmit: Boolean = false) {
        sendToNext.addFlag(flag)
        if (transmit) {
            transmitCode = flag or transmitCode
        }
    }

    /**
     * Clears the bits from both places. For example, with code 0b1100 and flag 0b0100, code
     * becomes 0b1000.
     */
    fun removeSendFlag(flag: Int) {
        sendToNext.removeFlag(flag)
        transmitCode = flag.inv() and transmitCode
    }

    fun getSendStringList(key: String): List<String> = sendToNext.getStringList(key)
    fun getSendIntArray(key: String): IntArray = sendToNext.getIntArray(key)
    fun getSendBooleanArray(key: String): BooleanArray = sendToNext.getBooleanArray(key)
    fun getSendLongArray(key: String): LongArray = sendToNext.getLongArray(key)
    fun getSendFloatArray(key: String): FloatArray = sendToNext.getFloatArray(key)
    fun getSendString(key: String): String? = sendToNext.getString(key)
    fun getSendInt(key: String): Int? = sendToNext.getInt(key)
    fun getSendBoolean(key: String): Boolean? = sendToNext.getBoolean(key)
    fun getSendLong(key: String): Long? = sendToNext.getLong(key)
    fun getSendFloat(key: String): Float? = sendToNext.getFloat(key)

    fun addSendStringExtra(name: String, value: String, transmit: Boolean = false) {
        addSendExtra(name, transmit, null, null, null, null, strValue = value)
    }

    fun addSendStringExtraToArray(name: String, value: String, transmit: Boolean = false) {
        addSendExtraToArray(name, transmit, null, null, null, null, strValue = value)
    }

    fun addSendBooleanExtra(name: String, value: Boolean, transmit: Boolean = false) {
        addSendExtra(name, transmit, boolValue = value)
    }

    fun addSendBooleanExtraToArray(name: String, value: Boolean, transmit: Boolean = false) {
        addSendExtraToArray(name, transmit, boolValue = value)
    }

    fun addSendIntExtra(name: String, value: Int, transmit: Boolean = false) {
        addSendExtra(name, transmit, intValue = value)
    }

    fun addSendIntExtraToArray(name: String, value: Int, transmit: Boolean = false) {
        addSendExtraToArray(name, transmit, intValue = value)
    }

    fun addSendFloatExtra(name: String, value: Float, transmit: Boolean = false) {
        addSendExtra(name, transmit, floatValue = value)
    }

    fun addSendFloatExtraToArray(name: String, value: Float, transmit: Boolean = false) {
        addSendExtraToArray(name, transmit, floatValue = value)
    }

    fun addSendLongExtra(name: String, value: Long, transmit: Boolean = false) {
        addSendExtra(name, transmit, longValue = value)
    }

    fun addSendLongExtraToArray(name: String, value: Long, transmit: Boolean = false) {
        addSendExtraToArray(name, transmit, longValue = value)
    }

    /**
     * Msg.putData stores only the first non-null value, checked in the order Boolean, Int, Long,
     * Float, String.
     */
    fun addSendExtra(name: String, transmit: Boolean, boolValue: Boolean? = null, intValue: Int? = null, longValue: Long? = null, floatValue: Float? = null, strValue: String? = null) {
        sendToNext.putData(name, boolValue, intValue, longValue, floatValue, strValue)
        if (transmit) {
            transmitKeys.add(name)
        }
    }

    /**
     * Appends to an array under the key, and skips values already in it.
     */
    fun addSendExtraToArray(name: String, transmit: Boolean = false, boolValue: Boolean? = null, intValue: Int? = null, longValue: Long? = null, floatValue: Float? = null, strValue: String? = null) {
        sendToNext.addData(name, boolValue, intValue, longValue, floatValue, strValue)
        if (transmit) {
            transmitKeys.add(name)
        }
    }

    /**
     * Leaves FLAG_HAS_DATA set even when the last value is removed.
     */
    fun removeSendExtra(name: String) {
        sendToNext.removeData(name)
        transmitKeys.remove(name)
    }

    fun receivedStringList(key: String): List<String> = receivedFromLast.getStringList(key)
    fun receivedIntArray(key: String): IntArray = receivedFromLast.getIntArray(key)
    fun receivedBooleanArray(key: String): BooleanArray = receivedFromLast.getBooleanArray(key)
    fun receivedLongArray(key: String): LongArray = receivedFromLast.getLongArray(key)
    fun receivedFloatArray(key: String): FloatArray = receivedFromLast.getFloatArray(key)
    fun receivedString(key: String): String? = receivedFromLast.getString(key)
    fun receivedInt(key: String): Int? = receivedFromLast.getInt(key)
    fun receivedBoolean(key: String): Boolean? = receivedFromLast.getBoolean(key)
    fun receivedLong(key: String): Long? = receivedFromLast.getLong(key)
    fun receivedFloat(key: String): Float? = receivedFromLast.getFloat(key)
    fun receivedFlag(flag: Int): Boolean = receivedFromLast.hasFlag(flag)

    /**
     * Also drops the persistent flags and keys, so each launch passes them on only once from this
     * screen.
     */
    fun clearSendData() {
        transmitKeys.clear()
        transmitCode = 0
        sendToNext.clear()
    }

    open fun startSingleActivity(clazz: Class<*>?, inOrOut: Boolean = true) {
        startSingleActivity(Intent(this, clazz), inOrOut)
    }

    /**
     * Starts without a request code, so no result comes back through onActivityResult.
     */
    open fun startSingleActivity(intent: Intent, inOrOut: Boolean = true) {
        val time = System.currentTimeMillis()
        // Drops a second launch within one second, for example from a double tap.
        if (disableLauncherBefore > time) return
        disableLauncherBefore = time + 1000
        putMsg(intent)
        // Must follow putMsg. Clearing first would send an intent without this screen's values.
        clearSendData()
        super.startActivity(intent)
        if (inOrOut) {
            overridePendingTransition(inAnim[0], inAnim[1])
        } else {
            overridePendingTransition(outAnim[0], outAnim[1])
        }
    }


    open fun startActivity(clazz: Class<*>?, inOrOut: Boolean = true) {
        startActivity(Intent(this, clazz), inOrOut)
    }

    /**
     * Has no default for inOrOut, so a one-argument call still reaches
     * Activity.startActivity(Intent) and skips this whole flow.
     */
    open fun startActivity(intent: Intent, inOrOut: Boolean) {
        val time = System.currentTimeMillis()
        if (disableLauncherBefore > time) return
        disableLauncherBefore = time + 1000
        putMsg(intent)
        clearSendData()
        super.startActivityForResult(intent, REQUEST_CODE)
        if (inOrOut) {
            overridePendingTransition(inAnim[0], inAnim[1])
        } else {
            overridePendingTransition(outAnim[0], outAnim[1])
        }
    }

    fun setInAnim(enterAnim: Int, exitAnim: Int) {
        inAnim[0] = enterAnim
        inAnim[1] = exitAnim
    }

    fun setOutAnim(enterAnim: Int, exitAnim: Int) {
        outAnim[0] = enterAnim
        outAnim[1] = exitAnim
    }

    /**
     * finish时默认向上一个页面传递了sendToNext
     * 如果不需要传递， 则需要调用justFinish方法
     */
    override fun finish() {
        // When the code is 0 no result is set, so the caller's onActivityResult skips parsing and
        // is left with an empty receivedFromLast.
        if (sendToNext.code != 0) {
            val intent = Intent()
            putMsg(intent)
            // The flag bitmask becomes the result code. onActivityResult ignores extras for
            // RESULT_OK (-1) and RESULT_CANCELED (0), so flags meant to be read must not produce
            // those values.
            setResult(sendToNext.code, intent)
        }
        super.finish()
        overridePendingTransition(outAnim[0], outAnim[1])
    }

    /**
     * 不进行点击等操作,直接finsih
     */
    fun finishWithError() {
        // FLAG_ERROR makes the code nonzero, so a result with the extras is always set, and no
        // exit animation is applied.
        addSendFlag(FLAG_ERROR)
        val intent = Intent()
        putMsg(intent)
        setResult(sendToNext.code, intent)
        super.finish()
    }


    /**
     * 仅finish没有错误的去除
     */
    fun justFinish() {
        // Sets no result and applies no exit animation.
        super.finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The screen is active again, so a launch may start at once.
        disableLauncherBefore = 0L
        if (intent?.extras != null) {
            // Clears received flags and values but keeps transmitCode and transmitKeys, which keep
            // adding up across new intents.
            receivedFromLast.clear()
            getMsg(intent.extras!!)
        }
        handleActivityReceivedParam()
        afterHandleReceivedParam()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //接收传过来的intent
        val extras = this.intent?.extras
        if (extras != null) {
            // Parsed before super.onCreate, so a subclass sees received values as soon as its own
            // onCreate runs.
            getMsg(extras)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onBackPressed() {
        if (sendToNext.code != 0) {
            val intent = Intent()
            putMsg(intent)
            setResult(sendToNext.code, intent)
        }
        super.onBackPressed()
        overridePendingTransition(outAnim[0], outAnim[1])
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        disableLauncherBefore = 0L
        // Results for other request codes go to the superclass and leave receivedFromLast as it
        // was.
        if (requestCode != REQUEST_CODE && requestCode !in REQUESTS) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        // Cleared even for OK or canceled results, so they leave no stale values behind.
        receivedFromLast.clear()
        REQUESTS.remove(requestCode)
        // Only a result code made from flags carries extras, as set by finish, onBackPressed or
        // finishWithError.
        if (resultCode != Activity.RESULT_OK && resultCode != Activity.RESULT_CANCELED) {
            val extra = data?.extras
            if (extra != null) {
                getMsg(extra)
            }
        }
        handleActivityReceivedParam()
        afterHandleReceivedParam()
    }

    /**
     * Pairs an int bitmask of flags with a Bundle of values. The scalar getters return null for a
     * missing key, and the array getters return an empty array or list instead.
     */
    class Msg {
        var code = 0
        private val data = Bundle()

        fun addFlag(flag: Int) {
            code = code or flag
        }

        fun removeFlag(flag: Int) {
            code = flag.inv() and code
        }

        /**
         * ORs the other Msg's flags in and copies its values, overwriting values under equal keys.
         */
        fun add(msg: Msg) {
            addFlag(msg.code)
            data.putAll(msg.data)
        }

        fun clear() {
            data.clear()
            code = 0
        }

        fun getStringList(key: String): List<String> = data.getStringArrayList(key) ?: ArrayList()

        fun getIntArray(key: String): IntArray = data.getIntArray(key) ?: IntArray(0)

        fun getBooleanArray(key: String): BooleanArray = data.getBooleanArray(key) ?: BooleanArray(0)

        fun getLongArray(key: String): LongArray = data.getLongArray(key) ?: LongArray(0)

        fun getFloatArray(key: String): FloatArray = data.getFloatArray(key) ?: FloatArray(0)

        fun getString(key: String): String? = if (data.containsKey(key)) data.getString(key) else null

        /**
         * Checks the key first, so a missing key gives null rather than 0, which a caller can tell
         * apart from a stored 0.
         */
        fun getInt(key: String): Int? = if (data.containsKey(key)) data.getInt(key) else null

        fun getBoolean(key: String): Boolean? = if (data.containsKey(key)) data.getBoolean(key) else null

        fun getLong(key: String): Long? = if (data.containsKey(key)) data.getLong(key) else null

        fun getFloat(key: String): Float? = if (data.containsKey(key)) data.getFloat(key) else null

        fun hasData(key: String): Boolean = data.containsKey(key)

        /**
         * Infix and binds tighter than ==, so this is true only when every bit of flag is set. For
         * example, code 0b101 has flag 0b100 but not 0b110, and any code has flag 0.
         */
        fun hasFlag(flag: Int): Boolean = this.code and flag == flag

        fun putData(key: String, boolValue: Boolean? = null, intValue: Int? = null, longValue: Long? = null, floatValue: Float? = null, strValue: String? = null) {
            when {
                boolValue != null -> {
                    data.putBoolean(key, boolValue)
                }
                intValue != null -> {
                    data.putInt(key, intValue)
                }
                longValue != null -> {
                    data.putLong(key, longValue)
                }
                floatValue != null -> {
                    data.putFloat(key, floatValue)
                }
                strValue != null -> {
                    data.putString(key, strValue)
                }
            }
            // Set even when every value is null and nothing was stored.
            addFlag(FLAG_HAS_DATA)
        }

        /**
         * Treats each key as a set of values: with an int array [3, 5], adding 5 changes nothing,
         * and adding 7 stores a new array [3, 5, 7].
         */
        fun addData(key: String, boolValue: Boolean? = null, intValue: Int? = null, longValue: Long? = null, floatValue: Float? = null, strValue: String? = null) {
            when {
                boolValue != null -> {
                    val array = data.getBooleanArray(key) ?: booleanArrayOf()
                    if (boolValue !in array) {
                        val ar = BooleanArray(array.size + 1)
                        System.arraycopy(array, 0, ar, 0, array.size)
                        ar[array.size] = boolValue
                        data.putBooleanArray(key, ar)
                    }
                }
                intValue != null -> {
                    val array = data.getIntArray(key) ?: intArrayOf()
                    if (intValue !in array) {
                        val ar = IntArray(array.size + 1)
                        System.arraycopy(array, 0, ar, 0, array.size)
                        ar[array.size] = intValue
                        data.putIntArray(key, ar)
                    }
                }
                longValue != null -> {
                    val array = data.getLongArray(key) ?: longArrayOf()
                    if (longValue !in array) {
                        val ar = LongArray(array.size + 1)
                        System.arraycopy(array, 0, ar, 0, array.size)
                        ar[array.size] = longValue
                        data.putLongArray(key, ar)
                    }
                }
                floatValue != null -> {
                    val array = data.getFloatArray(key) ?: floatArrayOf()
                    // Compares with ==, so a NaN never matches and is appended again on each call.
                    if (!array.any { it == floatValue }) {
                        val ar = FloatArray(array.size + 1)
                        System.arraycopy(array, 0, ar, 0, array.size)
                        ar[array.size] = floatValue
                        data.putFloatArray(key, ar)
                    }
                }
                strValue != null -> {
                    // Appends to the list held by the Bundle and stores it again under the same
                    // key.
                    val list = data.getStringArrayList(key) ?: ArrayList()
                    if (strValue !in list) {
                        list.add(strValue)
                        data.putStringArrayList(key, list)
                    }
                }
            }
            addFlag(FLAG_HAS_DATA)
        }

        fun removeData(key: String) {
            data.remove(key)
        }

        /**
         * Ignores a null or empty Bundle and leaves the flags unchanged.
         */
        fun putAllData(data: Bundle?) {
            if (data != null && !data.isEmpty) {
                this.data.putAll(data)
                addFlag(FLAG_HAS_DATA)
            }
        }

        fun fillData(data: Intent) {
            // Copies every value into the intent's extras, replacing any with the same key.
            data.putExtras(this.data)
        }

        fun fillData(data: Bundle) {
            data.putAll(this.data)
        }
    }
}
