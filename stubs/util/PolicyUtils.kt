// Stand-in for the policy SDK's helpers (not served by any registry): the members that
// app/policy/PolicyManager calls. Ages come from the stored birthday; times from the device clock,
// corrected by the offset that NetworkTime measured.
package util

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import app.policy.PolicyManager
import state.PrefsState
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList

object AgeUtils {
    /** Whole years from the birthday (ms) to now; 0 when no birthday is stored. */
    fun getAge(birthday: Long): Int {
        if (birthday <= 0L) return 0
        val birth = Calendar.getInstance().apply { timeInMillis = birthday }
        val now = Calendar.getInstance().apply { timeInMillis = TimeManager.currentTimeMillis() }
        var age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--
        return age
    }

    /** Minors are under 18; without a stored birthday the user counts as an adult. */
    fun isMinor(birthday: Long): Boolean = birthday > 0L && getAge(birthday) < 18
}

object BirthdayCache {
    private var birthday: Long? = null
    fun get(): Long? = birthday
}

/** The SDK's preference reads (file "policy_sdk"). */
object BitmapUtils {
    private fun prefs(context: Context) = context.getSharedPreferences("policy_sdk", Context.MODE_PRIVATE)
    fun getInt(context: Context, key: String, def: Int) = prefs(context).getInt(key, def)
    fun getLong(context: Context, key: String, def: Long) = prefs(context).getLong(key, def)
    fun getBoolean(context: Context, key: String, def: Boolean) = prefs(context).getBoolean(key, def)
}

/** Official holidays: none are known without the holiday list from the server. */
object HolidayHelper {
    private val holidays = HashSet<String>()
    fun update(application: Application) {}
    fun isHoliday(calendar: Calendar): Boolean =
        holidays.contains("${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.DAY_OF_YEAR)}")
}

class ListenerHolder<T> {
    private val listeners = CopyOnWriteArrayList<T>()
    fun addListener(listener: T) = listeners.addIfAbsent(listener)
    fun notifyListeners(action: T.() -> Unit) = listeners.forEach { it.action() }
}

object NetworkTime {
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        return cm.activeNetworkInfo?.isConnected == true
    }

    /**
     * Reads the time server's Date header, up to tries times, and keeps its offset from the device
     * clock. The system property tattoo.time.host, when set, replaces the address the caller names.
     */
    fun syncTime(url: String, tries: Int, context: Context) {
        val address = System.getProperty("tattoo.time.host", url)
        repeat(tries) {
            try {
                val conn = URL(address).openConnection() as HttpURLConnection
                conn.requestMethod = "HEAD"
                val date = conn.date
                conn.disconnect()
                if (date > 0L) {
                    TimeManager.offset = date - System.currentTimeMillis()
                    return
                }
            } catch (e: Exception) {
            }
        }
    }
}

object PolicyState {
    /** Flag bits: 1 = policy accepted, 4 = gender given. */
    class States {
        private var store: PrefsState? = null
        private var bits = 0L
        fun load(state: PrefsState) {
            store = state
            bits = state.read()
        }
        fun hasState(flag: Long) = bits and flag != 0L
        fun addState(flag: Long) {
            bits = bits or flag
            store?.write(bits)
        }
    }

    private val states = States()
    private var authType = PolicyManager.AuthType.UnAuth

    fun getStates() = states
    fun setAuthType(type: PolicyManager.AuthType) { authType = type }
    fun getAuthType() = authType
}

object TimeManager {
    var offset = 0L
    fun init(application: Application) {}
    fun currentTimeMillis() = System.currentTimeMillis() + offset
}
