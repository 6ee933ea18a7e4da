/*
 * Plain holder for a composer's name and song count, without parcelling. A new instance has a null
 * name and a count of zero.
 */
package org.gartanex.tubemusic.models;

public class ComposerMusicStruct {
    private String nameComposer;
    private int numberSongOfComposer;

    public ComposerMusicStruct() {
    }

    public String getNameComposer() {
        return nameComposer;
    }

    public int getNumberSongOfComposer() {
        return numberSongOfComposer;
    }

    public void setNameComposer(String nameComposer) {
        this.nameComposer = nameComposer;
    }

    public void setNumberSongOfComposer(int numberSongOfComposer) {
        this.numberSongOfComposer = numberSongOfComposer;
    }
}
