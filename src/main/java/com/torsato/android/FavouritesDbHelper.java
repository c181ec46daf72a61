/*
 * Creates the SQLite file "Favourites" at version 1 with one table, whose column order
 * FavouritesDao relies on when it reads columns by index.
 */
package com.torsato.android;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Used to construct the SQLite database that stores favourites.
 * 
 * 
 */

public class FavouritesDbHelper extends SQLiteOpenHelper {
    public final static String tableName = "favourites";
    public static String[] columns = { "id", "identifier", "name", "photo",
            "speciality", "suburb", "clinictype" };

    public FavouritesDbHelper(Context context) {
        super(context, "Favourites", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        String createQuery = "CREATE TABLE ";
        createQuery += FavouritesDbHelper.tableName + " (";
        createQuery += "id integer primary key autoincrement, ";
        createQuery += "identifier TEXT, ";
        createQuery += "name TEXT, ";
        createQuery += "photo TEXT, ";
        createQuery += "speciality TEXT, ";
        createQuery += "suburb TEXT, ";
        createQuery += "clinictype TEXT";
        createQuery += ");";
        database.execSQL(createQuery);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

}
