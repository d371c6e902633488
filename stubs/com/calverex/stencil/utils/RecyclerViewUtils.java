// Stand-in for the maker's framework list helper: a menu list is laid out at fixed size with no
// change animations, so a row rebuilt in place does not flash.
package com.calverex.stencil.utils;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewUtils {
    private RecyclerViewUtils() {
    }

    public static void initRecycler(RecyclerView recyclerView) {
        recyclerView.setItemAnimator(null);
    }
}
