// Stand-in for the maker's framework event: a page's data changed (its kind in the type).
package com.calverex.stencil.event.type;

public class UIUpdateEventModel {
    private final int type;

    public UIUpdateEventModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
