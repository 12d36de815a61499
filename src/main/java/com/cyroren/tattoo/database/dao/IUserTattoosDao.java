/*
 * Declares the operations on UserTattoo rows in the user_tattoo table. These are insert, update
 * and delete, each taking either one entity or a varargs batch, plus a caller-written raw query, a
 * row count and a lookup by name. The two-string all and allAsync overloads carry no annotation,
 * so the implementing class writes them itself.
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

import com.cyroren.tattoo.database.entity.UserTattoo;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

@Dao
public interface IUserTattoosDao {
    /**
     * Inserts return the new row id; updates and deletes return the number of rows they changed.
     */
    @Insert
    long insert(@NonNull UserTattoo users);

    @Insert
    long[] insertAll(@NonNull UserTattoo... users);

    @Update
    int update(@NonNull UserTattoo users);

    @Update
    int updateAll(@NonNull UserTattoo... users);

    @Delete
    int delete(@NonNull UserTattoo users);

    @Delete
    int deleteAll(@NonNull UserTattoo... users);

    @RawQuery
    List<UserTattoo> all(@NonNull SupportSQLiteQuery query);

    List<UserTattoo> all(String leftSql, String rightSql);

    Observable<List<UserTattoo>> allAsync(String leftSql, String rightSql);

    @Query("SELECT COUNT(*) FROM user_tattoo")
    long count();

    @Query("SELECT * FROM user_tattoo WHERE name = :name")
    UserTattoo findByName(@NonNull String name);
}
