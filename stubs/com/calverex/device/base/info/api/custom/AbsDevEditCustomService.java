// Stand-in for the device base-info module's API: a service an app may register to take over room and
// group icon edits from the edit screen.
package com.calverex.device.base.info.api.custom;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sdk.api.IResultCallback;

public abstract class AbsDevEditCustomService extends MicroService {
    public interface ImageCallback {
        void onResult(String url);
    }

    public abstract void setGroupToRoom(long roomId, long groupId, IResultCallback callback);

    public abstract void setDeviceToRoom(long roomId, String devId, IResultCallback callback);

    public abstract void setGroupImage(Context context, long groupId, ImageCallback callback);

    /** Whether the room chooser opens with the current room chosen. */
    public abstract boolean getDefaultChosenStatus();
}
