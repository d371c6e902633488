// Stand-in for the maker's UI kit widget SwipeMenuRecyclerView (a list whose rows swipe open a menu); called members only.
package com.calverex.smart.uispecs.component.recyclerView.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.drawable.ColorDrawable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.DefaultItemTouchHelper;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemStateChangedListener;

public class SwipeMenuRecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // A fling sideways on a row opens the menu of that side (made by the SwipeMenuCreator) in a
    // popup over the row's end; a tap on a button goes to the SwipeMenuItemClickListener. Drag
    // and its listeners go to a DefaultItemTouchHelper; no menu opens while a row is dragged.
    private DefaultItemTouchHelper touchHelper;
    private SwipeMenuCreator menuCreator;
    private SwipeMenuItemClickListener menuItemClickListener;
    private int actionState = ItemTouchHelper.ACTION_STATE_IDLE;
    private PopupWindow openMenu;
    private GestureDetector flingDetector;

    private DefaultItemTouchHelper touchHelper() {
        if (touchHelper == null) {
            touchHelper = new DefaultItemTouchHelper();
            touchHelper.attachToRecyclerView(this);
        }
        return touchHelper;
    }

    public void setLongPressDragEnabled(boolean enabled) {
        touchHelper().setLongPressDragEnabled(enabled);
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        touchHelper().setOnItemMoveListener(listener);
    }

    public void setOnItemStateChangedListener(OnItemStateChangedListener listener) {
        touchHelper().setOnItemStateChangedListener(listener);
    }

    /** Starts dragging that row (edit mode), as a long press would. */
    public void startDrag(ViewHolder holder) {
        touchHelper().startDrag(holder);
    }

    public void setActionState(int actionState) {
        this.actionState = actionState;
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            smoothCloseMenu();
        }
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.menuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void smoothCloseMenu() {
        if (openMenu != null) {
            openMenu.dismiss();
            openMenu = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (menuCreator != null) {
            if (flingDetector == null) {
                flingDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                        if (down == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                            return false;
                        }
                        View row = findChildViewUnder(down.getX(), down.getY());
                        return row != null && openSwipeMenu(row, velocityX < 0 ? SwipeMenu.RIGHT_DIRECTION : SwipeMenu.LEFT_DIRECTION);
                    }
                });
            }
            flingDetector.onTouchEvent(e);
        }
        return super.onInterceptTouchEvent(e);
    }

    /** Opens the given side's menu over the row; false when that side has no buttons. */
    public boolean openSwipeMenu(View row, int direction) {
        ViewHolder holder = getChildViewHolder(row);
        if (menuCreator == null || holder == null || actionState != ItemTouchHelper.ACTION_STATE_IDLE
                || (headerAdapter != null && holder.getBindingAdapter() == headerAdapter)) {
            return false;
        }
        SwipeMenu left = new SwipeMenu(SwipeMenu.LEFT_DIRECTION);
        SwipeMenu right = new SwipeMenu(SwipeMenu.RIGHT_DIRECTION);
        menuCreator.onCreateMenu(left, right, holder.getItemViewType());
        SwipeMenu menu = direction == SwipeMenu.RIGHT_DIRECTION ? right : left;
        if (!menu.hasMenuItems()) {
            return false;
        }
        smoothCloseMenu();
        int adapterPosition = holder.getBindingAdapterPosition();
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.HORIZONTAL);
        int menuWidth = 0;
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getText());
            button.setTextColor(item.getTextColor());
            button.setBackgroundColor(item.getBackgroundColor());
            if (item.getBackground() != 0) {
                button.setBackgroundResource(item.getBackground());
            }
            int height = item.getHeight() == ViewGroup.LayoutParams.MATCH_PARENT ? row.getHeight() : item.getHeight();
            content.addView(button, new LinearLayout.LayoutParams(item.getWidth(), height));
            menuWidth += Math.max(item.getWidth(), 0);
            final int position = i;
            button.setOnClickListener(v -> {
                if (menuItemClickListener != null) {
                    menuItemClickListener.onItemClick(new SwipeMenuBridge(this::smoothCloseMenu, direction, adapterPosition, position));
                }
            });
        }
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, row.getHeight());
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        int[] location = new int[2];
        row.getLocationInWindow(location);
        int x = direction == SwipeMenu.RIGHT_DIRECTION ? location[0] + row.getWidth() - menuWidth : location[0];
        popup.showAtLocation(this, Gravity.NO_GRAVITY, x, location[1]);
        openMenu = popup;
        return true;
    }

    // Header views stand above the adapter's rows, in an adapter of their own joined before the
    // given one; positions handed to the listeners are those of the given adapter.
    private final java.util.List<View> headers = new java.util.ArrayList<>();
    private HeaderAdapter headerAdapter;
    private SwipeItemClickListener itemClickListener;
    private GestureDetector tapDetector;

    public void addHeaderView(View view) {
        headers.add(view);
        if (headerAdapter != null) {
            headerAdapter.notifyItemInserted(headers.size() - 1);
        } else if (getAdapter() != null) {
            setAdapter(getAdapter());
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter == null || headers.isEmpty() && headerAdapter == null) {
            super.setAdapter(adapter);
            return;
        }
        headerAdapter = new HeaderAdapter();
        super.setAdapter(new androidx.recyclerview.widget.ConcatAdapter(headerAdapter, adapter));
    }

    public void setSwipeItemClickListener(SwipeItemClickListener listener) {
        if (itemClickListener == null) {
            tapDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    View row = findChildViewUnder(e.getX(), e.getY());
                    ViewHolder holder = row == null ? null : getChildViewHolder(row);
                    if (holder == null || itemClickListener == null
                            || (headerAdapter != null && holder.getBindingAdapter() == headerAdapter)) {
                        return false;
                    }
                    itemClickListener.onItemClick(row, holder.getBindingAdapterPosition());
                    return true;
                }
            });
            addOnItemTouchListener(new SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(androidx.recyclerview.widget.RecyclerView rv, MotionEvent e) {
                    tapDetector.onTouchEvent(e);
                    return false;
                }
            });
        }
        this.itemClickListener = listener;
    }

    private final class HeaderAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return Integer.MIN_VALUE + position;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View header = headers.get(viewType - Integer.MIN_VALUE);
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return new ViewHolder(header) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return headers.size();
        }
    }
}
