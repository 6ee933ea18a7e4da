/*
 * Holds the id and name of a playlist; CreatePlaylistDialog passes id 0 for a new one it is about
 * to insert.
 */
package org.gartanex.tubemusic.models;

/**
 * One row of tbPlayList.
 */
public class PlayListStruct {
    private int id;
    private String name;

    public PlayListStruct(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
