/*
 * Reads and edits multi-control groups, which link data points of several devices, through the
 * device kit over a native-channel context built in the constructor. Callers can read the group
 * for a device and data point, list data points of another device that can join it, save a group's
 * name and members, and switch a group on or off. String data point ids are turned into ints by
 * DeviceControlParseUtils before sending. Each request answers through the caller's
 * IModelCallback: success with the response's payload field, failure with the inner error code and
 * message.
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
import com.calverex.smart.control.utils.DeviceControlParseUtils;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetAvailableMultiControlDpParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetAvailableMultiControlDpResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetMultiControlGroupParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetMultiControlGroupResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlDeviceDpsInfo;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlGroup;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlGroupInfo;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateMultiControlDPInfo;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateMultiControlGroupParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateMultiControlGroupResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateMultiControlGroupStatusParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateMultiControlGroupStatusResponse;

import java.util.List;

public class DevMultiLinkModel extends BaseModel {

  /**
   * Context handed to TUNIDeviceKit.instance on each request; null after onDestroy.
   */
  private TUNIContext mTUNIContext;

  public DevMultiLinkModel(Context mContext, SafeHandler mHandler) {
    super(mContext, mHandler);
    mTUNIContext = new TUNIContext(mContext, TUNIChannelType.Native);
  }

  /**
   * Asks to enable group id when changed is true and disable it when false. The boolean passed to
   * onSuccess is the result field of the response, not the requested state.
   */
  public void changeMutilControlSwitch(long id, boolean changed, IModelCallback<Boolean> callback) {
    UpdateMultiControlGroupStatusParams params = new UpdateMultiControlGroupStatusParams();
    params.multiControlGroupId = id;
    params.enable = changed;
    TUNIDeviceKit.instance(mTUNIContext).updateMultiControlGroupStatus(
        params,
        new ITUNIWrapChannelCallback<ThingPluginResult<UpdateMultiControlGroupStatusResponse>>() {
          @Override
          public void callback(ThingPluginResult<UpdateMultiControlGroupStatusResponse> result) {
            callback.onSuccess(result.data.result);
          }
        },
        new ITUNIWrapChannelCallback<ThingPluginResult>() {
          @Override
          public void callback(ThingPluginResult result) {
            callback.onFailed(result.innerError.errorCode, result.innerError.errorMsg);
          }
        });
  }

  /**
   * Fetches the group that holds dpId of devId and passes its info to onSuccess. Unlike the other
   * lookups here, this request sends no space id.
   */
  public void getMultiSwitchInfo(String devId, String dpId,
      IModelCallback<MultiControlGroupInfo> callback) {
    GetMultiControlGroupParams params = new GetMultiControlGroupParams();
    params.deviceId = devId;
    // The data point id arrives as a string while the request field takes the parsed number.
    params.dpId = DeviceControlParseUtils.INSTANCE.parseInt(dpId);

    TUNIDeviceKit.instance(mTUNIContext).getMultiControlGroup(
        params,
        new ITUNIWrapChannelCallback<ThingPluginResult<GetMultiControlGroupResponse>>() {
          @Override
          public void callback(ThingPluginResult<GetMultiControlGroupResponse> result) {
            callback.onSuccess(result.data.info);
          }
        },
        new ITUNIWrapChannelCallback<ThingPluginResult>() {
          @Override
          public void callback(ThingPluginResult result) {
            callback.onFailed(result.innerError.errorCode, result.innerError.errorMsg);
          }
        });
  }

  /**
   * Lists data points that can be linked, pairing devId with mTargetDeviceId and its parsed data
   * point, within the current home given by CmdUtils. The response's info object goes to onSuccess
   * as is.
   */
  public void getSwitchBindevList(String devId, String mTargetDeviceId, String dpId,
      IModelCallback<MultiControlDeviceDpsInfo> callback) {
    GetAvailableMultiControlDpParams params = new GetAvailableMultiControlDpParams();

    params.deviceId = devId;
    params.spaceId = CmdUtils.getHomeId();
    params.targetDeviceId = mTargetDeviceId;
    params.targetDpId = DeviceControlParseUtils.INSTANCE.parseInt(dpId);

    TUNIDeviceKit.instance(mTUNIContext).getAvailableMultiControlDp(
        params,
        new ITUNIWrapChannelCallback<ThingPluginResult<GetAvailableMultiControlDpResponse>>() {
          @Override
          public void callback(ThingPluginResult<GetAvailableMultiControlDpResponse> result) {
            callback.onSuccess(result.data.info);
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
   * Sends the group id, the new name and the deviceDps list as given, scoped to the current home.
   * onSuccess gets the result field of the response, typed as a MultiControlGroup.
   */
  public void saveMutilControlSwitch(long id, String name, List<UpdateMultiControlDPInfo> deviceDps,
      IModelCallback<MultiControlGroup> callback) {
    UpdateMultiControlGroupParams params = new UpdateMultiControlGroupParams();
    params.spaceId = CmdUtils.getHomeId();
    params.multiControlGroupId = id;
    params.name = name;
    params.deviceDps = deviceDps;
    TUNIDeviceKit.instance(mTUNIContext).updateMultiControlGroup(
        params,
        new ITUNIWrapChannelCallback<ThingPluginResult<UpdateMultiControlGroupResponse>>() {
          @Override
          public void callback(ThingPluginResult<UpdateMultiControlGroupResponse> result) {
            callback.onSuccess(result.data.result);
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
