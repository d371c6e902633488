// Stand-in for the maker's UI kit toast builder: the text and icon it is given are shown by the
// kit's own ThingToast.
package com.calverex.smart.widget.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;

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
        ThingToastBuildConfig config = new ThingToastBuildConfig();
        config.setContent(content);
        config.setIconDraw(icon);
        new ThingToast(context, config).show();
    }
}
