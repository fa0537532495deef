/*
 * Gives every RecyclerView cell the same inset on all four sides, read once in pixels from the
 * grid_spacing dimension.
 */
package com.mivorio.dev689035.app711101;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the grid_spacing dimension around every grid cell.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public GridSpacingDecoration(Context context) {
        spacing = context.getResources().getDimensionPixelSize(R.dimen.grid_spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each of two neighbouring cells adds the inset, so the gap between them is twice the
        // spacing, while the outer edges get it once.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
