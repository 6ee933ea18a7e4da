/*
 * Pairs an ad manager with a placement string; the constructor sets both, and the shown code only
 * reads them afterwards.
 */
package org.gartanex.tubemusic.ads;

public class AdRequestInfo {
    private AdManager manager;
    private String placement;

    public AdRequestInfo(AdManager manager, String placement) {
        this.manager = manager;
        this.placement = placement;
    }

    public AdManager getManager() {
        return manager;
    }

    public String getPlacement() {
        return placement;
    }

}
