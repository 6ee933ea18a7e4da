/*
 * Holds an artist's name, id and counts of songs and albums, and makes it Parcelable. The Parcel
 * constructor reads a string and then three longs, in the same order writeToParcel writes them.
 */
package org.gartanex.tubemusic.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ArtistMusicStruct implements Parcelable{
    /**
     * Starts as an empty string rather than null, so getStrArtist is non-null until a null is set
     * or read from a parcel.
     */
    private String strArtist = "";
    private long idArtists;
    private long numberSongOfArtist;
    private long numberAlbumOfArtist;

    public ArtistMusicStruct() {
    }


    /**
     * The order must match writeToParcel: name, id, song count, then album count.
     */
    protected ArtistMusicStruct(Parcel in) {
        strArtist = in.readString();
        idArtists = in.readLong();
        numberSongOfArtist = in.readLong();
        numberAlbumOfArtist = in.readLong();
    }

    public long getIdArtists() {
        return idArtists;
    }

    public long getNumberAlbumOfArtist() {
        return numberAlbumOfArtist;
    }

    public long getNumberSongOfArtist() {
        return numberSongOfArtist;
    }

    public String getStrArtist() {
        return strArtist;
    }

    public void setIdArtists(long idArtists) {
        this.idArtists = idArtists;
    }

    public void setNumberAlbumOfArtist(long numberAlbumOfArtist) {
        this.numberAlbumOfArtist = numberAlbumOfArtist;
    }

    public void setNumberSongOfArtist(long numberSongOfArtist) {
        this.numberSongOfArtist = numberSongOfArtist;
    }

    public void setStrArtist(String strArtist) {
        this.strArtist = strArtist;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strArtist);
        dest.writeLong(idArtists);
        dest.writeLong(numberSongOfArtist);
        dest.writeLong(numberAlbumOfArtist);
    }

    /**
     * Required by Parcelable to rebuild instances. createFromParcel delegates to the protected
     * Parcel constructor.
     */
    public static final Creator<ArtistMusicStruct> CREATOR = new Creator<ArtistMusicStruct>() {
        @Override
        public ArtistMusicStruct createFromParcel(Parcel in) {
            return new ArtistMusicStruct(in);
        }

        @Override
        public ArtistMusicStruct[] newArray(int size) {
            return new ArtistMusicStruct[size];
        }
    };
}
