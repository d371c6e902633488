// Stand-in for the maker's framework API: the network diagnosis service that callers look up by
// this class's name. Called members only.
package com.calverex.smart.netdiagnosis.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class NetDiagnosisService extends MicroService {
    public abstract void gotoNetDiagnosis(Context context);

    public abstract void gotoPanelNetDiagnosis(Context context, String devId);

    public abstract boolean isSupportDeviceNetworkCheck(String devId);

    public abstract void showNetDiagnosisDialog(Context context);
}
