/*
 * Declares a MicroService contract that reports the open-platform version, the SDK version, and a
 * map holding all version info.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

public abstract class AbsMiniAppVersionService extends MicroService {
    /** 获取开放平台版本号 */
    public abstract String getAppVersion();
    /** 获取sdk版本号 */
    public abstract String getSdkVersion();
    /** 获取所有版本号 */
    public abstract Map getVersionInfo();
}
