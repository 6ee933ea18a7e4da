/*
 * Holds an album's id, name, uri, song count, art and artist, and makes it Parcelable so it can be
 * passed between Android components. The Parcel constructor and writeToParcel must list the fields
 * in the same order, or values land in the wrong fields when the object is rebuilt.
 */
package org.gartanex.tubemusic.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AlbumMusicMusicStruct implements Parcelable {
    private long idAlbum;
    private String nameAlbum;
    private String uriAlbum;
    /**
     * The song count is kept as text, not as a number.
     */
    private String numberSonginAlbum;
    private String albArt;
    private String albArtist;


    /**
     * Leaves id at 0 and every string null until the setters are called.
     */
    public AlbumMusicMusicStruct() {
    }


    /**
     * Reads a long, then five strings, matching writeToParcel exactly. Adding a field means
     * changing both methods in the same position.
     */
    public AlbumMusicMusicStruct(Parcel in) {
        idAlbum = in.readLong();
        nameAlbum = in.readString();
        uriAlbum = in.readString();
        numberSonginAlbum = in.readString();
        albArt = in.readString();
        albArtist = in.readString();
    }

    public String getAlbArt() {
        return albArt;
    }

    public String getAlbArtist() {
        return albArtist;
    }

    public long getIdAlbum() {
        return idAlbum;
    }

    public String getNameAlbum() {
        return nameAlbum;
    }

    public String getNumberSonginAlbum() {
        return numberSonginAlbum;
    }

    public String getUriAlbum() {
        return uriAlbum;
    }

    public void setAlbArt(String albArt) {
        this.albArt = albArt;
    }

    public void setAlbArtist(String albArtist) {
        this.albArtist = albArtist;
    }

    public void setIdAlbum(long idAlbum) {
        this.idAlbum = idAlbum;
    }

    public void setNameAlbum(String nameAlbum) {
        this.nameAlbum = nameAlbum;
    }

    public void setNumberSonginAlbum(String numberSonginAlbum) {
        this.numberSonginAlbum = numberSonginAlbum;
    }

    public void setUriAlbum(String uriAlbum) {
        this.uriAlbum = uriAlbum;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(idAlbum);
        dest.writeString(nameAlbum);
        dest.writeString(uriAlbum);
        dest.writeString(numberSonginAlbum);
        dest.writeString(albArt);
        dest.writeString(albArtist);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel. newArray only
     * allocates a null-filled array of the given size.
     */
    public static final Creator<AlbumMusicMusicStruct> CREATOR = new Creator<AlbumMusicMusicStruct>() {
        @Override
        public AlbumMusicMusicStruct createFromParcel(Parcel in) {
            return new AlbumMusicMusicStruct(in);
        }

        @Override
        public AlbumMusicMusicStruct[] newArray(int size) {
            return new AlbumMusicMusicStruct[size];
        }
    };
}
