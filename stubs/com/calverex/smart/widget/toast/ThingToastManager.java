// Stand-in for the maker's UI kit toast: shown as a platform Toast (the icon is kept but a plain
// Toast does not draw it).
package com.calverex.smart.widget.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.calverex.smart.widget.toast.api.IThingToastBuilder;

public final class ThingToastManager implements IThingToastBuilder {
    private final Context context;
    private CharSequence content;
    private Drawable icon;

    private ThingToastManager(Context context) {
        this.context = context;
    }

    public static IThingToastBuilder newBuilder(Context context) {
        return new ThingToastManager(context);
    }

    @Override
    public IThingToastBuilder content(CharSequence content) {
        this.content = content;
        return this;
    }

    @Override
    public IThingToastBuilder icon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    @Override
    public void show() {
        Toast.makeText(context, content == null ? "" : content, Toast.LENGTH_SHORT).show();
    }
}
