// Stand-in for the maker's UI kit toast builder: text, an optional icon, then show.
package com.calverex.smart.widget.toast.api;

import android.graphics.drawable.Drawable;

public interface IThingToastBuilder {
    IThingToastBuilder content(CharSequence content);

    IThingToastBuilder icon(Drawable icon);

    void show();
}
