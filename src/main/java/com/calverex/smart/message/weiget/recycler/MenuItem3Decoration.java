package com.calverex.smart.message.weiget.recycler;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.stencil.adapter.MenuList3Adapter;
import com.calverex.stencil.bean.BorderBean;

/**
 * Dividers of a MenuList3Adapter list, as MenuItemDecoration draws them for the two-line list: a
 * full-width gap after a row that ends its group (middle border), a thin line inset 15dp at the
 * start after a row with a thin middle border, and nothing after a row without a border.
 */
public class MenuItem3Decoration extends RecyclerView.ItemDecoration {

    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager layoutManager;
    private final MenuList3Adapter mAdapter;
    private final ColorDrawable mDivider = new ColorDrawable(Color.LTGRAY);
    private final int mMiddleHeight;
    private final int mThinHeight = 1;
    private final int mMarginStart;

    public MenuItem3Decoration(RecyclerView recyclerView, LinearLayoutManager manager, MenuList3Adapter adapter) {
        mRecyclerView = recyclerView;
        layoutManager = manager;
        mAdapter = adapter;
        mMiddleHeight = ThingCommonUtil.dip2px(recyclerView.getContext(), 10);
        mMarginStart = ThingCommonUtil.dip2px(recyclerView.getContext(), 15);
    }

    private BorderBean borderAt(int position) {
        if (position < 0 || position >= mAdapter.getItemCount()) {
            return null;
        }
        return mAdapter.getItem(position).getBorderBean();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        BorderBean borderBean = borderAt(mRecyclerView.getChildAdapterPosition(view));
        if (borderBean == null) {
            outRect.set(0, 0, 0, 0);
        } else if (borderBean.isMiddle()) {
            outRect.set(0, 0, 0, mMiddleHeight);
        } else if (borderBean.isThinMiddle()) {
            outRect.set(0, 0, 0, mThinHeight);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int first = layoutManager.findFirstVisibleItemPosition();
        for (int index = 0; index < layoutManager.getChildCount(); index++) {
            View view = layoutManager.findViewByPosition(first + index);
            BorderBean borderBean = borderAt(first + index);
            // Only the thin line is drawn; the group gap stays the list's background.
            if (view != null && borderBean != null && borderBean.isThinMiddle()) {
                int top = view.getBottom() + ((RecyclerView.LayoutParams) view.getLayoutParams()).bottomMargin;
                mDivider.setBounds(view.getLeft() + mMarginStart, top, view.getRight(), top + mThinHeight);
                mDivider.draw(c);
            }
        }
    }
}
