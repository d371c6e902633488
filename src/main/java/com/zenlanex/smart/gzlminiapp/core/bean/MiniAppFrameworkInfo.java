/*
 * Holds the framework build details as plain fields, each with a getter and a setter. Nothing is
 * checked or derived here, so every value, the signing fields included, is exactly what a caller
 * or a deserialiser set.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

/** The JS framework (jssdk) build a mini-app runs on: its version, download URL and build id. */
public class MiniAppFrameworkInfo {
    private String jssdkVersion;
    private String jssdkUrl;
    private String randomNumber;
    /**
     * Defaults to 0 until it is set. No status values are defined in this class, so readers
     * compare it against their own codes.
     */
    private int versionStatus;
    private String publicKey;
    private String sign;

    public String getJssdkVersion() {
        return jssdkVersion;
    }

    public void setJssdkVersion(String jssdkVersion) {
        this.jssdkVersion = jssdkVersion;
    }

    public String getJssdkUrl() {
        return jssdkUrl;
    }

    public void setJssdkUrl(String jssdkUrl) {
        this.jssdkUrl = jssdkUrl;
    }

    public String getRandomNumber() {
        return randomNumber;
    }

    public void setRandomNumber(String randomNumber) {
        this.randomNumber = randomNumber;
    }

    public int getVersionStatus() {
        return versionStatus;
    }

    public void setVersionStatus(int versionStatus) {
        this.versionStatus = versionStatus;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
