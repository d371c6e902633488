/*
 * Posts scanned text to the "thing.m.qrcode.parse" API, version "5.0", as the "code" parameter,
 * and delivers the reply asynchronously, mapped to ScanBean, to the given listener.
 */
package com.calverex.smart.activator.scan.qrcode.business;

import app.device.TextAndConfigUtils;

import com.calverex.smart.activator.scan.qrcode.bean.ScanBean;
import com.calverex.smart.android.network.Business;

public class ScanBusiness extends Business {
    private static final String API_SCAN_PARSE = "thing.m.qrcode.parse";

    public void parseScanResult(String str, Business.ResultListener<ScanBean> resultListener) {
        asyncRequest(TextAndConfigUtils.createPostParams(API_SCAN_PARSE, "5.0", "code", str), ScanBean.class, resultListener);
    }
}
