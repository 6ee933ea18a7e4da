package org.gartanex.tubemusic.ads;

/**
 * Callback interface to get the results of an ad request.
 */

public interface AdCallback {

    void onLoaded (String placement);

    void onError (String placement, String msg);

    void onDismissed (String placement);
}
