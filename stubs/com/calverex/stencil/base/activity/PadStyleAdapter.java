// Stand-in for the maker's app framework: how a screen's content view is rearranged for a pad.
package com.calverex.stencil.base.activity;

import android.content.Context;
import android.view.View;

public interface PadStyleAdapter {
    /** The view to show in place of the screen's content view on a pad. */
    View modify(Context context, View source);
}
