/*
 * Stores favourite clinics in a local SQLite table. open must run before any query, insert or
 * delete, since it sets the database those calls use; close releases it through the helper. Rows
 * become Clinic objects by column position, in the order of FavouritesDbHelper.columns.
 */
package com.torsato.android;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.torsato.android.models.Clinic;

import java.util.ArrayList;

/**
 * Data access object for SQLite favourites store.
 * 
 * 
 */
public class FavouritesDao {
    private SQLiteDatabase database;
    private FavouritesDbHelper helper;

    public FavouritesDao(Context context) {
        this.helper = new FavouritesDbHelper(context);
    }

    public void open() throws java.sql.SQLException {
        this.database = this.helper.getWritableDatabase();
    }

    public void close() {
        this.helper.close();
    }

    public ArrayList getFavourites() {
        ArrayList favourites = new ArrayList();
        // Without a selection or ORDER BY, every row comes back in SQLite's own order; an empty
        // table gives an empty list.
        Cursor cursor = this.database.query(FavouritesDbHelper.tableName,
                FavouritesDbHelper.columns, null, null, null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            favourites.add(this.cursorToClinic(cursor));
            cursor.moveToNext();
        }

        cursor.close();

        return favourites;
    }

    private Clinic cursorToClinic(Cursor cursor) {
        Clinic clinic = new Clinic();

        // Index 0 is the row id and is not read; indexes 1 to 6 are identifier, name, photo,
        // speciality, suburb and clinictype. The location gets the identifier as well.
        clinic.id = cursor.getString(1);
        clinic.location = clinic.id;
        clinic.name = cursor.getString(2);
        clinic.photo = cursor.getString(3);
        clinic.specialisation = cursor.getString(4);
        clinic.suburb = cursor.getString(5);
        clinic.type = cursor.getString(6);

        return clinic;
    }

    public void addFavourite(Clinic clinic, Clinic loadedClinic) {
        ContentValues values = new ContentValues();

        Log.d("Favourites", "Adding ID - " + clinic.getIdentifier() + " sp - "
                + clinic.specialisation);

        // Null fields are left out of the values, so those columns stay NULL in the new row. No
        // existing row is checked, so adding one identifier twice stores two rows.
        if (clinic.getIdentifier() != null) {
            values.put("identifier", clinic.getIdentifier());
        }
        if (clinic.name != null) {
            values.put("name", clinic.name);
        }
        if (clinic.photo != null) {
            values.put("photo", clinic.photo);
        }
        if (clinic.specialisation != null) {
            values.put("speciality", clinic.specialisation);
        }
        if (clinic.suburb != null) {
            values.put("suburb", clinic.suburb);
        }
        if (clinic.type != null) {
            values.put("clinictype", clinic.type);
        }

        this.database.insert(FavouritesDbHelper.tableName, null, values);
    }

    public boolean isFavourite(String identifier) {
        Log.d("Favorites", "Checking for " + identifier);

        // String.valueOf turns a null identifier into the text "null", so such a lookup matches
        // only rows holding that text.
        Cursor cursor = this.database.query(FavouritesDbHelper.tableName,
                FavouritesDbHelper.columns, "identifier= ?",
                new String[] { String.valueOf(identifier) }, null, null, null);

        cursor.moveToFirst();
        boolean result = !cursor.isAfterLast();

        cursor.close();

        return result;
    }

    public void removeFavourite(String identifier) {
        // Deletes every row with this identifier, so duplicate rows go together.
        database.delete(FavouritesDbHelper.tableName,
                "identifier = ?", new String[] { String.valueOf(identifier) });
    }
}
