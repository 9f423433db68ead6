/*
 * Each instance reads and writes the shared "records" table for the box named by tableName. Every
 * query filters on box, so instances with different names never see each other's rows.
 */
package com.welrovel.lanqingandroid.util.sqlutil

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The search history kept on the device: one SQLite table for every search box, each box's
 * records told apart by its name ("home", "game"), oldest first.
 */
class SearchListDbOperation(context: Context, private val tableName: String) {
    /**
     * Version 1 with an empty onUpgrade: raising the version would leave the old table as it is.
     */
    private val helper = object : SQLiteOpenHelper(context, "search_history.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE records (_id INTEGER PRIMARY KEY AUTOINCREMENT, box TEXT NOT NULL, name TEXT NOT NULL)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    val recordsList: List<String>
        get() = helper.readableDatabase.query("records", arrayOf("name"), "box = ?", arrayOf(tableName), null, null, "_id").use {
            val list = ArrayList<String>()
            // A box with no rows gives an empty list.
            while (it.moveToNext()) list.add(it.getString(0))
            list
        }

    fun isHasRecord(record: String): Boolean =
        helper.readableDatabase.query("records", arrayOf("_id"), "box = ? AND name = ?", arrayOf(tableName, record), null, null, null).use { it.count > 0 }

    /**
     * Inserts without checking, so duplicates are kept unless the caller checks isHasRecord first.
     */
    fun addRecords(record: String) {
        helper.writableDatabase.insert("records", null, ContentValues().apply {
            put("box", tableName)
            put("name", record)
        })
    }

    fun deleteAllRecords() {
        // Deletes only this box's rows; other boxes keep theirs.
        helper.writableDatabase.delete("records", "box = ?", arrayOf(tableName))
    }
}
