// Stand-in for the maker's framework menu list adapter (the two-line row style): rows, switches
// and their listeners as MenuList3Adapter keeps them; a subclass may make its own row views.
package com.calverex.stencil.adapter;

import android.content.Context;

public class MenuList2Adapter extends MenuList3Adapter {

    public MenuList2Adapter(Context context) {
        super(context);
    }
}
