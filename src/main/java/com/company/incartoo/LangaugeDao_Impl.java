/*
 * Saves language entries in the language table and reads them back as LanguageModel objects,
 * storing the nullable selected flag as 1, 0 or NULL. The constructor builds the
 * insert-or-replace, delete-by-id and clear-table statements on one RoomDatabase. Each write,
 * including the list insert, runs in a single transaction. Reads borrow a pooled query, map the
 * cursor by column name and release both in finally.
 */
package com.company.incartoo;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.company.incartoo.model.LanguageModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LangaugeDao_Impl implements LangaugeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LanguageModel> __insertionAdapterOfLanguageModel;

  private final EntityDeletionOrUpdateAdapter<LanguageModel> __deletionAdapterOfLanguageModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LangaugeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLanguageModel = new EntityInsertionAdapter<LanguageModel>(__db) {
      @Override
      public String createQuery() {
        // nullif turns id 0 into NULL, so AUTOINCREMENT assigns the next id.
        return "INSERT OR REPLACE INTO `language` (`id`,`language`,`selected`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LanguageModel value) {
        // Any id other than 0 passes through nullif unchanged and is stored as given.
        stmt.bindLong(1, value.getId());
        if (value.getLanguage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLanguage());
        }
        // Converts the Boolean to a column value: true becomes 1, false becomes 0 and null becomes
        // NULL. Binding NULL keeps "not set" distinct from false.
        final Integer _tmp;
        _tmp = value.getSelected() == null ? null : (value.getSelected() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
      }
    };
    this.__deletionAdapterOfLanguageModel = new EntityDeletionOrUpdateAdapter<LanguageModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `language` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LanguageModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM language";
        return _query;
      }
    };
  }

  @Override
  public void insertOrReplaceLangauge(final LanguageModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLanguageModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplaceLanguages(final ArrayList<LanguageModel> languages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so if one row throws, the rows already
      // inserted are rolled back too. An empty list commits with no change.
      __insertionAdapterOfLanguageModel.insert(languages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LanguageModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches on id alone; the count that handle returns is dropped, so a missing id goes
      // unreported.
      __deletionAdapterOfLanguageModel.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after endTransaction in finally, so the shared
    // statement is freed even on failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<LanguageModel> getAllLanguages() {
    // Highest id first, so ids 1, 4 and 2 come back as 4, 2, 1.
    final String _sql = "select * from language order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Found by name because select * gives no fixed order; a missing column throws before
      // mapping starts.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final List<LanguageModel> _result = new ArrayList<LanguageModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LanguageModel _item;
        _item = new LanguageModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpLanguage;
        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        _item.setLanguage(_tmpLanguage);
        final Integer _tmp;
        // isNull is checked first because getInt can't return null, and a stored NULL must map
        // back to a null selected rather than to false.
        if (_cursor.isNull(_cursorIndexOfSelected)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfSelected);
        }
        final Boolean _tmpSelected;
        // Any non-zero value reads as true, so a stored 2 comes back as true and 0 comes back as
        // false.
        _tmpSelected = _tmp == null ? null : _tmp != 0;
        _item.setSelected(_tmpSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LanguageModel getLangaugeById(final int id) {
    final String _sql = "SELECT * FROM language WHERE id = ?";
    // A pooled one-argument query; the id is bound at index 1 and the query is released in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final LanguageModel _result;
      // Only the first row is mapped; if no row has this id the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new LanguageModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpLanguage;
        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        _result.setLanguage(_tmpLanguage);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfSelected)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfSelected);
        }
        final Boolean _tmpSelected;
        _tmpSelected = _tmp == null ? null : _tmp != 0;
        _result.setSelected(_tmpSelected);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countLangauges() {
    // count(id) counts non-null ids, and the single aggregate row gives 0 for an empty table.
    final String _sql = "select count(id) from language";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
