/*
 * Loads bitmaps from the app's assets through Glide and keeps up to 64 drawables in an LRU cache
 * keyed by asset path. getInstance keeps one helper per application context. getBitmap returns a
 * cached drawable at once. Otherwise it starts an asynchronous load and returns null; the finished
 * drawable is cached before the callback gets it, so a later call for the same path returns it
 * directly.
 */
package com.mivorio.dev689035.app711101;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads the gallery's asset images through Glide and keeps the recent ones.
 */
public final class AdHelper {
    private static AdHelper instance;
    private final Context context;
    /**
     * LruCache's default sizeOf counts each entry as 1, so 64 is a count of drawables, not bytes.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<>(64);

    private AdHelper(Context context) {
        this.context = context;
    }

    public static synchronized AdHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A different application context replaces the helper and with it the whole cache.
        if (instance == null || instance.context != appContext) {
            instance = new AdHelper(appContext);
        }
        return instance;
    }

    /**
     * Returns the cached drawable, or null after starting a load whose result goes to callback.
     */
    public BitmapDrawable getBitmap(final String assetPath, final ImageLoadCallback callback) {
        BitmapDrawable drawable = cache.get(assetPath);
        if (drawable != null) {
            return drawable;
        }
        Glide.with(context).load(Uri.parse("file:///android_asset/" + assetPath)).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                BitmapDrawable loaded = new BitmapDrawable(context.getResources(), bitmap);
                cache.put(assetPath, loaded);
                // The callback is used only on a cache miss, so a caller may pass null only for a
                // path already cached.
                callback.onImageLoaded(loaded);
            }
        });
        return null;
    }
}
