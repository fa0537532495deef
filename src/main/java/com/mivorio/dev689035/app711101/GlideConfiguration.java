package com.mivorio.dev689035.app711101;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a
{
    @Override
    public final void a(GlideBuilder builder)
    {

        // Decodes images at full 32-bit colour instead of Glide's lower-memory default.
        builder.g = DecodeFormat.PREFER_ARGB_8888;

    }
}
