/*
 * Contract for reading and writing UserPhotos rows, with single and batch inserts, lookups by name
 * or by a caller-built query, and a sorted feed returned as an RxJava Observable.
 */
package app.db.persist;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.cyroren.tattoo.database.entity.UserPhotos;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public abstract interface UserPhotosDao {
    public  UserPhotos findByName(String n);

    public Observable observeSorted(String param, String sort);

    public List rawQuery(SupportSQLiteQuery query);

    public long insert(final UserPhotos w);

    public long[] insertAll(final UserPhotos... w);

    public int update(final UserPhotos w);

    public int delete(final UserPhotos t);



}
