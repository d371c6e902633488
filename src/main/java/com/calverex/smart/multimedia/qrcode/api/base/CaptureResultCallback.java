/*
 * Forwards an activity result to one of two static handlers on BaseCaptureActivity, picked by the
 * type fixed at construction.
 */
package com.calverex.smart.multimedia.qrcode.api.base;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

public final class CaptureResultCallback implements ActivityResultCallback {
    public final int resultType;
    public final BaseCaptureActivity activity;

    public CaptureResultCallback(BaseCaptureActivity activity, int type) {
        this.resultType = type;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        // Type 0 casts the result to Boolean for the camera permission handler; every other type
        // casts it to Uri for the picked-image handler.
        switch (this.resultType) {
            case 0:
                BaseCaptureActivity.onCameraPermissionResult(this.activity, (Boolean) result);
                return;
            default:
                BaseCaptureActivity.onChoosePicResult(this.activity, (Uri) result);
                return;
        }
    }
}
