// Stand-in for the ad network's settings: the banner placements the app names; it shows no ads.
package com.mivorio.dev689035.app711101;

public final class AdSettings {
    private AdSettings() {
    }

    public enum Placement {
        CONTENT
    }
}
