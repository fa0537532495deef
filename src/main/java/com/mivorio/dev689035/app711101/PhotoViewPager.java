package com.mivorio.dev689035.app711101;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PhotoViewPager extends ViewPager {
    /**
     * The current page's view; cleared on a page change.
     */
    View currentView;

    /**
     * Only the two-argument constructor exists, and layout inflation uses it.
     */
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
