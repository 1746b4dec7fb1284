/*
 * Wraps SharedPreferences in typed save and get pairs for long, string, boolean and int values,
 * keyed by the companion constants. Each save uses apply, so a read made straight afterwards
 * already sees the new value in memory, while the disk write happens later in the background.
 */
package com.company.incartoo.preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings and session values, kept in one SharedPreferences file.
 */
class MyPreferences(context: Context) {

    /**
     * These are key names only, and each value must be read back with the same type it was saved
     * with, or SharedPreferences throws ClassCastException.
     */
    companion object {
        const val USER_ID = "USER_ID"
        const val TOKEN = "TOKEN"
        const val FIREBASE_TOKEN = "FIREBASE_TOKEN"
        const val PUSH_NOTIFICATIONS = "PUSH_NOTIFICATIONS"
        const val NEWSLETTER = "NEWSLETTER"
        const val LATEST = "LATEST"
        const val DAILY_OFFERS = "DAILY_OFFERS"
        const val NEWS_FOR = "NEWS_FOR"
        const val KAYMU = "KAYMU"
        const val INTERESTS_FOR = "INTERESTS_FOR"
        const val DISTURB = "DISTURB"
    }

    private val preferences: SharedPreferences =
        context.getSharedPreferences("incartoo_preferences", Context.MODE_PRIVATE)

    fun saveIntegerLongPrefrence(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    fun getLongPrefrence(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

    fun saveStringInPrefrence(key: String, value: String) = preferences.edit().putString(key, value).apply()

    /**
     * A stored null string falls back to defaultValue, so the result is never null.
     */
    fun getStringPrefrence(key: String, defaultValue: String): String = preferences.getString(key, defaultValue) ?: defaultValue

    fun saveBooleanFlagInPrefrence(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun getBooleanFlagPrefrence(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    fun saveIntegerInPrefrence(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun getIntegerPrefrence(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)
}
