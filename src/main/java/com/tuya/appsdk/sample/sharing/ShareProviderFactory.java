/*
 * Returns one object per invoke, chosen by the type fixed at construction. The object is a device
 * share manager, a doorbell or video-call handle from the camera SDK, a scene plug container or
 * service, or a newly built list adapter for the lock demos. Because invoke returns Object, each
 * caller must cast to the type its case produces. A wrong type number gives a wrong object, and
 * any unlisted value gives a transparent drawable; invoke itself raises no error either way.
 * Adapter cases build a new instance on every call, while the SDK and INSTANCE cases return
 * whatever those getters hand back.
 */
package com.tuya.appsdk.sample.sharing;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.sharedevice.sdk.ThingShareBizKit;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.scene.action.aircaft.DefaultPlugSceneActionRouterServiceImpl;
import com.calverex.smart.scene.business.aircraft.SceneActionExtPlugUtil;
import com.calverex.smart.scene.business.aircraft.SceneConditionExtPlugUtil;
import com.calverex.smart.scene.device.aircaft.SceneDevicePlugUtil;
import com.calverex.smart.scene.home.aircraft.SceneHomePlugUtil;
import com.calverex.smart.scene.edit.plug.api.action.AbsPlugLightSceneLinkageService;
import com.calverex.smart.scene.edit.plug.api.action.AbsPlugSceneActionRouterService;
import com.calverex.smart.scene.edit.plug.api.action.AbsPlugSceneActionService;
import com.calverex.smart.scene.edit.plug.api.action.IPlugSceneActionRouter;
import com.calverex.smart.scene.edit.plug.api.condition.AbsPlugSceneConditionService;
import com.calverex.smart.scene.edit.plug.api.servicehook.MicroServiceHelper;
import com.tuya.lock.demo.video.adapter.RecordListAdapter;
import com.tuya.lock.demo.wifi.adapter.MemberListAdapter;
import com.tuya.lock.demo.wifi.adapter.OpModeListAdapter;
import com.tuya.lock.demo.wifi.adapter.PasswordListAdapter;
import com.tuya.lock.demo.zigbee.adapter.MemberSelectListAdapter;
import com.tuya.lock.demo.zigbee.adapter.OpModeSelectListAdapter;
import com.tuya.smart.android.demo.camera.utils.CameraDoorbellManager;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

// Supplies lazily created managers, services and adapters, selected by type
public final class ShareProviderFactory implements Function0 {
    public final int type;

    public ShareProviderFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                // Types 0 and 2 use the same ThingShareBizKit getter; type 1 takes the share
                // manager from DeviceBusinessDataManager's singleton instead.
                return ThingShareBizKit.getThingDeviceShareManager();
            case 1:
                return DeviceBusinessDataManager.getInstance().getDeviceShareManager();
            case 2:
                return ThingShareBizKit.getThingDeviceShareManager();
            case 3:
                // Apart from the adapters, only this case constructs with new here; the other
                // camera cases return what ThingIPCSdk provides.
                return new CameraDoorbellManager();
            case 4:
                return ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance();
            case 5:
                return ThingIPCSdk.getVideoCall();
            case 6: {
                // The data list is replaced with a new empty ArrayList before the adapter is
                // returned; types 18, 19, 20, 23, 24 and 25 do the same, and type 26 also resets
                // selectedData.
                RecordListAdapter adapter = new RecordListAdapter();
                adapter.data = new ArrayList<>();
                return adapter;
            }
            case 7:
                // Builds the scene action router through MicroServiceHelper with
                // DefaultPlugSceneActionRouterServiceImpl set as the default implementation, then
                // asks it for the IPlugSceneActionRouter interface.
                return MicroServiceHelper.create(AbsPlugSceneActionRouterService.class)
                        .setDefaultServiceImpl(DefaultPlugSceneActionRouterServiceImpl.class)
                        .getService(IPlugSceneActionRouter.class);
            case 8:
                // Types 8 to 11 read containers held by the SceneActionExtPlugUtil singleton; 14,
                // 21 and 28 do the same with the condition, device and home plug utilities.
                return SceneActionExtPlugUtil.INSTANCE.getLightLinkedNameGetterContainer();
            case 9:
                return SceneActionExtPlugUtil.INSTANCE.getMActionLinkageListContainer();
            case 10:
                return SceneActionExtPlugUtil.INSTANCE.getMActionListContainer();
            case 11:
                return SceneActionExtPlugUtil.INSTANCE.getMLightLinkageListContainer();
            case 12:
                // Types 12, 13 and 15 look services up in MicroContext by fully qualified
                // interface class name, so the lookup key changes if one of these abstract service
                // classes is renamed or moved.
                return MicroContext.findServiceByInterface(AbsPlugLightSceneLinkageService.class.getName());
            case 13:
                return MicroContext.findServiceByInterface(AbsPlugSceneActionService.class.getName());
            case 14:
                return SceneConditionExtPlugUtil.INSTANCE.getMConditionListContainer();
            case 15:
                return MicroContext.findServiceByInterface(AbsPlugSceneConditionService.class.getName());
            case 16:
                // Types 16, 17, 22 and 27 return their adapters without touching data, leaving
                // whatever the constructors set.
                return new com.tuya.lock.demo.wifi.adapter.RecordListAdapter();
            case 17:
                return new com.tuya.lock.demo.wifi.adapter.RecordListAdapter();
            case 18: {
                OpModeListAdapter adapter = new OpModeListAdapter();
                adapter.data = new ArrayList<>();
                return adapter;
            }
            case 19: {
                MemberListAdapter adapter = new MemberListAdapter();
                adapter.data = new ArrayList<>();
                return adapter;
            }
            case 20: {
                PasswordListAdapter adapter = new PasswordListAdapter();
                adapter.data = new ArrayList<>();
                return adapter;
            }
            case 21:
                return SceneDevicePlugUtil.INSTANCE.getMPlugSceneDeviceApi();
            case 22:
                return new com.tuya.lock.demo.zigbee.adapter.RecordListAdapter();
            case 23: {
                com.tuya.lock.demo.zigbee.adapter.MemberListAdapter adapter = new com.tuya.lock.demo.zigbee.adapter.MemberListAdapter();
                adapter.data = new ArrayList<>();
                return adapter;
            }
            case 24: {
                MemberSelectListAdapter adapter = new MemberSelectListAdapter();
                adapter.data = new ArrayList<>();
                return adapter;
            }
            case 25: {
                com.tuya.lock.demo.zigbee.adapter.OpModeListAdapter adapter = new com.tuya.lock.demo.zigbee.adapter.OpModeListAdapter();
                adapter.data = new ArrayList<>();
                return adapter;
            }
            case 26: {
                OpModeSelectListAdapter adapter = new OpModeSelectListAdapter();
                adapter.data = new ArrayList<>();
                adapter.selectedData = new ArrayList<>();
                return adapter;
            }
            case 27:
                return new com.tuya.lock.demo.zigbee.adapter.PasswordListAdapter();
            case 28:
                return SceneHomePlugUtil.INSTANCE.getMPlugSceneHomeApi();
            default:
                // Any type outside 0 to 28, including negatives, lands here and gets a new
                // transparent ColorDrawable.
                return new ColorDrawable(Color.TRANSPARENT);
        }
    }
}
