package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** Whether the home's page can show the card. */
public class CanDisplayDIYHomeCardResult {
    public boolean result;
}
