/*
 * Implements IUserTattoosDao over a RoomDatabase for the user_tattoo table, following the same
 * pattern as the photos DAO. Three adapters built in the constructor share the database and turn
 * UserTattoo fields into insert, delete and update arguments. Each write method runs inside its
 * own transaction, which commits only when the adapter call returns normally. The reads cover a
 * caller-written query mapped row by row, a row count and a single-row name lookup. The two-string
 * all and allAsync both pass this DAO to UserTattoosQueryHelper.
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

import com.cyroren.tattoo.database.entity.UserTattoo;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IUserTattoosDao_Impl implements IUserTattoosDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserTattoo> __insertionAdapterOfUserTattoo;

  private final EntityDeletionOrUpdateAdapter<UserTattoo> __deletionAdapterOfUserTattoo;

  private final EntityDeletionOrUpdateAdapter<UserTattoo> __updateAdapterOfUserTattoo;

  public IUserTattoosDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserTattoo = new EntityInsertionAdapter<UserTattoo>(__db) {
      @Override
      public String createQuery() {
        // A bound id of 0 becomes NULL through nullif, so a new entity's zero id is not stored as
        // its key; a nonzero id such as 12 is inserted as given, and a clash aborts the statement.
        return "INSERT OR ABORT INTO `user_tattoo` (`id`,`name`,`at`,`more_1`,`more_2`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserTattoo value) {
        // Positions 1 to 5 match the column order in the query; position 3 fills the at column
        // from timestamp.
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
      }
    };
    this.__deletionAdapterOfUserTattoo = new EntityDeletionOrUpdateAdapter<UserTattoo>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so any entity carrying the right id deletes that row regardless of
        // its other fields.
        return "DELETE FROM `user_tattoo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserTattoo value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfUserTattoo = new EntityDeletionOrUpdateAdapter<UserTattoo>(__db) {
      @Override
      public String createQuery() {
        // Argument 6 repeats the id for the WHERE clause, so an update rewrites name, at, more_1
        // and more_2 but can never change the key.
        return "UPDATE OR ABORT `user_tattoo` SET `id` = ?,`name` = ?,`at` = ?,`more_1` = ?,`more_2` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserTattoo value) {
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
   * Copies the current cursor row into a new UserTattoo, reading only the columns the cursor has;
   * absent columns keep the values a new UserTattoo starts with. Used by all, whose SQL comes from
   * the caller.
   */
  private UserTattoo __entityCursorConverter_comCyrorenTattooDatabaseEntityUserTattoo(
      final Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfTimestamp = cursor.getColumnIndex("at");
    final int _cursorIndexOfMore1 = cursor.getColumnIndex("more_1");
    final int _cursorIndexOfMore2 = cursor.getColumnIndex("more_2");
    final UserTattoo _entity = new UserTattoo();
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
   * This table needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final UserTattoo users) {
    __db.assertNotSuspendingTransaction();
    // The transaction is opened only after the check that no suspending transaction is active on
    // the database.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfUserTattoo.insertAndReturnId(users);
      // Without this call, endTransaction would roll the insert back instead of committing it.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertAll(final UserTattoo... users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole batch; the returned ids line up with the arguments by
      // position.
      final long[] _result = __insertionAdapterOfUserTattoo.insertAndReturnIdsArray(users);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final UserTattoo users) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // The result is 0 when no row has the given id.
      _total +=__deletionAdapterOfUserTattoo.handle(users);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(final UserTattoo... users) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Counts from each delete are added up, so duplicate entities count once; for example, ids 5
      // and 5 give 1 + 0 = 1 when row 5 exists.
      _total +=__deletionAdapterOfUserTattoo.handleMultiple(users);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final UserTattoo users) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // An update whose id matches no row changes nothing and returns 0.
      _total +=__updateAdapterOfUserTattoo.handle(users);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateAll(final UserTattoo... users) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // The batch commits or rolls back as a whole; the total is the sum of the rows changed by
      // each update.
      _total +=__updateAdapterOfUserTattoo.handleMultiple(users);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UserTattoo> all(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Because the SQL is caller-written, the converter must accept result sets with missing
    // columns.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<UserTattoo> _result = new ArrayList<UserTattoo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserTattoo _item;
        _item = __entityCursorConverter_comCyrorenTattooDatabaseEntityUserTattoo(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed whether the loop completes or throws.
      _cursor.close();
    }
  }

  @Override
  public long count() {
    // COUNT(*) yields exactly one row even for an empty table, so an empty table gives 0 from
    // getLong rather than from the fallback below.
    final String _sql = "SELECT COUNT(*) FROM user_tattoo";
    // This pooled statement takes no arguments and is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is the only column the count query returns.
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserTattoo findByName(String id) {
    // Although the parameter is named id, it is compared against the name column; a null argument
    // never matches, so the result is null.
    final String _sql = "SELECT * FROM user_tattoo WHERE name = ?";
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
      // These lookups throw if a column is missing, which SELECT * on this table does not produce.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "at");
      final int _cursorIndexOfMore1 = CursorUtil.getColumnIndexOrThrow(_cursor, "more_1");
      final int _cursorIndexOfMore2 = CursorUtil.getColumnIndexOrThrow(_cursor, "more_2");
      final UserTattoo _result;
      // Only the first matching row is used; when several rows share a name the choice depends on
      // SQLite's order, and with no match the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new UserTattoo();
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
      // The statement goes back to the pool only after the cursor that came from it is closed.
      _statement.release();
    }
  }

  @Override
  public List all(String query, String value) {
    // Passes this DAO and both strings to UserTattoosQueryHelper and returns its list as received.
    return UserTattoosQueryHelper.all(this, query, value);
  }

  @Override
  public Observable allAsync(String query, String value) {
    // Passes this DAO and both strings to UserTattoosQueryHelper and returns its Observable as
    // received.
    return UserTattoosQueryHelper.allAsync(this, query, value);
  }
}
