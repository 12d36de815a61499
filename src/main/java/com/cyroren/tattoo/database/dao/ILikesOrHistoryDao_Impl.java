/*
 * Reads and writes LikesOrHistory rows of the user_likes_or_history table through one
 * RoomDatabase. Writes run one of three statement adapters built in the constructor, each inside
 * its own transaction, so a batch commits or rolls back as a whole. Reads acquire a pooled
 * RoomSQLiteQuery, bind pid or types, copy each cursor row into a new LikesOrHistory by column
 * index, then close the cursor and release the statement. The types column is read as flags: odd
 * values are likes and values with bit 2 set are history, so a row with types 3 appears in both
 * lists. The lookups filtered by strings are handed to LikesOrHistoryQueryHelper.
 */
package com.cyroren.tattoo.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyroren.tattoo.database.entity.LikesOrHistory;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements ILikesOrHistoryDao on the four final fields set in the constructor. Every SQL string
 * and every bind method below uses the same column order: id, types, vType, pid, at, author,
 * more_1, more_2.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ILikesOrHistoryDao_Impl implements ILikesOrHistoryDao {
    // Database shared by all three adapters and every query; the synchronous methods run on the
    // caller's thread against it.
    private final RoomDatabase __db;

    // Insert statement; its bind order must match the eight placeholders in its SQL.
    private final EntityInsertionAdapter<LikesOrHistory> __insertionAdapterOfLikesOrHistory;

    // Deletes by id alone, so the other fields of the passed entity play no part.
    private final EntityDeletionOrUpdateAdapter<LikesOrHistory> __deletionAdapterOfLikesOrHistory;

    // Rewrites all eight columns of the row whose id matches the entity's id.
    private final EntityDeletionOrUpdateAdapter<LikesOrHistory> __updateAdapterOfLikesOrHistory;

    public ILikesOrHistoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Each adapter pairs one SQL string with a bind method that copies entity fields into it;
        // the transactional methods below choose which adapter runs.
        this.__insertionAdapterOfLikesOrHistory = new EntityInsertionAdapter<LikesOrHistory>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so a fresh entity is inserted with a NULL id,
                // leaving the key for the table to assign when id is its integer primary key. OR
                // ABORT makes a clash with an existing row throw instead of replacing that row.
                return "INSERT OR ABORT INTO `user_likes_or_history` (`id`,`types`,`vType`,`pid`,`at`,`author`,`more_1`,`more_2`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LikesOrHistory value) {
                // Positions 1 to 8 follow the column list in createQuery; swapping two positions
                // of the same type would store values in the wrong columns without any error.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.type);
                stmt.bindLong(3, value.vipType);
                stmt.bindLong(4, value.photoId);
                stmt.bindLong(5, value.timestamp);
                // author and more_1 are nullable strings, so a Java null is bound as SQL NULL
                // explicitly instead of being passed to bindString.
                if (value.author == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.author);
                }
                if (value.more_1 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.more_1);
                }
                // more_2 is a primitive long, so it has no null case.
                stmt.bindLong(8, value.more_2);
            }
        };
        this.__deletionAdapterOfLikesOrHistory = new EntityDeletionOrUpdateAdapter<LikesOrHistory>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `user_likes_or_history` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LikesOrHistory value) {
                // Only the key is bound: if no stored row has this id, nothing is deleted and
                // handle reports 0.
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfLikesOrHistory = new EntityDeletionOrUpdateAdapter<LikesOrHistory>(__db) {
            @Override
            public String createQuery() {
                // The WHERE id is bound from the same entity as the SET id, so the key of a row
                // never changes through this statement.
                return "UPDATE OR ABORT `user_likes_or_history` SET `id` = ?,`types` = ?,`vType` = ?,`pid` = ?,`at` = ?,`author` = ?,`more_1` = ?,`more_2` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LikesOrHistory value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.type);
                stmt.bindLong(3, value.vipType);
                stmt.bindLong(4, value.photoId);
                stmt.bindLong(5, value.timestamp);
                if (value.author == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.author);
                }
                if (value.more_1 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.more_1);
                }
                stmt.bindLong(8, value.more_2);
                // Placeholder 9 is the WHERE key. For example, an entity with id 42 rewrites row
                // 42, or changes nothing if no row has that id.
                stmt.bindLong(9, value.id);
            }
        };
    }

    @Override
    public long insert(final LikesOrHistory likesOrHistory) {
        // Throws if the caller is inside a suspending (coroutine) transaction, which this blocking
        // call may not join.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the new row id. If the statement throws, setTransactionSuccessful is skipped
            // and the finally block ends the transaction as a rollback.
            long result = __insertionAdapterOfLikesOrHistory.insertAndReturnId(likesOrHistory);
            __db.setTransactionSuccessful();
            return result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long[] insertAll(final LikesOrHistory... likesOrHistories) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns one id per entity, in argument order. A failure on any entity rolls back the
            // ones already inserted in this call.
            long[] result = __insertionAdapterOfLikesOrHistory.insertAndReturnIdsArray(likesOrHistories);
            __db.setTransactionSuccessful();
            return result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(final LikesOrHistory likesOrHistory) {
        __db.assertNotSuspendingTransaction();
        // Counts the rows changed; it stays 0 when no stored row has the entity's id.
        int _result = 0;
        __db.beginTransaction();
        try {
            _result +=__updateAdapterOfLikesOrHistory.handle(likesOrHistory);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateAll(final LikesOrHistory... likesOrHistories) {
        __db.assertNotSuspendingTransaction();
        int _result = 0;
        __db.beginTransaction();
        try {
            // handleMultiple adds up the affected rows across entities. For example, three
            // entities of which two exist in the table give 2.
            _result +=__updateAdapterOfLikesOrHistory.handleMultiple(likesOrHistories);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(final LikesOrHistory likesOrHistory) {
        __db.assertNotSuspendingTransaction();
        int _result = 0;
        __db.beginTransaction();
        try {
            // Returns 1 when a row with this id existed, and 0 otherwise.
            _result +=__deletionAdapterOfLikesOrHistory.handle(likesOrHistory);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteAll(final LikesOrHistory... likesOrHistories) {
        __db.assertNotSuspendingTransaction();
        int _result = 0;
        __db.beginTransaction();
        try {
            // All the deletes share one transaction, so an exception on any entity undoes the
            // whole batch.
            _result +=__deletionAdapterOfLikesOrHistory.handleMultiple(likesOrHistories);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Runs a query the caller built. Each row goes through the tolerant mapper below, so a SELECT
    // of only some columns still yields entities, with the other fields left as a new
    // LikesOrHistory holds them.
    @Override
    public List<LikesOrHistory> byTypeSync(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        // With maybeCopy set to false the live cursor is read directly, so the finally block must
        // close it.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            // getCount presizes the list; an empty result gives an empty list, never null.
            List<LikesOrHistory> _result = new ArrayList<LikesOrHistory>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LikesOrHistory item_;
                item_ = __entityCursorConverter_comCyrorenTattooDatabaseEntityLikesOrHistory(_cursor);
                _result.add(item_);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    // The statement is acquired and bound when this method is called, not on subscription. Each
    // subscription runs the query again with the same bound pid.
    @Override
    public Maybe<LikesOrHistory> byPhotoIdMaybe(final int pid) {
        final String _sql = "SELECT * FROM user_likes_or_history WHERE pid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, pid);
        // Maybe.fromCallable completes empty when call returns null, so a missing pid yields no
        // value and no error.
        return Maybe.fromCallable(new Callable<LikesOrHistory>() {
            @Override
            public LikesOrHistory call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // These index lookups throw if a column is absent, which fails the Maybe
                    // instead of returning a partly filled entity.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "types");
                    final int _cursorIndexOfVipType = CursorUtil.getColumnIndexOrThrow(_cursor, "vType");
                    final int _cursorIndexOfPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "at");
                    final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
                    final int _cursorIndexOfMore1 = CursorUtil.getColumnIndexOrThrow(_cursor, "more_1");
                    final int _cursorIndexOfMore2 = CursorUtil.getColumnIndexOrThrow(_cursor, "more_2");
                    final LikesOrHistory _result;
                    // Only the first row is read. With no ORDER BY, SQLite decides which row comes
                    // first when several rows share the pid.
                    if (_cursor.moveToFirst()) {
                        _result = new LikesOrHistory();
                        _result.id = _cursor.getLong(_cursorIndexOfId);
                        _result.type = _cursor.getInt(_cursorIndexOfType);
                        _result.vipType = _cursor.getInt(_cursorIndexOfVipType);
                        _result.photoId = _cursor.getInt(_cursorIndexOfPhotoId);
                        _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        // isNull is checked first so that SQL NULL maps to a Java null, not to an
                        // empty string.
                        if (_cursor.isNull(_cursorIndexOfAuthor)) {
                            _result.author = null;
                        } else {
                            _result.author = _cursor.getString(_cursorIndexOfAuthor);
                        }
                        if (_cursor.isNull(_cursorIndexOfMore1)) {
                            _result.more_1 = null;
                        } else {
                            _result.more_1 = _cursor.getString(_cursorIndexOfMore1);
                        }
                        _result.more_2 = _cursor.getLong(_cursorIndexOfMore2);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled statement goes back to the pool only when this callable is collected,
            // because any number of subscriptions may run it until then.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Same lookup as byPhotoIdMaybe, but a Single must carry a value, so an absent row becomes an
    // error.
    @Override
    public Single<LikesOrHistory> byPhotoIdSingle(final int pid) {
        final String _sql = "SELECT * FROM user_likes_or_history WHERE pid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, pid);
        return RxRoom.createSingle(new Callable<LikesOrHistory>() {
            @Override
            public LikesOrHistory call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "types");
                    final int _cursorIndexOfVipType = CursorUtil.getColumnIndexOrThrow(_cursor, "vType");
                    final int _cursorIndexOfPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "at");
                    final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
                    final int _cursorIndexOfMore1 = CursorUtil.getColumnIndexOrThrow(_cursor, "more_1");
                    final int _cursorIndexOfMore2 = CursorUtil.getColumnIndexOrThrow(_cursor, "more_2");
                    final LikesOrHistory _result;
                    if (_cursor.moveToFirst()) {
                        _result = new LikesOrHistory();
                        _result.id = _cursor.getLong(_cursorIndexOfId);
                        _result.type = _cursor.getInt(_cursorIndexOfType);
                        _result.vipType = _cursor.getInt(_cursorIndexOfVipType);
                        _result.photoId = _cursor.getInt(_cursorIndexOfPhotoId);
                        _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        if (_cursor.isNull(_cursorIndexOfAuthor)) {
                            _result.author = null;
                        } else {
                            _result.author = _cursor.getString(_cursorIndexOfAuthor);
                        }
                        if (_cursor.isNull(_cursorIndexOfMore1)) {
                            _result.more_1 = null;
                        } else {
                            _result.more_1 = _cursor.getString(_cursorIndexOfMore1);
                        }
                        _result.more_2 = _cursor.getLong(_cursorIndexOfMore2);
                    } else {
                        _result = null;
                    }
                    // A missing pid surfaces as an EmptyResultSetException whose message includes
                    // the SQL; the Single emits it through onError.
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
    * Likes are the entries whose types value is odd.
    */
    @Override
    public List<LikesOrHistory> findLikesList() {
        // types % 2 = 1 keeps odd values: types 1 and 3 match, types 2 does not. ORDER BY AT
        // resolves to the at column because SQLite ignores case in identifiers, so the largest at
        // value comes first.
        final String _sql = "SELECT * FROM user_likes_or_history WHERE types % 2 = 1  ORDER BY AT DESC;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "types");
            final int _cursorIndexOfVipType = CursorUtil.getColumnIndexOrThrow(_cursor, "vType");
            final int _cursorIndexOfPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "at");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfMore1 = CursorUtil.getColumnIndexOrThrow(_cursor, "more_1");
            final int _cursorIndexOfMore2 = CursorUtil.getColumnIndexOrThrow(_cursor, "more_2");
            final List<LikesOrHistory> _result = new ArrayList<LikesOrHistory>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LikesOrHistory _item;
                _item = new LikesOrHistory();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.vipType = _cursor.getInt(_cursorIndexOfVipType);
                _item.photoId = _cursor.getInt(_cursorIndexOfPhotoId);
                _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                if (_cursor.isNull(_cursorIndexOfAuthor)) {
                    _item.author = null;
                } else {
                    _item.author = _cursor.getString(_cursorIndexOfAuthor);
                }
                if (_cursor.isNull(_cursorIndexOfMore1)) {
                    _item.more_1 = null;
                } else {
                    _item.more_1 = _cursor.getString(_cursorIndexOfMore1);
                }
                _item.more_2 = _cursor.getLong(_cursorIndexOfMore2);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement returns to the pool, and both happen even
            // if reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<LikesOrHistory> findHistoryList() {
        // types & 2 = 2 tests bit 2: types 2 and 3 match, types 1 does not. A row with types 3 is
        // therefore both a like and history.
        final String _sql = "SELECT * FROM user_likes_or_history WHERE types & 2 = 2  ORDER BY AT DESC;";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "types");
            final int _cursorIndexOfVipType = CursorUtil.getColumnIndexOrThrow(_cursor, "vType");
            final int _cursorIndexOfPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "at");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfMore1 = CursorUtil.getColumnIndexOrThrow(_cursor, "more_1");
            final int _cursorIndexOfMore2 = CursorUtil.getColumnIndexOrThrow(_cursor, "more_2");
            final List<LikesOrHistory> _result = new ArrayList<LikesOrHistory>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LikesOrHistory _item;
                _item = new LikesOrHistory();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.vipType = _cursor.getInt(_cursorIndexOfVipType);
                _item.photoId = _cursor.getInt(_cursorIndexOfPhotoId);
                _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                if (_cursor.isNull(_cursorIndexOfAuthor)) {
                    _item.author = null;
                } else {
                    _item.author = _cursor.getString(_cursorIndexOfAuthor);
                }
                if (_cursor.isNull(_cursorIndexOfMore1)) {
                    _item.more_1 = null;
                } else {
                    _item.more_1 = _cursor.getString(_cursorIndexOfMore1);
                }
                _item.more_2 = _cursor.getLong(_cursorIndexOfMore2);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Blocking form of byPhotoIdMaybe: returns null when no row has the pid, otherwise the first
    // row found.
    @Override
    public LikesOrHistory byPhotoSync(final int pid) {
        final String _sql = "SELECT * FROM user_likes_or_history WHERE pid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, pid);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "types");
            final int _cursorIndexOfVipType = CursorUtil.getColumnIndexOrThrow(_cursor, "vType");
            final int _cursorIndexOfPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "at");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfMore1 = CursorUtil.getColumnIndexOrThrow(_cursor, "more_1");
            final int _cursorIndexOfMore2 = CursorUtil.getColumnIndexOrThrow(_cursor, "more_2");
            final LikesOrHistory _result;
            if (_cursor.moveToFirst()) {
                _result = new LikesOrHistory();
                _result.id = _cursor.getLong(_cursorIndexOfId);
                _result.type = _cursor.getInt(_cursorIndexOfType);
                _result.vipType = _cursor.getInt(_cursorIndexOfVipType);
                _result.photoId = _cursor.getInt(_cursorIndexOfPhotoId);
                _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                if (_cursor.isNull(_cursorIndexOfAuthor)) {
                    _result.author = null;
                } else {
                    _result.author = _cursor.getString(_cursorIndexOfAuthor);
                }
                if (_cursor.isNull(_cursorIndexOfMore1)) {
                    _result.more_1 = null;
                } else {
                    _result.more_1 = _cursor.getString(_cursorIndexOfMore1);
                }
                _result.more_2 = _cursor.getLong(_cursorIndexOfMore2);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Matches types exactly, unlike the flag tests above: byTypeSync(1) leaves out a row with
    // types 3 that findLikesList includes. Rows come back in no set order.
    @Override
    public List<LikesOrHistory> byTypeSync(final int type) {
        final String _sql = "SELECT * FROM user_likes_or_history WHERE types = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "types");
            final int _cursorIndexOfVipType = CursorUtil.getColumnIndexOrThrow(_cursor, "vType");
            final int _cursorIndexOfPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "at");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfMore1 = CursorUtil.getColumnIndexOrThrow(_cursor, "more_1");
            final int _cursorIndexOfMore2 = CursorUtil.getColumnIndexOrThrow(_cursor, "more_2");
            final List<LikesOrHistory> _result = new ArrayList<LikesOrHistory>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LikesOrHistory _item;
                _item = new LikesOrHistory();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.vipType = _cursor.getInt(_cursorIndexOfVipType);
                _item.photoId = _cursor.getInt(_cursorIndexOfPhotoId);
                _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                if (_cursor.isNull(_cursorIndexOfAuthor)) {
                    _item.author = null;
                } else {
                    _item.author = _cursor.getString(_cursorIndexOfAuthor);
                }
                if (_cursor.isNull(_cursorIndexOfMore1)) {
                    _item.more_1 = null;
                } else {
                    _item.more_1 = _cursor.getString(_cursorIndexOfMore1);
                }
                _item.more_2 = _cursor.getLong(_cursorIndexOfMore2);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Row mapper for caller-built queries: getColumnIndex returns -1 for an absent column, and
    // each check skips that field, so a partial projection does not throw.
    private LikesOrHistory __entityCursorConverter_comCyrorenTattooDatabaseEntityLikesOrHistory(
        final Cursor cursor) {
        // The column indices are looked up again for every row, because byTypeSync calls this once
        // per row.
        final int _cursorIndexOfId = cursor.getColumnIndex("id");
        final int _cursorIndexOfType = cursor.getColumnIndex("types");
        final int _cursorIndexOfVipType = cursor.getColumnIndex("vType");
        final int _cursorIndexOfPhotoId = cursor.getColumnIndex("pid");
        final int _cursorIndexOfTimestamp = cursor.getColumnIndex("at");
        final int _cursorIndexOfAuthor = cursor.getColumnIndex("author");
        final int _cursorIndexOfMore1 = cursor.getColumnIndex("more_1");
        final int _cursorIndexOfMore2 = cursor.getColumnIndex("more_2");
        final LikesOrHistory _entity;
        _entity = new LikesOrHistory();
        if (_cursorIndexOfId != -1) {
            _entity.id = cursor.getLong(_cursorIndexOfId);
        }
        if (_cursorIndexOfType != -1) {
            _entity.type = cursor.getInt(_cursorIndexOfType);
        }
        if (_cursorIndexOfVipType != -1) {
            _entity.vipType = cursor.getInt(_cursorIndexOfVipType);
        }
        if (_cursorIndexOfPhotoId != -1) {
            _entity.photoId = cursor.getInt(_cursorIndexOfPhotoId);
        }
        if (_cursorIndexOfTimestamp != -1) {
            _entity.timestamp = cursor.getLong(_cursorIndexOfTimestamp);
        }
        if (_cursorIndexOfAuthor != -1) {
            if (cursor.isNull(_cursorIndexOfAuthor)) {
                _entity.author = null;
            } else {
                _entity.author = cursor.getString(_cursorIndexOfAuthor);
            }
        }
        if (_cursorIndexOfMore1 != -1) {
            if (cursor.isNull(_cursorIndexOfMore1)) {
                _entity.more_1 = null;
            } else {
                _entity.more_1 = cursor.getString(_cursorIndexOfMore1);
            }
        }
        if (_cursorIndexOfMore2 != -1) {
            _entity.more_2 = cursor.getLong(_cursorIndexOfMore2);
        }
        return _entity;
    }

    // Passes this DAO and the three filter strings unchanged to LikesOrHistoryQueryHelper and
    // returns its untyped Observable.
    @Override
    public Observable byTypeASync(int type, String vip_in, String vuip_nin) {
        return LikesOrHistoryQueryHelper.observeByType(this, type, vip_in, vuip_nin);
    }

    // Blocking form of byTypeASync, delegated the same way.
    @Override
    public List byTypeSync(int type, String vip_in, String vuip_nin) {
        return LikesOrHistoryQueryHelper.findByType(this, type, vip_in, vuip_nin);
    }

    // No type converters are needed, because every field binds directly as a long or a string.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
