package com.calverex.smart.plugin.tuniimagepickermanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;

import kotlin.jvm.functions.Function2;

/**
 * Action 0 forwards to the thumbnail success handler, and any other value to the failure handler.
 * Both cast the arguments to (String, Integer), matching the pairs fetchThumbnail passes.
 */
public final class ChannelPairFunction implements Function2 {

    public final int action;
    public final TUNIImagePickerManager manager;
    public final ITUNIChannelCallback callback;

    public ChannelPairFunction(TUNIImagePickerManager tUNIImagePickerManager, ITUNIChannelCallback iTUNIChannelCallback, int index) {
        action = index;
        manager = tUNIImagePickerManager;
        callback = iTUNIChannelCallback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (action) {
            case 0:
                return TUNIImagePickerManager.forwardFetchThumbnailSuccess(manager, callback, (String) obj, (Integer) obj2);
            default:
                return TUNIImagePickerManager.forwardFetchThumbnailFailure(manager, callback, (String) obj, (Integer) obj2);
        }
    }
}
