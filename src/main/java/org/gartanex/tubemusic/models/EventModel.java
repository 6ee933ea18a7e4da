/*
 * Message object for passing UI events, named by the string constants below, together with one
 * optional payload. Each constructor sets the event and at most one of text, index or song. The
 * other payload fields keep their defaults of null or 0.
 */
package org.gartanex.tubemusic.models;

public class EventModel {
    /**
     * Events are matched by these string values, so two constants must not share a value.
     */
    public static final String EVENT_SEND_TEXT_SEARCH = "EVENT_SEND_TEXT_SEARCH";
    public static final String ACTION_CURRENT_INDEXT = "ACTION_CURRENT_INDEXT";


    public static final String ACTION_CURRENT_INDEX_ALBUM = "ACTION_CURRENT_INDEX_ALBUM";
    public static final String ACTION_CURRENT_INDEX_PLAYLIST = "ACTION_CURRENT_INDEX_PLAYLIST";
    public static final String ACTION_RELOAD_DATA = "ACTION_RELOAD_DATA";
    public static final String EVENT_RELOAD_DATA = "EVENT_RELOAD_DATA";
    public static final String ACTION_SONG_CURRENT = "ACTION_SONG_CURRENT";
    private String event;
    private String textSearch;
    private SongsMusicStruct songsMusicStruct;
    /**
     * Stays 0 unless the index constructor or setter is used, which cannot be told apart from a
     * real index of 0.
     */
    private int currentIndex;



    /**
     * The argument order is event first, then text, which differs from the field assignment order.
     */
    public EventModel( String event, String textSearch) {
        this.textSearch = textSearch;
        this.event = event;
    }

    public EventModel(String event, int currentIndex) {
        this.event = event;
        this.currentIndex = currentIndex;
    }
    /**
     * With only an event, text and song are null and the index is 0.
     */
    public EventModel(String event) {
        this.event = event;
    }
    public EventModel(String event, SongsMusicStruct songsMusicStruct) {
        this.event = event;
        this.songsMusicStruct = songsMusicStruct;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public String getEvent() {
        return event;
    }

    public SongsMusicStruct getSongsMusicStruct() {
        return songsMusicStruct;
    }

    public String getTextSearch() {
        return textSearch;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setSongsMusicStruct(SongsMusicStruct songsMusicStruct) {
        this.songsMusicStruct = songsMusicStruct;
    }

    public void setTextSearch(String textSearch) {
        this.textSearch = textSearch;
    }
}
