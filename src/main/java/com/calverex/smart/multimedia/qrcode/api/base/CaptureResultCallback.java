package com.calverex.smart.multimedia.qrcode.api.base;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

public final class CaptureResultCallback implements ActivityResultCallback {
    public final int resultType;
    public final BaseCaptureActivity activity;

    public CaptureResultCallback(BaseCaptureActivity baseCaptureActivity, int type) {
        this.resultType = type;
        this.activity = baseCaptureActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int type = this.resultType;
        BaseCaptureActivity baseCaptureActivity = this.activity;
        switch (type) {
            // Type 0 expects the Boolean result of the camera permission request.
            case 0:
                BaseCaptureActivity.onCameraPermissionResult(baseCaptureActivity, (Boolean) obj);
                return;
            // Any type other than 0 treats the result as a Uri, so a contract returning something
            // else fails at this cast.
            default:
                BaseCaptureActivity.onChoosePicResult(baseCaptureActivity, (Uri) obj);
                return;
        }
    }
}
