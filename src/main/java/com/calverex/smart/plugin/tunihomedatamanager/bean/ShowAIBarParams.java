package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** The page that shows an AI bar and how it looks. */
public class ShowAIBarParams {
    public String id;
    public AIBarParams aiBarParams;
    public String backgroundColor;
    public Integer themeMode;
}
