package com.calverex.smart.plugin.tunistoragemanager.bean;

import java.util.List;

/** The keys a page's store holds and its size and limit in KB. */
public class StorageInfoBean {
    public List<String> keys;
    public int currentSize;
    public int limitSize;
}
