/*
 * Declares the log calls of a mini app. getLogManager takes a ManagerContext with a manager id and
 * tag, and debug, error, feedback and log each take a ManagerReqContext whose managerId names such
 * a manager along with the message to write. Every call answers through its success or failure
 * callback.
 */
package com.calverex.smart.plugin.tunilogmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunilogmanager.bean.ManagerContext;
import com.calverex.smart.plugin.tunilogmanager.bean.ManagerReqContext;

/** A mini app's log lines, its log upload and the upload dialog. */
public interface ITUNILogManagerSpec {

    void debug(@NonNull ManagerReqContext params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure);

    void error(@NonNull ManagerReqContext params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure);

    void feedback(@NonNull ManagerReqContext params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure);

    void getLogManager(@NonNull ManagerContext params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure);

    void log(@NonNull ManagerReqContext params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure);

    /**
     * Takes no parameters other than its callbacks, unlike every other call here.
     */
    void showLogUploadDialog(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure);
}
