package com.calverex.smart.plugin.tunistoragemanager.bean;

/** The value read back for a key. */
public class StorageCallback {
    public String data;
}
