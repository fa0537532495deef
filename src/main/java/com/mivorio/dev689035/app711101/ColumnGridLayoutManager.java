/*
 * A GridLayoutManager that, on attach to a RecyclerView, swaps its span count for a column count
 * fitted to the view's width. onAttachedToWindow keeps a weak reference to the view and calls
 * calculateSpanCount. If the view has no width yet, a one-shot global layout listener reruns the
 * calculation after layout. Every span count set is stored in columnCount, which becomes the
 * starting count for the next calculation. Detaching clears the reference, and calculateSpanCount
 * then returns its argument unchanged.
 */
package com.mivorio.dev689035.app711101;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    protected WeakReference<RecyclerView> recyclerViewRef;
    protected int columnCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);

        recyclerViewRef = new WeakReference<RecyclerView>(null);
    }

    /**
     * The preferred column width is screen width divided by minColumnCount. Counts from
     * minColumnCount to minColumnCount+8 are tried, and the one whose column width is nearest
     * wins. Example: screen 1080 and count 2 give a preferred width of 540; with a view width of
     * 1600, count 2 gives 800 (diff 260), 3 gives 533 (diff 7), and 4 gives 400 (diff 140 > 7),
     * which breaks, so 3 is returned.
     */
    protected final int calculateSpanCount(int minColumnCount) {
        RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView == null) {
            return minColumnCount;
        }
        if (recyclerView.getWidth() == 0) {
            // A width of 0 means the view is not laid out yet, so the listener recalculates once
            // layout happens.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ColumnLayoutListener(recyclerView));
            return minColumnCount;
        }

        Context context = recyclerView.getContext();

        if (!ScreenUtils.isAdaptiveColumnsEnabled(context)) {
            return minColumnCount;
        }

        int recyclerViewWidth = recyclerView.getWidth();

        int preferredColumnWidth = ScreenUtils.getScreenWidth(context) / minColumnCount;

        int currentSpanCount = minColumnCount;
        int diff, previousDiff, diffTemp;
        diff = previousDiff = Integer.MAX_VALUE;

        // Pick the column count whose column width is closest to the preferred one,
        // stopping once the difference starts growing again.
        for (int i = 0; i < 9 ; i++){
            diffTemp = Math.abs((recyclerViewWidth / (currentSpanCount + i)) - preferredColumnWidth);

            if (diffTemp < diff) {
                minColumnCount = currentSpanCount + i;
                diff = diffTemp;
            }
            else if (diffTemp > previousDiff){
                break;
            }
            previousDiff = diffTemp;
        }

        return minColumnCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // A weak reference, so the manager does not keep a detached view alive.
        recyclerViewRef = new WeakReference<RecyclerView>(view);
        setSpanCount(calculateSpanCount(columnCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerViewRef = new WeakReference<RecyclerView>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // The result of calculateSpanCount also lands here through onAttachedToWindow, so later
        // calculations start from the fitted count rather than the constructor's value.
        columnCount = spanCount;
    }

    protected final class ColumnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public ColumnLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /**
         * The listener removes itself first so it runs once; below Jelly Bean only the deprecated
         * removal method exists.
         */
        public final void onGlobalLayout() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                //noinspection deprecation
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(calculateSpanCount(columnCount));
        }
    }
}
