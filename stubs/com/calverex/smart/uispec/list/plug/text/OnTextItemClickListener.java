// Stand-in for the maker's UI list kit: a tap on a text row, with the bean the row shows.
package com.calverex.smart.uispec.list.plug.text;

public interface OnTextItemClickListener {
    void onItemClick(TextBean bean);
}
