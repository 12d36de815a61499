/*
 * Kotlin reified helpers for Gson parsing, plus an HTML-to-Spanned converter that picks the
 * Html.fromHtml overload by SDK level.
 */
package com.cyroren.tattoo.utils

import android.os.Build
import android.text.Html
import android.text.Spanned

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.Reader

/**
 * Uses T::class.java, so generic arguments are erased; use fromJsonPlus for types such as
 * List<Foo>.
 */
inline fun <reified T> Gson.fromJson(json: String): T = fromJson(json, T::class.java)

/**
 * The anonymous TypeToken subclass keeps the full generic type of T.
 */
inline fun <reified T> Gson.fromJsonPlus(json: String): T = fromJson(json, object: TypeToken<T>(){}.type)

inline fun <reified T> Gson.fromJsonPlus(reader: Reader): T = fromJson(reader, object: TypeToken<T>(){}.type)

fun getHtmlFromString(str: String): Spanned {
    return if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
        Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY)
    }else{
        Html.fromHtml(str)
    }
}
