/*
 * Declares a MicroService contract for host code to check whether a mini app is in the foreground,
 * open a page, or close every mini app.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsMiniAppInterfaceService extends MicroService {
    /** 判断当前小程序是否处于前台运行 */
    public abstract boolean isInForeground();
    /** 打开指定小程序 */
    public abstract void openPage(Activity context, String appId, String path);
    /** 关闭所有小程序的activity页面，退出所有小程序 */
    public abstract void release();
}
