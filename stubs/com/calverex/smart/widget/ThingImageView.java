// Stand-in for the maker's UI kit widget ThingImageView (a themed image view); called members only.
package com.calverex.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ThingImageView extends androidx.appcompat.widget.AppCompatImageView {
    public ThingImageView(Context context) {
        super(context);
    }

    public ThingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The image tinted with the given colour. */
    public void setImageResource(int resId, int tint) {
        setImageResource(resId);
        setColorFilter(tint);
    }

    /** The drawable tinted with the given colour. */
    public void setImageDrawable(android.graphics.drawable.Drawable drawable, int tint) {
        setImageDrawable(drawable);
        setColorFilter(tint);
    }
}
