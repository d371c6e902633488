/*
 * Draws horizontal dividers under RecyclerView menu rows, picking one per row from the BorderBean
 * of the adapter item at that position. getItemOffsets reserves bottom space equal to the chosen
 * drawable's intrinsic height, and onDraw paints that drawable under the items, one visible child
 * at a time. A full-width divider and a thin divider inset by a start margin are held as shared
 * Drawables whose bounds are reset before each draw. Rows are painted only when the layout
 * direction read at construction is left to right.
 */
package com.calverex.smart.message.weiget.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.stencil.adapter.MenuList2Adapter;
import com.calverex.stencil.bean.BorderBean;

/**
 * 自定义分割线
 */
public class MenuItemDecoration extends RecyclerView.ItemDecoration {

    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager layoutManager;
    /**
     * Read once in the constructor, so a later change of the layout manager's direction does not
     * change what onDraw paints.
     */
    private final int layoutDirection;
    private final MenuList2Adapter mAdapter;

    private final Drawable mThinMiddleDivider;
    private final Drawable mMiddleDivider;

    /**
     * Left inset of the thin divider only, produced by dip2px from 15 with the application
     * context; mMarginEnd is its right inset and stays 0 because nothing here changes it.
     */
    private int mMarginStart = ThingCommonUtil.dip2px(ThingSdk.getApplication(), 15);
    private int mMarginEnd = 0;


    /**
     * Uses the module's default divider drawables; recyclerView must already have a layout
     * manager, since its direction is read here rather than from the manager argument.
     */
    public MenuItemDecoration(RecyclerView recyclerView, LinearLayoutManager manager, MenuList2Adapter adapter) {
        mRecyclerView = recyclerView;
        layoutManager = manager;
        layoutDirection = recyclerView.getLayoutManager().getLayoutDirection();
        mAdapter = adapter;
        mThinMiddleDivider = ContextCompat.getDrawable(ThingSdk.getApplication(), com.calverex.smart.uiadapter.R.drawable.menu_list_thin_middle);
        mMiddleDivider = ContextCompat.getDrawable(ThingSdk.getApplication(), com.calverex.smart.message.R.drawable.personal_recycler_menu_decoration);
    }


    /**
     * Same as the default constructor but with caller-supplied drawable resource ids, resolved
     * against the application context.
     */
    public MenuItemDecoration(RecyclerView recyclerView, LinearLayoutManager manager, MenuList2Adapter adapter, @DrawableRes int thinMiddleDivider, @DrawableRes int middleDivider) {
        mRecyclerView = recyclerView;
        layoutManager = manager;
        layoutDirection = recyclerView.getLayoutManager().getLayoutDirection();
        mAdapter = adapter;
        mThinMiddleDivider = ContextCompat.getDrawable(ThingSdk.getApplication(), thinMiddleDivider);
        mMiddleDivider = ContextCompat.getDrawable(ThingSdk.getApplication(), middleDivider);
    }

    /**
     * Draws within whatever bounds were last set on the drawable, so every caller sets bounds
     * first.
     */
    private void drawDrawable(@NonNull Canvas canvas, @NonNull Drawable drawable) {
        drawable.draw(canvas);
    }

    /**
     * Spans the full child width, starting just below the child's bottom margin, as tall as the
     * drawable's intrinsic height; for example left 0, right 1080, bottom 200, margin 4 and height
     * 2 give bounds (0, 204, 1080, 206).
     */
    private void drawDrawableMiddle(@NonNull Canvas canvas, @NonNull View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        mMiddleDivider.setBounds(view.getLeft(),
                view.getBottom() + layoutParams.bottomMargin,
                view.getRight(),
                view.getBottom() + layoutParams.bottomMargin + mMiddleDivider.getIntrinsicHeight());
        drawDrawable(canvas, mMiddleDivider);
    }

    /**
     * Like the full divider but inset by mMarginStart on the left and mMarginEnd on the right;
     * with the same numbers and a start margin of 30 the bounds are (30, 204, 1080, 206).
     */
    private void drawDrawableThinMiddle(@NonNull Canvas canvas, @NonNull View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        mThinMiddleDivider.setBounds(view.getLeft() + mMarginStart,
                view.getBottom() + layoutParams.bottomMargin,
                view.getRight() - mMarginEnd,
                view.getBottom() + layoutParams.bottomMargin + mThinMiddleDivider.getIntrinsicHeight());
        drawDrawable(canvas, mThinMiddleDivider);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The adapter position indexes mAdapter directly, so the adapter's item list and the
        // RecyclerView's positions must match.
        int position = mRecyclerView.getChildAdapterPosition(view);
        BorderBean borderBean = mAdapter.getItem(position).getBorderBean();
        if (borderBean == null) {
            outRect.set(0, 0, 0, 0);
        } else if (borderBean.isMiddle()) {
            outRect.set(0, 0, 0, mMiddleDivider.getIntrinsicHeight());
        } else if (borderBean.isThinMiddle()) {
            outRect.set(0, 0, 0, mThinMiddleDivider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        LinearLayoutManager linearLayoutManager = layoutManager;
        // Children are walked by adapter position, from the first visible one for getChildCount
        // steps; with no children the loop does not run.
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        int count = linearLayoutManager.getChildCount();

        for (int index = 0; index < count; index++) {
            RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
            // findViewByPosition returns null for a position with no attached view, and such
            // positions are skipped.
            View view = manager.findViewByPosition(first + index);
            if (view != null && layoutDirection == RecyclerView.LAYOUT_DIRECTION_LTR) {//不是RTL模式时处理
                BorderBean borderBean = mAdapter.getItem(first + index).getBorderBean();
                if (borderBean == null) {
                    continue;
                }
                // When drawing, isThinMiddle is tested before isMiddle.
                if (borderBean.isThinMiddle()) {
                    drawDrawableThinMiddle(c, view);
                } else if (borderBean.isMiddle()) {
                    drawDrawableMiddle(c, view);
                }
            }

        }

    }
}
