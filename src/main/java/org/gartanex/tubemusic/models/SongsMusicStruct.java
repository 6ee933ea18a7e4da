/*
 * Carries one media store song between the list screens, the playlist database and the playback
 * service, and travels in Intents and Bundles as a Parcelable. SongQuery fills every field except
 * idPlaylist and selected, and Service_Music can receive a whole playlist of these through an
 * Intent extra.
 */
package org.gartanex.tubemusic.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One song of the media store. path is the file path (MediaStore DATA) the service plays;
 * idPlaylist and selected are set by the playlist database and the lists.
 */
public class SongsMusicStruct implements Parcelable {
    /**
     * The media store _ID; SongClickListener matches songs by it to find their position in the
     * library.
     */
    private long idSong;
    private String nameSong;
    private String nameArtist;
    private String nameAlbum;
    /**
     * The media store ALBUM_ID; LibraryFragment groups albums and counts an artist's albums by it.
     */
    private long idAbum;
    /**
     * Read from the DURATION column, in milliseconds.
     */
    private long durationSong;
    private String path;
    /**
     * Set to the target playlist's id just before the song is inserted into it.
     */
    private int idPlaylist;
    /**
     * The choice while songs are picked for a playlist; it is parceled too, so a copy keeps it.
     */
    private boolean selected;


    public SongsMusicStruct() {
    }


    /**
     * Reads in writeToParcel's order; a field added to one and not the other shifts every later
     * read.
     */
    public SongsMusicStruct(Parcel in) {
        idSong = in.readLong();
        nameSong = in.readString();
        nameArtist = in.readString();
        nameAlbum = in.readString();
        idAbum = in.readLong();
        durationSong = in.readLong();
        path = in.readString();
        idPlaylist = in.readInt();
        // A boolean travels as one byte, and any non-zero byte reads back as true.
        selected = in.readByte() != 0;
    }

    /**
     * Returns a boxed Long, so compare with equals, as SongClickListener does, not with ==.
     */
    public Long getIdSong() {
        return idSong;
    }

    public String getNameSong() {
        return nameSong;
    }

    public String getNameArtist() {
        return nameArtist;
    }

    public String getNameAlbum() {
        return nameAlbum;
    }

    public long getIdAbum() {
        return idAbum;
    }

    public long getDurationSong() {
        return durationSong;
    }

    public String getPath() {
        return path;
    }

    public int getIdPlaylist() {
        return idPlaylist;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIdSong(long idSong) {
        this.idSong = idSong;
    }

    public void setNameSong(String nameSong) {
        this.nameSong = nameSong;
    }

    public void setNameArtist(String nameArtist) {
        this.nameArtist = nameArtist;
    }

    public void setNameAlbum(String nameAlbum) {
        this.nameAlbum = nameAlbum;
    }

    public void setIdAbum(long idAbum) {
        this.idAbum = idAbum;
    }

    public void setDurationSong(long durationSong) {
        this.durationSong = durationSong;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setIdPlaylist(int idPlaylist) {
        this.idPlaylist = idPlaylist;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(idSong);
        dest.writeString(nameSong);
        dest.writeString(nameArtist);
        dest.writeString(nameAlbum);
        dest.writeLong(idAbum);
        dest.writeLong(durationSong);
        dest.writeString(path);
        dest.writeInt(idPlaylist);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    /**
     * Lets Intent.getParcelableArrayListExtra and Bundles rebuild songs, as Service_Music does for
     * the songs of a playlist.
     */
    public static final Creator<SongsMusicStruct> CREATOR = new Creator<SongsMusicStruct>() {
        @Override
        public SongsMusicStruct createFromParcel(Parcel in) {
            return new SongsMusicStruct(in);
        }

        @Override
        public SongsMusicStruct[] newArray(int size) {
            return new SongsMusicStruct[size];
        }
    };
}
