/*
 * Draws a horizontal divider drawable under each visible RecyclerView row, across the parent's
 * width inside its left and right padding. The row holding the adapter's last item gets no
 * divider. The drawable comes either from the theme's list divider attribute or from a given
 * resource id. It is painted only in onDraw, and no item offsets are reserved here.
 */
package com.calverex.smart.gallery.fragment.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class AlbumItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable mDivider;

    public AlbumItemDecoration(Context context) {
        // Reads the theme's listDivider drawable; the TypedArray is recycled right after, so it
        // must not be used past this point.
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        mDivider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }

    public AlbumItemDecoration(Context context, int res) {
        mDivider = ContextCompat.getDrawable(context, res);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int childAdapterPosition = parent.getChildAdapterPosition(child);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            // Example: a child with bottom 200, bottomMargin 8 and a divider 2 px tall gets bounds
            // from top 208 to bottom 210.
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            // no divider below the last item
            if (childAdapterPosition != parent.getAdapter().getItemCount() - 1) {
                mDivider.draw(c);
            }
        }
    }
}
