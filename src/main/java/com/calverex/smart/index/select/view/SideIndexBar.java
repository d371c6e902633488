/*
 * A vertical index column that splits its usable height evenly among mIndexItems, which holds 27
 * letters or 28 with the location mark. A touch maps its y to an item. When the item changes, the
 * bar updates the highlight and the overlay and calls the listener. Lifting the finger hides the
 * overlay but keeps the highlight until clearIndex resets it.
 */
package com.calverex.smart.index.select.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter column beside the option list: touching a letter shows it in the overlay and tells
 * the listener which section to jump to. With location open, the location mark (the first
 * character the list's location section starts with) heads the column.
 */
public class SideIndexBar extends View {
    private static final String LOCATION_INDEX = "\u5b9a";
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnIndexTouchedChangedListener {
        void onIndexChanged(String section, int position);
    }

    /**
     * The column's entries in display order. setOpenLocation rebuilds this list, and every lookup
     * by index depends on it.
     */
    private final List<String> mIndexItems = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means nothing is highlighted. Otherwise it indexes mIndexItems.
     */
    private int mCurrentIndex = -1;
    private int mNavigationBarHeight;
    private TextView mOverlayTextView;
    private OnIndexTouchedChangedListener mOnIndexChangedListener;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        // Starts without the location mark, so the column holds just the 27 letter entries.
        setOpenLocation(false);
    }

    public SideIndexBar setOpenLocation(boolean open) {
        // Clearing first keeps repeated calls from adding the letters twice.
        mIndexItems.clear();
        if (open) {
            mIndexItems.add(LOCATION_INDEX);
        }
        for (String letter : LETTERS) {
            mIndexItems.add(letter);
        }
        invalidate();
        return this;
    }

    public SideIndexBar setOverlayTextView(TextView overlay) {
        this.mOverlayTextView = overlay;
        return this;
    }

    public SideIndexBar setOnIndexChangedListener(OnIndexTouchedChangedListener listener) {
        this.mOnIndexChangedListener = listener;
        return this;
    }

    public void setNavigationBarHeight(int height) {
        this.mNavigationBarHeight = height;
        invalidate();
    }

    public void clearIndex() {
        mCurrentIndex = -1;
        invalidate();
    }

    /**
     * Leaves out the padding and the navigation bar height, then splits the rest evenly. For
     * example, a height of 1000 with padding of 20 and 20 and a bar of 96 gives 864 / 27 = 32 per
     * item. A negative remainder counts as 0.
     */
    private float itemHeight() {
        int usable = getHeight() - getPaddingTop() - getPaddingBottom() - mNavigationBarHeight;
        return mIndexItems.isEmpty() ? 0 : Math.max(usable, 0) / (float) mIndexItems.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        for (int i = 0; i < mIndexItems.size(); i++) {
            mPaint.setColor(i == mCurrentIndex ? Color.parseColor("#FF5A28") : Color.parseColor("#666666"));
            // Centres each glyph in its row, since subtracting half of descent plus ascent moves
            // the baseline down by half the text height.
            float y = getPaddingTop() + itemHeight * i + itemHeight / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(mIndexItems.get(i), getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = itemHeight();
        // With no usable height the division below would be meaningless, so the bar leaves the
        // touch to the default handling.
        if (itemHeight <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Maps the y to a row. For example, y of 100 with a top padding of 20 and an item
                // height of 32 gives row 2, which is "C" without location. The clamp keeps drags
                // above or below the column on its first or last entry.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                index = Math.max(0, Math.min(index, mIndexItems.size() - 1));
                // Reports only a change of entry, so a drag within one letter calls the listener
                // once. The index passed on counts the location mark when it is present.
                if (index != mCurrentIndex) {
                    mCurrentIndex = index;
                    String section = mIndexItems.get(index);
                    if (mOverlayTextView != null) {
                        mOverlayTextView.setVisibility(VISIBLE);
                        mOverlayTextView.setText(section);
                    }
                    if (mOnIndexChangedListener != null) {
                        mOnIndexChangedListener.onIndexChanged(section, index);
                    }
                    invalidate();
                }
                // Consuming the down event makes the view receive the MOVE and UP events that
                // follow.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mOverlayTextView != null) {
                    mOverlayTextView.setVisibility(GONE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
