/*
 * Implements IUserPhotosDao over a RoomDatabase, pairing fixed SQL for the user_photos table with
 * binders that copy UserPhotos fields into statement arguments. The constructor builds one insert
 * adapter, one delete adapter and one update adapter, all sharing the same database. Each write
 * method wraps its adapter call in a transaction that it opens and closes itself; the transaction
 * commits only if the adapter returns without throwing. The two reads go through a cursor: all
 * maps every row with a converter that tolerates missing columns, and byName maps at most the
 * first row and requires every column.
 */
package com.cyroren.tattoo.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyroren.tattoo.database.entity.UserPhotos;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IUserPhotosDao_Impl implements IUserPhotosDao {
  /**
   * The three adapters and every query below run against this one database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserPhotos> __insertionAdapterOfUserPhotos;

  private final EntityDeletionOrUpdateAdapter<UserPhotos> __deletionAdapterOfUserPhotos;

  private final EntityDeletionOrUpdateAdapter<UserPhotos> __updateAdapterOfUserPhotos;

  public IUserPhotosDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserPhotos = new EntityInsertionAdapter<UserPhotos>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes NULL in place of an id of 0, so an entity whose id is still 0 does
        // not store 0 as its key, while an id such as 7 is inserted as given. OR ABORT makes a
        // constraint clash fail the statement.
        return "INSERT OR ABORT INTO `user_photos` (`id`,`name`,`at`,`more_1`,`more_2`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserPhotos value) {
        // Argument positions 1 to 5 follow the column list in the query: id, name, at (taken from
        // timestamp), more_1 and more_2.
        stmt.bindLong(1, value.id);
        // name and more_1 may be null and are then bound as SQL NULL; the other three values are
        // always bound as longs.
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.timestamp);
        if (value.more_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.more_1);
        }
        stmt.bindLong(5, value.more_2);
      }
    };
    this.__deletionAdapterOfUserPhotos = new EntityDeletionOrUpdateAdapter<UserPhotos>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone, so the other fields of the entity passed in play no part
        // in a delete.
        return "DELETE FROM `user_photos` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserPhotos value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfUserPhotos = new EntityDeletionOrUpdateAdapter<UserPhotos>(__db) {
      @Override
      public String createQuery() {
        // The WHERE argument is bound from the same id as the first SET argument, so an update
        // never moves a row to another key; it only rewrites the other columns of the row with
        // that id.
        return "UPDATE OR ABORT `user_photos` SET `id` = ?,`name` = ?,`at` = ?,`more_1` = ?,`more_2` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserPhotos value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.timestamp);
        if (value.more_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.more_1);
        }
        stmt.bindLong(5, value.more_2);
        stmt.bindLong(6, value.id);
      }
    };
  }

  /**
   * Maps the cursor's current row into a new UserPhotos, looking up each column by name and
   * skipping any column the cursor lacks. A caller-written query that selects only id and name
   * therefore leaves timestamp, more_1 and more_2 at whatever a new UserPhotos holds. The column
   * lookups are repeated for every row.
   */
  private UserPhotos __entityCursorConverter_comCyrorenTattooDatabaseEntityUserPhotos(
      final Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfTimestamp = cursor.getColumnIndex("at");
    final int _cursorIndexOfMore1 = cursor.getColumnIndex("more_1");
    final int _cursorIndexOfMore2 = cursor.getColumnIndex("more_2");
    final UserPhotos _entity = new UserPhotos();
    if (_cursorIndexOfId != -1) {
      _entity.id = cursor.getLong(_cursorIndexOfId);
    }
    if (_cursorIndexOfName != -1) {
      if (cursor.isNull(_cursorIndexOfName)) {
        _entity.name = null;
      } else {
        _entity.name = cursor.getString(_cursorIndexOfName);
      }
    }
    if (_cursorIndexOfTimestamp != -1) {
      _entity.timestamp = cursor.getLong(_cursorIndexOfTimestamp);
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

  /**
   * No type converters are needed for this table's columns, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final UserPhotos users) {
    // Checks that no suspending transaction is active before this method opens its own ordinary
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfUserPhotos.insertAndReturnId(users);
      // Success must be marked before the finally block so that endTransaction commits; if the
      // insert throws, this line is skipped and the transaction is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertAll(final UserPhotos... users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in through one transaction, so if any insert aborts, none of them is kept; the
      // array holds one id per argument, in argument order.
      final long[] _result = __insertionAdapterOfUserPhotos.insertAndReturnIdsArray(users);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final UserPhotos users) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the count of rows the delete touched, so a result of 0 means no row had
      // that id.
      _total +=__deletionAdapterOfUserPhotos.handle(users);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(final UserPhotos... users) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Deletes run once per entity and their counts are summed; for example, deleting ids 3, 3
      // and 9, where both ids exist, gives 1 + 0 + 1 = 2, because the second delete of 3 finds
      // nothing.
      _total +=__deletionAdapterOfUserPhotos.handleMultiple(users);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final UserPhotos users) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // The result is 0 when no row has the entity's id; the update does not insert a missing row.
      _total +=__updateAdapterOfUserPhotos.handle(users);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateAll(final UserPhotos... users) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Every update shares one transaction and the counts are summed, so a single aborting update
      // undoes the others too.
      _total +=__updateAdapterOfUserPhotos.handleMultiple(users);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UserPhotos> all(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The caller writes the full SQL, so the result may lack columns or have extra ones; the
    // tolerant converter copes with either.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The list is sized up front from the cursor's row count.
      final List<UserPhotos> _result = new ArrayList<UserPhotos>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserPhotos _item;
        _item = __entityCursorConverter_comCyrorenTattooDatabaseEntityUserPhotos(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally releases the cursor even if mapping a row throws.
      _cursor.close();
    }
  }

  @Override
  public UserPhotos byName(String id) {
    // SQL's = never matches NULL, so byName(null) finds no row and returns null.
    final String _sql = "SELECT * FROM user_photos WHERE name = ?";
    // The pooled statement expects one argument and is given back in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Unlike the converter above, these lookups throw if a column is missing; SELECT * on this
      // table returns all five.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "at");
      final int _cursorIndexOfMore1 = CursorUtil.getColumnIndexOrThrow(_cursor, "more_1");
      final int _cursorIndexOfMore2 = CursorUtil.getColumnIndexOrThrow(_cursor, "more_2");
      final UserPhotos _result;
      // Only the first row is read. If several rows share the name, which one comes back depends
      // on SQLite's row order, and if no row matches the result is null.
      if(_cursor.moveToFirst()) {
        _result = new UserPhotos();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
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
      // The statement is released only after the cursor is closed, because the cursor was produced
      // by that statement.
      _statement.release();
    }
  }

  @Override
  public Observable allAsync(String query, String value) {
    // Hands the two strings and this DAO to UserPhotosQueryHelper and returns its Observable
    // unchanged.
    return UserPhotosQueryHelper.allAsync(this, query, value);
  }
}
