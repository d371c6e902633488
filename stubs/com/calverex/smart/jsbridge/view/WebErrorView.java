// Stand-in for the maker's hybrid web container: the view shown over a page that failed to load.
package com.calverex.smart.jsbridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WebErrorView extends FrameLayout {
    public WebErrorView(Context context) {
        super(context);
    }

    public WebErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
