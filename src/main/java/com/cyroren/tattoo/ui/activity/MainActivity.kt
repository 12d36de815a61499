/*
 * Hosts the home screen. It builds a fragment container inside the main layout, shows the home
 * fragment with an optional bottom banner, and swaps in the tattoo editor once a photo is picked.
 * Billing callbacks mark the user as paid through App.inst.storage.adsOn, run the view model's
 * refresh callback and hide the banner, and onResume hides it again for paid users. Startup
 * restores the rating counters from shared preferences into RateConfig and counts a launch at most
 * once per 24 hours. The banner appears only when RateConfig.rateDialogDisabled is true, either
 * from the saved "cmp" preference or after the initialization broadcast arrives, so adBannerHolder
 * must exist before showAdBanner runs.
 */
package com.cyroren.tattoo.ui.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.ads.ActivityHost
import com.cyroren.tattoo.core.BaseActivity
import app.image.PicassoImageLoader
import rating.RatingSdk
import app.tattoo.AssetPhotos
import app.tattoo.dialog.SubscriptionDialog
import app.tattoo.fragment.MainFragment
import app.tattoo.fragment.TattooEditorFragment
import ads.banner.AdManager
import ads.banner.BaseBannerAd
import analytics.RateConfig
import me.solvino.billingv3.BillingManager
import me.solvino.billingv3.QueryPurchasesListener
import com.cyroren.tattoo.ui.action.IBillingManager
import res.AnimationRes
import res.CategoryKeys
import res.Ids
import res.Layouts
import R.HomeViewModel
import com.cyroren.tattoo.utils.SharedPreferencesUtil
import com.cyroren.tattoo.ad.utils.AdFunc
import app.version.MainHandler
import me.solvino.common.base.LifeFragmentCompat
import events.Analytics
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.OnPermissionCallback
import picker.AlbumPicker
import picker.PickerConfig
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.cyroren.tattoo.core.App
import com.ixtafen.sdkx.EventEndPoint
import com.ixtafen.sdkx.sdkX
import com.yanzhenjie.album.AlbumFile
import io.reactivex.rxjava3.disposables.CompositeDisposable

class MainActivity : BaseActivity(), PurchasesUpdatedListener, QueryPurchasesListener,
    IBillingManager, ActivityHost.Host {
    private val disposables: CompositeDisposable = CompositeDisposable()
    private var adBannerHolder: BaseBannerAd? = null
    private lateinit var billingMgr: BillingManager
    private lateinit var model: HomeViewModel

    // sdk
    private var sdk: RatingSdk? = null
    private var bannerPlaceholder: View? = null

    private var appLovinReceiver: AppLovinInitReceiver? = null
    private lateinit var rootView: FrameLayout

    private var pendingAlbumAction: (() -> Unit)? = null

    /**
     * Runs the callback only when every requested permission is granted. A partial grant or a
     * denial shows the same permission-denied toast instead.
     */
    private class PermissionCallback(
        private val callback: () -> Unit,
        private val activity: MainActivity
    ) : OnPermissionCallback {
        override fun onGranted(
            permissions: MutableList<String>,
            all: Boolean
        ) {
            if (all) {
                callback()
            } else {
                Toast.makeText(activity, CategoryKeys.permissionDenied, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onDenied(
            permissions: MutableList<String>?,
            all: Boolean
        ) {
            Toast.makeText(activity, CategoryKeys.permissionDenied, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The activity reference is set by bindActivity after registration. Until it is bound,
     * onReceive only flips the RateConfig flag and neither persists it nor shows the banner.
     */
    private inner class AppLovinInitReceiver : BroadcastReceiver() {
        private var activity: MainActivity? = null

        fun bindActivity(activity: MainActivity) {
            this.activity = activity
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            // Persisted under "cmp" below, so the next onCreate reads true and skips registering
            // this receiver.
            RateConfig.rateDialogDisabled = true
            activity?.apply {
                SharedPreferencesUtil.setSharePreferValue(this, "cmp", RateConfig.rateDialogDisabled)
                if (RateConfig.rateDialogDisabled && RateConfig.rateDialogLocked) {
                    showAdBanner()
                }
            }
        }
    }

    /**
     * The FrameLayout gets the fragmentContainer id and fills mainLayout. Every fragment
     * transaction here targets that id, so this must run before showHomeFragment or openAlbum.
     */
    private fun initRootView() {
        setContentView(Layouts.activityMain)
        rootView = FrameLayout(this)
        rootView.id = Ids.fragmentContainer
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val viewGroup = findViewById<RelativeLayout>(Ids.mainLayout)
        viewGroup.addView(rootView, layoutParams)

    }

    /**
     * commitAllowingStateLoss lets this run from the broadcast receiver even after state has been
     * saved, at the cost of the transaction possibly not being restored.
     */
    private fun showHomeFragment() {
        supportFragmentManager.beginTransaction()
            .replace(
                Ids.fragmentContainer, MainFragment.newInstance(), "_HomeFragment_"
            )
            .commitAllowingStateLoss()
    }

    /**
     * Both references are null-checked, so this has no effect before the banner or placeholder
     * exists.
     */
    private fun hideAdBanner() {
        adBannerHolder?.hideBanner(findViewById(Ids.bannerContainer))
        bannerPlaceholder?.visibility = View.GONE
    }

    /**
     * The banner and the placeholder above it are only shown when AdFunc.openBanner allows it.
     * The home fragment is shown either way.
     */
    fun showAdBanner() {
        // Each call replaces the home fragment with a new instance, so a call from onCreate
        // followed by one from the receiver rebuilds it twice.
        showHomeFragment()
        window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        if (AdFunc.openBanner()) {
            // Relies on adBannerHolder having been created in onCreate; the non-null assertion
            // throws if this runs earlier.
            adBannerHolder!!.showBanner(
                findViewById(Ids.bannerContainer),
                Gravity.BOTTOM
            )
            bannerPlaceholder = findViewById(Ids.bannerPlaceholder)
            val layoutParams: ViewGroup.LayoutParams = bannerPlaceholder!!.layoutParams
            // The placeholder height comes from AdManager.getBannerHeight, so the content clears the
            // banner area.
            layoutParams.height = AdManager.getBannerHeight(this)
            bannerPlaceholder!!.layoutParams = layoutParams
            bannerPlaceholder!!.visibility = View.VISIBLE
        }
    }

    fun getSdk(): RatingSdk? {
        return sdk
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(installLifeFragment(newBase))
    }

    /**
     * onPurchase and onSubscribe handle results the same way: any non-empty list counts as paid. A
     * null or empty list changes nothing and never sets adsOn back to false.
     */
    override fun onPurchase(list: MutableList<Purchase>?) {
        if (null != list && list.size > 0) {
            App.inst.storage.adsOn = true
            model.refreshCallback?.get()?.run()
            // 隐藏广告banner
            hideAdBanner()
        }
    }

    /**
     * Goes straight to the framework's back handling, skipping this class's override and its
     * top-fragment check.
     */
    override fun release() {
        super.onBackPressed()
    }

    override fun getBillingManager(): BillingManager {
        return billingMgr
    }

    override fun onSubscribe(list: MutableList<Purchase>?) {
        if (null != list && list.size > 0) {
            App.inst.storage.adsOn = true
            model.refreshCallback?.get()?.run()
            // 隐藏广告banner
            hideAdBanner()
        }
    }

    /**
     * Response code 0 is the billing library's OK code. Only list[0] is acknowledged and logged,
     * and the acknowledgement callback is empty, so its result is not used.
     */
    override fun onPurchasesUpdated(ret: BillingResult, list: List<Purchase>?) {
        if (ret.responseCode == 0 && null != list && list.size > 0) {
            val purchase = list[0]
            if (!purchase.isAcknowledged) {
                billingMgr.client.acknowledgePurchase(
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken)
                        .build()
                ) { }
            }
            // 设置已付费用户
            App.inst.storage.adsOn = true
            SubscriptionDialog.dismissActive()
            // 回调
            model.refreshCallback?.get()?.run()
            //  隐藏广告banner
            hideAdBanner()
            val params = HashMap<String, String>()
            Analytics.message = "购买成功"
            Analytics.code = 0
            // An empty skus list gives an empty item_id, and a null orderId gives an empty
            // order_id, so both params are always present.
            params["item_id"] = if (purchase.skus.isEmpty()) "" else purchase.skus[0]
            params["order_id"] = purchase.orderId ?: ""
            Analytics.logEvent("pay_ok", params)
        }
    }

    /**
     * The top fragment comes from LifeFragmentCompat. If there is none, default back handling
     * runs. A top fragment that implements ActivityHost is handed this activity through setHost
     * instead, and no default back happens.
     */
    override fun onBackPressed() {
        val top = LifeFragmentCompat.getLifeFragment(this).topFragment
        if (top == null) {
            super.onBackPressed()
            return
        }
        if (top is ActivityHost) {
            top.setHost(this)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // A stored true means the initialization broadcast was already seen on an earlier run, so
        // no receiver is registered and appLovinReceiver stays null.
        val disabled: Boolean = SharedPreferencesUtil.getSharePreferValue(this, "cmp", false)
        RateConfig.rateDialogDisabled = disabled
        if (!disabled) {
            appLovinReceiver = AppLovinInitReceiver()
            val filter = IntentFilter()
            filter.addAction("APPLOVIN_INITIALIZED")
            // From API 34, a receiver registered at runtime needs an explicit export flag when the
            // app targets that level. Older versions use the plain overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                registerReceiver(appLovinReceiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                registerReceiver(appLovinReceiver, filter)
            }
            appLovinReceiver!!.bindActivity(this)
        }

        initRootView()
        AdManager.attachActivity(this)
        model = HomeViewModel.getForActivity(this)
        billingMgr = BillingManager(
            this,
            this, this
        )

        // An IllegalStateException from picker setup is only printed, and startup continues.
        try {
            AlbumPicker.initialize(
                PickerConfig.newBuilder(this).setLoader(PicassoImageLoader.getInstance()).build()
            )
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

        // This activity was passed as the billing listener, so the results of both queries come
        // back through its purchase callbacks and can restore adsOn on each creation.
        billingMgr.querySubscriptions()
        billingMgr.queryPurchases()

        // init RatingSdk
        sdk = RatingSdk.Builder().setThreshold(3).setEnabled(true)
            .setAppKey(this, "YOUR_APP_KEY", true)
            .build(object : RatingSdk.RatingListener {
                override fun onRate(rating: Int) {
                    sdkX.trackEvent(
                        EventEndPoint.YF, "button_click", mapOf(
                            "button_id" to "rate", "flags" to rating
                        )
                    )
                    // The rating is kept in memory and persisted under "rateStarCount", which the
                    // reads below restore on the next creation.
                    RateConfig.rateDialogLimit = rating
                    SharedPreferencesUtil.setSharePreferValue(this@MainActivity, "rateStarCount", rating)
                }
            })

        RateConfig.saveCount = SharedPreferencesUtil.getSharePreferValue(this, "saveCount", 0)
        RateConfig.rateDialogLimit = SharedPreferencesUtil.getSharePreferValue(this, "rateStarCount", 0)
        RateConfig.allTime = SharedPreferencesUtil.getSharePreferValue(this, "allTime", 0)
        RateConfig.launchCount = SharedPreferencesUtil.getSharePreferValue(this, "allDay", 0)
        RateConfig.rateDialogCount = SharedPreferencesUtil.getSharePreferValue(this, "ShowRateDialogCount", 0)
        val onDay = SharedPreferencesUtil.getSharePreferValue(this, "firstLogOnDay", 0L)
        RateConfig.savedTime = onDay
        // Launch counting. On first run firstLogOnDay is 0, so launchCount goes from 0 to 1 and
        // now is saved. On a later run, 30 hours elapsed gives 1.25 days, which is at least 1, so
        // the count goes up. 20 hours gives about 0.83 days, which is not counted. Because
        // savedTime resets on each count, the next counted launch needs another full day from that
        // point.
        var addLaunch = onDay == 0L
        if (onDay != 0L) {
            val currentTimeMillis = System.currentTimeMillis()
            val pastDays = (currentTimeMillis - onDay).toFloat()

            if (pastDays / 1000F / 3600 / 24 >= 1) {
                addLaunch = true
            }
        }
        if (addLaunch) {
            RateConfig.launchCount++
            RateConfig.savedTime = System.currentTimeMillis()
            SharedPreferencesUtil.setSharePreferValue(this, "allDay", RateConfig.launchCount)
            SharedPreferencesUtil.setSharePreferValue(this, "firstLogOnDay", RateConfig.savedTime)
        }
        // Must come before the showAdBanner call below, which dereferences adBannerHolder.
        adBannerHolder = AdManager.createBannerAd(this, findViewById(Ids.bannerContainer))
        // Set unconditionally just before the check, so here the condition depends only on
        // rateDialogDisabled.
        RateConfig.rateDialogLocked = true
        if (RateConfig.rateDialogDisabled && RateConfig.rateDialogLocked) {
            showAdBanner()

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()

        adBannerHolder!!.destroy()

        // Null when "cmp" was already stored. unregisterReceiver throws IllegalArgumentException
        // for a receiver that is not registered, so it is caught.
        appLovinReceiver?.apply {
            try {
                unregisterReceiver(this)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Covers purchases completed while the activity was paused or in the background.
     */
    override fun onResume() {
        super.onResume()
        if (App.inst.storage.adsOn) {
            hideAdBanner()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start until the action clears itself.
        pendingAlbumAction?.invoke()

    }

    override fun get(): AppCompatActivity {
        return this
    }

    fun setPendingAlbumAction() {
        // The lambda nulls the field before doing any work, so one setPendingAlbumAction leads to
        // at most one pop of the back stack. After openAlbum, the popped entry is the editor.
        pendingAlbumAction = {
            // make sure only once
            pendingAlbumAction = null
            val fm = supportFragmentManager
            if (fm.backStackEntryCount > 0) {
                fm.popBackStack()
            }
        }
    }

    /**
     * openAlbum builds fragment transactions, so calls from other threads are posted to the main
     * handler.
     */
    fun openAlbumFromAnyThread(origin: String?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            openAlbum(origin)
        } else {
            MainHandler.getHandler().post {
                openAlbum(origin)
            }
        }
    }

    private fun openAlbum(origin: String?) {
        AlbumPicker.image(this).singleChoice().camera(true).checkable(true)
            .onResult { albumFiles: java.util.ArrayList<AlbumFile> ->
                Log.d("LDJ", "openAlbum")
                // The picker is set to single choice, so only the first selected file's path is
                // passed to the editor.
                val path = albumFiles[0].path
                val fragment: TattooEditorFragment =
                    TattooEditorFragment.newInstance(path, origin)
                val transaction = supportFragmentManager.beginTransaction()
                // Zero enter and exit animations mean no animation when the editor is pushed. The
                // close animations play only when it is popped.
                transaction.setCustomAnimations(
                    0,
                    0,
                    AnimationRes.closeEnter,
                    AnimationRes.closeExit
                )
                // Adding to the back stack lets back navigation or the pending album action return
                // to the home fragment.
                transaction
                    .replace(Ids.fragmentContainer, fragment, "AdjustFragment")
                    .addToBackStack(null)
                transaction.commitAllowingStateLoss()
            }
            .extraFiles(AssetPhotos.loadAssetPhotos()).start()
    }

    fun requestAlbumPermissions(callback: () -> Unit) {
        Log.d("LDJ", "requestAlbumPermissions")
        val permissionRequest = XXPermissions.with(this).permission(Manifest.permission.CAMERA)
        // Camera is always requested, and READ_EXTERNAL_STORAGE only on API 30 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            permissionRequest.permission(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        permissionRequest.request(PermissionCallback(callback, this))
    }
}
