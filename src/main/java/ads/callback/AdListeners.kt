/*
 * Single-method callbacks for an ad being dismissed or becoming ready.
 */
package ads.callback

import ads.AdType

fun interface AdCloseListener {
    fun onAdDismissed(type: AdType, rewarded: Boolean)
}

fun interface AdFillListener {
    fun onAdReady(type: AdType)
}
