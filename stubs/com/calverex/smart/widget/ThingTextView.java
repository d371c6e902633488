// Stand-in for the maker's UI kit widget ThingTextView (a themed text view); called members only.
package com.calverex.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ThingTextView extends androidx.appcompat.widget.AppCompatTextView {
    public ThingTextView(Context context) {
        super(context);
    }

    public ThingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Fills the view's rounded background with the colour. */
    public void setFillColor(int color) {
        android.graphics.drawable.GradientDrawable fill = new android.graphics.drawable.GradientDrawable();
        fill.setCornerRadius(getResources().getDisplayMetrics().density * 16);
        fill.setColor(color);
        setBackground(fill);
    }
}
