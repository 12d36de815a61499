/*
 * Loads the category list from a cached JSON file. It refreshes the cache from the server when the
 * file is missing, is not a file, differs from the given time by more than IOBaseModel.TIME_OUT,
 * or is shorter than 2 bytes. The download body goes to StorageUtils.save along with the cache and
 * temp paths. The cache is then parsed with Gson using CategoryDeserializer.
 */
package com.cyroren.tattoo.models

import com.cyroren.tattoo.constant.deserializer.CategoryDeserializer
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.entity.Category
import util.NetworkChecker
import com.cyroren.tattoo.utils.PathUtils
import com.cyroren.tattoo.utils.download.PublicDownload
import com.cyroren.tattoo.utils.download.StorageUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlin.jvm.JvmStatic
import kotlin.math.abs
import me.solvino.common.function.CloseUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException

object CategoryModel : IOBaseModel {

    @JvmStatic
    @Throws(IOException::class)
    fun getCategories(millis: Long): List<Category> {
        val cacheFile = File(path)
        if (!cacheFile.exists() ||
            !cacheFile.isFile ||//是文件
            abs(millis - cacheFile.lastModified()) > IOBaseModel.TIME_OUT || //缓存存活时间8小时
            cacheFile.length() < 2
        ) { // 长度检测 大于1
            val context = App.inst.applicationContext
            if (NetworkChecker.isNetworkAvailable(context)) { //连接网络 从网络获取分类列表
                val response = PublicDownload.downloadCategories().execute()
                val body = response.body()
                if (body == null)
                    throw NullPointerException("Connection to server failure! Download Models List error ")
                StorageUtils.save(body, cacheFile, File(tempPath))
            } else {
                // 没有网络且没有缓存
                if (!cacheFile.exists())
                    throw RuntimeException("Connection to server failure! Download Models List error")
            }
        }
        return get(cacheFile)
    }

    @Throws(FileNotFoundException::class)
    private operator fun get(file: File): List<Category> {
        val reader = FileReader(file)
        try {
            val gson: Gson =
                GsonBuilder().registerTypeAdapter(Category::class.java, CategoryDeserializer())
                    .create()
            val type = object : TypeToken<List<Category>>() {}.type
            return gson.fromJson(reader, type)
        } finally {
            CloseUtils.closeIOQuietly(reader)
        }
    }

    private val path: String
        private get() = "${PathUtils.cacheDir}/category_v1.json"

    private val tempPath: String
        private get() = "${PathUtils.cacheDir}/category_v1_t.json"

}
