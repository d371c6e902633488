/*
 * Describes one package's location, signature data and progress as plain fields, and implements
 * java.io.Serializable so it can be passed whole. The two int states start at 0 and change only
 * through their setters. This class defines no state values and does no checks.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

/** A package (main or split) of a mini-app: where it downloads from, its root, signature and its download and unpack states. */
public class MiniAppSubPackageInfo implements java.io.Serializable {
    private String root;
    private String pagePath;
    private String codeDownloadUrl;
    private String randomNumber;
    private String sign;
    private String publicKey;
    /**
     * Defaults to false when it is never set.
     */
    private boolean independent;
    /**
     * downloadState and packageState are kept apart, one for fetching and one for unpacking, so
     * one can advance while the other stays where it is. Both default to 0.
     */
    private int downloadState;
    private int packageState;

    public String getRoot() {
        return root;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public String getPagePath() {
        return pagePath;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public String getCodeDownloadUrl() {
        return codeDownloadUrl;
    }

    public void setCodeDownloadUrl(String codeDownloadUrl) {
        this.codeDownloadUrl = codeDownloadUrl;
    }

    public String getRandomNumber() {
        return randomNumber;
    }

    public void setRandomNumber(String randomNumber) {
        this.randomNumber = randomNumber;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public boolean isIndependent() {
        return independent;
    }

    public void setIndependent(boolean independent) {
        this.independent = independent;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public int getPackageState() {
        return packageState;
    }

    public void setPackageState(int packageState) {
        this.packageState = packageState;
    }

    /**
     * Although assetDir is declared after the other members, Java serialisation includes it like
     * every other non-transient field. It defaults to null.
     */
    private String assetDir;

    public String getAssetDir() {
        return assetDir;
    }

    public void setAssetDir(String assetDir) {
        this.assetDir = assetDir;
    }
}
