// Stand-in for the maker's marketing booth service: shows a booth in a container view and takes
// extra request parameters.
package com.calverex.smart.marketing.booth.api;

import android.content.Context;
import android.view.ViewGroup;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

public abstract class AbsMarketingBoothService extends MicroService {
    public abstract void showMarketingBoothPop(Context context, ViewGroup container, long gid, String source,
                                               long marketingId, String deviceId, String uiId, boolean isShow);

    public abstract void putExpandRequestParams(Map<String, String> params);

    /** The booth of a device's panel; none is shown, as booths come from the cloud. */
    public void showMarketingBoothPop(Context context, ViewGroup container, long gid, String deviceId, long groupId,
                                      String productId, String uiId) {
    }
}
