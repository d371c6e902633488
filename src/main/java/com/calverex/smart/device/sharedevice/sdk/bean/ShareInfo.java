/*
 * Holds three text values, content, code and shortUrl, as a mutable bean with plain getters and
 * setters and no checks, so any of them may be null.
 */
package com.calverex.smart.device.sharedevice.sdk.bean;

public class ShareInfo {
    private String content;
    private String code;
    private String shortUrl;

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, so a null field prints as 'null' and an empty
        // one as ''.
        return "ShareInfo{" +
                "content='" + content + '\'' +
                ", code='" + code + '\'' +
                ", shortUrl='" + shortUrl + '\'' +
                '}';
    }
}
