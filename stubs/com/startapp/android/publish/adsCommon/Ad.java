// Stand-in for the StartApp SDK (com.startapp.android.publish.adsCommon, not served): an ad.
package com.startapp.android.publish.adsCommon;

public class Ad {
    protected String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
