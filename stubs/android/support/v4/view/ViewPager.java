// Stand-in for the Android Support Library's ViewPager: the framework's own copy in
// com.android.internal.widget (OnPageChangeListener is inherited from it).
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends com.android.internal.widget.ViewPager {
    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
