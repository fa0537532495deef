/*
 * Int values for InterstitialHelperBase's state, choosing when the caller's action runs relative
 * to showing the ad.
 */
package com.mivorio.dev689035.app711101;

/**
 * When InterstitialHelperBase runs the caller's action.
 */
public final class AdState {
    public static final int RUN_BEFORE_SHOW = 0;
    public static final int RUN_AFTER_SHOW = 1;
    public static final int RUN_ON_SHOWN = 2;
    public static final int RUN_ON_SHOWN_OR_ERROR = 3;

    private AdState() {
    }
}
