package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** Whether the AI bar shows, and on which page. */
public class ShowAIBarResult {
    public boolean success;
    public String pageId;
}
