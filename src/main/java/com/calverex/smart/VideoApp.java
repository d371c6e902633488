/*
 * Opens the video or picture screen for the router path video_or_pic. route finds the path's
 * activity in a static table; the video screen takes its media type and URL from the extras, and
 * any other class gets a generic intent.
 */
package com.calverex.smart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.smart.video.activity.VideoActivity;
import com.calverex.smart.video.bean.MediaType;

import java.util.HashMap;
import java.util.Map;

import app.matter.tlv.TlvUtils;

/**
 * model的实现类
 */

@ThingRouter("video_or_pic")
public class VideoApp extends ModuleApp {
    /**
     * Filled once when the class loads and shared by every instance.
     */
    private static Map<String, Class> sActivityMap = new HashMap<>();

    static {
        sActivityMap.put("video_or_pic", VideoActivity.class);
    }

    @Override
    public void route(Context context, String urlPath, Bundle extras, int requestCode) {
        // A path missing from the table yields null, and route then starts nothing.
        Class clazz = sActivityMap.get(urlPath);
        if (clazz != null) {
            if (clazz == VideoActivity.class) {
                gotoVideo(context, extras);
            } else {
                Intent intent = TlvUtils.createIntent(context, clazz, extras);
                // A requestCode of 0 or below, or a context that is not an Activity, falls back to
                // a plain startActivity.
                if (requestCode > 0 && context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            }
        }
    }

    private void gotoVideo(Context context, Bundle bundle) {
        String type = bundle.getString("message_media_type");
        String url = bundle.getString("message_media_url");

        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(url)) {
            // A type of "2" is passed on as 2; a non-numeric type such as "abc" makes
            // Integer.parseInt throw NumberFormatException, which route does not catch.
            MediaType mediaType = MediaType.parseInt(Integer.parseInt(type));

            Intent intent = VideoActivity.getVideoActivity(url, mediaType, bundle, context);
            context.startActivity(intent);
        }
    }
}
