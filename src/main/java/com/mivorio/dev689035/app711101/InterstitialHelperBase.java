/*
 * Base for interstitial ad helpers. Subclasses supply readiness and a run mode through getState,
 * and show decides when the caller's follow-up action runs relative to the ad. show stores the
 * action, and runPendingAction runs it at most once, either immediately or later from onAdShown or
 * onAdError, depending on the AdState value. Banners are resumed on each of these paths. The
 * static fields and AudioServiceReceiver keep an audio item from a pause broadcast while
 * pendingFlag is set.
 */
package com.mivorio.dev689035.app711101;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static Context appContext;
    static boolean pendingFlag;
    static AudioItem pendingItem;
    static AudioServiceReceiver audioReceiver;

    boolean active = true;
    private Runnable pendingAction;

    private void runPendingAction() {

        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

    protected abstract int getState();

    protected abstract boolean canShow(Activity activity);

    /**
     * Returns whether an ad was ready. With RUN_BEFORE_SHOW the action has already run by the time
     * of the ready check, so nothing is left to run there.
     */
    public final boolean show(Runnable runnable) {

        this.pendingAction = runnable;
        int state = getState();

        if (state == AdState.RUN_BEFORE_SHOW) {
            runPendingAction();
            AdBanner.resumeBanners();
        }
        boolean ready = isReady();
        // With no ad ready the action runs now rather than waiting on a callback that won't come.
        if (!ready || getState() == AdState.RUN_AFTER_SHOW) {
            runPendingAction();
            AdBanner.resumeBanners();
        }

        return ready;
    }

    protected abstract boolean isLoaded();

    protected abstract boolean isReady();

    protected abstract void load();

    protected void onAdClosed() {
    }

    protected final void onAdShown() {

        if (getState() == AdState.RUN_ON_SHOWN || getState() == AdState.RUN_ON_SHOWN_OR_ERROR)
            runPendingAction();
        AdBanner.resumeBanners();
    }

    protected final void onAdError() {
        if (this.getState() == AdState.RUN_ON_SHOWN_OR_ERROR)
            runPendingAction();
        AdBanner.resumeBanners();
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("".equals(intent.getAction())) {
                    String value = intent.getStringExtra("");
                    // valueOf needs the extra to name an AudioState constant exactly. Only Paused
                    // is handled, and it stores the item just once per raised pendingFlag.
                    switch (AudioActions.AudioState.valueOf(value)) {
                        case Paused:
                            if (pendingFlag) {
                                pendingItem = intent.getParcelableExtra("");
                                pendingFlag = false;
                            }
                            break;
                    }
                }
            }

        }
    }
}
