// Stand-in for the ad network's interstitials: ad services are not rebuilt here, so it never has an
// ad ready and InterstitialHelperBase.show runs the caller's action at once.
package com.mivorio.dev689035.app711101;

import android.app.Activity;

public final class InterstitialHelper extends InterstitialHelperBase {
    @Override
    protected int getState() {
        return AdState.RUN_AFTER_SHOW;
    }

    @Override
    protected boolean canShow(Activity activity) {
        return false;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected void load() {
    }
}
