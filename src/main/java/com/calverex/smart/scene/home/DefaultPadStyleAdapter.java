/*
 * Rewraps a page root for pad-style layouts. modify builds a vertical, horizontally centred
 * LinearLayout and moves the toolbar, if found and attached, out of the root into the top of that
 * container. It then adds the root below it with a width computed from the display.
 * addViewToContainer also paints the container background with a theme colour.
 */
package com.calverex.smart.scene.home;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.calverex.basic.split.LargeScreen;
import com.calverex.stencil.base.activity.PadStyleAdapter;

public class DefaultPadStyleAdapter implements PadStyleAdapter {
    public void addViewToContainer(Context context, LinearLayout container, View view, int width, int height) {
        LinearLayout.LayoutParams layoutParams;
        // Copying existing params keeps margins and other layout fields, and width and height are
        // overwritten in both branches.
        if (view.getLayoutParams() == null) {
            layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            layoutParams = new LinearLayout.LayoutParams(view.getLayoutParams());
            layoutParams.width = width;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        layoutParams.gravity = Gravity.CENTER;
        container.setBackgroundColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b1));
        container.addView(view, layoutParams);
    }

    @Override
    public View modify(Context context, @NonNull View root) {
        LinearLayout llContainer = new LinearLayout(context);
        llContainer.setOrientation(LinearLayout.VERTICAL);
        llContainer.setGravity(Gravity.CENTER_HORIZONTAL);

        View toolbar = root.findViewById(R.id.toolbar);
        // The toolbar must be removed from its current parent before it is added here, because
        // addView throws if the child already has a parent.
        if (toolbar != null && toolbar.getParent() != null) {
            ViewGroup parentView = (ViewGroup) toolbar.getParent();
            parentView.removeView(toolbar);
            llContainer.addView(toolbar);
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int max = Math.max(dm.widthPixels, dm.heightPixels);
        int min = Math.min(dm.widthPixels, dm.heightPixels);
        // Width scales at 375 px per 1024 px of the long side; for example, on a 2048x1536 display
        // w = 375*2048/1024 = 750, while a large screen gets max/2 = 1024.
        int w = 375 * max / 1024;
        addViewToContainer(context, llContainer, root, LargeScreen.isLargeScreen() ? max / 2 : w, min);
        return llContainer;
    }
}
