/*
 * Runs the SQL for the user_likes_or_history table over a RoomDatabase, mapping LikesOrHistory
 * fields to columns and back. The constructor builds three statement adapters once, one each for
 * insert, delete and update. Each write method reuses its adapter inside its own transaction,
 * which is committed only if the adapter call returns without throwing. The two read methods take
 * a pooled query, copy the cursor column by column into new LikesOrHistory objects, and close the
 * cursor and release the query in a finally block. Fields map to columns as type→types,
 * vipType→vType, photoId→pid and timestamp→at, and the writes and reads must keep these pairs in
 * step.
 */
package app.db.persist;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyroren.tattoo.database.entity.LikesOrHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LikesOrHistoryDaoImpl implements LikesOrHistoryDao {
  // Shared by every adapter and query; all reads and writes of this DAO go through this one
  // database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LikesOrHistory> __insertionAdapterOfLikesOrHistory;

  private final EntityDeletionOrUpdateAdapter<LikesOrHistory> __deletionAdapterOfLikesOrHistory;

  private final EntityDeletionOrUpdateAdapter<LikesOrHistory> __updateAdapterOfLikesOrHistory;

  public LikesOrHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLikesOrHistory = new EntityInsertionAdapter<LikesOrHistory>(__db) {
      @Override
      public String createQuery() {
        // nullif binds an id of 0 as NULL rather than storing a literal 0. OR ABORT makes a
        // constraint conflict throw, which leaves the transaction in insert unmarked and so rolled
        // back.
        return "INSERT OR ABORT INTO `user_likes_or_history` (`id`,`types`,`vType`,`pid`,`at`,`author`,`more_1`,`more_2`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LikesOrHistory value) {
        // Parameter indexes follow the column list in the query: 1 id, 2 types, 3 vType, 4 pid, 5
        // at, 6 author, 7 more_1, 8 more_2.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.type);
        stmt.bindLong(3, value.vipType);
        stmt.bindLong(4, value.photoId);
        stmt.bindLong(5, value.timestamp);
        // author and more_1 may be null and are then bound as SQL NULL; every other field goes
        // through bindLong, so it is never written as NULL.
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
      }
    };
    this.__deletionAdapterOfLikesOrHistory = new EntityDeletionOrUpdateAdapter<LikesOrHistory>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone; every other field of the passed object is ignored.
        return "DELETE FROM `user_likes_or_history` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LikesOrHistory value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfLikesOrHistory = new EntityDeletionOrUpdateAdapter<LikesOrHistory>(__db) {
      @Override
      public String createQuery() {
        // The row is found by its current id, and id is set to that same value, so an update can
        // never change a row's key.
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
        // Parameter 9 feeds the WHERE clause and reuses value.id.
        stmt.bindLong(9, value.id);
      }
    };
  }

  @Override
  public long insert(final LikesOrHistory lh) {
    // Room's guard against running this blocking call from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the id SQLite reports for the newly inserted row.
      long _result = __insertionAdapterOfLikesOrHistory.insertAndReturnId(lh);
      // Only this mark makes endTransaction commit; if the insert throws, the finally block ends
      // the transaction unmarked and nothing is kept.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final LikesOrHistory t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted: 1 when a row with t.id existed, 0 when none
      // did.
      int _total = __deletionAdapterOfLikesOrHistory.handle(t);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final LikesOrHistory lh) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the changed-row count, which is 0 when no row has lh.id.
      int _total = __updateAdapterOfLikesOrHistory.handle(lh);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LikesOrHistory findByPid(int p) {
    // If several rows share a pid, only the first row the cursor yields is returned, and with no
    // ORDER BY, which row that is is not fixed.
    final String _sql = "SELECT * FROM user_likes_or_history WHERE pid = ?";
    // acquire takes a pooled statement sized for one argument; the release in the finally block
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, p);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the column is missing from the result, so a schema change without
      // matching code fails here rather than reading the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "types");
      final int _cursorIndexOfVipType = CursorUtil.getColumnIndexOrThrow(_cursor, "vType");
      final int _cursorIndexOfPhotoId = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "at");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfMore1 = CursorUtil.getColumnIndexOrThrow(_cursor, "more_1");
      final int _cursorIndexOfMore2 = CursorUtil.getColumnIndexOrThrow(_cursor, "more_2");
      final LikesOrHistory _result;
      if(_cursor.moveToFirst()) {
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
        // No row with that pid gives null, so callers must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, and both steps run even
      // if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List getLiked() {
    // types is read as a bit set: a row counts as liked when the bit with value 2 is set. For
    // example, types 2 or 3 (binary 11) are returned, while 1 or 4 are not. Rows come back with
    // the largest at first.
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
      // Presized to the row count; an empty result gives an empty list, never null.
      final List _result = new ArrayList(_cursor.getCount());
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

  // Returns the shared immutable empty list from Collections, typed for LikesOrHistory.
  public static List<LikesOrHistory> emptyList() {
    return Collections.emptyList();
  }
}
