/*
 * Reserves a strip below each list row and paints it in the app's divider colour. getItemOffsets
 * makes room of height pixels under every row, and onDraw, which runs before the rows themselves
 * are drawn, fills that room for each child currently laid out.
 */
package com.android.bluetoothble.common.view.recycle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.bluetoothble.R;

/**
 * A thin line under each row of a vertical list.
 */
public class RecycleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;

    public RecycleDividerItemDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.appDividerColor));
        // About one dp in pixels and at least 1, so the line never disappears; for example, a
        // density of 2.75 rounds to 3 pixels.
        height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the bottom margin, where the space from getItemOffsets sits,
            // so it fills exactly that gap.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
