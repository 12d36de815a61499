// Stand-in for the ad SDK's wrapping adapter (vendor code, not served): it would mix ad cells
// into a grid; ads are not rebuilt here, so the grid shows the wrapped adapter's items alone.
package wrapper

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

object WrappedAdapter {
    class Builder<VH : RecyclerView.ViewHolder>(
        private val host: Activity,
        private val adapter: RecyclerView.Adapter<VH>,
        private val adLayout: Int
    ) {
        fun layoutParams(params: ViewGroup.LayoutParams): Builder<VH> = this

        fun build(): RecyclerView.Adapter<VH> = adapter
    }
}
