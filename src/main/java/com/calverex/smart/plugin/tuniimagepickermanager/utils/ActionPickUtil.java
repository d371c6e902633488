/*
 * Turns a picker result Intent into an ActionPickResultBean: every uri in the intent's ClipData,
 * or its single data uri when there is no ClipData, goes through add, which sorts it by the MIME
 * type the ContentResolver reports. A null intent gives both lists empty.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.utils;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calverex.smart.plugin.tuniimagepickermanager.bean.ActionPickResultBean;

/** Sorts what the system picker returned into images and videos, by their type. */
public final class ActionPickUtil {
    private ActionPickUtil() {
    }

    public static ActionPickResultBean getActionPickResult(Context context, Intent data) {
        ActionPickResultBean result = new ActionPickResultBean();
        if (data == null) {
            return result;
        }
        // When ClipData is present, data.getData() is not read at all.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                add(context, result, clip.getItemAt(i).getUri());
            }
        } else {
            add(context, result, data.getData());
        }
        return result;
    }

    private static void add(Context context, ActionPickResultBean result, Uri uri) {
        if (uri == null) {
            return;
        }
        // A null context or an unknown type puts the uri among the images; only a type beginning
        // with video/ goes to the video list.
        String type = context == null ? null : context.getContentResolver().getType(uri);
        if (type != null && type.startsWith("video/")) {
            result.videoUriList.add(uri);
        } else {
            result.imageUriList.add(uri);
        }
    }
}
