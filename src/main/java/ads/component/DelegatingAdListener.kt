/*
 * Forwards its nine AdListener callbacks to a swappable delegate and drops events while none is
 * set; AdsManager keeps one at the inner end of its listener chain so setAdListener can replace
 * the app's listener at any time.
 */
package ads.component

import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener

internal class DelegatingAdListener: AdListener {
    /**
     * Replaced by setDelegate; null makes every callback a no-op.
     */
    private var delegate: AdListener? = null

    fun setDelegate(delegate: AdListener?) {
        this.delegate = delegate
    }

    override fun onAdClicked(ad: Ad) {
        delegate?.onAdClicked(ad)
    }

    override fun onAdClosed(ad: Ad) {
        delegate?.onAdClosed(ad)
    }

    override fun onAdFailedToLoad(ad: Ad, e: Exception) {
        delegate?.onAdFailedToLoad(ad, e)
    }

    override fun onAdFailedToShow(ad: Ad, e: Exception) {
        delegate?.onAdFailedToShow(ad, e)
    }

    override fun onAdLoaded(ad: Ad) {
        delegate?.onAdLoaded(ad)
    }

    override fun onAdRequest(ad: Ad) {
        delegate?.onAdRequest(ad)
    }

    override fun onAdRevenue(ad: Ad) {
        delegate?.onAdRevenue(ad)
    }

    override fun onAdRewarded(ad: Ad) {
        delegate?.onAdRewarded(ad)
    }

    override fun onAdShown(ad: Ad) {
        delegate?.onAdShown(ad)
    }
}
