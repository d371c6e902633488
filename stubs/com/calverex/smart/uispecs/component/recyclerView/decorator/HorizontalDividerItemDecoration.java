// Stand-in for the maker's UI kit list divider: a one-pixel line of the given colour under each row
// (under the last row too when asked), inset by the given margin on both sides.
package com.calverex.smart.uispecs.component.recyclerView.decorator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int margin;
    private final boolean showLast;

    private HorizontalDividerItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        margin = builder.marginResId == 0 ? 0 : builder.context.getResources().getDimensionPixelSize(builder.marginResId);
        showLast = builder.showLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            RecyclerView.Adapter<?> adapter = parent.getAdapter();
            if (!showLast && adapter != null && position == adapter.getItemCount() - 1) continue;
            float y = child.getBottom();
            c.drawRect(parent.getPaddingLeft() + margin, y, parent.getWidth() - parent.getPaddingRight() - margin, y + 1, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int color;
        private int marginResId;
        private boolean showLast;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder marginResId(int marginResId) {
            this.marginResId = marginResId;
            return this;
        }

        /** The divider's thickness, from a dimension resource; the stand-in keeps its own. */
        public Builder sizeResId(int sizeResId) {
            return this;
        }

        public Builder showLastDivider() {
            this.showLast = true;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
