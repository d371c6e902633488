/*
 * Rewraps a screen's root view for pad layouts. modify moves the toolbar out of the source into a
 * new vertical LinearLayout. When the source is a ConstraintLayout, it also reattaches the scroll
 * view's top to the source's top. It then sizes the layout from the display metrics.
 * addViewToContainer adds the source below the toolbar at that width and sets the wrapper's
 * background. The caller gets the wrapper back, not the source.
 */
package com.calverex.smart.scene.construct.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.calverex.basic.split.LargeScreen;
import com.calverex.smart.theme.R;
import com.calverex.stencil.base.activity.PadStyleAdapter;

/**
 * UI创建适配器
 *
 */
public class DefaultPadStyleAdapter implements PadStyleAdapter {
    public DefaultPadStyleAdapter() {
    }

    /**
     * 根据实际项目添加容器
     *
     * @param context context
     * @param contentLayout 父容器
     * @param content 内容
     * @param containerWidth 容器宽度
     * @param containerHeight 容器高度
     */
    public void addViewToContainer(Context context, LinearLayout contentLayout, View content, int containerWidth, int containerHeight) {
        // Either branch yields params whose width, height and gravity are all overwritten just
        // below, so the result does not depend on what the source held.
        LinearLayout.LayoutParams layoutParams  = content.getLayoutParams()==null
                ? new LinearLayout.LayoutParams(containerWidth, ViewGroup.LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(content.getLayoutParams());
        layoutParams.width = containerWidth;
        // Height always fills the wrapper whatever containerHeight is; CENTER gravity centres the
        // fixed-width content horizontally in the vertical layout.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        contentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.thing_theme_color_b1));
        contentLayout.addView(content, layoutParams);
    }

    @Override
    public View modify(Context context, @NonNull View source) {
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        View toolbar = source.findViewById(com.calverex.smart.scene.construct.R.id.toolbar);
        // The toolbar must be detached before addView, which throws if the child already has a
        // parent; it becomes the wrapper's first child and so sits above the source.
        if (toolbar != null && toolbar.getParent() != null) {
            ((ViewGroup) toolbar.getParent()).removeView(toolbar);
            contentLayout.addView(toolbar);
            // With the toolbar gone, the scroll view's top is connected to the parent's top, since
            // 0 is ConstraintSet.PARENT_ID; this is skipped when the source is not a
            // ConstraintLayout.
            View svSceneDetail = source.findViewById(com.calverex.smart.scene.construct.R.id.nsv_scene_detail);
            if (svSceneDetail != null && source instanceof ConstraintLayout){
                ConstraintLayout parentLayout = (ConstraintLayout) source;
                ConstraintSet constraintSet = new ConstraintSet();
                // clone原布局的属性位置等
                constraintSet.clone(parentLayout);
                // 完成scrollview下移的绑定
                constraintSet.connect(com.calverex.smart.scene.construct.R.id.nsv_scene_detail, ConstraintSet.TOP, 0, ConstraintSet.TOP, 0);
                // 应用到原布局上
                constraintSet.applyTo(parentLayout);
            }
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example on a 2048x1536 display: the longer side is 2048, so the default width is
        // 2048*375/1024 = 750 px and a large screen gets 2048/2 = 1024 px; multiplying before
        // dividing avoids losing precision to integer division.
        int defaultContainerWidth = Math.max(dm.widthPixels, dm.heightPixels) * 375 / 1024;
        int containerWidth = LargeScreen.isLargeScreen()
                ? Math.max(dm.widthPixels, dm.heightPixels) / 2
                : defaultContainerWidth;
        // The shorter side, 1536 in the same example, regardless of whether the device is in
        // portrait or landscape.
        int containerHeight = Math.min(dm.widthPixels, dm.heightPixels);
        addViewToContainer(context, contentLayout, source, containerWidth, containerHeight);
        return contentLayout;
    }
}
