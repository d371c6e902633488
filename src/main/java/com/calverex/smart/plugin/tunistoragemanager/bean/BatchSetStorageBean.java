package com.calverex.smart.plugin.tunistoragemanager.bean;

import java.util.List;

/** The key-value pairs a page stores at once. */
public class BatchSetStorageBean {
    public List<StorageDataBean> kvList;
}
