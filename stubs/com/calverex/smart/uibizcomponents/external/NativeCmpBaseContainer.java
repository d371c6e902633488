// Stand-in for the maker's UI kit base NativeCmpBaseContainer: a card container that a native
// component draws in, with the theme's corner radius or one given in dp.
package com.calverex.smart.uibizcomponents.external;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.config.type.DimenType;

public abstract class NativeCmpBaseContainer extends CardView {
    private DimenType cornerRadius;

    public NativeCmpBaseContainer(Context context) {
        super(context);
    }

    public NativeCmpBaseContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeCmpBaseContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The component's name in the UI configuration. */
    public abstract String getComponentName();

    public DimenType getCornerRadius() { return cornerRadius; }

    /** Rounds the card's corners by the theme's dimension of that name. */
    public void setCornerRadius(DimenType cornerRadius) {
        this.cornerRadius = cornerRadius;
        setRadius(ThingTheme.getDimen(cornerRadius));
    }

    /** Rounds the card's corners by the given radius in dp (the corner flags are not told apart). */
    public void setCornerRadius(float radiusDp, int corners) {
        setRadius(radiusDp * getResources().getDisplayMetrics().density);
    }
}
