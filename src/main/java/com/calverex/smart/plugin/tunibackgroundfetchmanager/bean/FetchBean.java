package com.calverex.smart.plugin.tunibackgroundfetchmanager.bean;

import java.util.List;

/** The prefetch keys whose stored data a page reads. */
public class FetchBean {
    public List<String> fetchApiKeys;
}
