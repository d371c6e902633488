package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/** One page of assistant history, a JSON array of rows. */
public class HistoryRes {
    public String data;
}
