/*
 * Lays out the visible children in a single row, left to right, each exactly as tall as the inner
 * height. onMeasure first measures the first visible child whose params have extra set, giving it
 * the full inner width minus its margins. It then measures the other children in index order, each
 * limited to the width still unused. onLayout places children in index order, not measure order,
 * starting at the left padding and aligned to the top padding. The measured width is the spec size
 * when the spec is EXACTLY, and otherwise the used width plus horizontal padding.
 */
package com.calverex.smart.family.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.calverex.smart.family.main.view.R;

/**
 * ViewGroup that lays out its children horizontally.
 * The first visible child marked with extra_view is measured first;
 * the other children are measured with the width that is left.
 */
public class KeyViewHorizontalLayout extends ViewGroup {

    /**
     * extra is read from the extra_view XML attribute only; params built from code or copied from
     * other params keep false.
     */
    public static class LayoutParams extends MarginLayoutParams {
        /**
         * If true, the child is measured before the others.
         */
        boolean extra = false;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);

            TypedArray array =
                    c.obtainStyledAttributes(attrs, R.styleable.ExtraLayout_Layout);
            this.extra = array.getBoolean(R.styleable.ExtraLayout_Layout_extra_view, false);
            array.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(android.view.ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public KeyViewHorizontalLayout(Context context) {
        super(context);
    }

    public KeyViewHorizontalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyViewHorizontalLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public android.view.ViewGroup.LayoutParams generateLayoutParams(
            android.view.ViewGroup.LayoutParams p) {
        // The static type of p selects the ViewGroup.LayoutParams constructor, so only width and
        // height are copied, margins are not, and extra stays false.
        return new LayoutParams(p);
    }

    @Override
    public android.view.ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        android.view.ViewGroup.LayoutParams layoutParams = new LayoutParams(getContext(), attrs);
        return layoutParams;
    }

    @Override
    protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
        // Returning false for other params types makes ViewGroup convert them, so the casts in
        // onMeasure and onLayout always succeed.
        return p instanceof LayoutParams;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();

        // Running x position; it advances by each placed child's width and both margins.
        int curentWight = getPaddingLeft();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility()!=GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // Every child gets the same top, so top and bottom margins have no effect.
                int topParam=getPaddingTop();
                child.layout(curentWight+lp.leftMargin, topParam, curentWight + lp.leftMargin+child.getMeasuredWidth(), topParam+child.getMeasuredHeight());
                curentWight+=child.getMeasuredWidth()+lp.rightMargin+lp.leftMargin;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        widthSize = widthSize - getPaddingLeft() - getPaddingRight();

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        heightSize = heightSize - getPaddingTop() - getPaddingBottom();

        int childCount = getChildCount();

        View extraChild = null;

        /** width used so far */
        int childWidthSpent = 0;

        // Only the first visible child with extra set is measured in this loop, thanks to the
        // break; any later extra children are measured in the second loop like the rest.
        for (int child = 0; child < childCount; child++) {
            View candidate = getChildAt(child);
            LayoutParams lp = (LayoutParams) candidate.getLayoutParams();
            int space;
            if (candidate.getVisibility() != GONE) {
                if (lp.extra) {
                    space = lp.leftMargin + lp.rightMargin;
                    // The width limit leaves room only for this child's own margins, so it may
                    // take nearly the whole row; its height is forced to the inner height.
                    candidate.measure(
                            MeasureSpec.makeMeasureSpec(widthSize - space, MeasureSpec.AT_MOST),
                            MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));

                    childWidthSpent += candidate.getMeasuredWidth() + space;
                    extraChild = candidate;

                    break;
                }
            }
        }
        //measure the views without the extra attr with the width that is left
        for (int child = 0; child < childCount; child++) {
            View otherChild = getChildAt(child);
            if (otherChild != extraChild && otherChild.getVisibility() != GONE) {
                LayoutParams lp = (LayoutParams) otherChild.getLayoutParams();
                // The limit removes this child's margins plus all width used by the children
                // measured before it. Example with inner width 300: an extra child 100 wide with
                // 10 of margins leaves spent at 110; the next child, with no margins, is limited
                // to 190 and measures 50, so spent becomes 160.
                int space = lp.leftMargin + lp.rightMargin + childWidthSpent;
                otherChild.measure(
                        MeasureSpec.makeMeasureSpec(widthSize - space, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
                // Because space already includes the earlier total, this assignment carries
                // forward the sum of every child measured so far.
                childWidthSpent = otherChild.getMeasuredWidth() + space;
            }
        }

        // With an EXACTLY width the parent's size is used as given, and any width the children
        // actually used is ignored.
        boolean wrapWidthMore = MeasureSpec.EXACTLY == (MeasureSpec.getMode(widthMeasureSpec));
        if (wrapWidthMore) {
            this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            return;
        }
        // With AT_MOST or UNSPECIFIED the width is the children's total plus padding; with no
        // visible children this is the padding alone. The height is always the spec size.
        childWidthSpent = childWidthSpent + getPaddingLeft() + getPaddingRight();
        this.setMeasuredDimension(childWidthSpent, MeasureSpec.getSize(heightMeasureSpec));
    }

}
