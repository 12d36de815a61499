/*
 * Enforces a playtime window for minors and shares the user's age, gender, policy state and auth
 * state with the rest of the app. Builder.start2 must run first. It loads the saved policy and
 * auth state into PolicyState, initializes TimeManager, and starts a background thread that
 * registers the state provider and syncs time and holidays. When a listener was given, it also
 * connects game-time notifications to dialog display. Time checks use TimeManager's clock read in
 * GMT+8, and scheduleGameTimeNotify posts main-thread callbacks at the window's start and end,
 * which reach every listener in the shared holder.
 */
package app.policy

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import auth.AuthTask
import callback.DialogListener
import callback.GameTimeListener
import com.ixtafen.pool.StatePool
import dialog.FragmentPolicyDialog
import dialog.GameTimeDialog
import dialog.PrivacyDialog
import dialog.ToastDialog
import provider.AnalyticsBase
import provider.BooleanProvider
import provider.ValueProvider
import state.PrefsState
import util.AgeUtils
import util.BirthdayCache
import util.BitmapUtils
import util.HolidayHelper
import util.ListenerHolder
import util.NetworkTime
import util.PolicyState
import util.TimeManager
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object PolicyManager {
    private val listeners = ListenerHolder<GameTimeListener>()
    /**
     * True while a start or end callback is posted, so a repeated scheduleGameTimeNotify call does
     * not post a second one; each callback clears it again.
     */
    private var notifyScheduled = false
    /**
     * Set by start2 after it loads the saved state; until then isPolicyAccepted and getAuthType
     * read storage themselves on every call.
     */
    private var stateLoaded = false
    /**
     * Shared by every builder, because withDisplayMode and withAutoCheck write this field
     * directly, so the last call made wins.
     */
    var displayMode = 2

    // 为 StatePool 提供按 key 取值的状态
    internal fun statePool(key: String): AnalyticsBase<*>? {
        // Each provider returns null when given a null context; an unknown key returns no provider
        // at all.
        return when (key) {
            "isGameTime" -> BooleanProvider { context: Context? -> if (context != null) isGameTimeAllowed(context) else null }
            "ageValue" -> ValueProvider { context: Context? -> if (context != null) getAge(context) else null }
            "gender" -> ValueProvider { context: Context? ->
                when (if (context != null) getUserGender(context) else null) {
                    // Maps the stored flag to a label; null comes out when PolicyState lacks state
                    // 4L, because getUserGender then returns null.
                    true -> "girl"
                    false -> "boy"
                    else -> null
                }
            }
            else -> null
        }
    }

    @JvmStatic
    fun showPrivacyDialog(
        context: Context,
        listener: DialogListener,
    ): Boolean {
        // Never stacks a second game-time dialog: returns false and shows nothing while one is
        // already up.
        if (GameTimeDialog.isShowing()) {
            return false
        }

        // Shows the dialog only when the current moment is outside the allowed window; true means
        // a dialog was built and shown.
        if (!isGameTimeAllowed(context)) {
            buildPrivacyDialog(context, listener)
                .show()
            return true
        }

        return false
    }

    @JvmStatic
    fun showPrivacyDialogForActivity(
        activity: FragmentActivity,
        listener: DialogListener,
    ): Boolean {
        if (GameTimeDialog.isShowing()) {
            return false
        }

        if (!isGameTimeAllowed(activity)) {
            buildFragmentDialog(activity, listener)
                .show()
            return true
        }

        return false
    }

    /**
     * Posted by scheduleGameTimeNotify for the end of the window; it schedules nothing itself, but
     * clearing the flag lets a later scheduleGameTimeNotify call post again.
     */
    private fun onGameTimeEnd() {
        listeners.notifyListeners { onGameTimeChanged(false) }
        notifyScheduled = false
    }

    /**
     * After this runs, the posted start callback calls scheduleGameTimeNotify again, which at hour
     * 20 posts the matching end callback.
     */
    private fun onGameTimeStart() {
        listeners.notifyListeners { onGameTimeChanged(true) }
        notifyScheduled = false
    }

    /**
     * Collects options and then wires PolicyManager to the application in start2; listener-driven
     * dialogs are set up only when withListener was called.
     */
    class Builder(
        private val application: Application,
    ) {
        private var autoRefresh = false
        private var listener: DialogListener? = null
        private var hasListener = false

        // Activity 引用和待显示标志
        private var activityRef: WeakReference<Activity>? = null
        /**
         * Records a dialog request that arrived while no activity was tracked; the next qualifying
         * onActivityResumed shows it and clears the flag.
         */
        private var pendingShow = false

        private fun initialize() {
            scheduleGameTimeNotify(application)
            addNotifyListener(object : GameTimeListener {
                // The allow flag is ignored because showPrivacyDialog checks isGameTimeAllowed
                // itself: at the window's start it shows nothing, and at its end it shows the
                // dialog.
                override fun onGameTimeChanged(allow: Boolean) {
                    val l = listener ?: return
                    val activity = activityRef?.get()
                    if (activity != null) {
                        showPrivacyDialog(activity, l)
                    } else {
                        pendingShow = true
                    }
                }
            })

            // 在 Activity 生命周期回调中获取 Activity
            application.registerActivityLifecycleCallbacks(
                object : Application.ActivityLifecycleCallbacks {
                    // An activity whose class name starts with any of these prefixes is neither
                    // tracked nor used for a deferred dialog.
                    private val adPackagePrefixes = arrayOf(
                        "com.bytedance",
                        "com.mbridge",
                        "com.anythink",
                        "cn.com.chinatelecom",
                        "cn.m4399",
                        "com.kwad",
                        "com.qq",
                        "com.ss.android",
                        "com.tencent",
                        "com.huawei",
                        "com.baidu",
                        "com.google",
                        "com.android",
                        "com.applovin",
                        "com.chartboost",
                        "com.inmobi",
                        "com.facebook",
                        "com.vungle",
                        "com.smaato",
                        "com.adcolony",
                        "com.ironsource",
                        "com.fyber",
                        "com.unity3d",
                        "com.alxad",
                        "com.amazon",
                        "net.pubnative.lite"
                    )

                    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                    override fun onActivityResumed(activity: Activity) {
                        // 拦截广告 SDK
                        for (adPrefix in adPackagePrefixes) {
                            if (activity.javaClass.name.startsWith(adPrefix)) return
                        }
                        // Only a resumed, non-excluded activity becomes the dialog target; the
                        // weak reference avoids holding it past its lifetime.
                        if (activityRef?.get() != activity) {
                            activityRef = WeakReference(activity)
                        }
                        if (pendingShow) {
                            val l = listener ?: return
                            // A FragmentActivity gets the fragment-based variant; the direct path
                            // in onGameTimeChanged always uses the plain Context variant.
                            if (activity is FragmentActivity) {
                                showPrivacyDialogForActivity(activity, l)
                            } else {
                                showPrivacyDialog(activity, l)
                            }
                            pendingShow = false
                        }
                    }
                    override fun onActivityStarted(activity: Activity) {}
                    override fun onActivityPaused(activity: Activity) {
                        // Dropping the reference on pause means a notification arriving while the
                        // app is in the background sets pendingShow instead of showing a dialog.
                        if (activityRef?.get() == activity) {
                            activityRef = null
                        }
                    }
                    override fun onActivityStopped(activity: Activity) {}
                    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                    override fun onActivityDestroyed(activity: Activity) {}
                }
            )
        }

        private fun syncInBackground() {
            // Registered before the network check, so StatePool receives the provider even when
            // there is no network.
            StatePool.registerStateProvider(PolicyManager::statePool)

            // Without a network, both the time sync and the holiday update are skipped for this
            // launch.
            if (!NetworkTime.isNetworkAvailable(application)) {
                return
            }

            NetworkTime.syncTime("https://www.apple.com", 3, application)

            // The holiday update runs only after withAutoCheck, and only after the time sync call
            // returns.
            if (autoRefresh) {
                HolidayHelper.update(application)
            }
        }

        fun withListener(listener: DialogListener): Builder {
            this.listener = listener
            // Checked by start2, which calls initialize only when this flag is set.
            this.hasListener = true
            return this
        }

        fun withDisplayMode(mode: Int): Builder {
            displayMode = mode
            return this
        }

        /**
         * Overrides any earlier withDisplayMode. It also enables the holiday update in start2.
         */
        fun withAutoCheck(): Builder {
            displayMode = 1
            autoRefresh = true
            return this
        }

        fun start2() {
            // 1. 同步读取 policy_state 到内存
            PolicyState.getStates().load(PrefsState(application, "policy_state"))
            // Marks the state as loaded so that isPolicyAccepted and getAuthType no longer reload
            // it from storage.
            setStateLoaded(true)

            // 2. 同步读取 auth_state 到内存
            // A stored code that matches no AuthType leaves PolicyState's auth type unchanged.
            val type = BitmapUtils.getInt(application, "auth_state", AuthType.UnAuth.code)
            // Finds the enum entry whose code matches the stored number; the default, UnAuth.code,
            // maps to UnAuth.
            for (state in AuthType.values()) {
                if (state.code == type) {
                    PolicyState.setAuthType(state)
                    break
                }
            }
            // 3. 初始化时间
            TimeManager.init(application)

            // 4. 启动后台网络任务
            Thread {
                // The network work runs off the calling thread, so start2 returns without waiting
                // for the sync.
                syncInBackground()
            }.start()

            // initialize calls scheduleGameTimeNotify, whose time reads go through TimeManager, so
            // TimeManager.init above must already have run.
            if (hasListener) {
                initialize()
            }
        }
    }

    /**
     * These codes are what gets stored under "auth_state" and matched when the state is loaded
     * back.
     */
    enum class AuthType(val code: Int) {
        RealAuth(4),
        DatabaseCompareAuth(3),
        ServiceAutoPassAuth(2),
        LocalIDCardNoAuth(1),
        SkippedAuth(0),
        UnAuth(-1)
    }

    enum class ActionType(val code: Int) {
        Exit(1),
        ShowDialog(2),
        ShowToast(3),
        OnLineCtrl(4)
    }

    enum class IconPosition(val code: Int) {
        OnBottom(2),
        OnLeft(3),
        Invisible(1),
        OnLineCtrl(4)
    }

    /**
     * Display names repeat across entries, so use the enum name or rank to tell publishers apart.
     */
    enum class Publisher(
        val rank: Int,
        val displayName: String,
    ) {
        MAINLAND_CHINA(1, "示例软件工作室"),
        GP_FOCUS_APPS(2, "Sample Labs"),
        GP_IXTAFEN(3, "Example Studio"),
        GP_CREATIVE_APPS(4, "Demo Works"),
        GP_PUZZLE_GAME_FOR_FREE(5, "Test Publisher"),
        GP_HAPPY_COLORING(6, "Placeholder Media"),
        GP_COLOR_FIT(7, "Acme Interactive"),
        GP_DRAW_APP(8, "Sample Soft"),
        GP_Hydodo(9, "Demo Studio"),
        GP_COLOR_JOY(10, "Example Works"),
        GP_HUNDONG_SOULBOX(11, "Test Labs"),
        GP_HAPPY_DRAW(12, "Demo Studio"),
    }

    @JvmStatic
    fun getAge(context: Context): Int {
        // A cached birthday takes priority; otherwise the stored value is used, with 0L when
        // nothing was saved.
        return AgeUtils.getAge(
            BirthdayCache.get() ?: BitmapUtils.getLong(context, "user_birthday", 0L),
        )
    }

    @JvmStatic
    fun getUserGender(context: Context): Boolean? {
        // Gender is reported only when PolicyState holds state 4L; otherwise null, even if a value
        // is stored.
        if (PolicyState.getStates().hasState(4L)) {
            return BitmapUtils.getBoolean(context, "user_sex", false)
        } else {
            return null
        }
    }

    @JvmStatic
    fun isGameTimeAllowed(context: Context): Boolean {
        val bt =
            BirthdayCache.get() ?: BitmapUtils.getLong(context, "user_birthday", 0L)

        // Anyone whom AgeUtils does not treat as a minor is allowed at any time; the rest of the
        // method applies only to minors.
        if (!AgeUtils.isMinor(bt)) {
            // 成年用户不受限制
            return true
        }

        // The day and hour are read in GMT+8 whatever the device's time zone, using TimeManager's
        // clock rather than the system clock.
        val calendar = Calendar.getInstance(
            TimeZone.getTimeZone("GMT+8"),
            Locale.CHINA,
        )

        calendar.time = Date(currentTimeMillis())
        val day = calendar.get(Calendar.DAY_OF_WEEK)

        // 仅在周五或节假日晚上8点到9点解放
        if (day == Calendar.FRIDAY ||
            HolidayHelper.isHoliday(calendar)
        ) {
            val hour = calendar.get(Calendar.HOUR_OF_DAY)

            // Only hour 20 counts, so for example Friday 20:59 is allowed and 21:00 is not.
            if (hour == 20) {
                return true
            }
        }

        return false
    }

    @JvmStatic
    fun buildPrivacyDialog(
        context: Context,
        listener: DialogListener,
    ): GameTimeDialog.Builder {
        // Returns an unshown builder; showPrivacyDialog calls show on it.
        return GameTimeDialog.Builder(context)
            .setListener(listener)
    }

    @JvmStatic
    fun buildFragmentDialog(
        activity: FragmentActivity,
        listener: DialogListener,
    ): GameTimeDialog.Builder {
        return GameTimeDialog.Builder(activity)
            .setListener(listener)
    }

    @JvmStatic
    fun createPrivacyBuilder(context: Context): PrivacyDialog.Builder {
        return PrivacyDialog.Builder(context)
    }

    @JvmStatic
    fun createAuthTask(context: Context): AuthTask {
        return AuthTask(context)
    }

    @JvmStatic
    fun createFragmentDialogBuilder(activity: FragmentActivity): FragmentPolicyDialog.Builder {
        return FragmentPolicyDialog.Builder(activity)
    }

    @JvmStatic
    fun createToastBuilder(context: Context): ToastDialog.Builder {
        return ToastDialog.Builder(context)
    }

    @JvmStatic
    fun isPolicyAccepted(context: Context): Boolean {
        // Before start2 this reloads the saved state on every call, since it never sets
        // stateLoaded itself.
        if (!stateLoaded) {
            PolicyState.getStates()
                .load(PrefsState(context, "policy_state"))
        }

        return PolicyState.getStates()
            .hasState(1L)
    }

    @JvmStatic
    fun getAuthType(context: Context): AuthType {
        // Same lazy path as start2, but it leaves the in-memory auth type unchanged when the
        // stored code matches no entry.
        if (!stateLoaded) {
            val authType = BitmapUtils.getInt(
                context,
                "auth_state",
                AuthType.UnAuth.code,
            )

            for (value in AuthType.values()) {
                if (value.code == authType) {
                    PolicyState.setAuthType(value)
                    break
                }
            }
        }

        return PolicyState.getAuthType()
    }

    @JvmStatic
    fun getSdkVersion(): String {
        return "1.7.53"
    }

    @JvmStatic
    fun addNotifyListener(listener: GameTimeListener) {
        listeners.addListener(listener)
    }

    fun scheduleGameTimeNotify(context: Context) {
        // Once a callback is pending, further calls are no-ops until that callback clears the
        // flag.
        if (notifyScheduled) {
            return
        }

        // Adults and non-Friday, non-holiday days get nothing scheduled, and from hour 21 onward
        // nothing is scheduled either.
        if (isMinor(context)) {
            val calendar = Calendar.getInstance(
                TimeZone.getTimeZone("GMT+8"),
                Locale.CHINA,
            )

            calendar.time = Date(currentTimeMillis())

            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val day = calendar.get(Calendar.DAY_OF_WEEK)

            // 仅在周五或节假日晚上8点到9点解放
            if (day != Calendar.FRIDAY &&
                !HolidayHelper.isHoliday(calendar)
            ) {
                return
            }

            if (hour < 21) {
                notifyScheduled = true

                // The delay runs to the next whole hour of the epoch clock, which lines up with
                // GMT+8 hours: at 20:15:00 it is 3600000 − 900000 = 2700000 ms, ending at 21:00.
                if (hour == 20) {
                    // 游戏时间内：到 21 点时通知结束
                    val t =
                        3600000L - (currentTimeMillis() % 3600000L)

                    // Posting to the main looper means the listeners and the dialogs they trigger
                    // run on the main thread.
                    Handler(Looper.getMainLooper())
                        .postDelayed({ onGameTimeEnd() }, t)
                } else {
                    // 到 20 点时通知开始
                    val h = 20 - hour
                    // Example: at 18:30:00, h = 2, so t = 7200000 − 1800000 = 5400000 ms, which
                    // fires at 20:00.
                    val t =
                        3600000L * h - (currentTimeMillis() % 3600000L)

                    Handler(Looper.getMainLooper())
                        .postDelayed({
                            onGameTimeStart()
                            // Runs again at hour 20 so the end-of-window callback gets posted.
                            scheduleGameTimeNotify(context)
                        }, t)
                }
            }
        }
    }

    @JvmStatic
    fun isMinor(context: Context): Boolean {
        return AgeUtils.isMinor(
            BirthdayCache.get() ?: BitmapUtils.getLong(context, "user_birthday", 0L),
        )
    }

    @JvmStatic
    fun currentTimeMillis(): Long {
        // Every time check in this object goes through here, so it follows TimeManager's clock.
        return TimeManager.currentTimeMillis()
    }

    @JvmStatic
    fun setStateLoaded(loaded: Boolean) {
        stateLoaded = loaded
    }
}
