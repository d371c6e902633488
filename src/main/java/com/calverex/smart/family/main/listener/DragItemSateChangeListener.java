/*
 * Tints a RecyclerView row while it is being dragged, then restores it when the drag ends. A drag
 * gives the row a 0.9-alpha theme color. A return to idle brings back the normal selector drawable
 * and tells an optional stop listener that the drag finished.
 */
package com.calverex.smart.family.main.listener;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemStateChangedListener;

public class DragItemSateChangeListener implements OnItemStateChangedListener {

    private Context mContext;

    private DragItemStopListener dragItemStopListener;

    public DragItemSateChangeListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        // Only the drag and idle states are handled; any other action state leaves the row's
        // background as it is.
        if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
            /* 拖拽状态 */
            viewHolder.itemView.setBackgroundColor(ThingTheme.INSTANCE.colorWithAlpha(ThingTheme.INSTANCE.getB6(),0.9F));
        } else if (ItemTouchHelper.ACTION_STATE_IDLE == actionState) {
            // Idle follows the release of a drag, so this drawable replaces the translucent color
            // set in the drag branch.
            viewHolder.itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.family_selector_normal));
            // The stop listener is optional: without one the row is still restored, but nothing is
            // told that the drag ended.
            if( dragItemStopListener!=null)
            dragItemStopListener.onDragItemStop();
        }
    }

    /**
     * Can be set or replaced at any time; the latest listener is the one called on the next idle
     * state.
     */
    public void setDragItemStopListener(DragItemStopListener dragItemStopListener) {
        this.dragItemStopListener = dragItemStopListener;
    }

    public interface DragItemStopListener{
        void onDragItemStop();
    }
}
