/*
 * Carries a list of ShareMember entries and a separate total count; nothing ties total to the
 * list's size, so each is set on its own.
 */
package com.calverex.smart.device.sharedevice.sdk.bean;

import java.util.List;

public class ShareReceiversResponse {
    private List<ShareMember> shareMembers;
    private int total;

    public List<ShareMember> getShareMembers() {
        return shareMembers;
    }

    public int getTotal() {
        return total;
    }

    public void setShareMembers(List<ShareMember> shareMembers) {
        this.shareMembers = shareMembers;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // The list prints through its own toString, so entries show via ShareMember.toString, and
        // a null list prints as null.
        return "ShareReceiversResponse{" +
                "shareMembers=" + shareMembers +
                ", total=" + total +
                '}';
    }
}
