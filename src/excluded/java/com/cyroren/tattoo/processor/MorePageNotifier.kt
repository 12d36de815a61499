/*
 * Wraps a MorePage as a callback that refreshes its adapter's data.
 */
package com.cyroren.tattoo.processor

import com.cyroren.tattoo.ui.page.MorePage

internal class MorePageNotifier(private val page: MorePage) : () -> Unit {
    override fun invoke() {
        page.adapter?.notifyDataSetChanged()
    }
}
