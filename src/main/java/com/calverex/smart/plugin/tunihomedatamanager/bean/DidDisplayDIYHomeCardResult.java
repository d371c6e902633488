package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** Whether the home's page shows the card. */
public class DidDisplayDIYHomeCardResult {
    public boolean result;
}
