// Stand-in for the maker's UI kit handle on a tapped swipe-menu button: which side's menu
// (SwipeMenu.LEFT_DIRECTION or RIGHT_DIRECTION), which row, which button, and closing the menu.
package com.calverex.smart.uispecs.component.recyclerView.swipe;

public class SwipeMenuBridge {
    private final Runnable closer;
    private final int direction;
    private final int adapterPosition;
    private final int position;

    public SwipeMenuBridge(Runnable closer, int direction, int adapterPosition, int position) {
        this.closer = closer;
        this.direction = direction;
        this.adapterPosition = adapterPosition;
        this.position = position;
    }

    public void closeMenu() {
        closer.run();
    }

    public int getDirection() {
        return direction;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public int getPosition() {
        return position;
    }
}
