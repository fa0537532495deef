// Test-host shim, not app code: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class
// in methods it uses only on SDK 36, and cannot load on SDK 35 without it. Never instantiated.
package android.app.wallpaper;

/**
 * Left empty on purpose: only the class name has to resolve.
 */
public final class WallpaperDescription {
}
