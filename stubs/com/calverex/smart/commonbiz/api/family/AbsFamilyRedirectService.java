// Stand-in for the maker's biz-bundle family redirect service: a host may take over a family
// route before the family module handles it.
package com.calverex.smart.commonbiz.api.family;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsFamilyRedirectService extends MicroService {
    /** True when the host handled the route itself. */
    public abstract boolean redirect(Context context, String path, Bundle bundle, int requestCode);
}
