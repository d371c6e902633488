/*
 * Carries out room operations for a home: adding, renaming, removing and sorting rooms, moving
 * devices and groups, and listing rooms. It delegates to the home plugin from PluginManager, and
 * to FamilyApiBusiness for room templates. Home-level calls go through getHomeInstance, which
 * keeps one IThingHome per home id in homeInstances, while room-level calls ask the plugin for a
 * room instance each time and keep nothing. Each SDK or network callback is translated into the
 * IFamilyDataCallback form, with room data converted to TRoomBean by convertRooms. onDestroy
 * destroys the cached home instances and the API business.
 */
package com.calverex.smart.family;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.RoomCheckBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.usecase.interf.IFamilyRoomUseCase;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.home.sdk.callback.IThingRoomResultCallback;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.interior.enums.BizParentTypeEnum;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamilyRoomUseCaseImpl implements IFamilyRoomUseCase {

    /**
     * Resolved once in the constructor and shared by every operation below.
     */
    public IThingHomePlugin homePlugin;
    /**
     * Filled lazily by getHomeInstance and emptied by releaseHomeInstances; keyed by home id so
     * repeated calls for one home reuse the same instance.
     */
    public Map<Long,IThingHome> homeInstances = new HashMap<>();
    /**
     * Serves the default and recommended room lists; onDestroy destroys it as well.
     */
    public FamilyApiBusiness familyApi = new FamilyApiBusiness();

    public FamilyRoomUseCaseImpl() {
        homePlugin = PluginManager.service(IThingHomePlugin.class);
    }

    @Override
    public void addDeviceInRoom(long roomId, String deviceId, IFamilyDataCallback<Boolean> dataCallback) {
        // A room instance is requested for this call and not kept; success reports true, and
        // errors pass the code and message through unchanged.
        homePlugin.newRoomInstance(roomId).addDevice(deviceId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (dataCallback != null) {
                    dataCallback.onError(code,error);
                }
            }

            @Override
            public void onSuccess() {
                if (dataCallback != null) {
                    dataCallback.onSuccess(true);
                }
            }
        });
    }

    @Override
    public void addGroupInRoom(long roomId, long groupId, IFamilyDataCallback<Boolean> dataCallback) {
        // Same flow as addDeviceInRoom, keyed by a numeric group id instead of a device id string.
        homePlugin.newRoomInstance(roomId).addGroup(groupId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (dataCallback != null) {
                    dataCallback.onError(code,error);
                }
            }

            @Override
            public void onSuccess() {
                if (dataCallback != null) {
                    dataCallback.onSuccess(true);
                }
            }
        });
    }

    @Override
    public void addRoom(long homeId, String roomName, IFamilyDataCallback<BizResponseData<TRoomBean>> dataCallback) {
        IThingHome homeInstance = getHomeInstance(homeId);
        homeInstance.addRoom(roomName, new IThingRoomResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                if (dataCallback != null) {
                    dataCallback.onError(errorCode,errorMsg);
                }
            }

            @Override
            public void onSuccess(RoomBean bean) {
                TRoomBean tRoomBean = new TRoomBean();
                tRoomBean.setName(bean.getName());
                tRoomBean.setRoomId(bean.getRoomId());
                if (dataCallback != null) {
                    dataCallback.onSuccess(BizResponseData.success(tRoomBean));
                }
            }
        });
    }

    @Override
    public void getRecommendRoomList(int source, IFamilyDataCallback<BizResponseData<List<RoomCheckBean>>> dataCallback) {
        // 1: default rooms, 2: recommended rooms
        switch (source){
            case 1:
                fetchDefaultRooms(dataCallback);
                break;
            case 2:
                fetchRecommendRooms(dataCallback);
                break;
            default:
                break;
        }
    }


    @Override
    public void getRoomList(long homeId, boolean forceRefresh, IFamilyDataCallback<BizResponseData<List<TRoomBean>>> dataCallback) {
        // Reads the plugin's locally held room list first; a null or empty list counts as a miss
        // and triggers a fetch even without forceRefresh.
        List<RoomBean> cacheRooms = homePlugin.getDataInstance().getHomeRoomList(homeId);
        if (!forceRefresh && cacheRooms != null && !cacheRooms.isEmpty()) {
            // cached rooms are used unless a refresh is forced
            if (dataCallback != null) {
                List<TRoomBean> tRoomBeans = convertRooms(cacheRooms);
                dataCallback.onSuccess(BizResponseData.success(tRoomBeans));
            }
            return;
        }
        // This instance comes from homeInstances, so onDestroy releases it.
        IThingHome home = getHomeInstance(homeId);
        home.getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                if (dataCallback != null) {
                    dataCallback.onError(errorCode,errorMsg);
                }
            }

            @Override
            public void onSuccess(HomeBean bean) {
                if (dataCallback != null) {
                    // Rooms come from the home detail reply rather than the local list;
                    // convertRooms turns a null room list into an empty one.
                    List<TRoomBean> tRoomBeans = convertRooms(bean.getRooms());
                    dataCallback.onSuccess(BizResponseData.success(tRoomBeans));
                }
            }
        });
    }

    @Override
    public void moveRoomDevGroupList(long roomId, List<DeviceInRoomBean> list, IFamilyDataCallback<Boolean> dataCallback) {
        // Only id and type are copied from each entry; list must not be null, and an empty list is
        // still passed on as an empty batch.
        ArrayList<DeviceAndGroupInRoomBean> dpList = new ArrayList<>();
        for (DeviceInRoomBean inRoomBean : list) {
            DeviceAndGroupInRoomBean item = new DeviceAndGroupInRoomBean();
            item.setId(inRoomBean.getId());
            item.setType(inRoomBean.getType());
            dpList.add(item);
        }


        // The whole batch goes to the plugin in a single call with a single callback.
        homePlugin.newRoomInstance(roomId).moveDevGroupListFromRoom(dpList, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (dataCallback != null) {
                    dataCallback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                if (dataCallback != null) {
                    dataCallback.onSuccess(true);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Destroys and forgets every cached home instance, then calls onDestroy on the API
        // business.
        releaseHomeInstances();
        if (familyApi != null) {
            familyApi.onDestroy();
        }
    }

    @Override
    public void removeDeviceFromRoom(long roomId, String deviceId, IFamilyDataCallback<Boolean> dataCallback) {
        homePlugin.newRoomInstance(roomId).removeDevice(deviceId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (dataCallback != null) {
                    dataCallback.onError(code,error);
                }
            }

            @Override
            public void onSuccess() {
                if (dataCallback != null) {
                    dataCallback.onSuccess(true);
                }
            }
        });
    }

    @Override
    public void removeGroupFromRoom(long roomId, long groupId, IFamilyDataCallback<Boolean> dataCallback) {
        homePlugin.newRoomInstance(roomId).removeGroup(groupId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (dataCallback != null) {
                    dataCallback.onError(code,error);
                }
            }

            @Override
            public void onSuccess() {
                if (dataCallback != null) {
                    dataCallback.onSuccess(true);
                }
            }
        });
    }

    @Override
    public void removeRoom(long homeId, long roomId, IFamilyDataCallback<Boolean> dataCallback) {
        // removeRoom and sortRoom act through the cached home instance, while updateRoom uses a
        // room instance requested per call.
        IThingHome home = getHomeInstance(homeId);
        home.removeRoom(roomId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (dataCallback != null) {
                    dataCallback.onError(code,error);
                }
            }

            @Override
            public void onSuccess() {
                if (dataCallback != null) {
                    dataCallback.onSuccess(true);
                }
            }
        });
    }

    @Override
    public void sortRoom(long homeId, List<Long> roomIds, IFamilyDataCallback<Boolean> dataCallback) {
        IThingHome home = getHomeInstance(homeId);
        // roomIds is passed as given, so the order of the list is the order sent.
        home.sortRoom(roomIds, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (dataCallback != null) {
                    dataCallback.onError(code,error);
                }
            }

            @Override
            public void onSuccess() {
                if (dataCallback != null) {
                    dataCallback.onSuccess(true);
                }
            }
        });
    }

    @Override
    public void updateRoom(long roomId, String roomName, IFamilyDataCallback<Boolean> dataCallback) {
        homePlugin.newRoomInstance(roomId).updateRoom(roomName, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (dataCallback != null) {
                    dataCallback.onError(code,error);
                }
            }

            @Override
            public void onSuccess() {
                if (dataCallback != null) {
                    dataCallback.onSuccess(true);
                }
            }
        });
    }

    /**
     * Creates a home instance at most once per home id until releaseHomeInstances clears the map;
     * for example, two addRoom calls for home 7 share one instance.
     */
    public final IThingHome getHomeInstance(long homeId) {
        if (!homeInstances.containsKey(homeId)) {
            IThingHome home = homePlugin.newHomeInstance(homeId);
            homeInstances.put(homeId, home);
        }
        return homeInstances.get(homeId);
    }

    /**
     * Errors take code and message from the BusinessResponse and ignore the list argument; on
     * success the server list is wrapped as it is.
     */
    public final void fetchRecommendRooms(IFamilyDataCallback<BizResponseData<List<RoomCheckBean>>> dataCallback) {
        familyApi.getRecommendRooms(new Business.ResultListener<ArrayList<RoomCheckBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<RoomCheckBean> roomCheckBeans, String apiName) {
                if (dataCallback != null) {
                    dataCallback.onError(bizResponse.getErrorCode(),bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<RoomCheckBean> roomCheckBeans, String apiName) {
                if (dataCallback != null) {
                    dataCallback.onSuccess(BizResponseData.success(roomCheckBeans));
                }
            }
        });
    }

    /**
     * Same mapping as fetchRecommendRooms, against the default room API.
     */
    public final void fetchDefaultRooms(IFamilyDataCallback<BizResponseData<List<RoomCheckBean>>> dataCallback) {
        familyApi.getDefaultRooms(new Business.ResultListener<ArrayList<RoomCheckBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<RoomCheckBean> roomCheckBeans, String apiName) {
                if (dataCallback != null) {
                    dataCallback.onError(bizResponse.getErrorCode(),bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<RoomCheckBean> roomCheckBeans, String apiName) {
                if (dataCallback != null) {
                    dataCallback.onSuccess(BizResponseData.success(roomCheckBeans));
                }
            }
        });
    }

    /**
     * Builds one TRoomBean per RoomBean in input order; a null or empty input yields an empty,
     * non-null list.
     */
    public final List<TRoomBean> convertRooms(List<RoomBean> roomBeans) {
        List<TRoomBean> tRoomBeans = new ArrayList<>();
        if (roomBeans != null && !roomBeans.isEmpty()) {
            for (RoomBean roomBean : roomBeans) {
                TRoomBean roomBeanNow = new TRoomBean();
                // Background is set only when present, otherwise the TRoomBean keeps its default.
                if (roomBean.getBackground() != null) {
                    roomBeanNow.setBackground(roomBean.getBackground());
                }

                List<GroupBean> groups = roomBean.getGroupList();
                List<DeviceBean> devices = roomBean.getDeviceList();
                List<DeviceInRoomBean> mids = new ArrayList<>();

                if (groups != null && !groups.isEmpty()) {
                    for (GroupBean groupBean : groups) {
                        DeviceInRoomBean iRoomBean = new DeviceInRoomBean();
                        // Numeric group ids become strings so groups and devices share one id
                        // field; the type field tells them apart.
                        iRoomBean.setId(String.valueOf(groupBean.getId()));
                        iRoomBean.setName(groupBean.getName());
                        iRoomBean.setRoomName(roomBean.getName());
                        iRoomBean.setType(BizParentTypeEnum.GROUP.getType());
                        iRoomBean.setIconUrl(groupBean.getIconUrl());
                        iRoomBean.setDisplayOrder(groupBean.getDisplayOrder());
                        mids.add(iRoomBean);
                    }
                }

                // Devices are appended after all groups, which matters for ties in the sort below.
                if (devices != null && !devices.isEmpty()) {
                    for (DeviceBean deviceBean : devices) {
                        DeviceInRoomBean iRoomBean = new DeviceInRoomBean();
                        iRoomBean.setId(deviceBean.getDevId());
                        iRoomBean.setName(deviceBean.getName());
                        iRoomBean.setRoomName(roomBean.getName());
                        iRoomBean.setType(BizParentTypeEnum.DEVICE.getType());
                        iRoomBean.setIconUrl(deviceBean.getIconUrl());
                        iRoomBean.setDisplayOrder(deviceBean.getDisplayOrder());
                        mids.add(iRoomBean);
                    }
                }

                // groups and devices together, ordered by display order
                Collections.sort(mids, new Comparator<DeviceInRoomBean>() {
                    @Override
                    public int compare(DeviceInRoomBean deviceInRoomBean, DeviceInRoomBean t1) {
                        // The difference gives the sign the sort needs: orders 5 and 2 give 3, so
                        // the item with order 2 comes first; because Collections.sort is stable, a
                        // group and a device with equal order keep the group first.
                        return deviceInRoomBean.getDisplayOrder() - t1.getDisplayOrder();
                    }
                });
                // ids holds this room's merged and sorted groups and devices.
                roomBeanNow.setIds(mids);
                roomBeanNow.setName(roomBean.getName());
                roomBeanNow.setRoomId(roomBean.getRoomId());
                tRoomBeans.add(roomBeanNow);
            }
        }
        return tRoomBeans;
    }

    public final void releaseHomeInstances() {
        // Each cached home is destroyed before the map is cleared, so no instance remains in
        // homeInstances after this returns.
        for (Long homeId : homeInstances.keySet()) {
            IThingHome home = homeInstances.get(homeId);
            home.onDestroy();
        }
        homeInstances.clear();
    }
}
