/*
 * A text view that paints its background as a MaterialShapeDrawable built from a stored border,
 * corner radius and fill color, and resizes itself whenever text is set. Empty text makes a fixed
 * square dot. Non-empty text makes a fixed-height strip with horizontal padding, and numeric text
 * longer than two characters becomes 99+ unless full display is on. Each style setter stores its
 * value and then rebuilds the drawable.
 */
package com.calverex.smart.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.calverex.smart.baseuicomponents.R;
import com.calverex.smart.widget.util.BadgeUtil;

class ThingBadgeTextView extends AppCompatTextView {

    /**
     * Zero in any of these means not set, and invalidateBackGround skips zero values.
     */
    int borderColor;
    int borderWidth;
    int cornerRadius;
    int backGroundColor;
    /**
     * Read only when text is set, so changing it does not rewrite the current text.
     */
    private boolean isFullDisplay = false;

    public ThingBadgeTextView(@NonNull Context context) {
        this(context, null);
    }

    public ThingBadgeTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThingBadgeTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER_VERTICAL);
        // Goes through the overridden setBackgroundColor, so the default color becomes the shape's
        // fill.
        setBackgroundColor(getResources().getColor(R.color.thing_base_ui_badge_bgcolor_default));
        setTextColor(Color.parseColor("#FFFFFF"));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.thing_base_ui_tybadge_default_text_size));
        // A fixed 100px radius on every corner, not scaled by density.
        setCornerRadius(100);
    }

    /**
     * Reuses the current shape drawable, so a value later set to zero keeps its earlier effect.
     * For example, setting the radius to 0 after 8 leaves the corners rounded at 8.
     */
    private void invalidateBackGround() {
        MaterialShapeDrawable shapeDrawable;
        if (getBackground() instanceof MaterialShapeDrawable) {
            shapeDrawable = (MaterialShapeDrawable) getBackground();
        } else {
            shapeDrawable = new MaterialShapeDrawable();
        }
        if (borderWidth > 0) {
            int borderColor = this.borderColor;
            int borderWidth = this.borderWidth;
            shapeDrawable.setStrokeWidth(borderWidth);
            shapeDrawable.setStrokeColor(ColorStateList.valueOf(borderColor));
        }
        if (cornerRadius > 0) {
            float radius = cornerRadius;
            // Round all four corners with the same radius
            shapeDrawable.setShapeAppearanceModel(
                    new ShapeAppearanceModel.Builder()
                            .setAllCorners(CornerFamily.ROUNDED, radius)
                            .build());
        }
        if (backGroundColor != 0) {
            shapeDrawable.setFillColor(ColorStateList.valueOf(backGroundColor));
        }
        setBackground(shapeDrawable);
    }

    @Override
    public void setBackgroundColor(@ColorInt int backGroundColor) {
        this.backGroundColor = backGroundColor;
        invalidateBackGround();
    }

    public void setBorder(@ColorInt int borderColor, @Px int borderWidth) {
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
        invalidateBackGround();
    }

    public void setCornerRadius(@Px int cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidateBackGround();
    }

    public boolean isFullDisplay() {
        return isFullDisplay;
    }

    public void setFullDisplay(boolean fullDisplay) {
        isFullDisplay = fullDisplay;
    }

    /**
     * Every setText path, including the resource id overload, ends here, so sizing and truncation
     * always follow the text.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(setStyleByText(text), type);
    }

    private CharSequence setStyleByText(CharSequence charSequence) {
        String text = charSequence == null ? "" : charSequence.toString();
        int size;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (text.length() > 0) {
            // Example: 5 and 42 stay, 123 becomes 99+ when not in full display, and non-numeric
            // text of any length stays.
            if (text.length() > 2 && !TextUtils.equals(text, "99+")) {
                if (BadgeUtil.isNumeric(text) && !isFullDisplay) {
                    text = "99+";
                    charSequence = text;
                }
            }
            // Text badges get the default horizontal padding, content width and a fixed height.
            size = getResources().getDimensionPixelOffset(R.dimen.thing_base_ui_tybadge_default_padding);
            setPadding(size, 0, size, 0);
            size = getResources().getDimensionPixelOffset(R.dimen.thing_base_ui_tybadge_default_height);
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size);
            } else {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = size;
            }
        } else {
            // Empty or null text makes a size-by-size dot, and the minimum width keeps it from
            // shrinking.
            size = getResources().getDimensionPixelOffset(R.dimen.thing_base_ui_tybadge_default_size);
            setMinWidth(size);
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(size, size);
            } else {
                lp.width = size;
                lp.height = size;
            }
        }
        // Params are created if missing, so the parent ThingBadge always has a size to copy.
        setLayoutParams(lp);
        return charSequence;
    }
}
