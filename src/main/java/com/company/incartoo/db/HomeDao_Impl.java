/*
 * Implements HomeDao over the home table: insert writes all five columns, delete matches on pid
 * alone, and getAllData reads back one row. Insert and delete each run in their own transaction,
 * committed by setTransactionSuccessful and ended in finally, so a failing statement rolls back.
 * Each method first asserts that no suspending transaction is active. shouldReload is stored as 1
 * or 0, and any non-zero value reads back as true.
 */
package com.company.incartoo.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.company.incartoo.model.HomeResponse;

@SuppressWarnings("unchecked")
public final class HomeDao_Impl implements HomeDao {
  private final RoomDatabase __db;

  /**
   * Wraps an INSERT OR REPLACE statement, so inserting a row whose key already exists overwrites
   * that row instead of failing.
   */
  private final EntityInsertionAdapter<HomeResponse> __insertionAdapterOfHomeResponse;

  private final EntityDeletionOrUpdateAdapter<HomeResponse> __deletionAdapterOfHomeResponse;

  public HomeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomeResponse = new EntityInsertionAdapter<HomeResponse>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `home` (`pid`,`status`,`message`,`homeDataString`,`shouldReload`) VALUES (?,?,?,?,?)";
      }

      // Binds placeholders 1 to 5 in the query's column order. A null message or homeDataString is
      // bound as SQL NULL, because bindString rejects null.
      @Override
      public void bind(SupportSQLiteStatement stmt, HomeResponse value) {
        stmt.bindLong(1, value.getPid());
        stmt.bindLong(2, value.getStatus());
        if (value.getMessage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessage());
        }
        if (value.getHomeDataString() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHomeDataString());
        }
        final int _tmp;
        _tmp = value.getShouldReload() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    // Deletes by pid only, so any HomeResponse with a matching pid removes the stored row,
    // whatever its other fields hold.
    this.__deletionAdapterOfHomeResponse = new EntityDeletionOrUpdateAdapter<HomeResponse>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `home` WHERE `pid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeResponse value) {
        stmt.bindLong(1, value.getPid());
      }
    };
  }

  @Override
  public void insert(HomeResponse home) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHomeResponse.insert(home);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(HomeResponse home) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle executes the DELETE; a pid with no matching row changes nothing and does not throw.
      __deletionAdapterOfHomeResponse.handle(home);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns only the first row of an unordered SELECT, or null when the table is empty; if several
   * rows are stored, SQLite decides which one comes first.
   */
  @Override
  public HomeResponse getAllData() {
    final String _sql = "SELECT * FROM home";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved once, before any row is read, and a missing column throws instead of
      // yielding -1.
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfHomeDataString = CursorUtil.getColumnIndexOrThrow(_cursor, "homeDataString");
      final int _cursorIndexOfShouldReload = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldReload");
      final HomeResponse _result;
      if(_cursor.moveToFirst()) {
        _result = new HomeResponse();
        final int _tmpPid;
        _tmpPid = _cursor.getInt(_cursorIndexOfPid);
        _result.setPid(_tmpPid);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        }
        _result.setMessage(_tmpMessage);
        final String _tmpHomeDataString;
        if (_cursor.isNull(_cursorIndexOfHomeDataString)) {
          _tmpHomeDataString = null;
        } else {
          _tmpHomeDataString = _cursor.getString(_cursorIndexOfHomeDataString);
        }
        _result.setHomeDataString(_tmpHomeDataString);
        final boolean _tmpShouldReload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShouldReload);
        _tmpShouldReload = _tmp != 0;
        _result.setShouldReload(_tmpShouldReload);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when reading a column throws, so the cursor is always closed and the pooled
      // query is returned.
      _cursor.close();
      _statement.release();
    }
  }
}
