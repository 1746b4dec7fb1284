/*
 * Stores, removes, counts and loads rows of the `product` SQLite table through Room for
 * ProductDao, converting each row to and from a ProductsModel. Writes use four reusable statements
 * built once in the constructor. Each write runs in its own transaction on the shared
 * RoomDatabase, so an exception rolls it back. Reads take a pooled RoomSQLiteQuery, bind any
 * argument, open a cursor and copy the 23 columns by name into new ProductsModel objects; every
 * read closes the cursor and releases the query in a finally block. The read conversions mirror
 * the bind side, so a column change must be made in both.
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

import com.company.incartoo.model.ProductsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Silences unchecked and deprecation warnings for the whole class; it has no effect at run time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductDao_Impl implements ProductDao {
  // Database that every statement, query and transaction in this class runs against; each
  // transaction begins and ends on it.
  private final RoomDatabase __db;

  // Insert statement that aborts on a constraint conflict; only insertCartProduct uses it.
  private final EntityInsertionAdapter<ProductsModel> __insertionAdapterOfProductsModel;

  // Insert statement that replaces on conflict; both insertOrReplace methods share it. Its binder
  // matches the ABORT adapter's exactly, so only the conflict clause in the SQL differs.
  private final EntityInsertionAdapter<ProductsModel> __insertionAdapterOfProductsModel_1;

  // Deletes the single row matched by productID; only delete uses it.
  private final EntityDeletionOrUpdateAdapter<ProductsModel> __deletionAdapterOfProductsModel;

  // Parameterless statement that empties the table; deleteAll acquires it and releases it again on
  // each call so it can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds the four write statements once. Each anonymous subclass supplies its SQL text through
  // createQuery, and the entity adapters also supply how a ProductsModel is bound to the
  // placeholders. Nothing runs against the database here; a statement is compiled when it is first
  // acquired.
  public ProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductsModel = new EntityInsertionAdapter<ProductsModel>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 23 follow the column order listed here. INSERT OR ABORT makes SQLite
        // cancel the statement when it would break a constraint, such as a duplicate key. The
        // insert call then throws, so insertCartProduct's transaction ends without being marked
        // successful.
        return "INSERT OR ABORT INTO `product` (`productID`,`brandID`,`categoryID`,`vendorID`,`name`,`brandName`,`venderName`,`categoryName`,`salePrice`,`regularPrice`,`url`,`averageRating`,`currencySymbol`,`discountPercentage`,`ratingCount`,`isFavourite`,`productDefaultImage`,`showDiscount`,`productViewType`,`quantity`,`type`,`stringVariations`,`price`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholder n with the value for the n-th listed column, so moving a column in the
      // SQL means renumbering here. Boxed values are null-checked and bound as SQL NULL. Ids and
      // counts go in as integers, averageRating as a double, and text fields, prices included, as
      // strings.
      @Override
      public void bind(SupportSQLiteStatement stmt, ProductsModel value) {
        // The null check comes before unboxing. Calling bindLong on a null Long would throw
        // NullPointerException instead of storing NULL.
        if (value.getProductID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getProductID());
        }
        if (value.getBrandID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getBrandID());
        }
        if (value.getCategoryID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCategoryID());
        }
        if (value.getVendorID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getVendorID());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getBrandName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBrandName());
        }
        if (value.getVenderName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVenderName());
        }
        if (value.getCategoryName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCategoryName());
        }
        if (value.getSalePrice() == null) {
          stmt.bindNull(9);
        } else {
          // Sale and regular prices are bound as the strings the model holds; no parsing or
          // formatting happens on the way in.
          stmt.bindString(9, value.getSalePrice());
        }
        if (value.getRegularPrice() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRegularPrice());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUrl());
        }
        if (value.getAverageRating() == null) {
          stmt.bindNull(12);
        } else {
          // averageRating is the only floating-point column and is bound with bindDouble; for
          // example, 4.5 is stored as 4.5.
          stmt.bindDouble(12, value.getAverageRating());
        }
        if (value.getCurrencySymbol() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCurrencySymbol());
        }
        if (value.getDiscountPercentage() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDiscountPercentage());
        }
        if (value.getRatingCount() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getRatingCount());
        }
        // isFavourite has three states: true becomes 1, false becomes 0 and null stays SQL NULL.
        // The readers rely on this to restore null. A row stored as NULL matches neither
        // getFavProduts(true) nor getFavProduts(false).
        final Integer _tmp;
        if (value.isFavourite() == null) {
          _tmp = null;
        } else {
          _tmp = value.isFavourite() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp);
        }
        if (value.getProductDefaultImage() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getProductDefaultImage());
        }
        final int _tmp_1;
        // showDiscount has no null check, so it is always written as 1 or 0.
        _tmp_1 = value.getShowDiscount() ? 1 : 0;
        stmt.bindLong(18, _tmp_1);
        // View type, quantity and type are bound directly with no null check. Their getter values
        // are stored as integers, and getProductByType filters on the last of them.
        stmt.bindLong(19, value.getProductViewType());
        stmt.bindLong(20, value.getQuantity());
        stmt.bindLong(21, value.getType());
        // stringVariations is a single text column; its content is stored unchanged, with no
        // splitting or encoding here.
        if (value.getStringVariations() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getStringVariations());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getPrice());
        }
      }
    };
    // Same table, columns and placeholder order as the ABORT adapter; only the conflict clause in
    // the SQL differs.
    this.__insertionAdapterOfProductsModel_1 = new EntityInsertionAdapter<ProductsModel>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any existing row that conflicts on a unique or primary key,
        // then inserts the new one. Re-inserting a product whose key already exists therefore
        // overwrites every column, isFavourite and quantity included, with the new object's
        // values; nothing is merged.
        return "INSERT OR REPLACE INTO `product` (`productID`,`brandID`,`categoryID`,`vendorID`,`name`,`brandName`,`venderName`,`categoryName`,`salePrice`,`regularPrice`,`url`,`averageRating`,`currencySymbol`,`discountPercentage`,`ratingCount`,`isFavourite`,`productDefaultImage`,`showDiscount`,`productViewType`,`quantity`,`type`,`stringVariations`,`price`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds index for index like the ABORT binder. A change to the column list must be made in
      // both SQL strings and both binders, or values land in the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, ProductsModel value) {
        if (value.getProductID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getProductID());
        }
        if (value.getBrandID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getBrandID());
        }
        if (value.getCategoryID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCategoryID());
        }
        if (value.getVendorID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getVendorID());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getBrandName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBrandName());
        }
        if (value.getVenderName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVenderName());
        }
        if (value.getCategoryName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCategoryName());
        }
        if (value.getSalePrice() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSalePrice());
        }
        if (value.getRegularPrice() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRegularPrice());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUrl());
        }
        if (value.getAverageRating() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getAverageRating());
        }
        if (value.getCurrencySymbol() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCurrencySymbol());
        }
        if (value.getDiscountPercentage() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDiscountPercentage());
        }
        if (value.getRatingCount() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getRatingCount());
        }
        // The same null-keeping Boolean to 1, 0 or NULL conversion as the other binder, so rows
        // from either insert read back alike.
        final Integer _tmp;
        if (value.isFavourite() == null) {
          _tmp = null;
        } else {
          _tmp = value.isFavourite() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp);
        }
        if (value.getProductDefaultImage() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getProductDefaultImage());
        }
        final int _tmp_1;
        _tmp_1 = value.getShowDiscount() ? 1 : 0;
        stmt.bindLong(18, _tmp_1);
        stmt.bindLong(19, value.getProductViewType());
        stmt.bindLong(20, value.getQuantity());
        stmt.bindLong(21, value.getType());
        if (value.getStringVariations() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getStringVariations());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getPrice());
        }
      }
    };
    // Matches rows by productID alone; every other field of the passed model is ignored.
    this.__deletionAdapterOfProductsModel = new EntityDeletionOrUpdateAdapter<ProductsModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `product` WHERE `productID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductsModel value) {
        // A null productID binds NULL. Because `productID = NULL` is never true in SQL, such a
        // model deletes nothing and raises no error.
        if (value.getProductID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getProductID());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause and no placeholders: each execution removes every row of the table.
        final String _query = "DELETE FROM product";
        return _query;
      }
    };
  }

  // Adds one product. If the row conflicts with an existing one, the call throws and the table is
  // left unchanged.
  @Override
  public void insertCartProduct(ProductsModel productsModel) {
    // Room checks here that the call is not made from inside a suspending transaction and throws
    // if it is, before any transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // setTransactionSuccessful is reached only if insert returns. A constraint abort skips it, and
    // endTransaction then rolls back. endTransaction sits in finally, so the transaction is closed
    // on every path.
    try {
      __insertionAdapterOfProductsModel.insert(productsModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Adds one product or overwrites the row it conflicts with on a key. A key conflict does not
  // throw here, unlike insertCartProduct.
  @Override
  public void insertOrReplaceCartProduct(ProductsModel productsModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductsModel_1.insert(productsModel);
      // Committed only when the replace-insert returns without throwing; otherwise endTransaction
      // rolls the change back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Upserts a whole list in one transaction. The adapter binds and runs its statement once per
  // element in list order, so a later element with the same key as an earlier one wins. If any
  // element throws, none of the list is kept. An empty list commits an empty transaction.
  @Override
  public void insertOrReplaceCartProducts(List<ProductsModel> products) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductsModel_1.insert(products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row whose productID equals the model's. A model with no matching row is not an
  // error and changes nothing.
  @Override
  public void delete(ProductsModel productsModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle reports how many rows it removed, but that count is discarded here, so callers
      // cannot tell whether anything matched.
      __deletionAdapterOfProductsModel.handle(productsModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the product table in a single transaction.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction opens. It is released in finally
    // after endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed; deleteAll ignores it, so clearing
      // an already empty table looks the same as clearing a full one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Loads every row into a new list of new ProductsModel objects. With no ORDER BY, the order is
  // whatever SQLite returns. An empty table gives an empty list, never null.
  @Override
  public List<ProductsModel> getAllProducts() {
    final String _sql = "SELECT * FROM product";
    // Takes a pooled query object with zero arguments. It must be released after use, which the
    // finally block does once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor into memory, and null means no cancellation signal.
    // The cursor reads from the database until it is closed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once per query, not once per row. A column missing
      // from the result throws IllegalArgumentException, which happens if the table and this
      // mapping stop matching.
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
      final int _cursorIndexOfBrandID = CursorUtil.getColumnIndexOrThrow(_cursor, "brandID");
      final int _cursorIndexOfCategoryID = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryID");
      final int _cursorIndexOfVendorID = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorID");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brandName");
      final int _cursorIndexOfVenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "venderName");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
      final int _cursorIndexOfSalePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "salePrice");
      final int _cursorIndexOfRegularPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "regularPrice");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfAverageRating = CursorUtil.getColumnIndexOrThrow(_cursor, "averageRating");
      final int _cursorIndexOfCurrencySymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "currencySymbol");
      final int _cursorIndexOfDiscountPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercentage");
      final int _cursorIndexOfRatingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingCount");
      final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
      final int _cursorIndexOfProductDefaultImage = CursorUtil.getColumnIndexOrThrow(_cursor, "productDefaultImage");
      final int _cursorIndexOfShowDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "showDiscount");
      final int _cursorIndexOfProductViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "productViewType");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStringVariations = CursorUtil.getColumnIndexOrThrow(_cursor, "stringVariations");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      // getCount sets the list's starting size to the row count; for example, 12 rows gives an
      // initial capacity of 12.
      final List<ProductsModel> _result = new ArrayList<ProductsModel>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once and
      // skips the body for an empty result.
      while(_cursor.moveToNext()) {
        final ProductsModel _item;
        _item = new ProductsModel();
        final Long _tmpProductID;
        // Nullable numeric columns are tested with isNull first because getLong and getInt return
        // primitives and cannot express NULL. productID is read as a long; the other ids are read
        // as int.
        if (_cursor.isNull(_cursorIndexOfProductID)) {
          _tmpProductID = null;
        } else {
          _tmpProductID = _cursor.getLong(_cursorIndexOfProductID);
        }
        _item.setProductID(_tmpProductID);
        final Integer _tmpBrandID;
        if (_cursor.isNull(_cursorIndexOfBrandID)) {
          _tmpBrandID = null;
        } else {
          _tmpBrandID = _cursor.getInt(_cursorIndexOfBrandID);
        }
        _item.setBrandID(_tmpBrandID);
        final Integer _tmpCategoryID;
        if (_cursor.isNull(_cursorIndexOfCategoryID)) {
          _tmpCategoryID = null;
        } else {
          _tmpCategoryID = _cursor.getInt(_cursorIndexOfCategoryID);
        }
        _item.setCategoryID(_tmpCategoryID);
        final Integer _tmpVendorID;
        if (_cursor.isNull(_cursorIndexOfVendorID)) {
          _tmpVendorID = null;
        } else {
          _tmpVendorID = _cursor.getInt(_cursorIndexOfVendorID);
        }
        _item.setVendorID(_tmpVendorID);
        final String _tmpName;
        // Text columns skip the isNull test because Android's SQLite cursor already returns null
        // from getString for a NULL value, so a null name comes back as null.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpBrandName;
        _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
        _item.setBrandName(_tmpBrandName);
        final String _tmpVenderName;
        _tmpVenderName = _cursor.getString(_cursorIndexOfVenderName);
        _item.setVenderName(_tmpVenderName);
        final String _tmpCategoryName;
        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        _item.setCategoryName(_tmpCategoryName);
        final String _tmpSalePrice;
        _tmpSalePrice = _cursor.getString(_cursorIndexOfSalePrice);
        _item.setSalePrice(_tmpSalePrice);
        final String _tmpRegularPrice;
        _tmpRegularPrice = _cursor.getString(_cursorIndexOfRegularPrice);
        _item.setRegularPrice(_tmpRegularPrice);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final Double _tmpAverageRating;
        if (_cursor.isNull(_cursorIndexOfAverageRating)) {
          _tmpAverageRating = null;
        } else {
          _tmpAverageRating = _cursor.getDouble(_cursorIndexOfAverageRating);
        }
        _item.setAverageRating(_tmpAverageRating);
        final String _tmpCurrencySymbol;
        _tmpCurrencySymbol = _cursor.getString(_cursorIndexOfCurrencySymbol);
        _item.setCurrencySymbol(_tmpCurrencySymbol);
        final String _tmpDiscountPercentage;
        _tmpDiscountPercentage = _cursor.getString(_cursorIndexOfDiscountPercentage);
        _item.setDiscountPercentage(_tmpDiscountPercentage);
        final Integer _tmpRatingCount;
        if (_cursor.isNull(_cursorIndexOfRatingCount)) {
          _tmpRatingCount = null;
        } else {
          _tmpRatingCount = _cursor.getInt(_cursorIndexOfRatingCount);
        }
        _item.setRatingCount(_tmpRatingCount);
        // Two steps restore the three-state flag. NULL stays null; any other integer is compared
        // with zero, so a stored 1 reads as true and 0 as false.
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsFavourite)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsFavourite);
        }
        final Boolean _tmpIsFavourite;
        if (_tmp == null) {
          _tmpIsFavourite = null;
        } else {
          _tmpIsFavourite = _tmp != 0;
        }
        _item.setFavourite(_tmpIsFavourite);
        final String _tmpProductDefaultImage;
        _tmpProductDefaultImage = _cursor.getString(_cursorIndexOfProductDefaultImage);
        _item.setProductDefaultImage(_tmpProductDefaultImage);
        final boolean _tmpShowDiscount;
        final int _tmp_1;
        // showDiscount has no null branch; the stored integer is compared with zero, so 1 gives
        // true and 0 gives false.
        _tmp_1 = _cursor.getInt(_cursorIndexOfShowDiscount);
        _tmpShowDiscount = _tmp_1 != 0;
        _item.setShowDiscount(_tmpShowDiscount);
        final int _tmpProductViewType;
        // View type, quantity and type are read straight into primitives with no isNull test,
        // matching how the binders write them without a null case.
        _tmpProductViewType = _cursor.getInt(_cursorIndexOfProductViewType);
        _item.setProductViewType(_tmpProductViewType);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        _item.setQuantity(_tmpQuantity);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpStringVariations;
        _tmpStringVariations = _cursor.getString(_cursorIndexOfStringVariations);
        _item.setStringVariations(_tmpStringVariations);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        // Every row becomes a new object and nothing is cached, so two calls return separate
        // instances even for identical rows.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to Room's pool even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first row whose productID equals the int argument, or null when none match. The
  // int is widened to long for binding, so it finds the same rows as getProductByProductId for any
  // id that fits in an int. Ids above Integer.MAX_VALUE can only be looked up through the long
  // version.
  @Override
  public ProductsModel getProductById(int productId) {
    final String _sql = "select * from product where productID= ?";
    // One placeholder, bound at index 1 before the query runs; placeholder indexes start at 1, not
    // 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
      final int _cursorIndexOfBrandID = CursorUtil.getColumnIndexOrThrow(_cursor, "brandID");
      final int _cursorIndexOfCategoryID = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryID");
      final int _cursorIndexOfVendorID = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorID");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brandName");
      final int _cursorIndexOfVenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "venderName");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
      final int _cursorIndexOfSalePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "salePrice");
      final int _cursorIndexOfRegularPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "regularPrice");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfAverageRating = CursorUtil.getColumnIndexOrThrow(_cursor, "averageRating");
      final int _cursorIndexOfCurrencySymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "currencySymbol");
      final int _cursorIndexOfDiscountPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercentage");
      final int _cursorIndexOfRatingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingCount");
      final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
      final int _cursorIndexOfProductDefaultImage = CursorUtil.getColumnIndexOrThrow(_cursor, "productDefaultImage");
      final int _cursorIndexOfShowDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "showDiscount");
      final int _cursorIndexOfProductViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "productViewType");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStringVariations = CursorUtil.getColumnIndexOrThrow(_cursor, "stringVariations");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final ProductsModel _result;
      // moveToFirst is false on an empty result, which leads to the null branch. If several rows
      // matched, only the first is mapped and the rest are ignored.
      if(_cursor.moveToFirst()) {
        _result = new ProductsModel();
        final Long _tmpProductID;
        if (_cursor.isNull(_cursorIndexOfProductID)) {
          _tmpProductID = null;
        } else {
          _tmpProductID = _cursor.getLong(_cursorIndexOfProductID);
        }
        _result.setProductID(_tmpProductID);
        final Integer _tmpBrandID;
        if (_cursor.isNull(_cursorIndexOfBrandID)) {
          _tmpBrandID = null;
        } else {
          _tmpBrandID = _cursor.getInt(_cursorIndexOfBrandID);
        }
        _result.setBrandID(_tmpBrandID);
        final Integer _tmpCategoryID;
        if (_cursor.isNull(_cursorIndexOfCategoryID)) {
          _tmpCategoryID = null;
        } else {
          _tmpCategoryID = _cursor.getInt(_cursorIndexOfCategoryID);
        }
        _result.setCategoryID(_tmpCategoryID);
        final Integer _tmpVendorID;
        if (_cursor.isNull(_cursorIndexOfVendorID)) {
          _tmpVendorID = null;
        } else {
          _tmpVendorID = _cursor.getInt(_cursorIndexOfVendorID);
        }
        _result.setVendorID(_tmpVendorID);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpBrandName;
        _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
        _result.setBrandName(_tmpBrandName);
        final String _tmpVenderName;
        _tmpVenderName = _cursor.getString(_cursorIndexOfVenderName);
        _result.setVenderName(_tmpVenderName);
        final String _tmpCategoryName;
        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        _result.setCategoryName(_tmpCategoryName);
        final String _tmpSalePrice;
        _tmpSalePrice = _cursor.getString(_cursorIndexOfSalePrice);
        _result.setSalePrice(_tmpSalePrice);
        final String _tmpRegularPrice;
        _tmpRegularPrice = _cursor.getString(_cursorIndexOfRegularPrice);
        _result.setRegularPrice(_tmpRegularPrice);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        final Double _tmpAverageRating;
        if (_cursor.isNull(_cursorIndexOfAverageRating)) {
          _tmpAverageRating = null;
        } else {
          _tmpAverageRating = _cursor.getDouble(_cursorIndexOfAverageRating);
        }
        _result.setAverageRating(_tmpAverageRating);
        final String _tmpCurrencySymbol;
        _tmpCurrencySymbol = _cursor.getString(_cursorIndexOfCurrencySymbol);
        _result.setCurrencySymbol(_tmpCurrencySymbol);
        final String _tmpDiscountPercentage;
        _tmpDiscountPercentage = _cursor.getString(_cursorIndexOfDiscountPercentage);
        _result.setDiscountPercentage(_tmpDiscountPercentage);
        final Integer _tmpRatingCount;
        if (_cursor.isNull(_cursorIndexOfRatingCount)) {
          _tmpRatingCount = null;
        } else {
          _tmpRatingCount = _cursor.getInt(_cursorIndexOfRatingCount);
        }
        _result.setRatingCount(_tmpRatingCount);
        // The same NULL-keeping int to Boolean restore as in getAllProducts.
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsFavourite)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsFavourite);
        }
        final Boolean _tmpIsFavourite;
        if (_tmp == null) {
          _tmpIsFavourite = null;
        } else {
          _tmpIsFavourite = _tmp != 0;
        }
        _result.setFavourite(_tmpIsFavourite);
        final String _tmpProductDefaultImage;
        _tmpProductDefaultImage = _cursor.getString(_cursorIndexOfProductDefaultImage);
        _result.setProductDefaultImage(_tmpProductDefaultImage);
        final boolean _tmpShowDiscount;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShowDiscount);
        _tmpShowDiscount = _tmp_1 != 0;
        _result.setShowDiscount(_tmpShowDiscount);
        final int _tmpProductViewType;
        _tmpProductViewType = _cursor.getInt(_cursorIndexOfProductViewType);
        _result.setProductViewType(_tmpProductViewType);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        _result.setQuantity(_tmpQuantity);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpStringVariations;
        _tmpStringVariations = _cursor.getString(_cursorIndexOfStringVariations);
        _result.setStringVariations(_tmpStringVariations);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _result.setPrice(_tmpPrice);
      } else {
        // No match gives null rather than an empty model, so callers must check before using the
        // result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same SQL and row mapping as getProductById, but the argument is already a long and is bound
  // unchanged, so the full 64-bit id range can be looked up.
  @Override
  public ProductsModel getProductByProductId(long productId) {
    final String _sql = "select * from product where productID= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
      final int _cursorIndexOfBrandID = CursorUtil.getColumnIndexOrThrow(_cursor, "brandID");
      final int _cursorIndexOfCategoryID = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryID");
      final int _cursorIndexOfVendorID = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorID");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brandName");
      final int _cursorIndexOfVenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "venderName");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
      final int _cursorIndexOfSalePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "salePrice");
      final int _cursorIndexOfRegularPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "regularPrice");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfAverageRating = CursorUtil.getColumnIndexOrThrow(_cursor, "averageRating");
      final int _cursorIndexOfCurrencySymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "currencySymbol");
      final int _cursorIndexOfDiscountPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercentage");
      final int _cursorIndexOfRatingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingCount");
      final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
      final int _cursorIndexOfProductDefaultImage = CursorUtil.getColumnIndexOrThrow(_cursor, "productDefaultImage");
      final int _cursorIndexOfShowDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "showDiscount");
      final int _cursorIndexOfProductViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "productViewType");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStringVariations = CursorUtil.getColumnIndexOrThrow(_cursor, "stringVariations");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final ProductsModel _result;
      // Only the first matching row is turned into a model; a missing id leads to the null branch
      // below.
      if(_cursor.moveToFirst()) {
        _result = new ProductsModel();
        final Long _tmpProductID;
        if (_cursor.isNull(_cursorIndexOfProductID)) {
          _tmpProductID = null;
        } else {
          _tmpProductID = _cursor.getLong(_cursorIndexOfProductID);
        }
        _result.setProductID(_tmpProductID);
        final Integer _tmpBrandID;
        if (_cursor.isNull(_cursorIndexOfBrandID)) {
          _tmpBrandID = null;
        } else {
          _tmpBrandID = _cursor.getInt(_cursorIndexOfBrandID);
        }
        _result.setBrandID(_tmpBrandID);
        final Integer _tmpCategoryID;
        if (_cursor.isNull(_cursorIndexOfCategoryID)) {
          _tmpCategoryID = null;
        } else {
          _tmpCategoryID = _cursor.getInt(_cursorIndexOfCategoryID);
        }
        _result.setCategoryID(_tmpCategoryID);
        final Integer _tmpVendorID;
        if (_cursor.isNull(_cursorIndexOfVendorID)) {
          _tmpVendorID = null;
        } else {
          _tmpVendorID = _cursor.getInt(_cursorIndexOfVendorID);
        }
        _result.setVendorID(_tmpVendorID);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpBrandName;
        _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
        _result.setBrandName(_tmpBrandName);
        final String _tmpVenderName;
        _tmpVenderName = _cursor.getString(_cursorIndexOfVenderName);
        _result.setVenderName(_tmpVenderName);
        final String _tmpCategoryName;
        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        _result.setCategoryName(_tmpCategoryName);
        final String _tmpSalePrice;
        _tmpSalePrice = _cursor.getString(_cursorIndexOfSalePrice);
        _result.setSalePrice(_tmpSalePrice);
        final String _tmpRegularPrice;
        _tmpRegularPrice = _cursor.getString(_cursorIndexOfRegularPrice);
        _result.setRegularPrice(_tmpRegularPrice);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        final Double _tmpAverageRating;
        if (_cursor.isNull(_cursorIndexOfAverageRating)) {
          _tmpAverageRating = null;
        } else {
          _tmpAverageRating = _cursor.getDouble(_cursorIndexOfAverageRating);
        }
        _result.setAverageRating(_tmpAverageRating);
        final String _tmpCurrencySymbol;
        _tmpCurrencySymbol = _cursor.getString(_cursorIndexOfCurrencySymbol);
        _result.setCurrencySymbol(_tmpCurrencySymbol);
        final String _tmpDiscountPercentage;
        _tmpDiscountPercentage = _cursor.getString(_cursorIndexOfDiscountPercentage);
        _result.setDiscountPercentage(_tmpDiscountPercentage);
        final Integer _tmpRatingCount;
        if (_cursor.isNull(_cursorIndexOfRatingCount)) {
          _tmpRatingCount = null;
        } else {
          _tmpRatingCount = _cursor.getInt(_cursorIndexOfRatingCount);
        }
        _result.setRatingCount(_tmpRatingCount);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsFavourite)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsFavourite);
        }
        final Boolean _tmpIsFavourite;
        if (_tmp == null) {
          _tmpIsFavourite = null;
        } else {
          _tmpIsFavourite = _tmp != 0;
        }
        _result.setFavourite(_tmpIsFavourite);
        final String _tmpProductDefaultImage;
        _tmpProductDefaultImage = _cursor.getString(_cursorIndexOfProductDefaultImage);
        _result.setProductDefaultImage(_tmpProductDefaultImage);
        final boolean _tmpShowDiscount;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShowDiscount);
        _tmpShowDiscount = _tmp_1 != 0;
        _result.setShowDiscount(_tmpShowDiscount);
        final int _tmpProductViewType;
        _tmpProductViewType = _cursor.getInt(_cursorIndexOfProductViewType);
        _result.setProductViewType(_tmpProductViewType);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        _result.setQuantity(_tmpQuantity);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpStringVariations;
        _tmpStringVariations = _cursor.getString(_cursorIndexOfStringVariations);
        _result.setStringVariations(_tmpStringVariations);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _result.setPrice(_tmpPrice);
      } else {
        _result = null;
      }
      // The returned object is new on each call. Changing it does not touch the table until it is
      // written back through one of the insert methods.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose type column equals the argument; for example, type 2 returns all rows
  // stored with 2. Returns an empty list, not null, when none match.
  @Override
  public List<ProductsModel> getProductByType(int type) {
    final String _sql = "select * from product where type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int type is bound as a long and compared with the integer the insert binders stored from
    // getType.
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
      final int _cursorIndexOfBrandID = CursorUtil.getColumnIndexOrThrow(_cursor, "brandID");
      final int _cursorIndexOfCategoryID = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryID");
      final int _cursorIndexOfVendorID = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorID");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brandName");
      final int _cursorIndexOfVenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "venderName");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
      final int _cursorIndexOfSalePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "salePrice");
      final int _cursorIndexOfRegularPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "regularPrice");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfAverageRating = CursorUtil.getColumnIndexOrThrow(_cursor, "averageRating");
      final int _cursorIndexOfCurrencySymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "currencySymbol");
      final int _cursorIndexOfDiscountPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercentage");
      final int _cursorIndexOfRatingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingCount");
      final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
      final int _cursorIndexOfProductDefaultImage = CursorUtil.getColumnIndexOrThrow(_cursor, "productDefaultImage");
      final int _cursorIndexOfShowDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "showDiscount");
      final int _cursorIndexOfProductViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "productViewType");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStringVariations = CursorUtil.getColumnIndexOrThrow(_cursor, "stringVariations");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final List<ProductsModel> _result = new ArrayList<ProductsModel>(_cursor.getCount());
      // Uses the same per-row mapping as getAllProducts. The filter is already applied in SQL, so
      // every row read here has the requested type.
      while(_cursor.moveToNext()) {
        final ProductsModel _item;
        _item = new ProductsModel();
        final Long _tmpProductID;
        if (_cursor.isNull(_cursorIndexOfProductID)) {
          _tmpProductID = null;
        } else {
          _tmpProductID = _cursor.getLong(_cursorIndexOfProductID);
        }
        _item.setProductID(_tmpProductID);
        final Integer _tmpBrandID;
        if (_cursor.isNull(_cursorIndexOfBrandID)) {
          _tmpBrandID = null;
        } else {
          _tmpBrandID = _cursor.getInt(_cursorIndexOfBrandID);
        }
        _item.setBrandID(_tmpBrandID);
        final Integer _tmpCategoryID;
        if (_cursor.isNull(_cursorIndexOfCategoryID)) {
          _tmpCategoryID = null;
        } else {
          _tmpCategoryID = _cursor.getInt(_cursorIndexOfCategoryID);
        }
        _item.setCategoryID(_tmpCategoryID);
        final Integer _tmpVendorID;
        if (_cursor.isNull(_cursorIndexOfVendorID)) {
          _tmpVendorID = null;
        } else {
          _tmpVendorID = _cursor.getInt(_cursorIndexOfVendorID);
        }
        _item.setVendorID(_tmpVendorID);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpBrandName;
        _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
        _item.setBrandName(_tmpBrandName);
        final String _tmpVenderName;
        _tmpVenderName = _cursor.getString(_cursorIndexOfVenderName);
        _item.setVenderName(_tmpVenderName);
        final String _tmpCategoryName;
        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        _item.setCategoryName(_tmpCategoryName);
        final String _tmpSalePrice;
        _tmpSalePrice = _cursor.getString(_cursorIndexOfSalePrice);
        _item.setSalePrice(_tmpSalePrice);
        final String _tmpRegularPrice;
        _tmpRegularPrice = _cursor.getString(_cursorIndexOfRegularPrice);
        _item.setRegularPrice(_tmpRegularPrice);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final Double _tmpAverageRating;
        if (_cursor.isNull(_cursorIndexOfAverageRating)) {
          _tmpAverageRating = null;
        } else {
          _tmpAverageRating = _cursor.getDouble(_cursorIndexOfAverageRating);
        }
        _item.setAverageRating(_tmpAverageRating);
        final String _tmpCurrencySymbol;
        _tmpCurrencySymbol = _cursor.getString(_cursorIndexOfCurrencySymbol);
        _item.setCurrencySymbol(_tmpCurrencySymbol);
        final String _tmpDiscountPercentage;
        _tmpDiscountPercentage = _cursor.getString(_cursorIndexOfDiscountPercentage);
        _item.setDiscountPercentage(_tmpDiscountPercentage);
        final Integer _tmpRatingCount;
        if (_cursor.isNull(_cursorIndexOfRatingCount)) {
          _tmpRatingCount = null;
        } else {
          _tmpRatingCount = _cursor.getInt(_cursorIndexOfRatingCount);
        }
        _item.setRatingCount(_tmpRatingCount);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsFavourite)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsFavourite);
        }
        final Boolean _tmpIsFavourite;
        if (_tmp == null) {
          _tmpIsFavourite = null;
        } else {
          _tmpIsFavourite = _tmp != 0;
        }
        _item.setFavourite(_tmpIsFavourite);
        final String _tmpProductDefaultImage;
        _tmpProductDefaultImage = _cursor.getString(_cursorIndexOfProductDefaultImage);
        _item.setProductDefaultImage(_tmpProductDefaultImage);
        final boolean _tmpShowDiscount;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShowDiscount);
        _tmpShowDiscount = _tmp_1 != 0;
        _item.setShowDiscount(_tmpShowDiscount);
        final int _tmpProductViewType;
        _tmpProductViewType = _cursor.getInt(_cursorIndexOfProductViewType);
        _item.setProductViewType(_tmpProductViewType);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        _item.setQuantity(_tmpQuantity);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpStringVariations;
        _tmpStringVariations = _cursor.getString(_cursorIndexOfStringVariations);
        _item.setStringVariations(_tmpStringVariations);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns rows whose isFavourite equals the flag, with true matched as 1 and false as 0. Rows
  // whose isFavourite is NULL, stored when the model's Boolean was null, satisfy neither
  // comparison and are returned for neither argument.
  @Override
  public List<ProductsModel> getFavProduts(boolean isFavourite) {
    final String _sql = "select * from product where isFavourite= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // The boolean is converted the same way the binders store it, so true finds rows written with
    // 1 and false finds rows written with 0.
    _tmp = isFavourite ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProductID = CursorUtil.getColumnIndexOrThrow(_cursor, "productID");
      final int _cursorIndexOfBrandID = CursorUtil.getColumnIndexOrThrow(_cursor, "brandID");
      final int _cursorIndexOfCategoryID = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryID");
      final int _cursorIndexOfVendorID = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorID");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brandName");
      final int _cursorIndexOfVenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "venderName");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
      final int _cursorIndexOfSalePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "salePrice");
      final int _cursorIndexOfRegularPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "regularPrice");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfAverageRating = CursorUtil.getColumnIndexOrThrow(_cursor, "averageRating");
      final int _cursorIndexOfCurrencySymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "currencySymbol");
      final int _cursorIndexOfDiscountPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercentage");
      final int _cursorIndexOfRatingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingCount");
      final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
      final int _cursorIndexOfProductDefaultImage = CursorUtil.getColumnIndexOrThrow(_cursor, "productDefaultImage");
      final int _cursorIndexOfShowDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "showDiscount");
      final int _cursorIndexOfProductViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "productViewType");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStringVariations = CursorUtil.getColumnIndexOrThrow(_cursor, "stringVariations");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final List<ProductsModel> _result = new ArrayList<ProductsModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProductsModel _item;
        _item = new ProductsModel();
        final Long _tmpProductID;
        if (_cursor.isNull(_cursorIndexOfProductID)) {
          _tmpProductID = null;
        } else {
          _tmpProductID = _cursor.getLong(_cursorIndexOfProductID);
        }
        _item.setProductID(_tmpProductID);
        final Integer _tmpBrandID;
        if (_cursor.isNull(_cursorIndexOfBrandID)) {
          _tmpBrandID = null;
        } else {
          _tmpBrandID = _cursor.getInt(_cursorIndexOfBrandID);
        }
        _item.setBrandID(_tmpBrandID);
        final Integer _tmpCategoryID;
        if (_cursor.isNull(_cursorIndexOfCategoryID)) {
          _tmpCategoryID = null;
        } else {
          _tmpCategoryID = _cursor.getInt(_cursorIndexOfCategoryID);
        }
        _item.setCategoryID(_tmpCategoryID);
        final Integer _tmpVendorID;
        if (_cursor.isNull(_cursorIndexOfVendorID)) {
          _tmpVendorID = null;
        } else {
          _tmpVendorID = _cursor.getInt(_cursorIndexOfVendorID);
        }
        _item.setVendorID(_tmpVendorID);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpBrandName;
        _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
        _item.setBrandName(_tmpBrandName);
        final String _tmpVenderName;
        _tmpVenderName = _cursor.getString(_cursorIndexOfVenderName);
        _item.setVenderName(_tmpVenderName);
        final String _tmpCategoryName;
        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        _item.setCategoryName(_tmpCategoryName);
        final String _tmpSalePrice;
        _tmpSalePrice = _cursor.getString(_cursorIndexOfSalePrice);
        _item.setSalePrice(_tmpSalePrice);
        final String _tmpRegularPrice;
        _tmpRegularPrice = _cursor.getString(_cursorIndexOfRegularPrice);
        _item.setRegularPrice(_tmpRegularPrice);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final Double _tmpAverageRating;
        if (_cursor.isNull(_cursorIndexOfAverageRating)) {
          _tmpAverageRating = null;
        } else {
          _tmpAverageRating = _cursor.getDouble(_cursorIndexOfAverageRating);
        }
        _item.setAverageRating(_tmpAverageRating);
        final String _tmpCurrencySymbol;
        _tmpCurrencySymbol = _cursor.getString(_cursorIndexOfCurrencySymbol);
        _item.setCurrencySymbol(_tmpCurrencySymbol);
        final String _tmpDiscountPercentage;
        _tmpDiscountPercentage = _cursor.getString(_cursorIndexOfDiscountPercentage);
        _item.setDiscountPercentage(_tmpDiscountPercentage);
        final Integer _tmpRatingCount;
        if (_cursor.isNull(_cursorIndexOfRatingCount)) {
          _tmpRatingCount = null;
        } else {
          _tmpRatingCount = _cursor.getInt(_cursorIndexOfRatingCount);
        }
        _item.setRatingCount(_tmpRatingCount);
        // The suffixes shift by one because _tmp already holds the bound argument. Here _tmp_1 and
        // _tmp_2 play the parts that _tmp and _tmp_1 play in the other readers.
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsFavourite)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavourite);
        }
        final Boolean _tmpIsFavourite;
        if (_tmp_1 == null) {
          _tmpIsFavourite = null;
        } else {
          _tmpIsFavourite = _tmp_1 != 0;
        }
        _item.setFavourite(_tmpIsFavourite);
        final String _tmpProductDefaultImage;
        _tmpProductDefaultImage = _cursor.getString(_cursorIndexOfProductDefaultImage);
        _item.setProductDefaultImage(_tmpProductDefaultImage);
        final boolean _tmpShowDiscount;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShowDiscount);
        _tmpShowDiscount = _tmp_2 != 0;
        _item.setShowDiscount(_tmpShowDiscount);
        final int _tmpProductViewType;
        _tmpProductViewType = _cursor.getInt(_cursorIndexOfProductViewType);
        _item.setProductViewType(_tmpProductViewType);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        _item.setQuantity(_tmpQuantity);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpStringVariations;
        _tmpStringVariations = _cursor.getString(_cursorIndexOfStringVariations);
        _item.setStringVariations(_tmpStringVariations);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        _result.add(_item);
      }
      // An empty list, not null, comes back when no row has the requested flag.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns how many rows the product table holds. COUNT(*) counts whole rows, so NULLs in any
  // column do not lower the total.
  @Override
  public int countCartProducts() {
    final String _sql = "SELECT COUNT(*) from product";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The count is read from column 0 of the first row; 0 is returned if no row comes back.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed even if reading the count throws.
      _cursor.close();
      _statement.release();
    }
  }
}
