/*
 * A debugger toggle action that switches Helium SDK test mode on or off and returns the chosen
 * state.
 */
package com.ixtafen.ad.chartboost

import android.content.Context

import com.chartboost.heliumsdk.HeliumSdk

internal object ChartboostTestModeFunction : (Context?, Boolean, Boolean) -> Boolean? {
    override fun invoke(context: Context?, testMode: Boolean, extra: Boolean): Boolean {
        HeliumSdk.setTestMode(testMode)
        return testMode
    }
}
