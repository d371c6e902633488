// Stand-in for the maker's UI kit widget CheckBoxWithAnim (an animated check box); called members only.
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

public class CheckBoxWithAnim extends androidx.appcompat.widget.AppCompatCheckBox {
    public CheckBoxWithAnim(Context context) {
        super(context);
    }

    public CheckBoxWithAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxWithAnim(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked);
    }

    /** Whether the unchecked box is drawn with an outline, and the outline's colour. */
    private boolean hasStroke;
    private int strokeColor;

    public boolean getHasStroke() { return hasStroke; }

    public void setHasStroke(boolean hasStroke) {
        this.hasStroke = hasStroke;
        invalidate();
    }

    public int getStrokeColor() { return strokeColor; }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        if (hasStroke) setButtonTintList(android.content.res.ColorStateList.valueOf(strokeColor));
    }

    /** Told the box's new state; set it through setOnCheckedChangeListener. */
    public interface OnCheckedChangeListener extends android.widget.CompoundButton.OnCheckedChangeListener {
        void onCheckedChanged(CheckBoxWithAnim checkBox, boolean isChecked);

        @Override
        default void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
            onCheckedChanged((CheckBoxWithAnim) buttonView, isChecked);
        }
    }

    private boolean supportAnimate = true;

    /** Whether a change of state is animated; the stand-in draws none either way. */
    public void setSupportAnimate(boolean supportAnimate) {
        this.supportAnimate = supportAnimate;
    }
}
