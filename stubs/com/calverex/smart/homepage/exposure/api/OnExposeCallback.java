// Stand-in for the maker's home page exposure reporter callback: the list positions that stayed in view.
package com.calverex.smart.homepage.exposure.api;

import android.view.View;

import java.util.List;

public interface OnExposeCallback {
    /** Told the adapter positions that stayed in view, and their views. */
    void onExpose(List<Integer> positions, List<View> views);
}
