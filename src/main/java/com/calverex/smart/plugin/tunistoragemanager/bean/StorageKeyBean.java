package com.calverex.smart.plugin.tunistoragemanager.bean;

/** The key a page reads or removes. */
public class StorageKeyBean {
    public String key;
}
