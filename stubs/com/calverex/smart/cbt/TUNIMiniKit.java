// Stand-in for the maker's plug-in kit of mini-app calls. Its highway request goes to the cloud,
// which this build cannot reach, so the request fails with that error; nothing is invented.
package com.calverex.smart.cbt;

import com.calverex.android.universal.base.ITUNIWrapChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.plugin.tuniminihighwaymanager.bean.HighwayRequestBean;
import com.calverex.smart.plugin.tuniminihighwaymanager.bean.HighwayRequestResponse;

public final class TUNIMiniKit {
    private final TUNIContext context;

    private TUNIMiniKit(TUNIContext context) {
        this.context = context;
    }

    public static TUNIMiniKit instance(TUNIContext context) {
        return new TUNIMiniKit(context);
    }

    public void apiRequestByHighway(HighwayRequestBean bean,
                                    ITUNIWrapChannelCallback<ThingPluginResult<HighwayRequestResponse>> success,
                                    ITUNIWrapChannelCallback<ThingPluginResult<Object>> fail) {
        if (fail == null) {
            return;
        }
        ThingPluginResult<Object> result = new ThingPluginResult<>();
        result.errorCode = -1;
        result.errorMsg = Business.ERROR_NO_NETWORK + ": " + (bean == null ? null : bean.api);
        fail.callback(result);
    }
}
