package ads.component

import com.cyroren.tattoo.R

/** A resource of the app's own package, so that names resolve in that package. */
object ResourceAnchor {
    val id = R.string.app_name
}
