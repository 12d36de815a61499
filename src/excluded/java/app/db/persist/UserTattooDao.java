/*
 * Contract for reading and writing UserTattoo rows: a lookup by name, sorted reads as both a List
 * and an RxJava Observable, caller-built queries, single-row writes, and a row count.
 */
package app.db.persist;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.cyroren.tattoo.database.entity.UserTattoo;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public abstract interface UserTattooDao {
    public UserTattoo findByName(String name);

    public List getSorted(String p, String s);

    public Observable observeSorted(String param, String sort);

    public List rawQuery( SupportSQLiteQuery query);


    public long insert(final UserTattoo w);

    public int update(final UserTattoo w);

    public int delete(final UserTattoo t);

    public long count();


}
