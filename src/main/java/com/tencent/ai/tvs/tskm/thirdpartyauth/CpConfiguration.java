/*
 * Immutable holder for the app id that third-party account binding sends.
 */
package com.tencent.ai.tvs.tskm.thirdpartyauth;

/**
 * 用于三方认证的配置信息
 */
public class CpConfiguration {
    public final String appId;

    public CpConfiguration(String appId) {
        this.appId = appId;
    }
}
