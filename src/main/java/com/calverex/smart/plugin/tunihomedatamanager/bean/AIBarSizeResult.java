package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** The AI bar's height and its opaque part, in dp. */
public class AIBarSizeResult {
    public int height;
    public int opaqueHeight;
    public int opaqueWidth;
}
