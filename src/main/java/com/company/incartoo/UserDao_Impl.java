/*
 * Stores UserModel rows in the SQLite `user` table through Room and reads them back. The
 * constructor builds three statement helpers over one RoomDatabase: an insert-or-replace adapter
 * that binds every model field by position, a delete adapter keyed on customerID, and a reusable
 * statement that empties the table. Each write method runs its helper between beginTransaction and
 * endTransaction, so a write that throws is rolled back. Each read method takes a pooled
 * RoomSQLiteQuery and copies every cursor row into a new UserModel, looking columns up by name.
 * The read methods then close the cursor and release the query in a finally block, even when
 * mapping throws.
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

import com.company.incartoo.model.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the UserDao contract with hand-written binding and cursor mapping for each column.
 * Every column must be written and read with matching types, so a UserModel survives a round trip.
 * For example, customerID is written with bindLong and read back with getLong into a Long. A
 * change to a field's type in UserModel has to be made in the insert binder and in both
 * row-mapping blocks below.
 */
@SuppressWarnings("unchecked")
public final class UserDao_Impl implements UserDao {
  /**
   * Database every statement in this class runs against. It owns transactions and the connection,
   * and each adapter and shared statement is built over this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Created once in the constructor and reused by every insertOrReplaceUser call. It compiles and
   * caches the INSERT statement, so each call only rebinds the 58 parameters.
   */
  private final EntityInsertionAdapter<UserModel> __insertionAdapterOfUserModel;

  /**
   * Handles deletions of single users by customerID; the key value comes from the passed model,
   * not from a separate argument.
   */
  private final EntityDeletionOrUpdateAdapter<UserModel> __deletionAdapterOfUserModel;

  /**
   * A single compiled DELETE statement that is shared between calls. Each use must pair acquire
   * with release, or the next caller cannot reuse the cached statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the statement helpers; no SQL is compiled or run here. Each helper compiles its
   * query lazily on first use, over the database passed in.
   */
  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The binder below must fill placeholders in the same order as the column list in createQuery.
    // Position n here is the nth column named there; for example, position 10 is customerID and
    // position 58 is otherZipCode.
    this.__insertionAdapterOfUserModel = new EntityInsertionAdapter<UserModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE is SQLite conflict resolution: when a new row clashes with an existing row on
        // a unique or primary key, the old row is removed and the new one is inserted. So calling
        // insert twice with the same key leaves one row holding the newer values, not a constraint
        // error.
        return "INSERT OR REPLACE INTO `user` (`roleName`,`customerIs`,`mainCountryName`,`mailingCountryName`,`otherCountryName`,`mainStateName`,`mailingStateName`,`otherStateName`,`token`,`customerID`,`fbID`,`gid`,`firstName`,`middleName`,`lastName`,`nameSuffix`,`gender`,`compString`,`customerTypeID`,`customerStatusID`,`defaultWarehouseID`,`languageID`,`createdDate`,`birthDate`,`canLogin`,`email`,`primaryPhone`,`secondaryPhone`,`mobilePhone`,`storeNumber`,`shopeName`,`mainAddress`,`mailingAddress`,`otherAddress`,`mainCity`,`mailingCity`,`otherCity`,`mainCountryID`,`mailingCountryID`,`mainStateID`,`mailingStateID`,`mainZipCode`,`mailingZipCode`,`paymentMethodID`,`userName`,`password`,`profileImagePath`,`webAlias`,`activeIs`,`fullName`,`extraElements`,`id`,`totalRecords`,`countryCode`,`otherCityId`,`otherCountryID`,`otherStateID`,`otherZipCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Runs once per insert with the compiled statement. Every nullable field is checked first. A
      // null value becomes SQL NULL through bindNull, because the bindString and bindLong calls
      // need a concrete value.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserModel value) {
        // String fields follow one pattern: null becomes bindNull, anything else becomes
        // bindString at the same position. An empty string is stored as an empty string and is
        // never turned into NULL.
        if (value.getRoleName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRoleName());
        }
        final Integer _tmp;
        // SQLite has no boolean type, so a Boolean is stored as an integer: true becomes 1, false
        // becomes 0, and null stays null and is then bound as NULL. This three-state encoding is
        // decoded again by the readers with a nonzero test.
        _tmp = value.getCustomerIs() == null ? null : (value.getCustomerIs() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getMainCountryName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMainCountryName());
        }
        if (value.getMailingCountryName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMailingCountryName());
        }
        if (value.getOtherCountryName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOtherCountryName());
        }
        if (value.getMainStateName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMainStateName());
        }
        if (value.getMailingStateName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMailingStateName());
        }
        if (value.getOtherStateName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOtherStateName());
        }
        if (value.getToken() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getToken());
        }
        // customerID is a Long and is bound as a 64-bit integer. The delete adapter and
        // getUserById filter on this column, so values written here are the ones those lookups
        // match.
        if (value.getCustomerID() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getCustomerID());
        }
        if (value.getFbID() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFbID());
        }
        if (value.getGid() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGid());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFirstName());
        }
        if (value.getMiddleName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMiddleName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLastName());
        }
        if (value.getNameSuffix() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getNameSuffix());
        }
        if (value.getGender() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getGender());
        }
        if (value.getCompString() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCompString());
        }
        // Integer ID fields are widened to long for bindLong. The readers get them back with
        // getInt, so a stored value fits as long as it came from an Integer.
        if (value.getCustomerTypeID() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getCustomerTypeID());
        }
        if (value.getCustomerStatusID() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getCustomerStatusID());
        }
        if (value.getDefaultWarehouseID() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getDefaultWarehouseID());
        }
        if (value.getLanguageID() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getLanguageID());
        }
        if (value.getCreatedDate() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getCreatedDate());
        }
        if (value.getBirthDate() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getBirthDate());
        }
        // Same true-to-1, false-to-0, null-to-NULL encoding as customerIs, written as an if/else
        // instead of a conditional expression. The value stored is identical either way.
        final Integer _tmp_1;
        if (value.getCanLogin() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getCanLogin() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_1);
        }
        if (value.getEmail() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getEmail());
        }
        if (value.getPrimaryPhone() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getPrimaryPhone());
        }
        if (value.getSecondaryPhone() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getSecondaryPhone());
        }
        if (value.getMobilePhone() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getMobilePhone());
        }
        if (value.getStoreNumber() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getStoreNumber());
        }
        if (value.getShopeName() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getShopeName());
        }
        if (value.getMainAddress() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getMainAddress());
        }
        if (value.getMailingAddress() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getMailingAddress());
        }
        if (value.getOtherAddress() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getOtherAddress());
        }
        if (value.getMainCity() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getMainCity());
        }
        if (value.getMailingCity() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getMailingCity());
        }
        if (value.getOtherCity() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getOtherCity());
        }
        // mainCountryID is numeric and bound with bindLong, while mailingCountryID at position 39
        // is text and bound with bindString. The readers mirror this split: getInt for the main
        // ID, getString for the mailing one.
        if (value.getMainCountryID() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindLong(38, value.getMainCountryID());
        }
        if (value.getMailingCountryID() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getMailingCountryID());
        }
        // Same numeric/text split for the state IDs: mainStateID is bound as a number, and
        // mailingStateID at position 41 is bound as a string.
        if (value.getMainStateID() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindLong(40, value.getMainStateID());
        }
        if (value.getMailingStateID() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getMailingStateID());
        }
        if (value.getMainZipCode() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getMainZipCode());
        }
        if (value.getMailingZipCode() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getMailingZipCode());
        }
        if (value.getPaymentMethodID() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindLong(44, value.getPaymentMethodID());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getUserName());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getPassword());
        }
        if (value.getProfileImagePath() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getProfileImagePath());
        }
        if (value.getWebAlias() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getWebAlias());
        }
        final Integer _tmp_2;
        // activeIs uses the same three-state boolean encoding as customerIs and canLogin: 1, 0 or
        // NULL.
        _tmp_2 = value.getActiveIs() == null ? null : (value.getActiveIs() ? 1 : 0);
        if (_tmp_2 == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindLong(49, _tmp_2);
        }
        if (value.getFullName() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getFullName());
        }
        if (value.getExtraElements() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getExtraElements());
        }
        // id is a text column, separate from the numeric customerID key used by delete and
        // getUserById. It is stored as given, with no conversion.
        if (value.getId() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getId());
        }
        if (value.getTotalRecords() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindLong(53, value.getTotalRecords());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getCountryCode());
        }
        // The other-address IDs at positions 55 to 57 are all bound as strings, unlike the numeric
        // main-address IDs.
        if (value.getOtherCityId() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.getOtherCityId());
        }
        if (value.getOtherCountryID() == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, value.getOtherCountryID());
        }
        if (value.getOtherStateID() == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, value.getOtherStateID());
        }
        // Last parameter. Position 58 must stay the final column in the INSERT list; adding a
        // column means adding it to that list, adding a placeholder, and adding a bind at position
        // 59.
        if (value.getOtherZipCode() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getOtherZipCode());
        }
      }
    };
    // Room's delete adapter binds key values from a model and runs the DELETE. Fields other than
    // customerID in the passed UserModel have no effect on which row goes.
    this.__deletionAdapterOfUserModel = new EntityDeletionOrUpdateAdapter<UserModel>(__db) {
      @Override
      public String createQuery() {
        // At most the rows whose customerID equals the bound value are removed. A model whose key
        // matches nothing deletes nothing and does not fail.
        return "DELETE FROM `user` WHERE `customerID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserModel value) {
        // A null customerID binds NULL. In SQL, `customerID = NULL` is never true, so such a model
        // deletes no rows.
        if (value.getCustomerID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getCustomerID());
        }
      }
    };
    // SharedSQLiteStatement compiles its query once and hands the same statement to acquire
    // callers. That is why deleteAll releases it in finally.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A DELETE with no WHERE clause, so every row in `user` is removed while the table and its
        // schema stay.
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  /**
   * Adds a user, or replaces the stored row when the key already exists (see the OR REPLACE query
   * above).
   */
  @Override
  public void insertOrReplaceUser(final UserModel user) {
    // Room check that this blocking call is not made while a suspending, coroutine-based
    // transaction is open on the database. If one is open, it throws before any SQL runs.
    __db.assertNotSuspendingTransaction();
    // Opening a transaction around a single insert makes the write atomic. If the insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the change back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserModel.insert(user);
      // Must be the last step inside try. Only when the insert completes is the transaction marked
      // to commit.
      __db.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is always closed: it commits if marked successful, and rolls
      // back otherwise. A skipped endTransaction would leave the database locked for other
      // callers.
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row matching user.getCustomerID(). The transaction pattern is the same as in
   * insertOrReplaceUser, so a failure leaves the table unchanged.
   */
  @Override
  public void delete(final UserModel user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the model's customerID and runs the DELETE. Its row count is ignored here, so
      // the caller cannot tell whether a row was actually removed.
      __deletionAdapterOfUserModel.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the `user` table in one transaction. When the table is already empty it simply removes
   * nothing and returns normally.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after it ends.
    // This keeps the shared statement owned by this call for the whole write.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed. The value is discarded, because
      // this method returns void.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Hands the compiled statement back to the shared holder after endTransaction, including
      // when the delete threw. Skipping this would make the next deleteAll compile a fresh
      // statement instead of reusing this one.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Reads every row of `user` into new UserModel objects, in whatever order SQLite returns them,
   * since the query has no ORDER BY. An empty table gives an empty list, never null.
   */
  @Override
  public List<UserModel> getAllUsers() {
    final String _sql = "SELECT * FROM user";
    // Takes a pooled query object sized for zero bind arguments; it must be released in finally so
    // the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument asks DBUtil not to copy the cursor into memory, and null means no
    // cancellation signal. The cursor therefore stays tied to the database until it is closed
    // below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and reused for every row.
      // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing. A table
      // lacking any of these 58 names therefore fails here, before any row is read.
      final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "roleName");
      final int _cursorIndexOfCustomerIs = CursorUtil.getColumnIndexOrThrow(_cursor, "customerIs");
      final int _cursorIndexOfMainCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "mainCountryName");
      final int _cursorIndexOfMailingCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "mailingCountryName");
      final int _cursorIndexOfOtherCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "otherCountryName");
      final int _cursorIndexOfMainStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "mainStateName");
      final int _cursorIndexOfMailingStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "mailingStateName");
      final int _cursorIndexOfOtherStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "otherStateName");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfCustomerID = CursorUtil.getColumnIndexOrThrow(_cursor, "customerID");
      final int _cursorIndexOfFbID = CursorUtil.getColumnIndexOrThrow(_cursor, "fbID");
      final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfNameSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "nameSuffix");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfCompString = CursorUtil.getColumnIndexOrThrow(_cursor, "compString");
      final int _cursorIndexOfCustomerTypeID = CursorUtil.getColumnIndexOrThrow(_cursor, "customerTypeID");
      final int _cursorIndexOfCustomerStatusID = CursorUtil.getColumnIndexOrThrow(_cursor, "customerStatusID");
      final int _cursorIndexOfDefaultWarehouseID = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultWarehouseID");
      final int _cursorIndexOfLanguageID = CursorUtil.getColumnIndexOrThrow(_cursor, "languageID");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDate");
      final int _cursorIndexOfCanLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "canLogin");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPrimaryPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryPhone");
      final int _cursorIndexOfSecondaryPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryPhone");
      final int _cursorIndexOfMobilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "mobilePhone");
      final int _cursorIndexOfStoreNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "storeNumber");
      final int _cursorIndexOfShopeName = CursorUtil.getColumnIndexOrThrow(_cursor, "shopeName");
      final int _cursorIndexOfMainAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mainAddress");
      final int _cursorIndexOfMailingAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mailingAddress");
      final int _cursorIndexOfOtherAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "otherAddress");
      final int _cursorIndexOfMainCity = CursorUtil.getColumnIndexOrThrow(_cursor, "mainCity");
      final int _cursorIndexOfMailingCity = CursorUtil.getColumnIndexOrThrow(_cursor, "mailingCity");
      final int _cursorIndexOfOtherCity = CursorUtil.getColumnIndexOrThrow(_cursor, "otherCity");
      final int _cursorIndexOfMainCountryID = CursorUtil.getColumnIndexOrThrow(_cursor, "mainCountryID");
      final int _cursorIndexOfMailingCountryID = CursorUtil.getColumnIndexOrThrow(_cursor, "mailingCountryID");
      final int _cursorIndexOfMainStateID = CursorUtil.getColumnIndexOrThrow(_cursor, "mainStateID");
      final int _cursorIndexOfMailingStateID = CursorUtil.getColumnIndexOrThrow(_cursor, "mailingStateID");
      final int _cursorIndexOfMainZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "mainZipCode");
      final int _cursorIndexOfMailingZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "mailingZipCode");
      final int _cursorIndexOfPaymentMethodID = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMethodID");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfProfileImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "profileImagePath");
      final int _cursorIndexOfWebAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "webAlias");
      final int _cursorIndexOfActiveIs = CursorUtil.getColumnIndexOrThrow(_cursor, "activeIs");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
      final int _cursorIndexOfExtraElements = CursorUtil.getColumnIndexOrThrow(_cursor, "extraElements");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTotalRecords = CursorUtil.getColumnIndexOrThrow(_cursor, "totalRecords");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfOtherCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "otherCityId");
      final int _cursorIndexOfOtherCountryID = CursorUtil.getColumnIndexOrThrow(_cursor, "otherCountryID");
      final int _cursorIndexOfOtherStateID = CursorUtil.getColumnIndexOrThrow(_cursor, "otherStateID");
      final int _cursorIndexOfOtherZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "otherZipCode");
      // Presizes the list to the row count, so adding rows in the loop never has to grow the
      // backing array; a count of 0 gives an empty list.
      final List<UserModel> _result = new ArrayList<UserModel>(_cursor.getCount());
      // moveToNext starts before the first row. The loop therefore visits each row once and ends
      // when no rows remain, or never runs for an empty table.
      while(_cursor.moveToNext()) {
        final UserModel _item;
        _item = new UserModel();
        final String _tmpRoleName;
        // Text columns are read straight into the model: getString returns null for an SQL NULL,
        // so no isNull check is needed for strings.
        _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
        _item.setRoleName(_tmpRoleName);
        final Boolean _tmpCustomerIs;
        final Integer _tmp;
        // Numeric columns check isNull first, because getInt returns 0 for NULL. Without the
        // check, a missing value would become a real 0.
        if (_cursor.isNull(_cursorIndexOfCustomerIs)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfCustomerIs);
        }
        // Decodes the stored integer back into a Boolean: any nonzero value, such as 1 or 2, gives
        // true, 0 gives false, and NULL gives null. This inverts the encoding used in the insert
        // binder.
        _tmpCustomerIs = _tmp == null ? null : _tmp != 0;
        _item.setCustomerIs(_tmpCustomerIs);
        final String _tmpMainCountryName;
        _tmpMainCountryName = _cursor.getString(_cursorIndexOfMainCountryName);
        _item.setMainCountryName(_tmpMainCountryName);
        final String _tmpMailingCountryName;
        _tmpMailingCountryName = _cursor.getString(_cursorIndexOfMailingCountryName);
        _item.setMailingCountryName(_tmpMailingCountryName);
        final String _tmpOtherCountryName;
        _tmpOtherCountryName = _cursor.getString(_cursorIndexOfOtherCountryName);
        _item.setOtherCountryName(_tmpOtherCountryName);
        final String _tmpMainStateName;
        _tmpMainStateName = _cursor.getString(_cursorIndexOfMainStateName);
        _item.setMainStateName(_tmpMainStateName);
        final String _tmpMailingStateName;
        _tmpMailingStateName = _cursor.getString(_cursorIndexOfMailingStateName);
        _item.setMailingStateName(_tmpMailingStateName);
        final String _tmpOtherStateName;
        _tmpOtherStateName = _cursor.getString(_cursorIndexOfOtherStateName);
        _item.setOtherStateName(_tmpOtherStateName);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _item.setToken(_tmpToken);
        final Long _tmpCustomerID;
        // customerID is the only numeric column read with getLong into a Long, matching the
        // bindLong of a Long in the insert binder.
        if (_cursor.isNull(_cursorIndexOfCustomerID)) {
          _tmpCustomerID = null;
        } else {
          _tmpCustomerID = _cursor.getLong(_cursorIndexOfCustomerID);
        }
        _item.setCustomerID(_tmpCustomerID);
        final String _tmpFbID;
        _tmpFbID = _cursor.getString(_cursorIndexOfFbID);
        _item.setFbID(_tmpFbID);
        final String _tmpGid;
        _tmpGid = _cursor.getString(_cursorIndexOfGid);
        _item.setGid(_tmpGid);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        _item.setFirstName(_tmpFirstName);
        final String _tmpMiddleName;
        _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
        _item.setMiddleName(_tmpMiddleName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        _item.setLastName(_tmpLastName);
        final String _tmpNameSuffix;
        _tmpNameSuffix = _cursor.getString(_cursorIndexOfNameSuffix);
        _item.setNameSuffix(_tmpNameSuffix);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpCompString;
        _tmpCompString = _cursor.getString(_cursorIndexOfCompString);
        _item.setCompString(_tmpCompString);
        // The ID columns below are read with getInt into an Integer, after the same NULL check,
        // because their model fields are Integer.
        final Integer _tmpCustomerTypeID;
        if (_cursor.isNull(_cursorIndexOfCustomerTypeID)) {
          _tmpCustomerTypeID = null;
        } else {
          _tmpCustomerTypeID = _cursor.getInt(_cursorIndexOfCustomerTypeID);
        }
        _item.setCustomerTypeID(_tmpCustomerTypeID);
        final Integer _tmpCustomerStatusID;
        if (_cursor.isNull(_cursorIndexOfCustomerStatusID)) {
          _tmpCustomerStatusID = null;
        } else {
          _tmpCustomerStatusID = _cursor.getInt(_cursorIndexOfCustomerStatusID);
        }
        _item.setCustomerStatusID(_tmpCustomerStatusID);
        final Integer _tmpDefaultWarehouseID;
        if (_cursor.isNull(_cursorIndexOfDefaultWarehouseID)) {
          _tmpDefaultWarehouseID = null;
        } else {
          _tmpDefaultWarehouseID = _cursor.getInt(_cursorIndexOfDefaultWarehouseID);
        }
        _item.setDefaultWarehouseID(_tmpDefaultWarehouseID);
        final Integer _tmpLanguageID;
        if (_cursor.isNull(_cursorIndexOfLanguageID)) {
          _tmpLanguageID = null;
        } else {
          _tmpLanguageID = _cursor.getInt(_cursorIndexOfLanguageID);
        }
        _item.setLanguageID(_tmpLanguageID);
        final String _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        _item.setCreatedDate(_tmpCreatedDate);
        final String _tmpBirthDate;
        _tmpBirthDate = _cursor.getString(_cursorIndexOfBirthDate);
        _item.setBirthDate(_tmpBirthDate);
        // canLogin gets the same nonzero-is-true decoding as customerIs, with NULL kept as null.
        final Boolean _tmpCanLogin;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCanLogin)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfCanLogin);
        }
        _tmpCanLogin = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setCanLogin(_tmpCanLogin);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final String _tmpPrimaryPhone;
        _tmpPrimaryPhone = _cursor.getString(_cursorIndexOfPrimaryPhone);
        _item.setPrimaryPhone(_tmpPrimaryPhone);
        final String _tmpSecondaryPhone;
        _tmpSecondaryPhone = _cursor.getString(_cursorIndexOfSecondaryPhone);
        _item.setSecondaryPhone(_tmpSecondaryPhone);
        final String _tmpMobilePhone;
        _tmpMobilePhone = _cursor.getString(_cursorIndexOfMobilePhone);
        _item.setMobilePhone(_tmpMobilePhone);
        final String _tmpStoreNumber;
        _tmpStoreNumber = _cursor.getString(_cursorIndexOfStoreNumber);
        _item.setStoreNumber(_tmpStoreNumber);
        final String _tmpShopeName;
        _tmpShopeName = _cursor.getString(_cursorIndexOfShopeName);
        _item.setShopeName(_tmpShopeName);
        final String _tmpMainAddress;
        _tmpMainAddress = _cursor.getString(_cursorIndexOfMainAddress);
        _item.setMainAddress(_tmpMainAddress);
        final String _tmpMailingAddress;
        _tmpMailingAddress = _cursor.getString(_cursorIndexOfMailingAddress);
        _item.setMailingAddress(_tmpMailingAddress);
        final String _tmpOtherAddress;
        _tmpOtherAddress = _cursor.getString(_cursorIndexOfOtherAddress);
        _item.setOtherAddress(_tmpOtherAddress);
        final String _tmpMainCity;
        _tmpMainCity = _cursor.getString(_cursorIndexOfMainCity);
        _item.setMainCity(_tmpMainCity);
        final String _tmpMailingCity;
        _tmpMailingCity = _cursor.getString(_cursorIndexOfMailingCity);
        _item.setMailingCity(_tmpMailingCity);
        final String _tmpOtherCity;
        _tmpOtherCity = _cursor.getString(_cursorIndexOfOtherCity);
        _item.setOtherCity(_tmpOtherCity);
        // mainCountryID is read as a number, while mailingCountryID just below is read as text.
        // This matches how each column was bound on insert.
        final Integer _tmpMainCountryID;
        if (_cursor.isNull(_cursorIndexOfMainCountryID)) {
          _tmpMainCountryID = null;
        } else {
          _tmpMainCountryID = _cursor.getInt(_cursorIndexOfMainCountryID);
        }
        _item.setMainCountryID(_tmpMainCountryID);
        final String _tmpMailingCountryID;
        _tmpMailingCountryID = _cursor.getString(_cursorIndexOfMailingCountryID);
        _item.setMailingCountryID(_tmpMailingCountryID);
        final Integer _tmpMainStateID;
        if (_cursor.isNull(_cursorIndexOfMainStateID)) {
          _tmpMainStateID = null;
        } else {
          _tmpMainStateID = _cursor.getInt(_cursorIndexOfMainStateID);
        }
        _item.setMainStateID(_tmpMainStateID);
        final String _tmpMailingStateID;
        _tmpMailingStateID = _cursor.getString(_cursorIndexOfMailingStateID);
        _item.setMailingStateID(_tmpMailingStateID);
        final String _tmpMainZipCode;
        _tmpMainZipCode = _cursor.getString(_cursorIndexOfMainZipCode);
        _item.setMainZipCode(_tmpMainZipCode);
        final String _tmpMailingZipCode;
        _tmpMailingZipCode = _cursor.getString(_cursorIndexOfMailingZipCode);
        _item.setMailingZipCode(_tmpMailingZipCode);
        final Integer _tmpPaymentMethodID;
        if (_cursor.isNull(_cursorIndexOfPaymentMethodID)) {
          _tmpPaymentMethodID = null;
        } else {
          _tmpPaymentMethodID = _cursor.getInt(_cursorIndexOfPaymentMethodID);
        }
        _item.setPaymentMethodID(_tmpPaymentMethodID);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _item.setUserName(_tmpUserName);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        _item.setPassword(_tmpPassword);
        final String _tmpProfileImagePath;
        _tmpProfileImagePath = _cursor.getString(_cursorIndexOfProfileImagePath);
        _item.setProfileImagePath(_tmpProfileImagePath);
        final String _tmpWebAlias;
        _tmpWebAlias = _cursor.getString(_cursorIndexOfWebAlias);
        _item.setWebAlias(_tmpWebAlias);
        // activeIs uses the same three-state decoding as the other Boolean fields.
        final Boolean _tmpActiveIs;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfActiveIs)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfActiveIs);
        }
        _tmpActiveIs = _tmp_2 == null ? null : _tmp_2 != 0;
        _item.setActiveIs(_tmpActiveIs);
        final String _tmpFullName;
        _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
        _item.setFullName(_tmpFullName);
        final String _tmpExtraElements;
        _tmpExtraElements = _cursor.getString(_cursorIndexOfExtraElements);
        _item.setExtraElements(_tmpExtraElements);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        // totalRecords is the last numeric column. The remaining ID and zip columns up to
        // otherZipCode are text and read with getString.
        final Integer _tmpTotalRecords;
        if (_cursor.isNull(_cursorIndexOfTotalRecords)) {
          _tmpTotalRecords = null;
        } else {
          _tmpTotalRecords = _cursor.getInt(_cursorIndexOfTotalRecords);
        }
        _item.setTotalRecords(_tmpTotalRecords);
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        _item.setCountryCode(_tmpCountryCode);
        final String _tmpOtherCityId;
        _tmpOtherCityId = _cursor.getString(_cursorIndexOfOtherCityId);
        _item.setOtherCityId(_tmpOtherCityId);
        final String _tmpOtherCountryID;
        _tmpOtherCountryID = _cursor.getString(_cursorIndexOfOtherCountryID);
        _item.setOtherCountryID(_tmpOtherCountryID);
        final String _tmpOtherStateID;
        _tmpOtherStateID = _cursor.getString(_cursorIndexOfOtherStateID);
        _item.setOtherStateID(_tmpOtherStateID);
        final String _tmpOtherZipCode;
        _tmpOtherZipCode = _cursor.getString(_cursorIndexOfOtherZipCode);
        _item.setOtherZipCode(_tmpOtherZipCode);
        // The item is added only after all 58 setters have run, so the list never holds a
        // half-filled model.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both return and exception. Closing the cursor frees its window; releasing the
      // statement returns it to Room's query pool for later acquire calls.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a user by customerID, not by the text id column. It returns the first matching row as
   * a UserModel, or null when no row matches.
   */
  @Override
  public UserModel getUserById(final long id) {
    final String _sql = "select * from user where customerID = ?";
    // Pooled query sized for one bind argument, which is filled with the id just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind positions are 1-based; the id fills the single ? in the WHERE clause as a 64-bit
    // integer, matching how customerID is stored.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name, as in getAllUsers, so the column order of SELECT * does not
      // matter. A missing column throws before any row is read.
      final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "roleName");
      final int _cursorIndexOfCustomerIs = CursorUtil.getColumnIndexOrThrow(_cursor, "customerIs");
      final int _cursorIndexOfMainCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "mainCountryName");
      final int _cursorIndexOfMailingCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "mailingCountryName");
      final int _cursorIndexOfOtherCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "otherCountryName");
      final int _cursorIndexOfMainStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "mainStateName");
      final int _cursorIndexOfMailingStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "mailingStateName");
      final int _cursorIndexOfOtherStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "otherStateName");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfCustomerID = CursorUtil.getColumnIndexOrThrow(_cursor, "customerID");
      final int _cursorIndexOfFbID = CursorUtil.getColumnIndexOrThrow(_cursor, "fbID");
      final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfNameSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "nameSuffix");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfCompString = CursorUtil.getColumnIndexOrThrow(_cursor, "compString");
      final int _cursorIndexOfCustomerTypeID = CursorUtil.getColumnIndexOrThrow(_cursor, "customerTypeID");
      final int _cursorIndexOfCustomerStatusID = CursorUtil.getColumnIndexOrThrow(_cursor, "customerStatusID");
      final int _cursorIndexOfDefaultWarehouseID = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultWarehouseID");
      final int _cursorIndexOfLanguageID = CursorUtil.getColumnIndexOrThrow(_cursor, "languageID");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDate");
      final int _cursorIndexOfCanLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "canLogin");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPrimaryPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryPhone");
      final int _cursorIndexOfSecondaryPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryPhone");
      final int _cursorIndexOfMobilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "mobilePhone");
      final int _cursorIndexOfStoreNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "storeNumber");
      final int _cursorIndexOfShopeName = CursorUtil.getColumnIndexOrThrow(_cursor, "shopeName");
      final int _cursorIndexOfMainAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mainAddress");
      final int _cursorIndexOfMailingAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mailingAddress");
      final int _cursorIndexOfOtherAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "otherAddress");
      final int _cursorIndexOfMainCity = CursorUtil.getColumnIndexOrThrow(_cursor, "mainCity");
      final int _cursorIndexOfMailingCity = CursorUtil.getColumnIndexOrThrow(_cursor, "mailingCity");
      final int _cursorIndexOfOtherCity = CursorUtil.getColumnIndexOrThrow(_cursor, "otherCity");
      final int _cursorIndexOfMainCountryID = CursorUtil.getColumnIndexOrThrow(_cursor, "mainCountryID");
      final int _cursorIndexOfMailingCountryID = CursorUtil.getColumnIndexOrThrow(_cursor, "mailingCountryID");
      final int _cursorIndexOfMainStateID = CursorUtil.getColumnIndexOrThrow(_cursor, "mainStateID");
      final int _cursorIndexOfMailingStateID = CursorUtil.getColumnIndexOrThrow(_cursor, "mailingStateID");
      final int _cursorIndexOfMainZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "mainZipCode");
      final int _cursorIndexOfMailingZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "mailingZipCode");
      final int _cursorIndexOfPaymentMethodID = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMethodID");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfProfileImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "profileImagePath");
      final int _cursorIndexOfWebAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "webAlias");
      final int _cursorIndexOfActiveIs = CursorUtil.getColumnIndexOrThrow(_cursor, "activeIs");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
      final int _cursorIndexOfExtraElements = CursorUtil.getColumnIndexOrThrow(_cursor, "extraElements");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTotalRecords = CursorUtil.getColumnIndexOrThrow(_cursor, "totalRecords");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfOtherCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "otherCityId");
      final int _cursorIndexOfOtherCountryID = CursorUtil.getColumnIndexOrThrow(_cursor, "otherCountryID");
      final int _cursorIndexOfOtherStateID = CursorUtil.getColumnIndexOrThrow(_cursor, "otherStateID");
      final int _cursorIndexOfOtherZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "otherZipCode");
      final UserModel _result;
      // Only the first row is mapped. If several rows share the customerID, the rest are ignored,
      // and which one comes first is not fixed because there is no ORDER BY.
      if(_cursor.moveToFirst()) {
        _result = new UserModel();
        final String _tmpRoleName;
        _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
        _result.setRoleName(_tmpRoleName);
        final Boolean _tmpCustomerIs;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfCustomerIs)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfCustomerIs);
        }
        _tmpCustomerIs = _tmp == null ? null : _tmp != 0;
        _result.setCustomerIs(_tmpCustomerIs);
        final String _tmpMainCountryName;
        _tmpMainCountryName = _cursor.getString(_cursorIndexOfMainCountryName);
        _result.setMainCountryName(_tmpMainCountryName);
        final String _tmpMailingCountryName;
        _tmpMailingCountryName = _cursor.getString(_cursorIndexOfMailingCountryName);
        _result.setMailingCountryName(_tmpMailingCountryName);
        final String _tmpOtherCountryName;
        _tmpOtherCountryName = _cursor.getString(_cursorIndexOfOtherCountryName);
        _result.setOtherCountryName(_tmpOtherCountryName);
        final String _tmpMainStateName;
        _tmpMainStateName = _cursor.getString(_cursorIndexOfMainStateName);
        _result.setMainStateName(_tmpMainStateName);
        final String _tmpMailingStateName;
        _tmpMailingStateName = _cursor.getString(_cursorIndexOfMailingStateName);
        _result.setMailingStateName(_tmpMailingStateName);
        final String _tmpOtherStateName;
        _tmpOtherStateName = _cursor.getString(_cursorIndexOfOtherStateName);
        _result.setOtherStateName(_tmpOtherStateName);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _result.setToken(_tmpToken);
        final Long _tmpCustomerID;
        if (_cursor.isNull(_cursorIndexOfCustomerID)) {
          _tmpCustomerID = null;
        } else {
          _tmpCustomerID = _cursor.getLong(_cursorIndexOfCustomerID);
        }
        _result.setCustomerID(_tmpCustomerID);
        final String _tmpFbID;
        _tmpFbID = _cursor.getString(_cursorIndexOfFbID);
        _result.setFbID(_tmpFbID);
        final String _tmpGid;
        _tmpGid = _cursor.getString(_cursorIndexOfGid);
        _result.setGid(_tmpGid);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        _result.setFirstName(_tmpFirstName);
        final String _tmpMiddleName;
        _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
        _result.setMiddleName(_tmpMiddleName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        _result.setLastName(_tmpLastName);
        final String _tmpNameSuffix;
        _tmpNameSuffix = _cursor.getString(_cursorIndexOfNameSuffix);
        _result.setNameSuffix(_tmpNameSuffix);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _result.setGender(_tmpGender);
        final String _tmpCompString;
        _tmpCompString = _cursor.getString(_cursorIndexOfCompString);
        _result.setCompString(_tmpCompString);
        final Integer _tmpCustomerTypeID;
        if (_cursor.isNull(_cursorIndexOfCustomerTypeID)) {
          _tmpCustomerTypeID = null;
        } else {
          _tmpCustomerTypeID = _cursor.getInt(_cursorIndexOfCustomerTypeID);
        }
        _result.setCustomerTypeID(_tmpCustomerTypeID);
        final Integer _tmpCustomerStatusID;
        if (_cursor.isNull(_cursorIndexOfCustomerStatusID)) {
          _tmpCustomerStatusID = null;
        } else {
          _tmpCustomerStatusID = _cursor.getInt(_cursorIndexOfCustomerStatusID);
        }
        _result.setCustomerStatusID(_tmpCustomerStatusID);
        final Integer _tmpDefaultWarehouseID;
        if (_cursor.isNull(_cursorIndexOfDefaultWarehouseID)) {
          _tmpDefaultWarehouseID = null;
        } else {
          _tmpDefaultWarehouseID = _cursor.getInt(_cursorIndexOfDefaultWarehouseID);
        }
        _result.setDefaultWarehouseID(_tmpDefaultWarehouseID);
        final Integer _tmpLanguageID;
        if (_cursor.isNull(_cursorIndexOfLanguageID)) {
          _tmpLanguageID = null;
        } else {
          _tmpLanguageID = _cursor.getInt(_cursorIndexOfLanguageID);
        }
        _result.setLanguageID(_tmpLanguageID);
        final String _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        _result.setCreatedDate(_tmpCreatedDate);
        final String _tmpBirthDate;
        _tmpBirthDate = _cursor.getString(_cursorIndexOfBirthDate);
        _result.setBirthDate(_tmpBirthDate);
        final Boolean _tmpCanLogin;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCanLogin)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfCanLogin);
        }
        _tmpCanLogin = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.setCanLogin(_tmpCanLogin);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _result.setEmail(_tmpEmail);
        final String _tmpPrimaryPhone;
        _tmpPrimaryPhone = _cursor.getString(_cursorIndexOfPrimaryPhone);
        _result.setPrimaryPhone(_tmpPrimaryPhone);
        final String _tmpSecondaryPhone;
        _tmpSecondaryPhone = _cursor.getString(_cursorIndexOfSecondaryPhone);
        _result.setSecondaryPhone(_tmpSecondaryPhone);
        final String _tmpMobilePhone;
        _tmpMobilePhone = _cursor.getString(_cursorIndexOfMobilePhone);
        _result.setMobilePhone(_tmpMobilePhone);
        final String _tmpStoreNumber;
        _tmpStoreNumber = _cursor.getString(_cursorIndexOfStoreNumber);
        _result.setStoreNumber(_tmpStoreNumber);
        final String _tmpShopeName;
        _tmpShopeName = _cursor.getString(_cursorIndexOfShopeName);
        _result.setShopeName(_tmpShopeName);
        final String _tmpMainAddress;
        _tmpMainAddress = _cursor.getString(_cursorIndexOfMainAddress);
        _result.setMainAddress(_tmpMainAddress);
        final String _tmpMailingAddress;
        _tmpMailingAddress = _cursor.getString(_cursorIndexOfMailingAddress);
        _result.setMailingAddress(_tmpMailingAddress);
        final String _tmpOtherAddress;
        _tmpOtherAddress = _cursor.getString(_cursorIndexOfOtherAddress);
        _result.setOtherAddress(_tmpOtherAddress);
        final String _tmpMainCity;
        _tmpMainCity = _cursor.getString(_cursorIndexOfMainCity);
        _result.setMainCity(_tmpMainCity);
        final String _tmpMailingCity;
        _tmpMailingCity = _cursor.getString(_cursorIndexOfMailingCity);
        _result.setMailingCity(_tmpMailingCity);
        final String _tmpOtherCity;
        _tmpOtherCity = _cursor.getString(_cursorIndexOfOtherCity);
        _result.setOtherCity(_tmpOtherCity);
        final Integer _tmpMainCountryID;
        if (_cursor.isNull(_cursorIndexOfMainCountryID)) {
          _tmpMainCountryID = null;
        } else {
          _tmpMainCountryID = _cursor.getInt(_cursorIndexOfMainCountryID);
        }
        _result.setMainCountryID(_tmpMainCountryID);
        final String _tmpMailingCountryID;
        _tmpMailingCountryID = _cursor.getString(_cursorIndexOfMailingCountryID);
        _result.setMailingCountryID(_tmpMailingCountryID);
        final Integer _tmpMainStateID;
        if (_cursor.isNull(_cursorIndexOfMainStateID)) {
          _tmpMainStateID = null;
        } else {
          _tmpMainStateID = _cursor.getInt(_cursorIndexOfMainStateID);
        }
        _result.setMainStateID(_tmpMainStateID);
        final String _tmpMailingStateID;
        _tmpMailingStateID = _cursor.getString(_cursorIndexOfMailingStateID);
        _result.setMailingStateID(_tmpMailingStateID);
        final String _tmpMainZipCode;
        _tmpMainZipCode = _cursor.getString(_cursorIndexOfMainZipCode);
        _result.setMainZipCode(_tmpMainZipCode);
        final String _tmpMailingZipCode;
        _tmpMailingZipCode = _cursor.getString(_cursorIndexOfMailingZipCode);
        _result.setMailingZipCode(_tmpMailingZipCode);
        final Integer _tmpPaymentMethodID;
        if (_cursor.isNull(_cursorIndexOfPaymentMethodID)) {
          _tmpPaymentMethodID = null;
        } else {
          _tmpPaymentMethodID = _cursor.getInt(_cursorIndexOfPaymentMethodID);
        }
        _result.setPaymentMethodID(_tmpPaymentMethodID);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _result.setUserName(_tmpUserName);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        _result.setPassword(_tmpPassword);
        final String _tmpProfileImagePath;
        _tmpProfileImagePath = _cursor.getString(_cursorIndexOfProfileImagePath);
        _result.setProfileImagePath(_tmpProfileImagePath);
        final String _tmpWebAlias;
        _tmpWebAlias = _cursor.getString(_cursorIndexOfWebAlias);
        _result.setWebAlias(_tmpWebAlias);
        final Boolean _tmpActiveIs;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfActiveIs)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfActiveIs);
        }
        _tmpActiveIs = _tmp_2 == null ? null : _tmp_2 != 0;
        _result.setActiveIs(_tmpActiveIs);
        final String _tmpFullName;
        _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
        _result.setFullName(_tmpFullName);
        final String _tmpExtraElements;
        _tmpExtraElements = _cursor.getString(_cursorIndexOfExtraElements);
        _result.setExtraElements(_tmpExtraElements);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Integer _tmpTotalRecords;
        if (_cursor.isNull(_cursorIndexOfTotalRecords)) {
          _tmpTotalRecords = null;
        } else {
          _tmpTotalRecords = _cursor.getInt(_cursorIndexOfTotalRecords);
        }
        _result.setTotalRecords(_tmpTotalRecords);
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        _result.setCountryCode(_tmpCountryCode);
        final String _tmpOtherCityId;
        _tmpOtherCityId = _cursor.getString(_cursorIndexOfOtherCityId);
        _result.setOtherCityId(_tmpOtherCityId);
        final String _tmpOtherCountryID;
        _tmpOtherCountryID = _cursor.getString(_cursorIndexOfOtherCountryID);
        _result.setOtherCountryID(_tmpOtherCountryID);
        final String _tmpOtherStateID;
        _tmpOtherStateID = _cursor.getString(_cursorIndexOfOtherStateID);
        _result.setOtherStateID(_tmpOtherStateID);
        final String _tmpOtherZipCode;
        _tmpOtherZipCode = _cursor.getString(_cursorIndexOfOtherZipCode);
        _result.setOtherZipCode(_tmpOtherZipCode);
      } else {
        // No matching row gives null rather than an empty model, so callers must check for null
        // before using the result.
        _result = null;
      }
      return _result;
    } finally {
      // Same cleanup as getAllUsers: the cursor is closed and the pooled query released, whether a
      // row was found, none was found, or mapping threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts rows in `user` without reading any of them into models. For example, it returns 3 after
   * three inserts with distinct keys, and 0 after deleteAll.
   */
  @Override
  public int countUser() {
    final String _sql = "SELECT COUNT(*) from user";
    // Zero bind arguments, since the count query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields a single row with a single column, so column index 0 holds the count; an
      // empty table gives a row containing 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // If the cursor has no row at all, the count falls back to 0.
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor and pooled query are freed here as in the other reads, whether the count was
      // read or an exception was thrown.
      _cursor.close();
      _statement.release();
    }
  }
}
