// Stand-in for the maker's SDK product panel info: a product's panel and its text version.
package com.calverex.smart.sdk.bean;

import java.io.Serializable;

public class ProductPanelInfoBean implements Serializable {
    public String id;
    public long i18nTime;
    public UiInfo uiInfo;

    public UiInfo getUiInfo() { return uiInfo; }

    public long getI18nTime() { return i18nTime; }
}
