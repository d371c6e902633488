package com.calverex.smart.plugin.tunistoragemanager.bean;

import java.util.List;

/** The keys a page reads at once. */
public class BatchGetStorageBean {
    public List<String> keyList;
}
