/*
 * Adapts a two-argument Kotlin callback into one of eleven static result handlers, each given the
 * stored channel callback; action picks the handler and so the casts its arguments must pass. A
 * mismatched argument type throws ClassCastException.
 */
package com.calverex.smart.plugin.tuniimagepickermanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunicommonmediamanager.TUNICommonMediaManager;
import com.calverex.smart.plugin.tuniuserinfomanager.TUNIUserInfoManager;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class ChannelResultFunction implements Function2 {

    public final int action;
    public final ITUNIChannelCallback callback;

    public ChannelResultFunction(ITUNIChannelCallback callback, int action) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (action) {
            // Actions 0 to 3 are image and video save or info failures and expect a
            // TUNIPluginError followed by a String message.
            case 0:
                return TUNIImagePickerManager.forwardSaveImageFailure(callback, (TUNIPluginError) obj, (String) obj2);
            case 1:
                return TUNIImagePickerManager.forwardGetImageInfoFailure(callback, (TUNIPluginError) obj, (String) obj2);
            case 2:
                return TUNIImagePickerManager.forwardSaveVideoFailure(callback, (TUNIPluginError) obj, (String) obj2);
            case 3:
                return TUNIImagePickerManager.forwardGetVideoInfoFailure(callback, (TUNIPluginError) obj, (String) obj2);
            case 4:
                // Action 4 goes to a user-info handler with two Strings rather than to a media
                // handler.
                return TUNIUserInfoManager.reportChangeError(callback, (String) obj, (String) obj2);
            case 5:
                // From action 5 on the second value is an Integer; only action 5 takes a List
                // first, the rest a String.
                return TUNICommonMediaManager.fetchVideoThumbnailsSucceeded(callback, (List) obj, (Integer) obj2);
            case 6:
                return TUNICommonMediaManager.fetchVideoThumbnailsFailed(callback, (String) obj, (Integer) obj2);
            case 7:
                return TUNICommonMediaManager.clearVideoThumbnailsSucceeded(callback, (String) obj, (Integer) obj2);
            case 8:
                return TUNICommonMediaManager.clearVideoThumbnailsFailed(callback, (String) obj, (Integer) obj2);
            case 9:
                return TUNICommonMediaManager.clipVideoSucceeded(callback, (String) obj, (Integer) obj2);
            // Any action outside 0 to 9, negative ones included, reports a clip failure.
            default:
                return TUNICommonMediaManager.clipVideoFailed(callback, (String) obj, (Integer) obj2);
        }
    }
}
