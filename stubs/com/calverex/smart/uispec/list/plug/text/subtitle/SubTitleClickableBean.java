// Stand-in for the maker's UI list kit bean of a clickable row with a title and a subtitle.
package com.calverex.smart.uispec.list.plug.text.subtitle;

import com.calverex.smart.uispec.list.plug.text.TextBean;

public class SubTitleClickableBean extends TextBean {
    private CharSequence subTitle;

    public CharSequence getSubTitle() { return subTitle; }
    public void setSubTitle(CharSequence subTitle) { this.subTitle = subTitle; }
}
