// Stand-in for Facebook Audience Network (com.facebook.ads, not served): an ad.
package com.facebook.ads;

public interface Ad {
}
