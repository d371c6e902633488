// Stand-in for the maker's UI list kit bean of a text row: its tag and its text.
package com.calverex.smart.uispec.list.plug.text;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

public class TextBean implements IUIItemBean {
    private String tag;
    private CharSequence text;

    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public CharSequence getText() { return text; }
    public void setText(CharSequence text) { this.text = text; }
}
