/*
 * Declares the Room database over the three entity tables at schema version 1, with no exported
 * schema. It exposes one abstract getter per DAO, and AbsDatabase_Impl supplies the table setup
 * and the DAO instances.
 */
package com.cyroren.tattoo.database;

import com.cyroren.tattoo.database.dao.ILikesOrHistoryDao;
import com.cyroren.tattoo.database.dao.IUserPhotosDao;
import com.cyroren.tattoo.database.dao.IUserTattoosDao;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.cyroren.tattoo.database.entity.LikesOrHistory;
import com.cyroren.tattoo.database.entity.UserPhotos;
import com.cyroren.tattoo.database.entity.UserTattoo;

@Database(entities = {LikesOrHistory.class, UserPhotos.class, UserTattoo.class}, version = 1, exportSchema = false)
public abstract class AbsDatabase extends RoomDatabase {

    public abstract ILikesOrHistoryDao likesOrHistoryDao();

    public abstract IUserPhotosDao userPhotosDao();

    public abstract IUserTattoosDao userTattooDao();
}
