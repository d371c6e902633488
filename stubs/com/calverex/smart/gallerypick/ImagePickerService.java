// Stand-in for the maker's gallery picker module: the picker service the framework registers. Each
// pick opens ImagePickerActivity, which hands it to the system's camera app or picker.
package com.calverex.smart.gallerypick;

import android.app.Activity;

import com.calverex.smart.gallerypick.api.AbsImagePickerService;
import com.calverex.smart.gallerypick.callback.ImagePickerCallback;

import java.util.HashMap;

public class ImagePickerService extends AbsImagePickerService {
    @Override
    public void launchCamera(Activity activity, HashMap<String, Object> params, ImagePickerCallback callback) {
        ImagePickerActivity.start(activity, true, params, callback);
    }

    @Override
    public void launchImageLibrary(Activity activity, HashMap<String, Object> params, ImagePickerCallback callback) {
        ImagePickerActivity.start(activity, false, params, callback);
    }

    @Override
    public void onResDestroy(Activity activity) {
        ImagePickerActivity.drop(activity);
    }
}
