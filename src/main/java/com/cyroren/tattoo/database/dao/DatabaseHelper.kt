/*
 * Adds save extensions for three entity types. An id of 0 means a new row, which is inserted and
 * counts as success unless the DAO returns -1. Otherwise the row is updated, which succeeds when
 * at least one row changed.
 */
@file:JvmName("DatabaseHelper")

package com.cyroren.tattoo.database.dao

import com.cyroren.tattoo.database.Database
import com.cyroren.tattoo.database.entity.LikesOrHistory
import com.cyroren.tattoo.database.entity.UserPhotos
import com.cyroren.tattoo.database.entity.UserTattoo

fun LikesOrHistory.save(): Boolean {
    return if (id == 0L) {
        Database.getInst().likesOrHistoryDao().insert(this) != -1L
    } else {
        Database.getInst().likesOrHistoryDao().update(this) > 0
    }
}

fun UserPhotos.save(): Boolean {
    return if (id == 0L) {
        Database.getInst().userPhotosDao().insert(this) != -1L
    } else {
        Database.getInst().userPhotosDao().update(this) > 0
    }
}

fun UserTattoo.save(): Boolean {
    return if (id == 0L) {
        Database.getInst().userTattooDao().insert(this) != -1L
    } else {
        Database.getInst().userTattooDao().update(this) > 0
    }
}
