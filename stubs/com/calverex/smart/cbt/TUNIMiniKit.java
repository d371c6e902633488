// Stand-in for the maker's plug-in kit of mini-app calls: a highway request is handed to the
// context's highway plug-in (TUNIMiniHighwayManager, one kept per context), which gets the mini
// app's token and sends the request through the app's network.
package com.calverex.smart.cbt;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ITUNIWrapChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniminihighwaymanager.TUNIMiniHighwayManager;
import com.calverex.smart.plugin.tuniminihighwaymanager.bean.HighwayRequestBean;
import com.calverex.smart.plugin.tuniminihighwaymanager.bean.HighwayRequestResponse;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class TUNIMiniKit {
    private static final Map<TUNIContext, TUNIMiniHighwayManager> HIGHWAY = Collections.synchronizedMap(new WeakHashMap<>());
    private final TUNIContext context;

    private TUNIMiniKit(TUNIContext context) {
        this.context = context;
    }

    public static TUNIMiniKit instance(TUNIContext context) {
        return new TUNIMiniKit(context);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void apiRequestByHighway(HighwayRequestBean bean,
                                    ITUNIWrapChannelCallback<ThingPluginResult<HighwayRequestResponse>> success,
                                    ITUNIWrapChannelCallback<ThingPluginResult<Object>> fail) {
        HIGHWAY.computeIfAbsent(context, TUNIMiniHighwayManager::new).apiRequestByHighway(bean, success, (ITUNIChannelCallback) fail);
    }
}
