/*
 * Sets only the left gap of each item in a horizontal RecyclerView. The first item gets the theme
 * spacing P5 as its inset from the row's start, and every later item gets P3 as its gap from the
 * previous item, each converted from dp to pixels.
 */
package com.calverex.smart.scene.home.optimize.filter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.theme.ThingTheme;

import java.util.Objects;

/**
 * Description : 横向item距离控制
 */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Context used to convert the theme's dp dimensions into pixels.
     */
    private Context context;

    public HorizontalItemDecoration(Context mContext) {
        this.context = mContext;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect,
                               @NonNull View view,
                               @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // The adapter position follows the data index, not the child's place on screen; a view
        // being removed can report NO_POSITION (-1), which takes the P3 branch.
        int itemPosition = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Throws NullPointerException if no adapter is attached.
        Objects.requireNonNull(adapter);
        // 行标签的item数量
        int itemCount = adapter.getItemCount();
        if (itemPosition == 0) {
            //第一个左边间隙
            outRect.left = ThingThemeUtil.dp2px(context,
                    ThingTheme.INSTANCE.getDimen("P5"));
        } else {
            outRect.left = ThingThemeUtil.dp2px(context,
                    ThingTheme.INSTANCE.getDimen("P3"));
        }
    }

}
