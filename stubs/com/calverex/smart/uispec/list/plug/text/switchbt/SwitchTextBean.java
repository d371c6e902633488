// Stand-in for the maker's UI list kit bean of a text row with a switch: its text and whether the
// switch is on.
package com.calverex.smart.uispec.list.plug.text.switchbt;

import com.calverex.smart.uispec.list.plug.text.TextBean;

public class SwitchTextBean extends TextBean {
    private boolean open;

    public boolean isOpen() { return open; }
    public boolean getOpen() { return open; }
    public void setOpen(boolean open) { this.open = open; }
}
