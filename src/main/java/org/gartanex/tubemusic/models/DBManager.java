/*
 * Keeps playlists in a bundled SQLite file. On first construction the file is copied from the
 * assets to the app's data directory. Each public method opens the database, runs one query or
 * insert, and closes it again. Playlists live in tbPlayList (id, name) and playlist entries in
 * tbsongs (idPlayList, idSong). The two read methods return the same list instances on every call
 * and clear them first, so a list from an earlier call changes when they are called again.
 */
package org.gartanex.tubemusic.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DBManager {
    private static final String TAG = "DBManager";
    private static final String DB_PATH;
    static {
        // Built from the platform data directory plus a fixed package subpath. The database file
        // sits directly inside it.
        DB_PATH = Environment.getDataDirectory() + "/data/org.gartanex.tubemusic/method";
    }


    private static final String DB_NAME = "myplayer";
    private SQLiteDatabase sqlDB;
    private Context mContext;
    private ArrayList<SongsMusicStruct> listSongs = new ArrayList<>();
    private ArrayList<PlayListStruct> arrPlaylist = new ArrayList<>();

    public DBManager(Context context) {
        this.mContext = context;
        // Copying here makes sure the file exists before any method calls openDB.
        copyDB();
    }

    private void closeDB(){

        if (sqlDB != null && sqlDB.isOpen()){
            sqlDB.close();
        }
    }

    /**
     * Copies only when the file is missing, so an installed copy is never overwritten by a newer
     * asset. An IOException is printed and swallowed; later opens then fail if no file was
     * written.
     */
    private void copyDB(){
        try {
            File path = new File(DB_PATH);
            path.mkdir();
            File file = new File(DB_PATH + "/" + DB_NAME);

            if(!file.exists()){
                file.createNewFile();
                InputStream inputStream = mContext.getAssets().open(DB_NAME);
                OutputStream outputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                // read returns -1 at end of stream, which ends the loop. The buffer holds 1024
                // bytes per pass.
                int length = inputStream.read(buffer);
                while (length > 0){
                    outputStream.write(buffer,0,length);
                    length = inputStream.read(buffer);
                }
                inputStream.close();
                outputStream.close();
                Log.i(TAG, "DB is copied in data path");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reuses an open handle, else opens the file read-write. It does not create the file, so
     * copyDB must have run.
     */
    private void openDB(){
        if (sqlDB == null || !sqlDB.isOpen()){
            sqlDB = SQLiteDatabase.openDatabase(DB_PATH + "/" + DB_NAME,null,SQLiteDatabase.OPEN_READWRITE);
        }

    }
    /**
     * Deletes every row in the named table whose column equals id. The table and column names are
     * inserted into the SQL as given.
     */
    public void deleteMusic(String tbName, String column, int id){
        openDB();
        String sql = "DELETE FROM "+tbName + " WHERE "+column + "= '"+ id +"'";
        sqlDB.execSQL(sql);
        closeDB();
    }

    /**
     * Counts the matching rows through the cursor's row count; each row is not read.
     */
    public int getCountSongWhereIdPlayList(int idPlaylist){
        openDB();
        String sql = "Select * from tbsongs where idPlayList = "+idPlaylist;
        Cursor cursor = sqlDB.rawQuery(sql, null);
        int count = cursor.getCount();
        cursor.close();
        closeDB();
        return count;
    }
    /**
     * Each result entry carries only idSong and the requested idPlaylist; other song fields stay
     * at their defaults.
     */
    public ArrayList<SongsMusicStruct> getListSongWhereIdPlaylist(int idPlaylist){
         listSongs.clear();
        openDB();
        String sql = "Select * from tbsongs where idPlayList ="+ idPlaylist;
        Cursor cursor = sqlDB.rawQuery(sql,null);
        if (cursor != null){
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
            // skipped and an empty list is returned.
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false){
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                long idSong = cursor.getInt(cursor.getColumnIndex("idSong"));
                SongsMusicStruct songsMusicStruct = new SongsMusicStruct();
                songsMusicStruct.setIdSong(idSong);
                songsMusicStruct.setIdPlaylist(idPlaylist);
                listSongs.add(songsMusicStruct);
                cursor.moveToNext();
            }
            cursor.close();
            closeDB();
            return listSongs;
        }

        return null;
    }

    public ArrayList<PlayListStruct> getPlaylist(){
        arrPlaylist.clear();
        openDB();
        Cursor cursor = sqlDB.rawQuery("Select * from tbPlayList",null);
        if (cursor != null){
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false){
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                PlayListStruct playListStruct = new PlayListStruct(id,name);
                arrPlaylist.add(playListStruct);
                cursor.moveToNext();
            }
            cursor.close();
            closeDB();
            return arrPlaylist;

        }
        return null;
    }

    /**
     * Returns the new row id, or -1 if the insert failed, narrowed to int.
     */
    public int inserPlayList(PlayListStruct playListStruct){
        openDB();
        ContentValues values = new ContentValues();
        values.put("name", playListStruct.getName());

        long iResult = sqlDB.insert("tbPlayList",null,values);
        closeDB();
        return (int) iResult;

    }

    /**
     * Stores a playlist/song link. It returns the new row id, or -1 on failure, narrowed to int.
     */
    public int insetSong(SongsMusicStruct songsMusicStruct){
        openDB();
        ContentValues values = new ContentValues();
        values.put("idPlayList", songsMusicStruct.getIdPlaylist());
        values.put("idSong", songsMusicStruct.getIdSong());
        long iResult = sqlDB.insert("tbsongs",null,values);
        closeDB();
        Log.i("XXXXXXX", "inser song ="+iResult);
        return (int) iResult;
    }
}
