/*
 * Builds the room tabs and device rows for picking devices to link with a panel device. The
 * constructor reads the home's sub-spaces into a room list headed by an all-devices entry with id
 * -1. getDevList asks the device kit which devices qualify, matches them against the home's cached
 * devices, and returns both lists under the keys rooms and devices. setSeletedDevId must be called
 * before results arrive, because matching reads the selected ids to mark rows.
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
import com.calverex.smart.base.R;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.cbt.TUNIDeviceKit;
import com.calverex.smart.control.bean.PanelDeviceBean;
import com.calverex.smart.control.utils.CmdUtils;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetMultiControlDevicesParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetMultiControlDevicesResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.bean.RoomUIBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PanelDevicesChooseModel extends BaseModel implements IPanelDevicesChooseModel {

  /**
   * Sub-spaces from the relation cache, kept so transferDevice can look up each room's devices.
   */
  private List<SubSpaceBean> roomBeans = new ArrayList<>();
  private List<RoomUIBean> rooms = new ArrayList<>();
  private List<PanelDeviceBean> devices = new ArrayList<>();
  private String devId;
  private ArrayList<String> seletedDevIds;
  private TUNIContext mTUNIContext;

  public PanelDevicesChooseModel(Context mContext, String devId, SafeHandler mHandler) {
    super(mContext, mHandler);
    mTUNIContext = new TUNIContext(mContext, TUNIChannelType.Native);
    this.mContext = mContext;
    this.devId = devId;
    initRooms();
  }

  /**
   * Runs once from the constructor, so rooms reflects the cache at that moment and later
   * getDevList calls reuse it.
   */
  private void initRooms() {
    String mGid = CmdUtils.getHomeId();
    roomBeans = BusinessInjectManager.getInstance().getRelationCacheByGid().getSubSpacesByGid(mGid);
    // 全部设备
    RoomUIBean roomAll = new RoomUIBean();
    roomAll.setId(-1L);
    roomAll.setName(mContext.getString(R.string.thing_all_devices));
    rooms.add(roomAll);
    for (SubSpaceBean room : roomBeans) {
      RoomUIBean roomUIBean = new RoomUIBean();
      roomUIBean.setId(room.getSpaceId());
      roomUIBean.setName(room.getSpaceName());
      rooms.add(roomUIBean);
    }
  }

  /**
   * The first pass adds one row per candidate found in the home list, skipping the panel device
   * itself, with room -1 and an empty room name. The second pass walks each room and, for each
   * candidate in it, builds a room-specific row. That row is swapped in at the index of an equal
   * existing row.
   */
  private void transferDevice(List<DeviceBean> deviceBeans,
      List<MultiControlDevice> multiControlDevices) {
    for (MultiControlDevice item : multiControlDevices) {
      if (TextUtils.equals(item.devId, this.devId)) continue;
      for (DeviceBean bean : deviceBeans) {
        if (!TextUtils.equals(item.devId, bean.getDevId())) continue;
        PanelDeviceBean panelDeviceBean = new PanelDeviceBean();
        panelDeviceBean.setDevId(bean.getDevId());
        panelDeviceBean.setIconUrl(bean.getIconUrl());
        panelDeviceBean.setName(bean.name);
        panelDeviceBean.setTime(bean.getTime());
        panelDeviceBean.setRoomName("");
        panelDeviceBean.getRoomBelongList().add(-1L);
        // A row is marked as grouped when its id is among the selected ids.
        panelDeviceBean.setGroup((this.seletedDevIds).contains(bean.getDevId()));
        this.devices.add(panelDeviceBean);
      }
    }
    // One device may belong to different rooms, so two loops to handle data !
    for (SubSpaceBean room : roomBeans) {
      List<DeviceBean> devices = BusinessInjectManager.getInstance().getRelationCacheByGid()
          .getDevicesBySpaceId(room.getSpaceId());
      for (MultiControlDevice item : multiControlDevices) {
        for (DeviceBean bean : devices) {
          if (!TextUtils.equals(item.devId, bean.getDevId())) continue;
          PanelDeviceBean panelDeviceBean = new PanelDeviceBean();
          panelDeviceBean.setDevId(bean.getDevId());
          panelDeviceBean.setIconUrl(bean.getIconUrl());
          panelDeviceBean.setTime(bean.getTime());
          panelDeviceBean.setName(bean.name);
          panelDeviceBean.setRoomName(room.getSpaceName());
          panelDeviceBean.getRoomBelongList().add(room.getSpaceId());
          panelDeviceBean.setGroup((this.seletedDevIds).contains(bean.getDevId()));
          // The new row takes the index of the equal row that remove finds. If remove finds none,
          // the new row is dropped rather than appended.
          int index = this.devices.indexOf(panelDeviceBean);
          if (this.devices.remove(panelDeviceBean)) {
            this.devices.add(index, panelDeviceBean);
          }
        }
      }
    }
  }

  @Override
  public void getDevList(IModelCallback<Map<String, List<?>>> callback) {
    GetMultiControlDevicesParams params = new GetMultiControlDevicesParams();
    params.deviceId = devId;
    params.spaceId = CmdUtils.getGId();
    TUNIDeviceKit.instance(mTUNIContext).getMultiControlDevices(
        params,
        new ITUNIWrapChannelCallback<ThingPluginResult<GetMultiControlDevicesResponse>>() {
          @Override
          public void callback(ThingPluginResult<GetMultiControlDevicesResponse> result) {
            // 解析数据，封装成Map
            List<DeviceBean> data = BusinessInjectManager.getInstance().getRelationCacheByGid().getDeviceListByGid(
                CmdUtils.getHomeId());
            // Rows from an earlier call are cleared so repeated loads do not pile up. Without a
            // cached home list, devices stays empty and is still sent to onSuccess.
            devices.clear();
            if (data != null) {
              transferDevice(data, result.data.devices);
            }

            // 封装数据给页面
            Map<String, List<?>> ext = new HashMap<>();
            ext.put("rooms", rooms);
            ext.put("devices", devices);
            callback.onSuccess(ext);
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
   * Stores the list by reference; transferDevice reads it when results arrive, so it must be set
   * first.
   */
  public void setSeletedDevId(ArrayList<String> list) {
    this.seletedDevIds = list;
  }
}
