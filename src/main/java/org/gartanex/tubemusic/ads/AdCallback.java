package org.gartanex.tubemusic.ads;

/**
 * Callback interface to get the results of an ad request.
 */

public interface AdCallback {

    void onLoaded (String appId);

    void onError (String appId, String msg);

    void onDismissed (String appId);
}
