/*
 * Opens the searchHistory.db database at version 1 and, on first creation, builds one history
 * table holding an auto-increment id and a search word that must be present and unique.
 */
package com.syvitra.sass.search;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SearchHistoryOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "searchHistory.db";
    private static final int DB_VERSION = 1;

    public SearchHistoryOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite does not enforce the varchar(30) length; the unique constraint makes inserting a
        // word that is already stored fail.
        db.execSQL("create table history(_id integer primary key autoincrement not null,searchWord varchar(30) unique not null)");
        Log.d("db", "建表成功---history---");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        //数据库版本升级时调用
    }
}
