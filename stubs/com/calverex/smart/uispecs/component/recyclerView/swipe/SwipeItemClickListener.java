// Stand-in for the maker's UI-spec swipe list: the listener told of a tap on a list row.
package com.calverex.smart.uispecs.component.recyclerView.swipe;

import android.view.View;

public interface SwipeItemClickListener {
    void onItemClick(View view, int adapterPosition);
}
