/*
 * Routes the "gallery_preview" action to ImagePreviewActivity, copying the route's bundle into the
 * intent's extras; any other action, or a null context, does nothing.
 */
package com.calverex.smart.gallery.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.gallery.preview.activity.ImagePreviewActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

/** The "gallery_preview" route opens the image preview with the route's bundle as its extras. */
@ThingRouter({"gallery_preview"})
public class GalleryPreviewApp extends ModuleApp {
    @Override
    public void route(Context context, String action, Bundle bundle, int requestCode) {
        if (context == null || !TextUtils.equals("gallery_preview", action)) {
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // An Activity context starts the preview for a result with the caller's request code; any
        // other context has no task of its own, so the intent needs FLAG_ACTIVITY_NEW_TASK and no
        // result comes back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
