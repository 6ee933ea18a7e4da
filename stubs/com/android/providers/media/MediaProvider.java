// Stand-in for the device's media provider (authority "media"): keeps MediaStore audio rows in an in-memory table.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore.Audio.Media;

/**
 * One audio table, fed by insert like a media scanner would; query answers with real SQL.
 */
public class MediaProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (" + Media._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + Media.TITLE + " TEXT, "
                + Media.ARTIST + " TEXT, " + Media.ALBUM + " TEXT, " + Media.ALBUM_ID + " INTEGER, " + Media.DURATION
                + " INTEGER, " + Media.DATA + " TEXT, " + Media.IS_MUSIC + " INTEGER DEFAULT 1)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Every uri reads the one audio table in this stub, whereas the platform's provider picks
        // the table by uri.
        return db.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Removes nothing and reports 0 in this stub, whereas the platform's provider deletes the
        // matching rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
