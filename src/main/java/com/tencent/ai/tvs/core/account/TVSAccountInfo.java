/*
 * Serializable value object holding one login's platform, tokens, identifiers, scope and expiry
 * time, with plain getters and setters and a toString that prints every field. The constructor
 * sets every string to empty, expireTime to -1 and platform to null, so a new instance describes
 * no account.
 */
package com.tencent.ai.tvs.core.account;

import com.tencent.ai.tvs.env.ELoginPlatform;

import java.io.Serializable;

public class TVSAccountInfo implements Serializable {
    /**
     * Fixed so serialized instances stay readable across recompilation; incompatible field changes
     * still break reading stored data.
     */
    private static final long serialVersionUID = -7261456444413037426L;
    private String accessToken;
    private String appId;
    /**
     * -1 until setExpireTime is called; this class fixes no unit for it.
     */
    private long expireTime;
    private String openID;
    /**
     * The only field the constructor leaves null, so getPlatform returns null until setPlatform is
     * called.
     */
    private ELoginPlatform platform;
    private String qbGuid;
    private String refreshToken;
    private String scope;
    private String tvsID;
    private String unionID;

    public TVSAccountInfo() {
        this.platform = null;
        this.accessToken = "";
        this.refreshToken = "";
        this.openID = "";
        this.expireTime = -1;
        this.tvsID = "";
        this.appId = "";
        this.qbGuid = "";
        this.unionID = "";
        this.scope = "";
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public String getAppId() {
        return this.appId;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public String getOpenID() {
        return this.openID;
    }

    public ELoginPlatform getPlatform() {
        return this.platform;
    }

    public String getQbGuid() {
        return this.qbGuid;
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }

    public String getScope() {
        return this.scope;
    }

    public String getTvsID() {
        return this.tvsID;
    }

    public String getUnionID() {
        return this.unionID;
    }

    /**
     * Setters store the value as given, null included, so the empty-string defaults do not survive
     * a null argument.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setOpenID(String openID) {
        this.openID = openID;
    }

    public void setPlatform(ELoginPlatform platform) {
        this.platform = platform;
    }

    public void setQbGuid(String qbGuid) {
        this.qbGuid = qbGuid;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setTvsID(String tvsID) {
        this.tvsID = tvsID;
    }

    public void setUnionID(String unionID) {
        this.unionID = unionID;
    }

    @Override
    public String toString() {
        // String fields are printed in quotes, while platform and expireTime are printed bare; a
        // null platform prints as null.
        return "TVSAccountInfo{platform=" + this.platform + ", accessToken='" + this.accessToken + "', refreshToken='" + this.refreshToken + "', openID='" + this.openID + "', expireTime=" + this.expireTime + ", tvsID='" + this.tvsID + "', appId='" + this.appId + "', qbGuid='" + this.qbGuid + "', unionID='" + this.unionID + "', scope='" + this.scope + "'}";
    }
}
