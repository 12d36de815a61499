/*
 * Once posted to the main handler, runs the view model's refresh callback if it is still set.
 */
package com.cyroren.tattoo.ui.action

import R.HomeViewModel

internal class MainThreadRunnable(private val viewModel: HomeViewModel) : Runnable {

    override fun run() {
        viewModel.refreshCallback?.get()?.run()
    }

}
