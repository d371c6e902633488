/*
 * Lets the container turn the panel's pull-down and floating AI agent entries on or off for the
 * current activity. The panel common service is looked up once in the constructor and kept in a
 * final field. If it is absent then, every call reports UNDEFINED_SERVICE_ERROR for the life of
 * this plugin. enablePanelAgent finds the agent add-on for the activity and sets both disabled
 * flags from the request.
 */
package com.calverex.smart.plugin.tunipanelagentmanager;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.panel.common.api.PanelCommonService;
import com.calverex.smart.panel.common.api.addon.AIAgentAddOn;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunipanelagentmanager.bean.AgentEnableBean;

public class TUNIPanelAgentManager extends ThingBaseUniPlugin implements ITUNIPanelAgentManagerSpec {


    @Nullable
    private final PanelCommonService panelCommonService;

    public TUNIPanelAgentManager(TUNIContext context) {
        super(context);

        panelCommonService = (PanelCommonService) MicroServiceManager.getInstance().findServiceByInterface(PanelCommonService.class.getName());
    }

    @WorkerThread
    @Override
    public void enablePanelAgent(@NonNull AgentEnableBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // The add-on is looked up per activity, so without a live activity the request fails with
        // ACTIVITY_IS_INVALID before the service is touched.
        Activity activity = getActivity();
        if (null == activity) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }

        PanelCommonService panelCommonService = this.panelCommonService;
        if (null == panelCommonService) {
            TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }

        AIAgentAddOn aiAgentAddOn = (AIAgentAddOn) panelCommonService.findAddOn(activity, AIAgentAddOn.class);
        // If the activity has no agent add-on, that is not an error: the call still reports
        // success and changes nothing.
        if (aiAgentAddOn != null) {
            // A null or false flag disables that entry, so only an explicit true enables it; for
            // example, enableDrop null leads to setPullDownAgentDisabled(true).
            aiAgentAddOn.setPullDownAgentDisabled(!Boolean.TRUE.equals(params.enableDrop));
            aiAgentAddOn.setFloatingAgentDisabled(!Boolean.TRUE.equals(params.enableFloat));
        }
        L.d("TUNIPanelAgentManager", "enablePanelAgent enableDrop=" + params.enableDrop + ",enableFloat=" + params.enableFloat);
        TUNIResultUtil.success(success);
    }
}
