/*
 * Opens the group introduction page by reading the URL stored under the "group_guide_url"
 * preference key and routing it to the "thingweb" target through UrlRouter.
 */
package com.calverex.smart.group.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.amazon.identity.auth.device.authorization.a_2;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;

public class RouterUtils {


    public static void gotoGroupIntroductionPage(){
        String url = ThingSecurityPreferenceGlobalUtil.getString("group_guide_url");
        // A null or empty URL means no guide is configured, so the method returns without routing
        // anything.
        if(TextUtils.isEmpty(url))return;
        Bundle bundle = a_2.createStringBundle("Uri", url);
        UrlRouter.execute(UrlRouter.makeBuilder(
                MicroContext.getApplication(), "thingweb", bundle));
    }
}
