/*
 * Plain holder for mini app account details, returned by getAccountInfo of the plugin service.
 */
package com.zenlanex.smart.gzlminiapp.core.api.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 账号信息.
 *
 */
public class MiniAppAccountBean {
    public int envVersion;
    public String version;
    public String appIcon;
    public String appName;
    public String providerType;

    /**
     * Source-retention annotation with no members, so it leaves nothing in compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MiniAppVersionType {

    }
}
