package com.calverex.smart.plugin.tunihomedatamanager.bean;

/** The business entry asked about. */
public class ThingPaymentControlEntryRequest {
    public String entryID;
}
