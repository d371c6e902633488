/*
 * Draws thin horizontal dividers between rows of a RecyclerView, using the option list to decide
 * which rows get one. getItemOffsets reserves a strip under every item, and onDraw paints a
 * rectangle into that strip below each visible child except the last one. A row gets a divider
 * when it has no section or shares its section with the next entry, so no divider is drawn where
 * one section ends and the next begins. The first row is also skipped when openLocation is set.
 */
package com.calverex.smart.index.select.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.index.select.api.IThingOptionEntity;
import com.calverex.smart.theme.R;

import java.util.List;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint;
    /**
     * Option entries indexed by adapter layout position; when null, empty or too short for a
     * position, that row falls back to an unconditional divider.
     */
    private List<IThingOptionEntity> mData;
    private float mPaddingLeft;
    /**
     * When true, suppresses the divider under the item at position 0 even if it shares a section
     * with the next one.
     */
    private boolean openLocation;
    private float dividerHeight;

    public DividerItemDecoration(Context context) {
        this(context, null, false);
    }

    public DividerItemDecoration(Context context, List<IThingOptionEntity> data,
        boolean openLocation) {
        mData = data;
        this.openLocation = openLocation;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Left inset of every divider; the right edge is taken from the parent's width minus its
        // right padding in onDraw.
        mPaddingLeft = context.getResources().getDimension(R.dimen.thing_theme_dimen_p4);
        TypedValue typedValue = new TypedValue();
        context.getTheme()
            .resolveAttribute(com.calverex.smart.index.select.R.attr.isDividerBackground, typedValue, true);
        mPaint.setColor(context.getResources().getColor(R.color.thing_theme_color_b2_n7));
        // Half a density-independent pixel converted to pixels, e.g. 1.5px at a density of 3.
        dividerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, context.getResources()
                .getDisplayMetrics());
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The float height is truncated, so 1.5px reserves 1px and a 0.5dp height below density 2
        // reserves nothing, while onDraw still paints the full float height.
        outRect.bottom = (int)dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        try {
            int childCount = parent.getChildCount();
            float left = mPaddingLeft;
            int right = parent.getWidth() - parent.getPaddingRight();
            // Stops one short of childCount, so the last visible child never gets a divider.
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int position = params.getViewLayoutPosition();
                // Positions outside mData (or no data at all) cannot be checked for sections, so
                // they always get a divider.
                if (null == mData || mData.isEmpty() || position > mData.size() - 1 || position <= -1) {
                    View lastView = parent.getChildAt(i);
                    c.drawRect(mPaddingLeft, lastView.getBottom(), right, lastView.getBottom() + dividerHeight, mPaint);
                    continue;
                }
                // Compares with the entry at position + 1; an exception from that lookup lands in
                // the catch below and ends drawing for the remaining children in this frame.
                if (position > 0 && (mData.get(position).getSection() == null ||
                    mData.get(position).getSection()
                        .equals(mData.get(position + 1).getSection()))) {
                    View lastView = parent.getChildAt(i);
                    c.drawRect(left, lastView.getBottom(), right, lastView.getBottom() + dividerHeight, mPaint);
                } else if (position == 0) {
                    if ((mData.get(position)
                        .getSection() == null || mData.get(position)
                        .getSection()
                        .equals(mData.get(position + 1).getSection()))) {
                        if (!openLocation) {
                            View lastView = parent.getChildAt(i);
                            c.drawRect(left, lastView.getBottom(), right, lastView.getBottom() + dividerHeight, mPaint);
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            // ignore
        }
    }

}
