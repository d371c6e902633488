// Stand-in for the maker's SDK NFC manager: reads a tag from an NFC intent. The SDK's tag format
// isn't in this build, so every read ends in onError.
package com.calverex.smart.sdk.api.nfc;

import android.content.Intent;

public interface IThingNfcManager {
    void readNfcData(Intent intent, INfcDataListener listener);
}
