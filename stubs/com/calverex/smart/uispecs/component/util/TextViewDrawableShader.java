// Stand-in for the maker's UI specs helper TextViewDrawableShader: sets a text view's compound
// drawables tinted with a colour list.
package com.calverex.smart.uispecs.component.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

public final class TextViewDrawableShader {
    private TextViewDrawableShader() {
    }

    /** drawables: start/left, top, end/right, bottom; each non-null one is tinted with tint. */
    public static void setDrawable(TextView textView, Drawable[] drawables, ColorStateList tint) {
        Drawable[] tinted = new Drawable[4];
        for (int i = 0; i < 4 && i < drawables.length; i++) {
            if (drawables[i] != null) {
                tinted[i] = DrawableCompat.wrap(drawables[i].mutate());
                DrawableCompat.setTintList(tinted[i], tint);
            }
        }
        textView.setCompoundDrawables(tinted[0], tinted[1], tinted[2], tinted[3]);
    }
}
