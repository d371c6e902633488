/*
 * Runs on the IO scheduler and preloads the mini apps listed in the config-center entry
 * "miniApp:preInfos". It parses the JSON, reads the "pre_miniapp_id" array and passes each id, in
 * array order, to the preload service. Nothing happens when the config is empty or no preload
 * service is registered. A JSON error is logged and ends the loop, so ids before the bad element
 * have already been requested.
 */
package com.zenlanex.smart.gzlminiapp.smart.init;

import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.asynclib.schedulers.Scheduler;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GZLMiniAppHomeIdlePipeLine extends AbstractPipeLineRunnable {

    @Override
    public Scheduler runOn() {
        return ThreadEnv.io();
    }

    @Override
    public void run() {
        String jsonStr = GZLWrapper.INSTANCE.getConfigCenterJson("miniApp:preInfos", "preInfos");
        if (!TextUtils.isEmpty(jsonStr)) {
            AbsMiniAppPreService mPreLoadService = (AbsMiniAppPreService) MicroServiceManager.getInstance().findServiceByInterface(AbsMiniAppPreService.class.getName());
            // The lookup comes after the empty-config check, so the service is only searched for
            // when there is something to preload.
            if (null == mPreLoadService) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                JSONArray array = jsonObject.getJSONArray("pre_miniapp_id");
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    final String appId = array.getString(i);
                    // Only the app id is passed; both other arguments are null for every preloaded
                    // app.
                    mPreLoadService.preloadMiniApp(appId, null, null);
                }
            } catch (JSONException e) {
                // A missing "pre_miniapp_id" key or an unreadable element also lands here, and any
                // remaining ids are skipped.
                GZLLog.logError("GZLMiniAppHomeIdlePipeLine", e.getMessage(), null);
            }
        }
    }
}
