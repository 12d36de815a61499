/*
 * Runs an unannotated query over user_photos, sorted by a column and direction that the caller
 * gives.
 */
package com.cyroren.tattoo.database.dao;

import androidx.sqlite.db.SimpleSQLiteQuery;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public abstract class UserPhotosQueryHelper {

    public static Observable allAsync(IUserPhotosDao o, String param , String sort ){
        // param and sort go into the SQL as given, so "id" and "ASC" give ORDER BY id ASC.
        final String str = "SELECT * FROM user_photos ORDER BY "+param+" "+sort+";";
        // The query runs only once the Observable is subscribed.
        return Observable.fromCallable(()->runQuery(o, str));
    }
    public static List runQuery(IUserPhotosDao o, String str ){
        return o.all(new SimpleSQLiteQuery(str ));
    }
}
