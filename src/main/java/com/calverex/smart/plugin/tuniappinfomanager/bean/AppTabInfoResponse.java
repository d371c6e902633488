package com.calverex.smart.plugin.tuniappinfomanager.bean;

import java.util.List;

/** The app's tabs, in the config's order. */
public class AppTabInfoResponse {
    public List<AppTabInfo> tabInfo;
}
