/*
 * Supplies a rounded-rectangle outline for a MiniAppFrameLayout. The rectangle is inset by the
 * view's padding. The radius is given at construction, clamped to half the shorter side, and then
 * the layout's current outlineOffset is added on each call.
 */
package com.zenlanex.smart.gzlminiapp.core.widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

class MiniAppFrameLayout$1 extends ViewOutlineProvider {
    public final int cornerRadius;
    public final MiniAppFrameLayout frameLayout;

    public MiniAppFrameLayout$1(MiniAppFrameLayout frameLayout, int i) {
        this.frameLayout = frameLayout;
        this.cornerRadius = i;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width == 0 || height == 0) {
            // A zero-sized view leaves the outline untouched.
            return;
        }
        // 圆角半径不超过短边的一半
        float min;
        float f = this.cornerRadius;
        float min2 = Math.min(width, height);
        // Example: radius 40 on a 60x200 view gives min2 = 60; 80 > 60, so the radius becomes 30.
        if (f * 2.0f > min2) {
            min = min2 / 2.0f;
        } else {
            min = f;
        }
        int max = Math.max(1, height);
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        // The right and bottom edges stay at least one pixel past left and top, so padding larger
        // than the view still yields a non-empty rectangle.
        outline.setRoundRect(paddingLeft, paddingTop, Math.max(paddingLeft + 1, width - view.getPaddingRight()), Math.max(paddingTop + 1, max - view.getPaddingBottom()), min + this.frameLayout.outlineOffset);
    }
}
