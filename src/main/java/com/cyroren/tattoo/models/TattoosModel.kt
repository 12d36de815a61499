/*
 * Keeps a cached JSON list of tattoos in PathUtils.dir. It downloads a fresh copy when the cache
 * is missing, too small or too far in time from the caller's date key, and falls back to a stale
 * cache when offline. Every read drops leading entries dated after today's key, and
 * mergeNewTattoos puts newer items at the head of a list already shown.
 */
package com.cyroren.tattoo.models

import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.entity.Tattoo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import util.NetworkChecker
import com.cyroren.tattoo.utils.PathUtils
import com.cyroren.tattoo.utils.download.PublicDownload
import com.cyroren.tattoo.utils.download.StorageUtils
import java.io.File
import java.io.FileReader
import kotlin.math.abs

object TattoosModel : DateKeyHolder {
    /**
     * @return 新的模型列表
     */
    @JvmStatic
    fun loadTattoos(dateKey: Long): List<Tattoo> {
        val file = File(getModelsFilePath())
        // Refresh when the file is absent, not a regular file, under 16 bytes, or its lastModified
        // is more than IOBaseModel.TIME_OUT away from dateKey in either direction.
        if (!file.exists() || !file.isFile || abs(dateKey - file.lastModified()) > IOBaseModel.TIME_OUT || file.length() < 16) {
            val context = App.inst.applicationContext
            if (!NetworkChecker.isNetworkAvailable(context)) {
                // When offline, an existing cache is returned even if stale; with no cache, the
                // method throws.
                return if (file.exists()) readAndFilter(file)
                else throw RuntimeException("Connection to server failure! Download Models List error")
            }

            // execute() blocks the calling thread, so this must run off the main thread.
            val body = PublicDownload.downloadList().execute().body()
            if (body != null) {
                val tempFilePath = getModelsTempFilePath()
                StorageUtils.save(body, file, File(tempFilePath))
            } else {
                throw NullPointerException("Connection to server failure! Download Models List error ")
            }

        }
        return readAndFilter(file)
    }


    private fun getModelsFilePath(): String {
        return PathUtils.dir + "/models_v1.json"
    }

    private fun getModelsTempFilePath(): String {
        return PathUtils.dir + "/models_v1_t.json"
    }

    private fun readAndFilter(file: File): MutableList<Tattoo> {
        FileReader(file).use {
            return Gson().fromJson<ArrayList<Tattoo>>(
                it,
                object : TypeToken<ArrayList<Tattoo>>() {}.type
            ).filterRecent()
        }
    }

    // Drops the leading entries whose time is after the current date key
    private fun MutableList<Tattoo>.filterRecent(): MutableList<Tattoo> {
        // The cutoff comes from CALCULATOR, not from the dateKey parameter. The list must be
        // sorted newest first: times [5, 4, 3] with key 4 give a subList view [4, 3].
        val dateKey = DateKeyHolder.CALCULATOR.todayKey()
        var index = 0
        while (index < size && this[index].time > dateKey) {
            index++
        }
        return subList(index, size)
    }

    /**
     * 将最新的模型数据添加到就数据集合中 [oldList],
     *
     * @param oldList ，是最终真正展现的模型集合
     * @param newList ，最终可能需要合并到 [oldList] 中的模型集合
     *
     * @return 最终合并到 [oldList] 里的 [newList] 个数 （假若 oldList 或者 newList 为空集·则为 0）
     */
    @JvmStatic
    fun mergeNewTattoos(oldList: MutableList<Tattoo>, newList: List<Tattoo>): Int {
        if (newList.isEmpty() || oldList.isEmpty()) {// 则无需合并（假若 oldList 为空集，相当于也是 oldList 后添加的情况且 newList 中的数据也会被过滤）
            return 0
        }
        val oldFirst: Tattoo = oldList[0]
        var index = 0
        val size = newList.size
        // Each insert grows oldList, so only newList's length really bounds the loop. For example,
        // with old [A t10] and new [C t12, B t11, A t10], C goes in at 0 and B at 1, the loop
        // stops on A's id, and it returns 2. An equal time still inserts.
        while (index < oldList.size && index < size) {
            //从oldList开始遍历merge
            val itemTimeValue: Tattoo = newList[index]
            //ID一样即不需要覆盖
            if (oldFirst.id==itemTimeValue.id) break
            // 假如 oldFirst 时间比遍历到的 newList 中时间大
            if(oldFirst.time > itemTimeValue.time)  break
            oldList.add(index, itemTimeValue)
            index++
        }
        return index
    }

}
