// Stand-in for the maker's UI-spec list framework: a blank gap between list sections, of a height
// in dp and a background colour resource.
package com.calverex.smart.uispec.list.plug.empty;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

public class EmptyBean implements IUIItemBean {
    private int heightDp;
    private int color;

    public int getHeightDp() {
        return heightDp;
    }

    public void setHeightDp(int heightDp) {
        this.heightDp = heightDp;
    }

    /** The background colour's resource id; 0 leaves the gap transparent. */
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
