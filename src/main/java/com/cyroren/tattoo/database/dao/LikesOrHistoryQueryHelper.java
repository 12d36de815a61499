package com.cyroren.tattoo.database.dao;

import androidx.sqlite.db.SimpleSQLiteQuery;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * The queries of ILikesOrHistoryDao that carry no Room annotation: rows of one type whose id lies
 * between startId and endId, newest first.
 */
public abstract class LikesOrHistoryQueryHelper {

    public static List findByType(ILikesOrHistoryDao o, int type, String startId, String endId) {
        return o.byTypeSync(new SimpleSQLiteQuery(
                "SELECT * FROM user_likes_or_history WHERE types = ? AND id BETWEEN ? AND ? ORDER BY at DESC;",
                new Object[]{type, startId, endId}));
    }

    public static Observable observeByType(ILikesOrHistoryDao o, int type, String startId, String endId) {
        return Observable.fromCallable(() -> findByType(o, type, startId, endId));
    }
}
