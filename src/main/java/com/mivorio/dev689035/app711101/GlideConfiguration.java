/*
 * Glide module that makes Glide prefer decoding images as 32-bit ARGB_8888 rather than a
 * lower-memory format; it registers no components of its own.
 */
package com.mivorio.dev689035.app711101;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule
{
    @Override
    public final void applyOptions(Context context, GlideBuilder builder)
    {

        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);

    }

    @Override
    public final void registerComponents(Context context, Glide glide)
    {
    }
}
