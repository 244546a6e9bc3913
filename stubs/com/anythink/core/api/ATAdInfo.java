// Stand-in for the ad network SDK's ATAdInfo: an app's real SDK takes its place.
package com.anythink.core.api;

/** Which placement an ad event belongs to. */
public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String toString() {
        return "placementId: " + placementId;
    }
}
