// Stand-in for the maker's UI list kit bean of a button row: the text the row's button shows.
package com.calverex.smart.uispec.list.plug.text.button;

import com.calverex.smart.uispec.list.plug.text.TextBean;

public class ButtonTextBean extends TextBean {
}
