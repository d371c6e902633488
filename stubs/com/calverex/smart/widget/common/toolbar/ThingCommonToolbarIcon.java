// Stand-in for the maker's UI kit: the common toolbar's stock icons (the framework's own drawables).
package com.calverex.smart.widget.common.toolbar;

public enum ThingCommonToolbarIcon {
    CLOSE(android.R.drawable.ic_menu_close_clear_cancel);

    private final int resId;

    ThingCommonToolbarIcon(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
