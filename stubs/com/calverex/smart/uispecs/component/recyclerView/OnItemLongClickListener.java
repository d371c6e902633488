// Stand-in for the maker's UI kit list row long-press callback: the pressed row's view and its position.
package com.calverex.smart.uispecs.component.recyclerView;

import android.view.View;

public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);
}
