/*
 * Declares the calls a mini app makes to work with a device's backup Wi-Fi networks: check
 * support, read the current network and the kept list, build an entry, switch, and replace the
 * list. Every method takes a params bean and two callbacks, success and fail. Most success
 * callbacks carry a typed response bean, while getDeviceNetworkManager, switchBackupNetwork and
 * updateBackupNetwork carry an untyped result. GetDeviceNetworkManagerParams is the only params
 * bean that carries a deviceId; the others name only a contextId.
 */
package com.calverex.smart.plugin.tunidevicenetworkmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckBackupNetworkAbilityParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckBackupNetworkAbilityResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckWhetherCanSwitchBackupNetworkParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckWhetherCanSwitchBackupNetworkResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckWhetherCanUpdateBackupNetworkParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckWhetherCanUpdateBackupNetworkResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GenerateBackupNetworkInfoParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GenerateBackupNetworkInfoResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GetBackupNetworkInfosParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GetBackupNetworkInfosResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GetCurrentNetworkInfoParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GetCurrentNetworkInfoResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GetDeviceNetworkManagerParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.SwitchBackupNetworkParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.UpdateBackupNetworkParams;

/** The device network plug-in's methods as a mini app calls them: a device's backup Wi-Fi networks. */
public interface ITUNIDeviceNetworkManagerSpec {

    /**
     * Success carries CheckBackupNetworkAbilityResponse, whose result says whether backup networks
     * are supported at all.
     */
    void checkBackupNetworkAbility(@NonNull CheckBackupNetworkAbilityParams params,
        ITUNIChannelCallback<ThingPluginResult<CheckBackupNetworkAbilityResponse>> success,
        ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes a NetworkInfo of the same type getCurrentNetworkInfo returns, so its answer can be
     * passed straight in.
     */
    void checkWhetherCanSwitchBackupNetwork(@NonNull CheckWhetherCanSwitchBackupNetworkParams params,
        ITUNIChannelCallback<ThingPluginResult<CheckWhetherCanSwitchBackupNetworkResponse>> success,
        ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Also takes a NetworkInfo; its answer concerns updating the list rather than switching to
     * another network.
     */
    void checkWhetherCanUpdateBackupNetwork(@NonNull CheckWhetherCanUpdateBackupNetworkParams params,
        ITUNIChannelCallback<ThingPluginResult<CheckWhetherCanUpdateBackupNetworkResponse>> success,
        ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes an ssid and password and answers with a NetworkBackupModel that also holds a
     * hashValue.
     */
    void generateBackupNetworkInfo(@NonNull GenerateBackupNetworkInfoParams params,
        ITUNIChannelCallback<ThingPluginResult<GenerateBackupNetworkInfoResponse>> success,
        ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Success carries the kept entries and maxNum, the limit a later updateBackupNetwork list has
     * to respect.
     */
    void getBackupNetworkInfos(@NonNull GetBackupNetworkInfosParams params,
        ITUNIChannelCallback<ThingPluginResult<GetBackupNetworkInfosResponse>> success,
        ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * The NetworkInfo in the response may have flags left null.
     */
    void getCurrentNetworkInfo(@NonNull GetCurrentNetworkInfoParams params,
        ITUNIChannelCallback<ThingPluginResult<GetCurrentNetworkInfoResponse>> success,
        ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * The only call that names a deviceId, paired with the contextId.
     */
    void getDeviceNetworkManager(@NonNull GetDeviceNetworkManagerParams params,
        ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Success carries no typed payload, so completion is the only signal.
     */
    void switchBackupNetwork(@NonNull SwitchBackupNetworkParams params, ITUNIChannelCallback<ThingPluginResult> success,
        ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Passes the whole ordered list; success carries no typed payload.
     */
    void updateBackupNetwork(@NonNull UpdateBackupNetworkParams params, ITUNIChannelCallback<ThingPluginResult> success,
        ITUNIChannelCallback<ThingPluginResult> fail);
}
