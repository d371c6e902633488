/*
 * Static slots for the core module and a CloudDdAuth client; TMSWebView reads core when
 * constructed.
 */
package com.tencent.ai.tvs.web.dmsdk;

import com.tencent.ai.tvs.tskm.internal.CloudDdAuth;

public final class DmSdkProvider {

    public static ICore core;

    public static CloudDdAuth tskmClient;

}
