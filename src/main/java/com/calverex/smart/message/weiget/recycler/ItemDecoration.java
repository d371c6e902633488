/*
 * getItemOffsets reserves mHeight pixels below every row except the adapter's last, and onDraw
 * paints a rectangle of that height in translucent black just under the attached children. The
 * height is half a dp, with a minimum of one pixel. A list whose manager is not vertical still
 * gets the spacing but no lines.
 */
package com.calverex.smart.message.weiget.recycler;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A thin line between the rows of a vertical list (none after the last row). */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    private final LinearLayoutManager mLayoutManager;

    private final Paint mPaint = new Paint();

    private final int mHeight;

    public ItemDecoration(RecyclerView recyclerView, LinearLayoutManager manager) {
        mLayoutManager = manager;
        // Half a dp is truncated and then raised to at least 1 pixel: at density 1.5, 0.75
        // truncates to 0 and is raised to 1; at density 3 the result is 1.
        mHeight = Math.max(1, (int) (0.5f * recyclerView.getResources().getDisplayMetrics().density));
        mPaint.setColor(0x1F000000);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
            @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean last = position == state.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : mHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        if (mLayoutManager.getOrientation() != RecyclerView.VERTICAL) {
            return;
        }
        // The last attached child is skipped; each line fills the gap that getItemOffsets left
        // below a child.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            c.drawRect(child.getLeft(), top, child.getRight(), top + mHeight, mPaint);
        }
    }
}
