/*
 * Fits a page to a wide tablet layout. modify wraps the given page in a new vertical, horizontally
 * centred LinearLayout and moves the page's action bar, if found and attached, to the top of that
 * wrapper. addViewToContainer then adds the page below it at a fixed width and full height, and
 * gives the wrapper the theme background. The caller must attach the returned wrapper, not the
 * original view.
 */
package com.calverex.smart.activator.device.guide.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.calverex.smart.theme.R;
import com.calverex.stencil.base.activity.PadStyleAdapter;

public class DefaultPadStyleAdapter implements PadStyleAdapter {
    @Override
    public View modify(Context context, @NonNull View view) {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        View headerLayout = view.findViewById(com.calverex.smart.activator.device.guide.R.id.action_bar_layout);
        // The header has to leave its current parent first, because a view can have only one
        // parent. Adding it before the page keeps it above the content.
        if (headerLayout != null && headerLayout.getParent() != null) {
            ((ViewGroup) headerLayout.getParent()).removeView(headerLayout);
            container.addView(headerLayout);
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Content width is scaled from the long screen side to a 375/1024 ratio
        int width = Math.max(dm.widthPixels, dm.heightPixels) * 375 / 1024;
        int height = Math.min(dm.widthPixels, dm.heightPixels);
        addViewToContainer(context, container, view, width, height);
        return container;
    }

    public void addViewToContainer(Context context, LinearLayout container, View view, int width, int height) {
        LinearLayout.LayoutParams newLayoutParams = null;
        if (view.getLayoutParams() == null) {
            newLayoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            newLayoutParams = new LinearLayout.LayoutParams(view.getLayoutParams());
            newLayoutParams.width = width;
            newLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // The page's own layout params are not changed; the copy carries the width, the
        // MATCH_PARENT height and centre gravity into the wrapper.
        newLayoutParams.gravity = Gravity.CENTER;
        container.setBackgroundColor(context.getResources().getColor(R.color.thing_theme_color_b1));
        container.addView(view, newLayoutParams);
    }
}
