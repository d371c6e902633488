// Stand-in for the maker's UI kit item touch helper: AndroidX ItemTouchHelper whose moves,
// swipes and state changes go to the listeners set on it; long-press drag and swipe can be
// switched on and off.
package com.calverex.smart.uispecs.component.recyclerView.swipe.touch;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class DefaultItemTouchHelper extends ItemTouchHelper {
    private final TouchCallback callback;

    public DefaultItemTouchHelper() {
        this(new TouchCallback());
    }

    private DefaultItemTouchHelper(TouchCallback callback) {
        super(callback);
        this.callback = callback;
    }

    public boolean isLongPressDragEnabled() {
        return callback.longPressDrag;
    }

    public void setLongPressDragEnabled(boolean enabled) {
        callback.longPressDrag = enabled;
    }

    public boolean isItemViewSwipeEnabled() {
        return callback.swipe;
    }

    public void setItemViewSwipeEnabled(boolean enabled) {
        callback.swipe = enabled;
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        callback.moveListener = listener;
    }

    public void setOnItemStateChangedListener(OnItemStateChangedListener listener) {
        callback.stateListener = listener;
    }

    private static final class TouchCallback extends ItemTouchHelper.Callback {
        boolean longPressDrag;
        boolean swipe;
        OnItemMoveListener moveListener;
        OnItemStateChangedListener stateListener;

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                drag |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            int swipeFlags = swipe ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
            return makeMovementFlags(drag, swipeFlags);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return longPressDrag;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return swipe;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                RecyclerView.ViewHolder target) {
            return moveListener != null && moveListener.onItemMove(viewHolder, target);
        }

        @Override
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos,
                RecyclerView.ViewHolder target, int toPos, int x, int y) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
            if (moveListener instanceof OnItemMoveExtListener) {
                ((OnItemMoveExtListener) moveListener).onItemMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
            }
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            if (moveListener != null) {
                moveListener.onItemDismiss(viewHolder);
            }
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (stateListener != null) {
                stateListener.onSelectedChanged(viewHolder, actionState);
            }
        }
    }
}
