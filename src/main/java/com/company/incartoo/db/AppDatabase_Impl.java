/*
 * Builds and checks the SQLite schema that backs AppDatabase, with six tables: product, user,
 * home, language, address and country. createOpenHelper wraps a RoomOpenHelper delegate that
 * creates, drops and checks these tables, then hands it to the configured open-helper factory.
 * createInvalidationTracker observes the same six tables. clearAllTables empties them in one
 * transaction. Six getters lazily build one DAO each and return it to every later caller, and
 * every DAO is given this database instance.
 */
package com.company.incartoo.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.company.incartoo.AddressDao;
import com.company.incartoo.AddressDao_Impl;
import com.company.incartoo.CountryDao;
import com.company.incartoo.CountryDao_Impl;
import com.company.incartoo.LangaugeDao;
import com.company.incartoo.LangaugeDao_Impl;
import com.company.incartoo.ProductDao;
import com.company.incartoo.ProductDao_Impl;
import com.company.incartoo.UserDao;
import com.company.incartoo.UserDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete AppDatabase. The six table names appear in createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables, so any table added or renamed
 * must be changed in all five places or the stored schema and the checks drift apart.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // The DAO fields start null and are filled at most once by their getters. They are volatile so
  // that a thread taking the unsynchronized fast path sees a fully built DAO that another thread
  // published inside the lock.
  private volatile ProductDao _productDao;

  private volatile UserDao _userDao;

  private volatile LangaugeDao _langaugeDao;

  private volatile AddressDao _addressDao;

  private volatile CountryDao _countryDao;

  // HomeDao and HomeDao_Impl are used without an import, so they resolve from this package, unlike
  // the other DAOs, which come from com.company.incartoo.
  private volatile HomeDao _homeDao;

  // Returns the helper that opens the database file. Room calls into the anonymous delegate below
  // to create tables on a fresh file, run migrations, validate the schema and, when the file is
  // open, record it and start the invalidation tracker.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version this code expects, and RoomOpenHelper compares it with the
    // stored version to decide between create and migrate. The first trailing string must equal
    // the one written into room_master_table by createAllTables, because RoomOpenHelper compares
    // the stored value with it on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // productID is a nullable INTEGER PRIMARY KEY. In SQLite such a column aliases the rowid,
        // so inserting null assigns a new id instead of storing null. Only the four
        // Kotlin-primitive-style columns (showDiscount, productViewType, quantity, type) are NOT
        // NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `product` (`productID` INTEGER, `brandID` INTEGER, `categoryID` INTEGER, `vendorID` INTEGER, `name` TEXT, `brandName` TEXT, `venderName` TEXT, `categoryName` TEXT, `salePrice` TEXT, `regularPrice` TEXT, `url` TEXT, `averageRating` REAL, `currencySymbol` TEXT, `discountPercentage` TEXT, `ratingCount` INTEGER, `isFavourite` INTEGER, `productDefaultImage` TEXT, `showDiscount` INTEGER NOT NULL, `productViewType` INTEGER NOT NULL, `quantity` INTEGER NOT NULL, `type` INTEGER NOT NULL, `stringVariations` TEXT, `price` TEXT, PRIMARY KEY(`productID`))");
        // Same pattern as product: customerID is a nullable INTEGER PRIMARY KEY acting as the
        // rowid. Note that the separate id column here is TEXT and is not the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`roleName` TEXT, `customerIs` INTEGER, `mainCountryName` TEXT, `mailingCountryName` TEXT, `otherCountryName` TEXT, `mainStateName` TEXT, `mailingStateName` TEXT, `otherStateName` TEXT, `token` TEXT, `customerID` INTEGER, `fbID` TEXT, `gid` TEXT, `firstName` TEXT, `middleName` TEXT, `lastName` TEXT, `nameSuffix` TEXT, `gender` TEXT, `compString` TEXT, `customerTypeID` INTEGER, `customerStatusID` INTEGER, `defaultWarehouseID` INTEGER, `languageID` INTEGER, `createdDate` TEXT, `birthDate` TEXT, `canLogin` INTEGER, `email` TEXT, `primaryPhone` TEXT, `secondaryPhone` TEXT, `mobilePhone` TEXT, `storeNumber` TEXT, `shopeName` TEXT, `mainAddress` TEXT, `mailingAddress` TEXT, `otherAddress` TEXT, `mainCity` TEXT, `mailingCity` TEXT, `otherCity` TEXT, `mainCountryID` INTEGER, `mailingCountryID` TEXT, `mainStateID` INTEGER, `mailingStateID` TEXT, `mainZipCode` TEXT, `mailingZipCode` TEXT, `paymentMethodID` INTEGER, `userName` TEXT, `password` TEXT, `profileImagePath` TEXT, `webAlias` TEXT, `activeIs` INTEGER, `fullName` TEXT, `extraElements` TEXT, `id` TEXT, `totalRecords` INTEGER, `countryCode` TEXT, `otherCityId` TEXT, `otherCountryID` TEXT, `otherStateID` TEXT, `otherZipCode` TEXT, PRIMARY KEY(`customerID`))");
        // pid is NOT NULL, so every home row needs an explicit key. Inserting the same pid again
        // conflicts with the existing row, unless the DAO uses a replace strategy.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `home` (`pid` INTEGER NOT NULL, `status` INTEGER NOT NULL, `message` TEXT, `homeDataString` TEXT, `shouldReload` INTEGER NOT NULL, PRIMARY KEY(`pid`))");
        // AUTOINCREMENT makes SQLite hand out ids that never reuse a value from a deleted row,
        // which plain INTEGER PRIMARY KEY may do.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `language` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `language` TEXT, `selected` INTEGER)");
        // Every address column is NOT NULL, so a null in any field makes an insert fail with a
        // constraint error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `address` (`address1` TEXT NOT NULL, `cityId` TEXT NOT NULL, `cityName` TEXT NOT NULL, `stateName` TEXT NOT NULL, `countryName` TEXT NOT NULL, `zip` TEXT NOT NULL, `id` INTEGER NOT NULL, `stateId` INTEGER NOT NULL, `countryId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The key is id, not countryId. Two rows may share a countryId as long as their id
        // differs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `country` (`name` TEXT, `dial_code` TEXT, `flag` TEXT, `countryId` INTEGER NOT NULL, `countryName` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Room's bookkeeping table. It is not in dropAllTables or clearAllTables, so it survives
        // destructive migration and clearing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one row, even when createAllTables
        // runs again after dropAllTables.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4ea3bb2111d35b0615b79d9bf28d0b24')");
      }

      // Used when Room falls back to destructive migration: the six app tables are dropped, and
      // Room then recreates them through createAllTables, so all stored rows are lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `product`");
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `home`");
        _db.execSQL("DROP TABLE IF EXISTS `language`");
        _db.execSQL("DROP TABLE IF EXISTS `address`");
        _db.execSQL("DROP TABLE IF EXISTS `country`");
        // mCallbacks is the list registered on the database builder. It may be null when none were
        // added, hence the check before each loop here and in onCreate and onOpen.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only when the file was just created and createAllTables has finished, so builder
      // callbacks can seed data into existing tables.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Called after creation or migration and after validation passes, so callbacks only ever see
      // a schema that matched onValidateSchema.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker starts, because the tracker and later queries
        // use it.
        mDatabase = _db;
        // Sets up the tracking of the six tables listed in createInvalidationTracker on this
        // connection. It is done before user callbacks run so that any writes they make are
        // observed.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations. DBUtil.dropFtsSyncTriggers removes Room's full-text sync triggers,
      // and none of the tables created above is a full-text table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: nothing needs rebuilding after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each table's expected shape with what TableInfo.read finds in the file, in the
      // order product, user, home, language, address, country. It returns at the first mismatch,
      // so only one table is reported per failure. For example, if home lacks shouldReload, the
      // result names home with expected and found dumps, and language, address and country are not
      // checked.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity 23 matches the number of product columns. It is only an initial size and
        // does not limit entries.
        final HashMap<String, TableInfo.Column> _columnsProduct = new HashMap<String, TableInfo.Column>(23);
        // Arguments are name, declared type, notNull, primary-key position (1 for the single key
        // column, 0 otherwise), default value and origin. These must agree with the CREATE TABLE
        // text in createAllTables, or a freshly created file fails its own check.
        _columnsProduct.put("productID", new TableInfo.Column("productID", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("brandID", new TableInfo.Column("brandID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("categoryID", new TableInfo.Column("categoryID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("vendorID", new TableInfo.Column("vendorID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("brandName", new TableInfo.Column("brandName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("venderName", new TableInfo.Column("venderName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("categoryName", new TableInfo.Column("categoryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("salePrice", new TableInfo.Column("salePrice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("regularPrice", new TableInfo.Column("regularPrice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("averageRating", new TableInfo.Column("averageRating", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("currencySymbol", new TableInfo.Column("currencySymbol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("discountPercentage", new TableInfo.Column("discountPercentage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("ratingCount", new TableInfo.Column("ratingCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("isFavourite", new TableInfo.Column("isFavourite", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("productDefaultImage", new TableInfo.Column("productDefaultImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull true here mirrors NOT NULL in the CREATE statement. Changing one side alone
        // makes validation fail.
        _columnsProduct.put("showDiscount", new TableInfo.Column("showDiscount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("productViewType", new TableInfo.Column("productViewType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("stringVariations", new TableInfo.Column("stringVariations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProduct = new HashSet<TableInfo.Index>(0);
        // Empty foreign-key and index sets mean the file must have none on this table. An index
        // added directly in SQL would cause a mismatch.
        final TableInfo _infoProduct = new TableInfo("product", _columnsProduct, _foreignKeysProduct, _indicesProduct);
        // Reads the live columns, keys and indices of the table from the open file.
        final TableInfo _existingProduct = TableInfo.read(_db, "product");
        if (! _infoProduct.equals(_existingProduct)) {
          // A false result makes Room refuse to open the database and raise an error carrying this
          // text, naming the table, the model class, and both schemas.
          return new RoomOpenHelper.ValidationResult(false, "product(com.company.incartoo.model.ProductsModel).\n"
                  + " Expected:\n" + _infoProduct + "\n"
                  + " Found:\n" + _existingProduct);
        }
        // 58 is the user column count, used only as the starting map size.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(58);
        _columnsUser.put("roleName", new TableInfo.Column("roleName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("customerIs", new TableInfo.Column("customerIs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mainCountryName", new TableInfo.Column("mainCountryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mailingCountryName", new TableInfo.Column("mailingCountryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("otherCountryName", new TableInfo.Column("otherCountryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mainStateName", new TableInfo.Column("mainStateName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mailingStateName", new TableInfo.Column("mailingStateName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("otherStateName", new TableInfo.Column("otherStateName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull false with key position 1 matches the nullable INTEGER PRIMARY KEY declared for
        // user.
        _columnsUser.put("customerID", new TableInfo.Column("customerID", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("fbID", new TableInfo.Column("fbID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("gid", new TableInfo.Column("gid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("middleName", new TableInfo.Column("middleName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("nameSuffix", new TableInfo.Column("nameSuffix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("compString", new TableInfo.Column("compString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("customerTypeID", new TableInfo.Column("customerTypeID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("customerStatusID", new TableInfo.Column("customerStatusID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("defaultWarehouseID", new TableInfo.Column("defaultWarehouseID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("languageID", new TableInfo.Column("languageID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("createdDate", new TableInfo.Column("createdDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("birthDate", new TableInfo.Column("birthDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("canLogin", new TableInfo.Column("canLogin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("primaryPhone", new TableInfo.Column("primaryPhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("secondaryPhone", new TableInfo.Column("secondaryPhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mobilePhone", new TableInfo.Column("mobilePhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("storeNumber", new TableInfo.Column("storeNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("shopeName", new TableInfo.Column("shopeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mainAddress", new TableInfo.Column("mainAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mailingAddress", new TableInfo.Column("mailingAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("otherAddress", new TableInfo.Column("otherAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mainCity", new TableInfo.Column("mainCity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mailingCity", new TableInfo.Column("mailingCity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("otherCity", new TableInfo.Column("otherCity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mainCountryID", new TableInfo.Column("mainCountryID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mailingCountryID", new TableInfo.Column("mailingCountryID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mainStateID", new TableInfo.Column("mainStateID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mailingStateID", new TableInfo.Column("mailingStateID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mainZipCode", new TableInfo.Column("mainZipCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mailingZipCode", new TableInfo.Column("mailingZipCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("paymentMethodID", new TableInfo.Column("paymentMethodID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("profileImagePath", new TableInfo.Column("profileImagePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("webAlias", new TableInfo.Column("webAlias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("activeIs", new TableInfo.Column("activeIs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("fullName", new TableInfo.Column("fullName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("extraElements", new TableInfo.Column("extraElements", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("totalRecords", new TableInfo.Column("totalRecords", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("otherCityId", new TableInfo.Column("otherCityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("otherCountryID", new TableInfo.Column("otherCountryID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("otherStateID", new TableInfo.Column("otherStateID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("otherZipCode", new TableInfo.Column("otherZipCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        // Any difference in any of the 58 column entries, such as a type change from TEXT to
        // INTEGER, fails the whole user check.
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(com.company.incartoo.model.UserModel).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // home has five columns. pid, status and shouldReload are NOT NULL, while message and
        // homeDataString may be null.
        final HashMap<String, TableInfo.Column> _columnsHome = new HashMap<String, TableInfo.Column>(5);
        // pid is both the key and NOT NULL, so notNull is true and position is 1.
        _columnsHome.put("pid", new TableInfo.Column("pid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHome.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHome.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHome.put("homeDataString", new TableInfo.Column("homeDataString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHome.put("shouldReload", new TableInfo.Column("shouldReload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHome = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHome = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHome = new TableInfo("home", _columnsHome, _foreignKeysHome, _indicesHome);
        final TableInfo _existingHome = TableInfo.read(_db, "home");
        if (! _infoHome.equals(_existingHome)) {
          return new RoomOpenHelper.ValidationResult(false, "home(com.company.incartoo.model.HomeResponse).\n"
                  + " Expected:\n" + _infoHome + "\n"
                  + " Found:\n" + _existingHome);
        }
        // language has three columns, with id as the auto-incremented key.
        final HashMap<String, TableInfo.Column> _columnsLanguage = new HashMap<String, TableInfo.Column>(3);
        // AUTOINCREMENT does not change what TableInfo records here: id is expected as a NOT NULL
        // INTEGER key at position 1.
        _columnsLanguage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguage.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguage.put("selected", new TableInfo.Column("selected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLanguage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLanguage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLanguage = new TableInfo("language", _columnsLanguage, _foreignKeysLanguage, _indicesLanguage);
        final TableInfo _existingLanguage = TableInfo.read(_db, "language");
        if (! _infoLanguage.equals(_existingLanguage)) {
          return new RoomOpenHelper.ValidationResult(false, "language(com.company.incartoo.model.LanguageModel).\n"
                  + " Expected:\n" + _infoLanguage + "\n"
                  + " Found:\n" + _existingLanguage);
        }
        // Nine columns, all expected NOT NULL, with id as key at position 1.
        final HashMap<String, TableInfo.Column> _columnsAddress = new HashMap<String, TableInfo.Column>(9);
        _columnsAddress.put("address1", new TableInfo.Column("address1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("cityId", new TableInfo.Column("cityId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("cityName", new TableInfo.Column("cityName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("stateName", new TableInfo.Column("stateName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("countryName", new TableInfo.Column("countryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("zip", new TableInfo.Column("zip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("stateId", new TableInfo.Column("stateId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddress.put("countryId", new TableInfo.Column("countryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAddress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAddress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAddress = new TableInfo("address", _columnsAddress, _foreignKeysAddress, _indicesAddress);
        final TableInfo _existingAddress = TableInfo.read(_db, "address");
        if (! _infoAddress.equals(_existingAddress)) {
          return new RoomOpenHelper.ValidationResult(false, "address(com.company.incartoo.model.AddressModel).\n"
                  + " Expected:\n" + _infoAddress + "\n"
                  + " Found:\n" + _existingAddress);
        }
        // Six columns. Only name, dial_code and flag may be null, and the key is id, not
        // countryId.
        final HashMap<String, TableInfo.Column> _columnsCountry = new HashMap<String, TableInfo.Column>(6);
        _columnsCountry.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountry.put("dial_code", new TableInfo.Column("dial_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountry.put("flag", new TableInfo.Column("flag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountry.put("countryId", new TableInfo.Column("countryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountry.put("countryName", new TableInfo.Column("countryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountry.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountry = new TableInfo("country", _columnsCountry, _foreignKeysCountry, _indicesCountry);
        final TableInfo _existingCountry = TableInfo.read(_db, "country");
        if (! _infoCountry.equals(_existingCountry)) {
          return new RoomOpenHelper.ValidationResult(false, "country(com.company.incartoo.model.Country).\n"
                  + " Expected:\n" + _infoCountry + "\n"
                  + " Found:\n" + _existingCountry);
        }
        // Reached only when all six tables match, which lets onOpen run.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4ea3bb2111d35b0615b79d9bf28d0b24", "8c9f10abdfa329623d255d6b4ff846dc");
    // Binds the database name and the callback above into the helper configuration. The name
    // decides which file is opened, and under Room's in-memory builder it is null.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so the SQLite implementation used is
    // chosen there, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the tracker that notifies observers when any of the six tables changes.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table here has a full-text shadow table and the schema
    // declares no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these six names can be observed. A query on a table missing from this list would never
    // be re-run by the tracker.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "product","user","home","language","address","country");
  }

  // Deletes every row from the six tables but keeps their structure and room_master_table.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries,
    // because the deletes and the VACUUM can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Running all six deletes in one transaction means either all are committed or, if one
      // fails, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `product`");
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `home`");
      _db.execSQL("DELETE FROM `language`");
      _db.execSQL("DELETE FROM `address`");
      _db.execSQL("DELETE FROM `country`");
      // Without this mark, endTransaction rolls back every delete.
      super.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, even if a delete threw, so the connection is not left inside
      // an open transaction.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite does not allow VACUUM inside a transaction. If the caller had an outer transaction
      // open, endTransaction above does not close it, and the VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Uses double-checked locking: the unsynchronized read returns quickly once the DAO exists, and
  // the second null check inside the lock stops two threads from each building one. The getters
  // for the other five DAOs follow the same steps.
  @Override
  public ProductDao cartProductDao() {
    if (_productDao != null) {
      return _productDao;
    } else {
      // The lock is the database object itself, shared by all six getters, so building one DAO
      // briefly blocks the first call to another.
      synchronized(this) {
        // Another thread may have built the DAO between the first check and taking the lock. This
        // check keeps a single instance.
        if(_productDao == null) {
          _productDao = new ProductDao_Impl(this);
        }
        return _productDao;
      }
    }
  }

  // The same lazy single-instance scheme as cartProductDao, for UserDao.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  // The same lazy single-instance scheme, for LangaugeDao.
  @Override
  public LangaugeDao langaugeDao() {
    if (_langaugeDao != null) {
      return _langaugeDao;
    } else {
      synchronized(this) {
        if(_langaugeDao == null) {
          _langaugeDao = new LangaugeDao_Impl(this);
        }
        return _langaugeDao;
      }
    }
  }

  // The same lazy single-instance scheme, for AddressDao.
  @Override
  public AddressDao addressDao() {
    if (_addressDao != null) {
      return _addressDao;
    } else {
      synchronized(this) {
        if(_addressDao == null) {
          _addressDao = new AddressDao_Impl(this);
        }
        return _addressDao;
      }
    }
  }

  // The same lazy single-instance scheme, for CountryDao.
  @Override
  public CountryDao countryDao() {
    if (_countryDao != null) {
      return _countryDao;
    } else {
      synchronized(this) {
        if(_countryDao == null) {
          _countryDao = new CountryDao_Impl(this);
        }
        return _countryDao;
      }
    }
  }

  // The same lazy single-instance scheme, for HomeDao, which is taken from this package.
  @Override
  public HomeDao homeDao() {
    if (_homeDao != null) {
      return _homeDao;
    } else {
      synchronized(this) {
        if(_homeDao == null) {
          _homeDao = new HomeDao_Impl(this);
        }
        return _homeDao;
      }
    }
  }
}
