package com.mivorio.dev689035.app711101;

import android.app.Activity;
import android.content.Intent;

public final class ContentLauncher {
    private ContentLauncher() {
    }

    /**
     * Navigates through the interstitial, which runs the navigation at once when no ad is ready.
     */
    public static void launch(final Activity activity, final Intent intent) {
        // A fresh helper per launch. With an ad ready, the helper's AdState decides when
        // startActivity runs, or whether it runs at all.
        new InterstitialHelper().show(new Runnable() {
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
