/*
 * String and File helpers that build per-item paths inside the PathUtils directories; calling them
 * first initializes PathUtils.
 */
@file:JvmName("PathUtilsKt")

package com.cyroren.tattoo.utils

import java.io.File

/**
 * For example, "abc".getPhotoFilePath() gives filesDir/Photos/abc.png.
 */
fun String.getPhotoFilePath(): String {
    return "${PathUtils.getPhotoDir()}/${this}.png"
}
/**
 * The .t file and its .bak copy share the Tattoo directory and the same key.
 */
fun getTattooFilePath(foreignKey: Int): String {
    return "${PathUtils.getTattooDir()}/${foreignKey}.t"
}

fun getTattooFileBakPath(foreignKey: Int): String {
    return "${PathUtils.getTattooDir()}/${foreignKey}.bak"
}

fun String.toFile(): File = File(this)
fun String.getCustomTattooDirPath() = "${PathUtils.getCustomTattooDir()}/${this}"
/**
 * A custom tattoo directory holds entries named tattoo, data and preview, plus their Bak copies.
 */
fun File.customTattooData(): File = File(this, "tattoo")
fun File.customTattooMateData(): File = File(this, "data")
fun File.customTattooPreview(): File = File(this, "preview")
fun File.customTattooPreviewBak(): File = File(this, "previewBak")
fun File.customTattooDataBak(): File = File(this, "tattooBak")
