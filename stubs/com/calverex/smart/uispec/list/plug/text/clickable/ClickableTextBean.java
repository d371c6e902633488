// Stand-in for the maker's UI list kit bean of a clickable text row: its tag and its text.
package com.calverex.smart.uispec.list.plug.text.clickable;

import com.calverex.smart.uispec.list.plug.text.TextBean;

public class ClickableTextBean extends TextBean {
}
