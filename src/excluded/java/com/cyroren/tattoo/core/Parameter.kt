/*
 * Holds app-wide flags loaded from SharedPreferences and decides when an interstitial ad may show.
 * initParam must run before anything else, because the GDPR and create-count setters write back
 * through preferences. It also starts a thread that fetches the online ad interval, and
 * isShowInterstitial fetches it again if it is still unset.
 */
package com.cyroren.tattoo.core

import android.content.SharedPreferences
import com.cyroren.tattoo.ui.AppConfig
import com.ixtafen.sdkx_java.SdkX
import me.solvino.common.function.ValueOfUtils
import kotlin.math.abs

class Parameter(){

    companion object{
        const val GDPR = "GDPRv1"
        private const val SEC_30 = 30
        const val TAG_VIP = "p_wSg"
        private const val CREATE_COUNT = "p_ccc_"
    }

    var isGDPRAgree :Boolean = false
        set(value) {
            field = value
            preferences.edit().putBoolean(GDPR,value).apply()
        }
    var isSave :Boolean = false
    var isMine = false
    var vip :Boolean = false

    var createCount = 0
    set(value){
        if(field != value) {
            field = value
            preferences.edit().putInt(CREATE_COUNT,field).apply()
        }
    }

    //上次展示插屏广告时间
    private var interstitialTime = 0L
    //插屏广告展示间隔 默认是半分钟
    private var interstitialAd: Int = 0

    private lateinit var preferences: SharedPreferences

    fun initParam( p:SharedPreferences){
        preferences = p
        vip = preferences.getBoolean(TAG_VIP,false)
        isGDPRAgree = preferences.getBoolean(GDPR,false)
        // Defaults to 3 when nothing is stored. The setter writes only when the value changes.
        createCount = preferences.getInt(CREATE_COUNT,3)
        //根据在线Param加载插屏广告间隔 拿网络 不要卡住时间
        Thread {
            try {
                Thread.sleep(800)
                interstitialAd = ValueOfUtils.valueOf(SdkX.getOnlineParam("interstitial_ad"), 0) * 1000
            }catch (e:Exception){
                e.printStackTrace()
            }
        }.start()

    }

    /**
     * 在线参数 插屏广告展示频率
     */
    fun  isShowInterstitial():Boolean{
        if (interstitialAd <= 0){
            interstitialAd =   ValueOfUtils.valueOf(SdkX.getOnlineParam("interstitial_ad"),SEC_30) * 1000
        }
        if(AppConfig.lastShowInterstitialTime == 0L){
            // Backdates the last show so that the interval runs out 3 s from now. With a 30000 ms
            // interval at time T, this stores T-27000, so the check passes after T+3000.
            AppConfig.lastShowInterstitialTime= System.currentTimeMillis()- interstitialAd + 3 * 1000 //3秒后可看
            return false
        }
        return abs(System.currentTimeMillis() - AppConfig.lastShowInterstitialTime)  > interstitialAd
    }



}
