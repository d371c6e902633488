// Stand-in for the maker's drawable builder: a state list of the drawables given for the normal,
// pressed and selected states. Called members only.
package com.calverex.smart.drawable.builder;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class StateListDrawableBuilder {
    private Drawable normal;
    private Drawable pressed;
    private Drawable selected;

    public StateListDrawableBuilder normal(Drawable drawable) {
        normal = drawable;
        return this;
    }

    public StateListDrawableBuilder pressed(Drawable drawable) {
        pressed = drawable;
        return this;
    }

    public StateListDrawableBuilder selected(Drawable drawable) {
        selected = drawable;
        return this;
    }

    public StateListDrawable build() {
        StateListDrawable list = new StateListDrawable();
        if (pressed != null) list.addState(new int[]{android.R.attr.state_pressed}, pressed);
        if (selected != null) list.addState(new int[]{android.R.attr.state_selected}, selected);
        if (normal != null) list.addState(new int[]{}, normal);
        return list;
    }
}
