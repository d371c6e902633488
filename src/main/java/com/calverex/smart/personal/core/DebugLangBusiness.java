/*
 * Asks the backend for language resource data under the debug endpoint, using version 2.0 and a
 * language bucket chosen by the caller. The reply is parsed into a LanguageResourceBean and passed
 * to the listener.
 */
package com.calverex.smart.personal.core;

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.personal.core.bean.LanguageResourceBean;

class DebugLangBusiness extends Business {
    private static final String API_RESOURCE_URL = "thing.m.language.debug";

    public DebugLangBusiness() {
    }

    public void getUpdateResourceUrl(String languageBucket, Business.ResultListener<LanguageResourceBean> listener) {
        // The bucket is sent under the key languageBucket. The two post fields added next are
        // fixed values and do not depend on the caller.
        ThingApiParams thingApiParams = BleManagerCallbackHelper.createKeyedSessionParams("thing.m.language.debug", "2.0", "languageBucket", languageBucket, true);
        thingApiParams.putPostData("codeAnonymization", Boolean.TRUE);
        thingApiParams.putPostData("ruleVer", 1);
        asyncRequest(thingApiParams, LanguageResourceBean.class, listener);
    }
}
