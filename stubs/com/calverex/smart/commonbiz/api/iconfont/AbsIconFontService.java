// Stand-in for the maker's icon-font service: the app's icon font and the glyph of an icon name.
package com.calverex.smart.commonbiz.api.iconfont;

import android.graphics.Typeface;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsIconFontService extends MicroService {
    public abstract Typeface loadIconFont();

    public abstract String getIconFontContent(String iconName);
}
