package com.cyroren.tattoo.ui.action

import com.cyroren.tattoo.models.MainViewModel

/**
 * Does nothing when the refresh callback is null.
 */
internal class MainThreadRunnable(private val viewModel: MainViewModel) : Runnable {

    override fun run() {
        viewModel.updateUI?.get()?.run()
    }

}
