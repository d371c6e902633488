/*
 * Declares how a page switches touches off on its native overlay, calls a method on one native
 * view, and receives events those views send up.
 */
package com.calverex.smart.plugin.tunidifflayermanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeDisabledParam;
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeParams;
import com.calverex.smart.plugin.tunidifflayermanager.bean.NativeUploadData;

/** Native views laid over a mini app's page: turning their touches off, calling them, their events. */
public interface ITUNIDiffLayerManagerSpec {

    /**
     * Success carries a String result.
     */
    void nativeDisabled(@NonNull NativeDisabledParam params, ITUNIChannelCallback<ThingPluginResult<String>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Success carries an untyped Object, since each view method returns its own kind of value.
     */
    void nativeInovke(@NonNull NativeParams params, ITUNIChannelCallback<ThingPluginResult<Object>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * One-way: it has no callbacks and returns nothing.
     */
    void onNativeEvent(NativeUploadData data);
}
