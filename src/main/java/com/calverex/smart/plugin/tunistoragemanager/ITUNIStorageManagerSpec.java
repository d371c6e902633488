/*
 * Declares a key-value storage plugin contract in which every operation comes in two forms: an
 * asynchronous one that reports through a success callback and a separate error callback, and a
 * synchronous one that returns a ThingPluginResult directly. The operations cover single and batch
 * reads and writes, removing one key, clearing all data, and a summary of the stored keys and
 * their sizes.
 */
package com.calverex.smart.plugin.tunistoragemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunistoragemanager.bean.BatchGetStorageBean;
import com.calverex.smart.plugin.tunistoragemanager.bean.BatchGetStorageCallback;
import com.calverex.smart.plugin.tunistoragemanager.bean.BatchSetStorageBean;
import com.calverex.smart.plugin.tunistoragemanager.bean.StorageCallback;
import com.calverex.smart.plugin.tunistoragemanager.bean.StorageDataBean;
import com.calverex.smart.plugin.tunistoragemanager.bean.StorageInfoBean;
import com.calverex.smart.plugin.tunistoragemanager.bean.StorageKeyBean;

public interface ITUNIStorageManagerSpec {

    /**
     * The success callback is typed with the result payload, while the error callback always
     * carries an untyped ThingPluginResult; getStorage and getStorageInfo follow the same pattern.
     */
    void batchGetStorage(@NonNull BatchGetStorageBean params, ITUNIChannelCallback<ThingPluginResult<BatchGetStorageCallback>> successChannelCallback, ITUNIChannelCallback<ThingPluginResult> errorChannelCallback);

    /**
     * Sync variants return an untyped ThingPluginResult, so the payload type a caller should
     * expect appears only in the matching async signature.
     */
    ThingPluginResult batchGetStorageSync(@NonNull BatchGetStorageBean params);

    /**
     * Write operations report success without a payload, so both of their callbacks share the
     * untyped ThingPluginResult.
     */
    void batchSetStorage(@NonNull BatchSetStorageBean params, ITUNIChannelCallback<ThingPluginResult> successChannelCallback, ITUNIChannelCallback<ThingPluginResult> errorChannelCallback);

    ThingPluginResult batchSetStorageSync(@NonNull BatchSetStorageBean params);

    void clearStorage(ITUNIChannelCallback<ThingPluginResult> successChannelCallback, ITUNIChannelCallback<ThingPluginResult> errorChannelCallback);

    ThingPluginResult clearStorageSync();

    void getStorage(@NonNull StorageKeyBean params, ITUNIChannelCallback<ThingPluginResult<StorageCallback>> successChannelCallback, ITUNIChannelCallback<ThingPluginResult> errorChannelCallback);

    void getStorageInfo(ITUNIChannelCallback<ThingPluginResult<StorageInfoBean>> successChannelCallback, ITUNIChannelCallback<ThingPluginResult> errorChannelCallback);

    ThingPluginResult getStorageInfoSync();

    ThingPluginResult getStorageSync(@NonNull StorageKeyBean params);

    void removeStorage(@NonNull StorageKeyBean params, ITUNIChannelCallback<ThingPluginResult> successChannelCallback, ITUNIChannelCallback<ThingPluginResult> errorChannelCallback);

    ThingPluginResult removeStorageSync(@NonNull StorageKeyBean params);

    void setStorage(@NonNull StorageDataBean params, ITUNIChannelCallback<ThingPluginResult> successChannelCallback, ITUNIChannelCallback<ThingPluginResult> errorChannelCallback);

    ThingPluginResult setStorageSync(@NonNull StorageDataBean params);
}
