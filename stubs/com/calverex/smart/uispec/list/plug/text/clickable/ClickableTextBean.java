// Stand-in for the maker's UI list kit bean of a clickable text row: its tag, its text and whether
// the row shows a new-item dot.
package com.calverex.smart.uispec.list.plug.text.clickable;

import com.calverex.smart.uispec.list.plug.text.TextBean;

public class ClickableTextBean extends TextBean {
    private boolean hasNew;

    public boolean isHasNew() { return hasNew; }
    public void setHasNew(boolean hasNew) { this.hasNew = hasNew; }
}
