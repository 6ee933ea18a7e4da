package org.gartanex.tubemusic.ads;

/**
 * Result of reading the ad settings from the backend.
 */
public interface ResultCallback {

    void onError(String message);

    void onSuccess(String data);
}
