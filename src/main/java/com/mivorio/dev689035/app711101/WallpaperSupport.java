/*
 * Static checks and a dialog used when setting a wallpaper: whether any installed activity accepts
 * ATTACH_DATA for images, whether this app lacks SET_WALLPAPER, and an OK-only message. The checks
 * use MivorioApplication's instance, so its onCreate must have run first.
 */
package com.mivorio.dev689035.app711101;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class WallpaperSupport {
    private WallpaperSupport() {
    }

    /**
     * Whether some app takes ATTACH_DATA for images ("set as").
     */
    public static boolean isAttachDataSupported() {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*");
        // Flags 0 does not require CATEGORY_DEFAULT, so any activity with a matching image filter
        // counts.
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * True when the app may not set the wallpaper itself.
     */
    public static boolean hasWallpaperFallback() {
        return MivorioApplication.getInstance().checkCallingOrSelfPermission(Manifest.permission.SET_WALLPAPER) != PackageManager.PERMISSION_GRANTED;
    }

    public static void showWallpaperFallback(Activity activity) {
        // A null listener makes OK just dismiss the dialog.
        new android.support.v7.app.AlertDialog.Builder(activity).setMessage(R.string.wallpaper_fallback_message).setPositiveButton(android.R.string.ok, null).create().show();
    }
}
