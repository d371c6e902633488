// Stand-in for the maker's UI specs enum ToolbarIcon: the stock icons a toolbar action can show.
package com.calverex.smart.uispecs.component.toolbar;

public enum ToolbarIcon {
    CLOSE(android.R.drawable.ic_menu_close_clear_cancel),
    BACK(android.R.drawable.ic_menu_revert),
    BACK_WHITE(android.R.drawable.ic_menu_revert);

    private final int resId;

    ToolbarIcon(int resId) {
        this.resId = resId;
    }

    public int getResId() { return resId; }
}
