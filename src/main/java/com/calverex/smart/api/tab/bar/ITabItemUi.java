package com.calverex.smart.api.tab.bar;

import android.graphics.drawable.Drawable;
import android.view.View;

/** An item of the home page's tab bar: icon, title and red point. */
public interface ITabItemUi {

    View getContentView();

    void setTitle(int resId);

    void setTitle(CharSequence title);

    /** An icon that draws its own selected state. */
    void setIconDrawable(Drawable drawable);

    void setIconDrawable(int normalResId, int selectedResId);

    /** Tints the icon with the first colour, and with the second while the tab is selected. */
    void setIconColorFilter(int normalColor, int selectedColor);

    void setRedPointViewVisible(boolean visible);
}
