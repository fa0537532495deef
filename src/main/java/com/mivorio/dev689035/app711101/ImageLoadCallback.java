package com.mivorio.dev689035.app711101;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * The view's tag must be set to path before the load starts, or onImageLoaded never sets the
 * image.
 */
public class ImageLoadCallback {
    private final ImageView imageView;
    private final String path;

    public ImageLoadCallback(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    /**
     * Sets the image only while the view's tag still names this path; a recycled view has moved on.
     */
    public void onImageLoaded(BitmapDrawable drawable) {
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        }
    }
}
