package org.gartanex.tubemusic.callbacks;

/**
 * Told when a home page attaches; the host needs nothing from it.
 */
public interface PlaylistSelectionListener {
    default void onFragmentAttached() {
    }
}
