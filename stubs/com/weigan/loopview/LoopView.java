// Stand-in for the LoopView library's wheel picker (the library is served by no registry here): a
// vertical wheel that shows its items around the selected one; dragging moves the selection, and
// letting go reports it to the listener. Field r is the library's loop flag (true: the wheel wraps).
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {
    public boolean r = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> items = new ArrayList<>();
    private OnItemSelectedListener listener;
    private int selectedItem;
    private int centerTextColor = Color.BLACK;
    private int outerTextColor = Color.GRAY;
    private int dividerColor = Color.LTGRAY;
    private final int visibleCount = 7;
    private float downY;
    private int downItem;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16f);
    }

    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        selectedItem = clamp(selectedItem);
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** The position shown before any items are set or a selection is made. */
    public void setInitPosition(int position) {
        selectedItem = position < 0 ? 0 : position;
        invalidate();
    }

    /** Selects the item at position; a position outside the items is refused. */
    public void setCurrentPosition(int position) {
        if (position < 0 || position >= items.size()) {
            throw new IndexOutOfBoundsException("position " + position + " of " + items.size());
        }
        selectedItem = position;
        invalidate();
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    /** size in sp. */
    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
        invalidate();
    }

    public void setOuterTextColor(int color) {
        outerTextColor = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    private int clamp(int item) {
        int n = items.size();
        if (n == 0) {
            return 0;
        }
        return r ? ((item % n) + n) % n : Math.max(0, Math.min(n - 1, item));
    }

    private float itemHeight() {
        return paint.getTextSize() * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (itemHeight() * visibleCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    /**
     * The library draws the items bent, as on a turning drum, while this stub draws them as flat
     * rows spaced one item height apart.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int n = items.size();
        float ih = itemHeight();
        float cy = getHeight() / 2f;
        paint.setColor(dividerColor);
        canvas.drawLine(0, cy - ih / 2, getWidth(), cy - ih / 2, paint);
        canvas.drawLine(0, cy + ih / 2, getWidth(), cy + ih / 2, paint);
        int half = visibleCount / 2;
        for (int d = -half; d <= half && n > 0; d++) {
            int i = selectedItem + d;
            if (!r && (i < 0 || i >= n)) {
                continue;
            }
            paint.setColor(d == 0 ? centerTextColor : outerTextColor);
            float y = cy + d * ih - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(items.get(clamp(i)), getWidth() / 2f, y, paint);
        }
    }

    /**
     * Unlike the library, where a fling keeps the wheel turning and an animation eases it onto an
     * item, this stub has no fling or easing: a drag moves the selection item by item, and the
     * listener hears as the finger lifts.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = selectedItem;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                selectedItem = clamp(downItem - Math.round((event.getY() - downY) / itemHeight()));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getY() - downY) < itemHeight() / 2) {
                    // a tap above or below the centre steps one item that way
                    selectedItem = clamp(selectedItem + (event.getY() < getHeight() / 2f ? -1 : 1));
                    invalidate();
                }
                if (listener != null && !items.isEmpty()) {
                    listener.onItemSelected(selectedItem);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
