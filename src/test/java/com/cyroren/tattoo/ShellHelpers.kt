package com.cyroren.tattoo

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.tattoo.fragment.MainFragment
import com.cyroren.tattoo.ui.activity.MainActivity

/** Drives the app from its launcher as a user would: start, tap texts, find views in all windows. */
object Shell {
    /** Starts the launcher; on a first start the consent dialog is answered with [agree]. */
    fun launch(agree: Boolean? = true): MainActivity {
        val activity = AppLauncher.start() as MainActivity
        if (agree != null && "Agree" in AppLauncher.texts()) tap(if (agree) "Agree" else "Disagree")
        return activity
    }

    fun home(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentByTag("_HomeFragment_") as MainFragment

    fun views(): Sequence<View> = AppLauncher.windows().asSequence().flatMap { tree(it) }.filter { it.isShown }

    private fun tree(v: View): Sequence<View> = sequence {
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(tree(v.getChildAt(i)))
    }

    /** Taps the shown view whose text is [text], then lets the screen settle. */
    fun tap(text: String) = tap(views().filter { it is TextView && it.text.toString() == text }.sortedBy { !it.isClickable }.first())

    fun tap(view: View) {
        view.performClick()
        AppLauncher.settle()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> view(id: Int): T = views().first { it.id == id } as T

    fun texts() = AppLauncher.texts()

    /** Runs [f] off the main thread, as the database requires. */
    fun <T> db(f: () -> T): T = java.util.concurrent.Executors.newSingleThreadExecutor().submit(f).get()

    /** Runs [block] with System.exit turned into an exception; returns the status asked for, or null. */
    fun exitStatus(block: () -> Unit): Int? {
        class Exit(val status: Int) : SecurityException()
        val old = System.getSecurityManager()
        @Suppress("DEPRECATION")
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) = throw Exit(status)
            override fun checkPermission(perm: java.security.Permission) {}
        })
        try {
            block()
            return null
        } catch (e: Throwable) {
            var c: Throwable? = e
            while (c != null && c !is Exit) c = c.cause
            return (c as? Exit)?.status ?: throw e
        } finally {
            @Suppress("DEPRECATION")
            System.setSecurityManager(old)
        }
    }
}
