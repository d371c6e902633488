// Stand-in for the maker's UI list kit bean of a clickable row with a title and a subtitle.
package com.calverex.smart.uispec.list.plug.text.subtitle;

public class SubTitleClickableBean {
    private CharSequence text;
    private CharSequence subTitle;

    public CharSequence getText() { return text; }
    public void setText(CharSequence text) { this.text = text; }
    public CharSequence getSubTitle() { return subTitle; }
    public void setSubTitle(CharSequence subTitle) { this.subTitle = subTitle; }
}
