// Stand-in for the maker's UI kit listener told when an item starts or stops being dragged or
// swiped (ItemTouchHelper's action states).
package com.calverex.smart.uispecs.component.recyclerView.swipe.touch;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemStateChangedListener {
    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);
}
