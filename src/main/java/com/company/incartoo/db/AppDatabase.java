/*
 * Defines the Room database file named incartoo, holding the product, user, language and home
 * entities at schema version 2. getDatabase hands out one shared instance, and callers reach the
 * tables through the DAO accessors that Room implements on it. deleteDB empties the user table and
 * discards that instance, so a later getDatabase call reopens the same file.
 */
package com.company.incartoo.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.company.incartoo.AddressDao;
import com.company.incartoo.CountryDao;
import com.company.incartoo.LangaugeDao;
import com.company.incartoo.ProductDao;
import com.company.incartoo.UserDao;
import com.company.incartoo.model.HomeResponse;
import com.company.incartoo.model.LanguageModel;
import com.company.incartoo.model.ProductsModel;
import com.company.incartoo.model.UserModel;

@Database(entities = {ProductsModel.class, UserModel.class, LanguageModel.class, HomeResponse.class}, version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase database;

    public abstract ProductDao cartProductDao();

    public abstract UserDao userDao();

    public abstract LangaugeDao langaugeDao();

    public abstract AddressDao addressDao();

    public abstract CountryDao countryDao();

    public abstract HomeDao homeDao();

    // Builds the instance on first use from the application context, so the Activity that is
    // passed in is not held. Queries may run on the main thread. A schema version change with no
    // registered migration makes Room drop and recreate the tables, so stored data is lost.
    public static AppDatabase getDatabase(Context context) {
        if (database == null) {
            database = Room.databaseBuilder(context.getApplicationContext(),
                    AppDatabase.class, "incartoo")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return database;
    }

    private static final Migration migrate1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
        }
    };


    // Clears the user table, then closes and drops the cached instance so the next getDatabase call
    // builds a new one.
    public static void deleteDB(Context context) {
        // Going through getDatabase makes sure database is non-null before close, even when no
        // instance was open yet.
        UserDao dao = AppDatabase.getDatabase(context).userDao();
        dao.deleteAll();
        database.close();
        database = null;
    }


}
