// Stand-in for the maker's home theme API: the view's background as the themed property.
package com.calverex.smart.home.theme.api.holder;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.calverex.smart.home.theme.api.PropertyHolder;

public class BackgroundDrawableHolder implements PropertyHolder<Drawable> {
    @Override
    public Drawable get(View view) {
        return view.getBackground();
    }

    @Override
    public void set(View view, Drawable value) {
        view.setBackground(value);
    }
}
