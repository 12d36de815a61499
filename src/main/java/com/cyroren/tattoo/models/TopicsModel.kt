/*
 * Loads the topic list like the tattoo list. A cached JSON file in PathUtils.dir is reused until
 * it is missing, shorter than 32 bytes or too far in time from the caller's dateKey, and is then
 * replaced by a blocking download. When offline, a stale cache is still returned. Parsed topics
 * pass through TopicEntityDeserializer and lose leading entries dated after today's key.
 */
package com.cyroren.tattoo.models

import com.cyroren.tattoo.constant.deserializer.TopicEntityDeserializer
import com.cyroren.tattoo.core.App
import com.cyroren.tattoo.entity.TopicEntity
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import util.NetworkChecker
import com.cyroren.tattoo.utils.PathUtils
import com.cyroren.tattoo.utils.download.PublicDownload
import com.cyroren.tattoo.utils.download.StorageUtils
import java.io.File
import java.io.FileReader

object TopicsModel : DateKeyHolder {
    @JvmStatic
    fun loadTopics(dateKey: Long): MutableList<TopicEntity> {
        val file = File(getTopicsFilePath())
        // Unlike the tattoo cache, there is no isFile check, and the size floor is 32 bytes.
        if (!file.exists() || file.length() < 16 * 2 || Math.abs(dateKey - file.lastModified()) > IOBaseModel.TIME_OUT) {
            val context = App.inst.applicationContext
            if (!NetworkChecker.isNetworkAvailable(context)) {
                if (!file.exists()) {
                    throw RuntimeException("Connection to server failure! Download Models List error")
                } else {
                    return readAndFilter(file)
                }
            }
            // 获取模型数据
            val body = PublicDownload.downloadTopics().execute().body()
            // A null body throws before StorageUtils.save is reached, so the old file is left as
            // it was.
            if (body != null) {// 保存下载的模型数据
                val tempFilePath = getTopicsTempFilePath()
                StorageUtils.save(body, file, File(tempFilePath))
            } else {
                throw NullPointerException("Connection to server failure! Download Models List error ")
            }
        }
        return readAndFilter(file)
    }


    private fun getTopicsFilePath(): String {
        return PathUtils.dir + "/topics_v1.json"
    }

    private fun getTopicsTempFilePath(): String {
        return PathUtils.dir + "/topics_v1_t.json"
    }

    private fun readAndFilter(file: File): MutableList<TopicEntity> {
        FileReader(file).use {
            val gson = GsonBuilder()
                .registerTypeAdapter(TopicEntity::class.java, TopicEntityDeserializer())
                .create()
            // For the List type token, Gson builds an ArrayList, and filterRecent returns a
            // subList view of it.
            return gson.fromJson<MutableList<TopicEntity>>(it, object : TypeToken<List<TopicEntity>>() {}.type).filterRecent()
        }
    }

    // Drops the leading entries whose date is after the current date key
    private fun MutableList<TopicEntity>.filterRecent(): MutableList<TopicEntity> {
        val dateKey = DateKeyHolder.CALCULATOR.todayKey()
        var index = 0
        // Stops at the first entry not after today's key, so topics must be listed newest first;
        // dates [3, 2, 1] with key 2 keep [2, 1].
        while (index < size && this[index].date > dateKey) {
            index++
        }
        return subList(index, size)
    }

}
