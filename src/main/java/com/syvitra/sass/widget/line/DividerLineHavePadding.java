package com.syvitra.sass.widget.line;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Light grey line of the given height (px) under every row, inset by padLeft and padRight (px)
 * from the list's padded edges. The row's offset leaves room for the line.
 */
public class DividerLineHavePadding extends RecyclerView.ItemDecoration {

    private static final int LINE_COLOR = 0xFFE5E5E5;

    private final int height;
    private final int padLeft;
    private final int padRight;
    private final Paint paint = new Paint();

    public DividerLineHavePadding(int height, int padLeft, int padRight) {
        this.height = height;
        this.padLeft = padLeft;
        this.padRight = padRight;
        paint.setColor(LINE_COLOR);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + padLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - padRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
