// Stand-in for the maker's hybrid web container module: its "thingweb" route opens one web page
// (WebViewActivity) with the route's extras ("Uri", "Title", ...).
package com.calverex.smart.jsbridge.base.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;

public class WebViewApp extends ModuleApp {
    @Override
    public void route(Context context, String target, Bundle extras, int requestCode) {
        Intent intent = new Intent(context, WebViewActivity.class);
        if (extras != null) intent.putExtras(extras);
        if (!(context instanceof Activity)) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
