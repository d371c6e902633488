package com.zenlanex.smart.gzlminiapp.core.api.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 账号信息.
 *
 */
public class MiniAppAccountBean {
    public int versionType;
    public String userId;
    public String nickName;
    public String avatarUrl;
    public String sessionToken;

    /**
     * Source retention only; reflection cannot see this annotation at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MiniAppVersionType {

    }
}
