/*
 * Mutable user profile holder; the constructor marks idType and sex unknown with -1 and empties
 * the strings, and toString prints all five fields.
 */
package com.tencent.ai.tvs.core.account;

public class TVSUserInfo {
    public String headImgUrl;
    public int idType;
    public String nickName;
    public String phoneNumber;
    public int sex;

    public TVSUserInfo() {
        this.idType = -1;
        this.nickName = "";
        this.headImgUrl = "";
        this.sex = -1;
        this.phoneNumber = "";
    }

    @Override
    public final String toString() {
        return "TVSUserInfo{idType=" + this.idType + ", nickName='" + this.nickName + "', headImgUrl='" + this.headImgUrl + "', sex=" + this.sex + ", phoneNumber='" + this.phoneNumber + "'}";
    }
}
