/*
 * Reads layout facts from resources: the adaptive_columns switch and the display width in pixels.
 */
package com.mivorio.dev689035.app711101;

import android.content.Context;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static boolean isAdaptiveColumnsEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.adaptive_columns);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
