/*
 * Carries one folder group from LibraryFragment to the detail screen inside a Bundle, as a
 * Parcelable.
 */
package org.gartanex.tubemusic.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A folder holding songs: its name (the last path part), its path and its song count.
 */
public class FolderMusicStruct implements Parcelable {
    private String nameFolder;
    private String path;
    /**
     * The number of songs directly in this folder, as LibraryFragment counts them by parent path.
     */
    private long numberSongOfFolder;


    public FolderMusicStruct() {
    }


    /**
     * Reads in the order writeToParcel writes (name, path, count); changing one without the other
     * breaks unparceling.
     */
    public FolderMusicStruct(Parcel in) {
        nameFolder = in.readString();
        path = in.readString();
        numberSongOfFolder = in.readLong();
    }

    public String getNameFolder() {
        return nameFolder;
    }

    public String getPath() {
        return path;
    }

    public long getNumberSongOfFolder() {
        return numberSongOfFolder;
    }

    public void setNameFolder(String nameFolder) {
        this.nameFolder = nameFolder;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setNumberSongOfFolder(long numberSongOfFolder) {
        this.numberSongOfFolder = numberSongOfFolder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nameFolder);
        dest.writeString(path);
        dest.writeLong(numberSongOfFolder);
    }

    /**
     * Required by Parcelable so Bundle.getParcelable can rebuild the object; newArray serves typed
     * array reads.
     */
    public static final Creator<FolderMusicStruct> CREATOR = new Creator<FolderMusicStruct>() {
        @Override
        public FolderMusicStruct createFromParcel(Parcel in) {
            return new FolderMusicStruct(in);
        }

        @Override
        public FolderMusicStruct[] newArray(int size) {
            return new FolderMusicStruct[size];
        }
    };
}
