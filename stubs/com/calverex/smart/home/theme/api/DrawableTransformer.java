// Stand-in for the maker's home theme: turns a background drawable for a theme style.
package com.calverex.smart.home.theme.api;

import android.graphics.drawable.Drawable;

public interface DrawableTransformer extends PropertyTransformer<Drawable> {
}
