/*
 * Declares the DAO for the user_photos table: insert, update and delete for single entities or
 * batches, a lookup by name, a caller-supplied raw query, and an Observable listing that takes
 * ordering and condition strings.
 */
package com.cyroren.tattoo.database.dao;

import androidx.annotation.NonNull;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.room.Update;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.cyroren.tattoo.database.entity.UserPhotos;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

@Dao
public interface IUserPhotosDao {
    @Insert
    long insert(@NonNull UserPhotos photo);

    /**
     * Returns one row id per photo, in argument order.
     */
    @Insert
    long[] insertAll(@NonNull UserPhotos... photo);

    /**
     * Returns the number of rows matched by primary key; 0 means no stored row had that key.
     */
    @Update
    int update(@NonNull UserPhotos photo);

    @Update
    int updateAll(@NonNull UserPhotos... photo);

    @Delete
    int delete(@NonNull UserPhotos photo);

    @Delete
    int deleteAll(@NonNull UserPhotos... photo);

    /**
     * 根据名字查询
     * @param name 名字
     * @return UserPhotos
     */
    @Query("SELECT * FROM user_photos WHERE name = :name")
    UserPhotos byName(@NonNull String name);

    /**
     * 查询
     * @param query 查询语句
     * @return List<UserPhotos>
     */
    @RawQuery
    List<UserPhotos> all(@NonNull SupportSQLiteQuery query);

    /**
     * 查询
     * @return Observable
     */
    Observable<List<UserPhotos>> allAsync(String orderBy, String condition);
}
