// Stand-in for the maker's SDK: told the data of an NFC tag read, or why it couldn't be read.
package com.calverex.smart.sdk.api.nfc;

public interface INfcDataListener {
    void onNfcData(NfcData nfcData);

    void onError(int errorCode, String errorMessage, Object data);
}
