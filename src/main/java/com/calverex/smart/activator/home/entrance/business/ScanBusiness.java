/*
 * Posts a scanned code string as parameter code to the thing.m.qrcode.parse API, version 4.0, and
 * hands the response, parsed as a ScanBean, to the listener asynchronously.
 */
package com.calverex.smart.activator.home.entrance.business;

import app.device.TextAndConfigUtils;

import com.calverex.smart.activator.home.entrance.bean.ScanBean;
import com.calverex.smart.android.network.Business;

public class ScanBusiness extends Business {
    private static final String API_SCAN_PARSE = "thing.m.qrcode.parse";

    public void parseScanResult(String str, Business.ResultListener<ScanBean> resultListener) {
        asyncRequest(TextAndConfigUtils.createPostParams("thing.m.qrcode.parse", "4.0", "code", str), ScanBean.class, resultListener);
    }
}
