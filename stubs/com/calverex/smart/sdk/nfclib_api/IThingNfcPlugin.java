// Stand-in for the maker's NFC library plugin: parses an NFC intent's tag. The library's tag
// format isn't in this build, so the stand-in registered in PluginManager refuses every tag.
package com.calverex.smart.sdk.nfclib_api;

import android.content.Intent;

import com.calverex.smart.sdk.nfclib_api.bean.ParsedNfcData;
import com.calverex.smart.sdk.nfclib_api.exception.NfcParseException;

public interface IThingNfcPlugin {
    ParsedNfcData parseNfcIntent(Intent intent) throws NfcParseException;
}
