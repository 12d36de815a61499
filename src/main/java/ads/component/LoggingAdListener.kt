/*
 * Wraps another AdListener so that every ad lifecycle event is forwarded to it through the
 * superclass and then logged with the ad type in lowercase. Load and show failures go to the error
 * log along with the exception message; all other events go to the info log.
 */
package ads.component

import com.ixtafen.ads.logError
import com.ixtafen.ads.logInfo
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.WrapAdListener
import java.util.Locale

open class LoggingAdListener(adListener: AdListener) : WrapAdListener(adListener) {

    override fun onAdClicked(ad: Ad) {
        super.onAdClicked(ad)
        // Locale.ROOT keeps the type prefix the same on every device locale, for example under
        // Turkish casing rules for the letter I.
        val type = ad.type.toString().lowercase(Locale.ROOT)
        logInfo("$type onAdClicked")
    }

    override fun onAdClosed(ad: Ad) {
        super.onAdClosed(ad)
        val type = ad.type.toString().lowercase(Locale.ROOT)
        logInfo("$type onAdClosed")
    }

    /**
     * Each override calls super first, so the wrapped listener receives the event before the log
     * line is written.
     */
    override fun onAdFailedToLoad(ad: Ad, e: Exception) {
        super.onAdFailedToLoad(ad, e)
        val type = ad.type.toString().lowercase(Locale.ROOT)
        // A null exception message is interpolated as the text "null".
        logError("$type onAdFailedToLoad msg:${e.message}")
    }

    override fun onAdFailedToShow(ad: Ad, e: Exception) {
        super.onAdFailedToShow(ad, e)
        val type = ad.type.toString().lowercase(Locale.ROOT)
        logError("${type} onAdFailedToShow msg:${e.message}")
    }

    override fun onAdLoaded(ad: Ad) {
        super.onAdLoaded(ad)
        val type = ad.type.toString().lowercase(Locale.ROOT)
        logInfo("${type} onAdLoaded")
    }

    override fun onAdRequest(ad: Ad) {
        super.onAdRequest(ad)
        val type = ad.type.toString().lowercase(Locale.ROOT)
        logInfo("${type} onAdRequest")
    }

    override fun onAdRevenue(ad: Ad) {
        super.onAdRevenue(ad)
        val type = ad.type.toString().lowercase(Locale.ROOT)
        logInfo("${type} onAdRevenue")
    }

    override fun onAdRewarded(ad: Ad) {
        super.onAdRewarded(ad)
        val type = ad.type.toString().lowercase(Locale.ROOT)
        logInfo("${type} onAdRewarded")
    }

    override fun onAdShown(ad: Ad) {
        super.onAdShown(ad)
        val type = ad.type.toString().lowercase(Locale.ROOT)
        logInfo("${type} onAdShown")
    }
}
