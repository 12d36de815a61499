/*
 * Builds paths under the app's internal files directory. The Tattoo, Photos and CustomTattoo
 * directories are created the first time this object is accessed.
 */
package com.cyroren.tattoo.utils

import com.cyroren.tattoo.core.App

import java.io.File

object PathUtils {
    /**
     * Reads App.inst during object initialization, so the application instance must already exist
     * when PathUtils is first used.
     */
    val dir: String = App.inst.filesDir.absolutePath
    @JvmStatic
    val cacheDir: String = App.inst.cacheDir.absolutePath

    fun getTattooDir(): String {
        return "${dir}/Tattoo"
    }

    fun getPhotoDir(): String {
        return "${dir}/Photos"
    }

    /**
     * This directory is not created by init.
     */
    fun getOldTattoo(): String {
        return "${dir}/tattoo_save"
    }

    fun getCustomTattooDir(): String {
        return "${dir}/CustomTattoo"
    }

    /**
     * Named by millisecond timestamp, so two calls in the same millisecond give the same path.
     */
    fun createNewTattooDirPath(): String =
        getCustomTattooDir() + "/${System.currentTimeMillis()}.tattoo"

    init {
        val file = File(getTattooDir())
        if (!file.exists()) {
            file.mkdirs()
        }
        val photoFile = File(getPhotoDir())
        if (!photoFile.exists()) {
            photoFile.mkdirs()
        }
        val customFile = File(getCustomTattooDir())
        if (!customFile.exists()) {
            customFile.mkdirs()
        }
    }
}
