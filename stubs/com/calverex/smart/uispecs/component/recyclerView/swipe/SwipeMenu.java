// Stand-in for the maker's UI kit swipe menu: the buttons on one side of a row, filled by a
// SwipeMenuCreator; called members only.
package com.calverex.smart.uispecs.component.recyclerView.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    /** The menu that a swipe to the right shows, on the row's left side. */
    public static final int LEFT_DIRECTION = 1;
    /** The menu that a swipe to the left shows, on the row's right side. */
    public static final int RIGHT_DIRECTION = -1;

    private final int direction;
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public SwipeMenu(int direction) {
        this.direction = direction;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }

    public boolean hasMenuItems() {
        return !items.isEmpty();
    }

    public int getDirection() {
        return direction;
    }
}
