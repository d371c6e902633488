/*
 * Loads the link group of a device and removes single linked devices from it, using the device kit
 * over a native-channel context. getData fills mLinkedList with the group's follower ids.
 * removeData then picks the device to remove by its position in that list, so a getData call must
 * succeed first. getLinkedNum reports the cached count, and onDestroy clears the context.
 */
package com.calverex.smart.control.model;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.android.universal.base.ITUNIWrapChannelCallback;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.cbt.TUNIDeviceKit;
import com.calverex.smart.control.utils.CmdUtils;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.DoubleControlGroup;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlGroupParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlGroupResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.RemoveDoubleControlSlaveDeviceParams;

import java.util.ArrayList;
import java.util.List;

public class DevLinkModel extends BaseModel {

  private TUNIContext mTUNIContext;

  /**
   * Follower device ids from the last successful getData, in the order received; removeData
   * indexes into it and trims it after each confirmed removal.
   */
  private List<String> mLinkedList = new ArrayList<>();

  public DevLinkModel(Context mContext, SafeHandler mHandler) {
    super(mContext, mHandler);
    this.mTUNIContext = new TUNIContext(mContext, TUNIChannelType.Native);
  }

  /**
   * On success the cached ids are replaced by the group's slaveDeviceIds before the group info
   * reaches callback.onSuccess. This way getLinkedNum and removeData see the same ids the caller
   * was given.
   */
  public void getData(String devId, IModelCallback<DoubleControlGroup> callback) {
    GetDoubleControlGroupParams params = new GetDoubleControlGroupParams();
    params.deviceId = devId;
    params.spaceId = CmdUtils.getHomeId();
    TUNIDeviceKit.instance(mTUNIContext).getDoubleControlGroup(
        params,
        new ITUNIWrapChannelCallback<ThingPluginResult<GetDoubleControlGroupResponse>>() {
          @Override
          public void callback(ThingPluginResult<GetDoubleControlGroupResponse> result) {
            // A null result or payload returns without calling either callback method, and the
            // cached list keeps its earlier contents.
            if (result == null || result.data == null) return;
            DevLinkModel.this.mLinkedList.clear();
            DevLinkModel.this.mLinkedList.addAll(result.data.info.slaveDeviceIds);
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

  public int getLinkedNum() {
    return mLinkedList.size();
  }

  @Override
  public void onDestroy() {
    mTUNIContext = null;
  }

  /**
   * position indexes mLinkedList, and sourceId marks an id whose removal empties the whole cached
   * list. With ids [a, b, c], position 1 removes b and leaves [a, c]; if sourceId were b, the list
   * would end up empty. An empty id at that position returns with no request and no callback.
   */
  public void removeData(int position, String sourceId, IModelCallback<List<String>> callback) {
    String removedId = mLinkedList.get(position);
    if (TextUtils.isEmpty(removedId)) return;
    boolean clearAll = removedId.equals(sourceId);
    RemoveDoubleControlSlaveDeviceParams params = new RemoveDoubleControlSlaveDeviceParams();
    params.deviceId = removedId;
    params.spaceId = CmdUtils.getHomeId();

    TUNIDeviceKit.instance(mTUNIContext).removeDoubleControlSlaveDevice(
        params,
        new ITUNIWrapChannelCallback<ThingPluginResult>() {
          @Override
          public void callback(ThingPluginResult result) {
            // The list changes only after the request succeeds. The size check skips the removal
            // if the list has shrunk since the request was sent. The same list object is then
            // passed to onSuccess.
            if (clearAll) {
              mLinkedList.clear();
            } else if (mLinkedList != null && mLinkedList.size() > position) {
              mLinkedList.remove(position);
            }
            callback.onSuccess(mLinkedList);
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
