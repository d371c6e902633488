// Stand-in for the maker's UI-spec dialog framework: a dialog body made of a view the caller built.
package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.View;

public class ContentCustomManager extends IContentManager {
    public ContentCustomManager(Context context, View contentView) {
        super(context, contentView, null);
    }
}
