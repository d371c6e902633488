package com.calverex.smart.sharedevice.model;

/** The share model's requests the share pages make: members sent to and received from, removal. */
public interface ISharedModel {
    void getSentList();

    void getReceivedList();

    void removeMember(String memberId);
}
