package com.calverex.smart.network.error.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/** The service that tells the user a cloud request failed. */
public abstract class AbsNetworkErrorHandlerService extends MicroService {
    public abstract boolean showErrorTip(Context context, String errorCode, String errorMsg);
}
