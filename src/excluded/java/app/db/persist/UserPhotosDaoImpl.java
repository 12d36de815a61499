/*
 * Runs the SQL for the user_photos table over a RoomDatabase, converting between UserPhotos
 * objects and rows, with timestamp stored in the at column. Three statement adapters built in the
 * constructor back the write methods, and each write runs in its own transaction that is committed
 * only when the adapter call returns normally. findByName uses a fixed query with strict column
 * lookups. rawQuery runs whatever query the caller supplies and maps each row through readPhoto,
 * which tolerates missing columns. observeSorted does no querying itself and hands this DAO to
 * UserPhotosQueries.
 */
package app.db.persist;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserPhotosDaoImpl implements UserPhotosDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserPhotos> __insertionAdapterOfUserPhotos;

  private final EntityDeletionOrUpdateAdapter<UserPhotos> __deletionAdapterOfUserPhotos;

  private final EntityDeletionOrUpdateAdapter<UserPhotos> __updateAdapterOfUserPhotos;

  public UserPhotosDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserPhotos = new EntityInsertionAdapter<UserPhotos>(__db) {
      @Override
      public String createQuery() {
        // A zero id is bound as NULL through nullif rather than stored as 0. OR ABORT makes a
        // constraint conflict throw, which rolls back the surrounding transaction.
        return "INSERT OR ABORT INTO `user_photos` (`id`,`name`,`at`,`more_1`,`more_2`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserPhotos value) {
        stmt.bindLong(1, value.id);
        // name and more_1 are the nullable strings. Parameters run 1 id, 2 name, 3 at, 4 more_1, 5
        // more_2.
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
        // id is set to the same value it is matched on (parameter 6), so an update never moves a
        // row to another key.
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

  @Override
  public long insert(final UserPhotos w) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfUserPhotos.insertAndReturnId(w);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertAll(final UserPhotos... w) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows are inserted under one transaction: if any insert aborts, the exception skips
      // setTransactionSuccessful and none of the batch is kept. Ids come back in the same order as
      // w.
      long[] _result = __insertionAdapterOfUserPhotos.insertAndReturnIdsArray(w);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final UserPhotos t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches on t.id only and returns 1 if that row existed, otherwise 0.
      int _total = __deletionAdapterOfUserPhotos.handle(t);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final UserPhotos w) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = __updateAdapterOfUserPhotos.handle(w);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UserPhotos findByName(String n) {
    // A null n binds NULL, and name = NULL is never true in SQL, so a null name always yields
    // null. If several rows share a name, only the first row the cursor yields is returned.
    final String _sql = "SELECT * FROM user_photos WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (n == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, n);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "at");
      final int _cursorIndexOfMore1 = CursorUtil.getColumnIndexOrThrow(_cursor, "more_1");
      final int _cursorIndexOfMore2 = CursorUtil.getColumnIndexOrThrow(_cursor, "more_2");
      final UserPhotos _result;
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
        // No matching row gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List rawQuery(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The caller owns query; only the cursor is closed here, and the query object is not released.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List _result = new ArrayList(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // readPhoto looks up the columns on every row, so a query that selects only some columns,
        // such as SELECT name FROM user_photos, still maps, with the other fields unset.
        final UserPhotos _item = readPhoto(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public Observable observeSorted(String param, String sort) {
    // Delegates with this DAO as the first argument; the sorting and observing happen in
    // UserPhotosQueries.
    return UserPhotosQueries.observeSorted(this, param, sort);
  }

  // Columns absent from a raw query's result are left at their defaults.
  private UserPhotos readPhoto(Cursor cursor){
    int _cursorIndexOfId = cursor.getColumnIndex("id");
    int _cursorIndexOfName = cursor.getColumnIndex("name");
    int _cursorIndexOfTimestamp = cursor.getColumnIndex("at");
    int _cursorIndexOfMore1 = cursor.getColumnIndex("more_1");
    int _cursorIndexOfMore2 = cursor.getColumnIndex("more_2");
    final UserPhotos _item = new UserPhotos();
    // getColumnIndex returns -1 for a column the cursor lacks, so each field is read only when its
    // index is not -1.
    if(_cursorIndexOfId!=-1) _item.id = cursor.getLong(_cursorIndexOfId);
    if(_cursorIndexOfName!=-1) {
      if (cursor.isNull(_cursorIndexOfName)) {
        _item.name = null;
      } else {
        _item.name = cursor.getString(_cursorIndexOfName);
      }
    }
    if(_cursorIndexOfTimestamp!=-1) _item.timestamp = cursor.getLong(_cursorIndexOfTimestamp);
    if(_cursorIndexOfMore1!=-1) {
      if (cursor.isNull(_cursorIndexOfMore1)) {
        _item.more_1 = null;
      } else {
        _item.more_1 = cursor.getString(_cursorIndexOfMore1);
      }
    }
    if(_cursorIndexOfMore2!=-1) _item.more_2 = cursor.getLong(_cursorIndexOfMore2);
    return _item;
  }

  // Returns the shared immutable empty list from Collections, typed for UserPhotos.
  public static List<UserPhotos> emptyList() {
    return Collections.emptyList();
  }
}
