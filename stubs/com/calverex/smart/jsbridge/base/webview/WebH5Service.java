// Stand-in for the maker's web container service (the framework's H5Service): a web link opens as
// the container's "thingweb" route, the link under "Uri" beside the caller's extras ("Title", ...).
package com.calverex.smart.jsbridge.base.webview;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.H5Service;

public class WebH5Service extends H5Service {
    @Override
    public void execute(Context context, String url, Bundle bundle) {
        Bundle extras = bundle == null ? new Bundle() : new Bundle(bundle);
        extras.putString("Uri", url);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "thingweb", extras));
    }
}
