package location

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

object LocationUtils {
    /** The country of the SIM's network, else of the SIM, else of the device locale. */
    fun getPredictionLocationCountryCode(context: Context): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return tm?.networkCountryIso?.takeIf { it.isNotBlank() }
            ?: tm?.simCountryIso?.takeIf { it.isNotBlank() }
            ?: Locale.getDefault().country
    }
}
