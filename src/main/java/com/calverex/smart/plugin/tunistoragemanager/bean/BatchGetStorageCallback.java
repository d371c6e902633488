package com.calverex.smart.plugin.tunistoragemanager.bean;

import java.util.List;

/** The values read back, in the order of the keys asked for. */
public class BatchGetStorageCallback {
    public List<String> dataList;
}
