/*
 * Sorted reads of user_tattoo, either at once through a raw query built here or on subscribe
 * through the DAO's own two-argument all.
 */
package com.cyroren.tattoo.database.dao;

import androidx.sqlite.db.SimpleSQLiteQuery;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public abstract class UserTattoosQueryHelper {


    public static List all(IUserTattoosDao o, String param , String sort ){
        // param and sort are spliced in as given, so "id" and "DESC" give ORDER BY id DESC.
        final String str = "SELECT * FROM user_tattoo ORDER BY "+param+" "+sort+";";
        return  o.all(new SimpleSQLiteQuery(str ));
    }

    public static Observable allAsync( IUserTattoosDao o,String param, String sort){
        // Unlike all(), this path builds no SQL and hands param and sort to the DAO.
        return Observable.fromCallable(()-> fetchSorted(o,param,sort));
    }

    public static List fetchSorted( IUserTattoosDao o,String param, String sort){
        return o.all(param, sort);
    }

}
