package com.calverex.smart.plugin.tunihomedatamanager.bean;

import java.util.Map;

/** A business entry of the mini app and how it shows. */
public class ThingPaymentEntryData {
    public String entryID;
    public String entryName;
    public Map entryExtensionInfo;
    public boolean isDisplayed;
    public boolean isIAPForced;
}
