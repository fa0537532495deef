// Stand-in for the ad network's banners: ad services are not rebuilt here, so it shows no ads.
package com.mivorio.dev689035.app711101;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdBanner {
    private AdBanner() {
    }

    public static void attach(Activity activity, LinearLayout container) {
    }

    public static void refresh() {
    }

    public static void resumeBanners() {
    }

    public static void loadBanner(Activity activity, LinearLayout container, AdSettings.Placement placement) {
    }
}
