// Stand-in for the maker's log uploader service: the app's logs go only to the maker's cloud,
// which no build reaches, so each upload starts and then fails.
package com.calverex.loguploader.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public class LogUploaderService extends MicroService {
    public void upload(Context context, UploadCallback callback) {
        callback.onStart();
        callback.onFailed("-1", "log upload needs the cloud");
    }
}
