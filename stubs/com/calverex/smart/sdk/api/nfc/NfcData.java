// Stand-in for the maker's SDK: one NFC tag's data as the SDK reads it.
package com.calverex.smart.sdk.api.nfc;

public class NfcData {
    private final int actionType;
    private final int subType;
    private final String content;

    public NfcData(int actionType, int subType, String content) {
        this.actionType = actionType;
        this.subType = subType;
        this.content = content;
    }

    public int getActionType() {
        return actionType;
    }

    public int getSubType() {
        return subType;
    }

    public String getContent() {
        return content;
    }
}
