package util

import android.content.Context
import android.net.ConnectivityManager

/** Whether the device has a connected network; the catalogue models fall back to their cache without one. */
object NetworkChecker {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
