// Stand-in for the Android Support Library's RecyclerView (not served by any registry): hands on to
// the framework's own copy in com.android.internal.widget. Adapter, ViewHolder, LayoutManager,
// Recycler and State are inherited from it.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class RecyclerView extends com.android.internal.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Bridges the framework's callback to this RecyclerView type. */
    public abstract static class ItemDecoration extends com.android.internal.widget.RecyclerView.ItemDecoration {
        public abstract void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state);

        @Override
        public final void getItemOffsets(Rect outRect, View view, com.android.internal.widget.RecyclerView parent, State state) {
            getItemOffsets(outRect, view, (RecyclerView) parent, state);
        }
    }
}
