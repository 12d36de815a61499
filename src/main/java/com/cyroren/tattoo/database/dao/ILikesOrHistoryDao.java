/*
 * Room access to the user_likes_or_history table: entity insert, delete and update, plus reads by
 * type flags, by photo id, or through a raw query. The likes list takes rows whose types value is
 * odd, and the history list takes rows with bit 2 set. For example, types 3 appears in both lists,
 * types 1 only in likes, and types 2 only in history. Both lists are ordered newest first by the
 * at column. The pid lookup returns null when no row matches, and its Maybe and Single variants
 * defer the query until subscription.
 */
package com.cyroren.tattoo.database.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.room.Update;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.cyroren.tattoo.database.annotation.LikesOrHistoryParameter;
import com.cyroren.tattoo.database.entity.LikesOrHistory;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * LikesOrHistory Dao
 */
@Dao
public interface ILikesOrHistoryDao {

    /**
     * Returns the SQLite row id of the new row.
     */
    @Insert
    long insert(@NonNull LikesOrHistory entity);

    /**
     * Returns one row id per argument, in argument order.
     */
    @Insert
    long[] insertAll(@NonNull LikesOrHistory... entity);

    /**
     * Matches by primary key and returns the count removed, 0 when no row matched.
     */
    @Delete
    int delete(@NonNull LikesOrHistory entity);

    /**
     * Returns the total number of rows removed across all arguments.
     */
    @Delete
    int deleteAll(@NonNull LikesOrHistory... entity);

    /**
     * Matches by primary key and returns the count changed, 0 when the row does not exist.
     */
    @Update
    int update(@NonNull LikesOrHistory entity);

    /**
     * Returns the total number of rows changed.
     */
    @Update
    int updateAll(@NonNull LikesOrHistory... entity);

    /**
     * 获取收藏列表
     */
    @NonNull
    @Query("SELECT * FROM user_likes_or_history WHERE types % 2 = 1  ORDER BY AT DESC;")
    List<LikesOrHistory> findLikesList();

    /**
     * 获取历史列表
     */
    @NonNull
    @Query("SELECT * FROM user_likes_or_history WHERE types & 2 = 2  ORDER BY AT DESC;")
    List<LikesOrHistory> findHistoryList();

    /**
     * 获取指定类型的列表
     */
    @NonNull
    @Query("SELECT * FROM user_likes_or_history WHERE types = :type")
    List<LikesOrHistory> byTypeSync(@LikesOrHistoryParameter.Types int type);

    /**
     * 获取指定类型的列表
     */
    List<LikesOrHistory> byTypeSync(@LikesOrHistoryParameter.Types int type, String startId, String endId);


    /**
     * 获取指定类型的列表
     */
    Observable<List<LikesOrHistory>> byTypeASync(@LikesOrHistoryParameter.Types int type, String sId, String eId);


    /**
     * 同步查询
     */
    @NonNull
    @RawQuery
    List<LikesOrHistory> byTypeSync(@NonNull SupportSQLiteQuery sql);


    /**
     * 同步查询
     */
    @Nullable
    @Query("SELECT * FROM user_likes_or_history WHERE pid = :pid")
    LikesOrHistory byPhotoSync(int pid);

    /**
     * 异步查询
     */
    @Query("SELECT * FROM user_likes_or_history WHERE pid = :pid")
    Maybe<LikesOrHistory> byPhotoIdMaybe(int pid);

    /**
     * 异步查询
     */
    @Query("SELECT * FROM user_likes_or_history WHERE pid = :pid")
    Single<LikesOrHistory> byPhotoIdSingle(int pid);

}
