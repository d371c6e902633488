/*
 * Passes an activity's result and permission-request callbacks on to a widget, re-declaring the
 * AndroidX permission callback alongside onActivityResult.
 */
package com.zenlanex.smart.gzlminiapp.widget.open;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

/**
 * <p>
 * 联动Widget的Activity生命转调周期
 */
public interface IWidgetActivityResult extends ActivityCompat.OnRequestPermissionsResultCallback {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    //请求权限的回调
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
