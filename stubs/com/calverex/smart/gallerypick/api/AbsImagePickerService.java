// Stand-in for the maker's gallery picker module: the service that opens the camera or the photo
// library for a plugin. The service registry hands out gallerypick.ImagePickerService for it.
package com.calverex.smart.gallerypick.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.gallerypick.callback.ImagePickerCallback;

import java.util.HashMap;

public abstract class AbsImagePickerService extends MicroService {
    public abstract void launchCamera(Activity activity, HashMap<String, Object> params, ImagePickerCallback callback);

    public abstract void launchImageLibrary(Activity activity, HashMap<String, Object> params, ImagePickerCallback callback);

    public abstract void onResDestroy(Activity activity);
}
