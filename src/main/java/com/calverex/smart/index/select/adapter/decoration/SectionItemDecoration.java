/*
 * Draws section titles for a RecyclerView whose row positions index straight into mData.
 * getItemOffsets reserves a title-high gap above each row that starts a section, and onDraw paints
 * the grey band and title into that gap. Both rely on the same startsSection test, so the gaps and
 * the titles stay in step.
 */
package com.calverex.smart.index.select.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.index.select.api.IThingOptionEntity;

import java.util.List;

/** Draws a section title above the first row of each section of the option list. */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {
    private final List<IThingOptionEntity> mData;
    private final Paint mBgPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSectionHeight;
    private final int mPadding;

    public SectionItemDecoration(Context context, List<IThingOptionEntity> data) {
        this.mData = data;
        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels. At density 2.0 the title band is 56px and the padding is 32px.
        this.mSectionHeight = (int) (28 * density);
        this.mPadding = (int) (16 * density);
        this.mBgPaint.setColor(Color.parseColor("#F5F5F5"));
        this.mTextPaint.setColor(Color.parseColor("#888888"));
        this.mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics()));
    }

    /**
     * Returns null for a null list or an out-of-range position. This includes the -1 (NO_POSITION)
     * that getChildAdapterPosition gives for a row being removed.
     */
    private String sectionAt(int position) {
        if (mData == null || position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position).getSection();
    }

    /**
     * A row starts a section when it has one and it is first, or when its section differs from the
     * previous row's. For sections A, A, B, the rows at positions 0 and 2 start sections.
     */
    private boolean startsSection(int position) {
        String section = sectionAt(position);
        return section != null && (position == 0 || !TextUtils.equals(section, sectionAt(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only section-starting rows get a top offset. Other rows sit flush, so the title band
        // appears once per section.
        outRect.set(0, startsSection(position) ? mSectionHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!startsSection(position)) {
                continue;
            }
            // The band fills exactly the gap that getItemOffsets left above this child.
            int bottom = child.getTop();
            int top = bottom - mSectionHeight;
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom, mBgPaint);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // Centres the text vertically in the band, because fm.top is negative. With a band
            // height of 56, fm.top of -20 and fm.bottom of 5, the baseline sits 35.5px below top.
            float baseline = top + (mSectionHeight - fm.bottom - fm.top) / 2f;
            c.drawText(sectionAt(position), parent.getPaddingLeft() + mPadding, baseline, mTextPaint);
        }
    }
}
