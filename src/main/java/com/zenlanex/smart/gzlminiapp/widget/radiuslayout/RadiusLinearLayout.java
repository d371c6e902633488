/*
 * A LinearLayout whose children can have rounded corners. setRadius records the radii in a child's
 * params. Each onLayout then rebuilds that child's bounds, clip path and outer corner path.
 * drawChild draws the child through a clip in edit mode, or otherwise by erasing the corner areas
 * after drawing. Children whose params lack a radius are drawn as usual.
 */
package com.zenlanex.smart.gzlminiapp.widget.radiuslayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RadiusLinearLayout extends LinearLayout {

    /**
     * Must be non-null before any child with a radius is drawn outside edit mode. Its transfer
     * mode is switched to CLEAR and then reset on every such draw.
     */
    public Paint clearPaint;

    public static class LayoutParams extends LinearLayout.LayoutParams implements RadiusLinearLayoutParams {
        public RadiusLayoutParamsData data;

        @Override
        public final RadiusLayoutParamsData getData() {
            return data;
        }

        @Override
        public final void setRadius(float[] radii) {
            data.hasRadius = true;
            data.radii = radii;
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    public RadiusLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        LayoutParams layoutParams = new LayoutParams(getContext(), attrs);
        layoutParams.data = new RadiusLayoutParamsData();
        return layoutParams;
    }

    @Override
    public final boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this layout's own params pass the check; other params are replaced before a child
        // is added.
        return p instanceof RadiusLinearLayout.LayoutParams;
    }

    @Override
    public final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        Paint clearPaint = this.clearPaint;
        return !(child.getLayoutParams() instanceof RadiusLinearLayoutParams) ? super.drawChild(canvas, child, drawingTime) : ((RadiusLinearLayoutParams) child.getLayoutParams()).getData().hasRadius ? this.isInEditMode() ? this.clipChild(canvas, child, drawingTime) : this.clearOuterArcAlpha(canvas, child, clearPaint, drawingTime) : super.drawChild(canvas, child, drawingTime);
    }

    private boolean clearOuterArcAlpha(Canvas canvas, View child, Paint clearPaint, long drawingTime) {
        RadiusLayoutParamsData params = ((RadiusLinearLayoutParams) (ViewGroup.LayoutParams) child.getLayoutParams()).getData();
        // The child is drawn into an offscreen layer bounded by the child, so the CLEAR pass
        // erases only pixels of this child and not what lies behind it.
        int sc = canvas.saveLayer((float) child.getLeft(), (float) child.getTop(), (float) child.getRight(), (float) child.getBottom(), (Paint) null, 31);
        boolean ok = super.drawChild(canvas, child, drawingTime);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The outer path covers only the four corner areas, so clearing it leaves the child with
        // transparent rounded corners.
        canvas.drawPath(params.outerPath, clearPaint);
        clearPaint.setXfermode(null);
        canvas.restoreToCount(sc);
        return ok;
    }

    private boolean clipChild(Canvas canvas, View child, long drawingTime) {
        RadiusLayoutParamsData params = ((RadiusLinearLayoutParams) (ViewGroup.LayoutParams) child.getLayoutParams()).getData();
        canvas.save();
        // Relies on clipPath having been built by onLayout; the clip is undone by restore.
        canvas.clipPath(params.clipPath);
        boolean ok = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return ok;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Paths are rebuilt after each layout pass, using the child's position in this layout's
        // coordinates, so they follow size changes.
        super.onLayout(changed, l, t, r, b);
        int count = this.getChildCount();

        for (int i = 0; i < count; ++i) {
            View child = this.getChildAt(i);
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            if (layoutParams instanceof RadiusLinearLayoutParams) {
                RadiusLayoutParamsData data = ((RadiusLinearLayoutParams) layoutParams).getData();
                if (data.radii != null) {
                    data.bounds = new RectF((float) child.getLeft(), (float) child.getTop(), (float) child.getRight(), (float) child.getBottom());
                    data.clipPath = new Path();
                    data.outerPath = new Path();
                    data.outerPath.addRect(data.bounds, Path.Direction.CCW);
                    // The rectangle is wound counter-clockwise and the rounded rectangle
                    // clockwise. Under the default winding fill, the inside of the rounded
                    // rectangle nets to zero and stays empty, which leaves only the corners
                    // filled.
                    data.outerPath.addRoundRect(data.bounds, data.radii, Path.Direction.CW);
                    data.clipPath.addRoundRect(data.bounds, data.radii, Path.Direction.CW);
                }
            }
        }

    }
}
