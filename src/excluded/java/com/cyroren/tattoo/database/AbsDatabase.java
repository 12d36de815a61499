package com.cyroren.tattoo.database;

import app.db.persist.LikesOrHistoryDao;
import app.db.persist.UserPhotosDao;
import app.db.persist.UserTattooDao;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.cyroren.tattoo.database.entity.LikesOrHistory;
import com.cyroren.tattoo.database.entity.UserPhotos;
import com.cyroren.tattoo.database.entity.UserTattoo;

/**
 * Schema version 1 with no exported schema. Changing any entity means changing this version and
 * the matching table SQL, or opening the existing file fails validation.
 */
@Database(entities = {LikesOrHistory.class, UserPhotos.class, UserTattoo.class}, version = 1, exportSchema = false)
public abstract class AbsDatabase extends RoomDatabase {

    public abstract LikesOrHistoryDao likesOrHistoryDao();

    public abstract UserPhotosDao userPhotosDao();

    public abstract UserTattooDao userTattooDao();
}
