// Stand-in for the UI kit's button configuration interface; the members ThingButton implements.
package com.calverex.smart.widget;

import android.content.res.ColorStateList;

public interface IThingButtonConfig {
    void setBorderColor(int color);

    void setBorderColor(ColorStateList colorStateList);

    void setBorderWidthInPx(float widthInPx);

    void setCornerRadiusInPx(float radiusInPx);

    void setFillColor(int color);

    void setFillColor(ColorStateList colorStateList);

    void setImagePosition(int imagePosition);

    void setThemeId(String themeId);
}
