/*
 * Holds the id and two names of one member as a mutable bean: the same identity fields ShareMember
 * has, but without icon, mode, end time or uid.
 */
package com.calverex.smart.device.sharedevice.sdk.bean;

public class ShareResult {
    /**
     * Boxed, so it reads as null until setMemberId is called.
     */
    private Long memberId;
    private String nickName;
    private String userName;

    public Long getMemberId() {
        return memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserName() {
        return userName;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "ShareResult{" +
                "memberId=" + memberId +
                ", nickName='" + nickName + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
