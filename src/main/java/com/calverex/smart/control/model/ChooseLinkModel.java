/*
 * Lists the devices that can be linked as followers of a main device, and saves the chosen set
 * back. Both requests go through the device kit, bound to a native-channel context made in the
 * constructor. Each request carries the home id from CmdUtils as its space. The kit's success or
 * failure listener hands each answer to the caller's IModelCallback. onDestroy drops the context,
 * so requests belong before that call.
 */
package com.calverex.smart.control.model;

import android.content.Context;

import com.calverex.android.universal.base.ITUNIWrapChannelCallback;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.cbt.TUNIDeviceKit;
import com.calverex.smart.control.utils.CmdUtils;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.DoubleControlDevice;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlAvailableSlaveDevicesParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlAvailableSlaveDevicesResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateDoubleControlParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择连接家居model
 */
public class ChooseLinkModel extends BaseModel {

  /**
   * Native-channel context passed to TUNIDeviceKit.instance on each request; set in the
   * constructor and cleared in onDestroy.
   */
  private TUNIContext mTUNIContext;

  public ChooseLinkModel(Context mContext, SafeHandler mHandler) {
    super(mContext, mHandler);
    this.mTUNIContext = new TUNIContext(mContext, TUNIChannelType.Native);
  }

  /**
   * Asks for the candidate follower devices of devId in the current home and passes the response's
   * devices list to callback.onSuccess. A failure passes the inner error code and message to
   * onFailed.
   */
  public void getData(String devId, IModelCallback<List<DoubleControlDevice>> callback) {
    GetDoubleControlAvailableSlaveDevicesParams params = new GetDoubleControlAvailableSlaveDevicesParams();
    params.deviceId = devId;
    params.spaceId = CmdUtils.getHomeId();
    TUNIDeviceKit.instance(mTUNIContext).getDoubleControlAvailableSlaveDevices(
      params,
        new ITUNIWrapChannelCallback<ThingPluginResult<GetDoubleControlAvailableSlaveDevicesResponse>>() {
          @Override
          public void callback(ThingPluginResult<GetDoubleControlAvailableSlaveDevicesResponse> result) {
            callback.onSuccess(result.data.devices);
          }
        },
        new ITUNIWrapChannelCallback<ThingPluginResult>() {
          @Override
          public void callback(ThingPluginResult result) {
            callback.onFailed(result.innerError.errorCode, result.innerError.errorMsg);
          }
        });
  }

  @Override
  public void onDestroy() {
    mTUNIContext = null;
  }

  /**
   * Sends devId as the main device and the ids of all entries in data as followers; for example,
   * two chosen devices give a two-item slaveDeviceIds list. An empty data list sends an empty id
   * list. Success reports true without reading the response.
   */
  public void save(String devId, List<DoubleControlDevice> data, IModelCallback<Boolean> callback) {
    UpdateDoubleControlParams params = new UpdateDoubleControlParams();
    params.spaceId = CmdUtils.getHomeId();
    params.mainDeviceId = devId;
    // Only the device ids are sent; no other field of each DoubleControlDevice is read.
    ArrayList<String> slaveDeviceIds = new ArrayList<>();
    for (DoubleControlDevice device : data) {
      slaveDeviceIds.add(device.devId);
    }
    params.slaveDeviceIds = slaveDeviceIds;
    TUNIDeviceKit.instance(mTUNIContext).updateDoubleControl(
        params,
        new ITUNIWrapChannelCallback<ThingPluginResult>() {
          @Override
          public void callback(ThingPluginResult result) {
            callback.onSuccess(true);
          }
        },
        new ITUNIWrapChannelCallback<ThingPluginResult>() {
          @Override
          public void callback(ThingPluginResult result) {
            callback.onFailed(result.innerError.errorCode, result.innerError.errorMsg);
          }
        });
  }
}
