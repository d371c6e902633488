/*
 * Routes the three keys named in the ThingRouter annotation to their activities. route finds the
 * activity class for a key in a static map, builds the intent from it and the bundle through
 * TlvUtils, and starts it. Unknown keys are silently ignored.
 */
package com.calverex.smart.multilingual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.multilingual.activity.ChageTermsActivity;
import com.calverex.smart.multilingual.activity.LanguageDebugActivity;
import com.calverex.smart.multilingual.activity.SpecificLangChangeActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

import java.util.HashMap;
import java.util.Map;

import app.matter.tlv.TlvUtils;

@ThingRouter({"multilingual_debug", "lang_update_resource", "specific_lang_resource"})
public class MultilingualApp extends ModuleApp {
    private static Map<String, Class> sActivityMap = new HashMap<>();
    static {
        sActivityMap.put("multilingual_debug", LanguageDebugActivity.class);
        sActivityMap.put("lang_update_resource", ChageTermsActivity.class);
        sActivityMap.put("specific_lang_resource", SpecificLangChangeActivity.class);
    }

    @Override
    public void route(Context context, String key, Bundle bundle, int tag) {
        Class cls = sActivityMap.get(key);
        if (cls != null) {
            Intent intent = TlvUtils.createIntent(context, cls, bundle);
            // A positive tag is used as the request code, but only an Activity context can start
            // for a result; any other context, or a tag of zero or less, starts the activity
            // normally.
            if (tag > 0 && (context instanceof Activity)) {
                ((Activity)context).startActivityForResult(intent, tag);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
