/*
 * Builds Bundles from key/value pairs, maps MAX load errors to a numeric type, picks the ad unit
 * IDs to initialise with, and converts MAX ads into the SDK's Ad model. Ad unit selection reads
 * the "sdkX_initAdUnitIds" config string. A "ram" prefix routes it to a lookup by device memory,
 * and any other value is looked up by the country code from LocationUtils. A matching entry also
 * writes its IDs back into the sdkX_videoId, sdkX_interstitialId, sdkX_bannerId and sdkX_splashId
 * config values. When nothing matches, the IDs already stored in config are returned instead.
 */
package ads.component

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxError
import com.ixtafen.ads.getConfigValue
import com.ixtafen.ads.isValid
import com.ixtafen.ads.setConfigValue
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdType
import location.LocationUtils
import java.io.Serializable
import kotlin.math.roundToInt

/**
 * Branch order decides the put method. Bundle is matched before Parcelable, so nested bundles go
 * through putBundle. Primitive arrays are matched before the Serializable fallback, so an IntArray
 * uses putIntArray and not putSerializable. Any type with no branch throws
 * IllegalArgumentException.
 */
fun toBundle(vararg params: Pair<String, Any?>) = Bundle(params.size).also { bundle ->
    params.forEach { (key, any) ->
        when (any) {
            // A null value is stored as a null String entry, so the key exists in the Bundle but
            // holds no value.
            null -> bundle.putString(key, null)
            is Boolean -> bundle.putBoolean(key, any)
            is Byte -> bundle.putByte(key, any)
            is Char -> bundle.putChar(key, any)
            is Short -> bundle.putShort(key, any)
            is Int -> bundle.putInt(key, any)
            is Long -> bundle.putLong(key, any)
            is Float -> bundle.putFloat(key, any)
            is Double -> bundle.putDouble(key, any)

            is Bundle -> bundle.putBundle(key, any)
            is CharSequence -> bundle.putCharSequence(key, any)
            is Parcelable -> bundle.putParcelable(key, any)

            is Array<*> -> when {
                // The array's declared component type is tested, not its elements. For example,
                // arrayOf<Any>("a") has component type Object, matches no branch and throws.
                Parcelable::class.java.isAssignableFrom(any.javaClass.componentType!!) -> {
                    @Suppress("UNCHECKED_CAST")
                    bundle.putParcelableArray(key, any as Array<Parcelable>)
                }

                // String is tested before CharSequence so that a String array is stored with
                // putStringArray.
                String::class.java.isAssignableFrom(any.javaClass.componentType!!) -> {
                    @Suppress("UNCHECKED_CAST")
                    bundle.putStringArray(key, any as Array<String>)
                }

                CharSequence::class.java.isAssignableFrom(any.javaClass.componentType!!) -> {
                    @Suppress("UNCHECKED_CAST")
                    bundle.putCharSequenceArray(key, any as Array<CharSequence>)
                }

                // An array of any other Serializable component type is stored whole as a single
                // Serializable value.
                Serializable::class.java.isAssignableFrom(any.javaClass.componentType!!) -> {
                    bundle.putSerializable(key, any as Serializable)
                }

                else -> throw IllegalArgumentException("Illegal value array type ${any.javaClass.componentType?.canonicalName} for key \"$key\"")
            }

            is BooleanArray -> bundle.putBooleanArray(key, any)
            is ByteArray -> bundle.putByteArray(key, any)
            is CharArray -> bundle.putCharArray(key, any)
            is DoubleArray -> bundle.putDoubleArray(key, any)
            is FloatArray -> bundle.putFloatArray(key, any)
            is IntArray -> bundle.putIntArray(key, any)
            is LongArray -> bundle.putLongArray(key, any)
            is ShortArray -> bundle.putShortArray(key, any)

            is Serializable -> bundle.putSerializable(key, any)
            is IBinder -> bundle.putBinder(key, any)
            is Size -> bundle.putSize(key, any)
            is SizeF -> bundle.putSizeF(key, any)

            else -> throw IllegalArgumentException("Illegal value type ${any.javaClass.canonicalName} for key \"$key\"")
        }
    }
}

/**
 * Returns 2 for MAX error codes -2051 and -1001 and returns 1 for every other code.
 */
fun getErrorType(error: MaxError): Int {
    val code = error.code
    return if (code == -2051 || code == -1001) {
        2
    } else {
        1
    }
}

/** 设备总内存（MB） */
private fun getRamTier(context: Context): Int {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val memInfo = ActivityManager.MemoryInfo()
    activityManager.getMemoryInfo(memInfo)

    // Divides total bytes by 1,048,576 and rounds. For example, 4,294,967,296 bytes gives 4096.
    return memInfo.totalMem.div(1024.0*1024.0).roundToInt()
}

/**
 * Returns null only when the config string is missing or fails isValid. Otherwise it returns a
 * list with at least three IDs, plus a splash ID when one is known.
 */
fun getAdUnitIds(context: Context): List<String>? {
    val adUnitIdsText = getConfigValue("sdkX_initAdUnitIds")
        .takeIf { it.isValid() }
        ?: return null
    // If no RAM entry matches, control falls through to the fallback list at the end.
    if(adUnitIdsText.startsWith("ram")) {
        pickAdUnitIdsByRam(context, adUnitIdsText)?.let {
            return it.toMutableList()
        }
    } else {
        val splashId = getConfigValue("sdkX_splashId")
        // Entries are matched against this lowercased value. The first entry whose lowercased key
        // contains it wins, and the remaining entries are skipped.
        val pkg = LocationUtils.getPredictionLocationCountryCode(context).lowercase()
        adUnitIdsText.split(";").forEach { entry ->
            val pair = entry.split(":")
            if (pair[0].lowercase().contains(pkg)) {
                val adUnitIds = pair[1].split(",").map { videoId ->
                    videoId.trim().toString()
                }.toMutableList()
                // Each entry must have the form "key:id,id,id". A missing colon or fewer than
                // three IDs throws IndexOutOfBoundsException.
                setConfigValue("sdkX_videoId", adUnitIds[0])
                setConfigValue("sdkX_interstitialId", adUnitIds[1])
                setConfigValue("sdkX_bannerId", adUnitIds[2])
                // A fourth ID overrides the stored splash ID. Without one, the previously stored
                // splash ID is appended, but only if it is valid.
                if (adUnitIds.size > 3) {
                    setConfigValue("sdkX_splashId", adUnitIds[3])
                } else if (splashId.isValid()){
                    adUnitIds += splashId
                }
                return adUnitIds
            }
        }
    }
    // Reached when no entry matched. The stored IDs are returned in the order video, interstitial,
    // banner, then splash if valid.
    return mutableListOf(getConfigValue("sdkX_videoId"),
        getConfigValue("sdkX_interstitialId"),
        getConfigValue("sdkX_bannerId")
    ).also {
        getConfigValue("sdkX_splashId").takeIf { splashId -> splashId.isValid() }?.let { splashId ->
            it += splashId
        }
    }
}

/**
 * Entries look like "ram3000:a,b,c". The returned list is built the same way as in the country
 * lookup. Null is returned when no threshold exceeds the device RAM.
 */
private fun pickAdUnitIdsByRam(
    context: Context,
    adUnitIdsText: String
): List<String>? {
    val splashId = getConfigValue("sdkX_splashId")
    val ramTier = getRamTier(context)
    adUnitIdsText.split(";").forEach { entry ->
        val pair = entry.split(":")
        val minRam = pair[0].run {
            // Drops the three-character prefix. A non-numeric remainder throws
            // NumberFormatException.
            substring(3).toInt()
        }
        // The first entry with a threshold strictly above the device RAM wins, so entries should
        // be in ascending order. For example, with "ram3000:…;ram6000:…" a 4096 MB device skips
        // the first entry and takes the second.
        if (ramTier < minRam) {
            val adUnitIds = pair[1].split(",").map { videoId ->
                videoId.trim().toString()
            }.toMutableList()
            setConfigValue("sdkX_videoId", adUnitIds[0])
            setConfigValue("sdkX_interstitialId", adUnitIds[1])
            setConfigValue("sdkX_bannerId", adUnitIds[2])
            if (adUnitIds.size > 3) {
                setConfigValue("sdkX_splashId", adUnitIds[3])
            } else if (splashId.isValid()){
                adUnitIds += splashId
            }
            return adUnitIds
        }
    }
    return null
}

/**
 * Renames some MAX network names. Names not listed pass through unchanged.
 */
private val platformNames = mapOf(
    "Unity Ads" to "unityads",
    "Pangle" to "toutiao",
    "ironSource" to "ironsrc",
    "Mintegral" to "mobvista",
)

fun MaxAd.toAd() = Ad(
    type = when {
        format == MaxAdFormat.REWARDED -> AdType.VIDEO
        // Rewarded interstitials are reported as INTERSTITIAL, not VIDEO.
        format == MaxAdFormat.INTERSTITIAL || format == MaxAdFormat.REWARDED_INTERSTITIAL -> AdType.INTERSTITIAL
        format == MaxAdFormat.BANNER -> AdType.BANNER
        format == MaxAdFormat.APP_OPEN -> AdType.SPLASH
        format == MaxAdFormat.NATIVE -> AdType.NATIVE
        else -> AdType.OTHER
    },
    network = platformNames[networkName] ?: networkName,
    adUnitId = adUnitId,
    max = this
)
