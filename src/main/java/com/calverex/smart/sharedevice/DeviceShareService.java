/*
 * Provides the device-sharing service that @ThingService registers under the AbsDeviceShareService
 * name. The goto methods build explicit intents for the sharing screens and start them from the
 * given context, adding FLAG_ACTIVITY_NEW_TASK when that context is not an Activity.
 * gotoShareDevice first asks a use case, found at runtime through MicroContext, whether the device
 * supports sharing. It then opens either the add-share screen or a not-supported help screen. The
 * isSupport methods decide locally from device and group beans returned by DeviceShareDataHelper.
 */
package com.calverex.smart.sharedevice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sharedevice.api.AbsDeviceShareService;
import com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService;
import com.calverex.smart.sharedevice.api.IDeviceShareUseCase;
import com.calverex.smart.sharedevice.ui.AddShareMainActivity;
import com.calverex.smart.sharedevice.ui.GroupShareEditActivity;
import com.calverex.smart.sharedevice.ui.NotSupportShareHelpActivity;
import com.calverex.smart.sharedevice.ui.ShareDeviceManagerActivity;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.Arrays;
import java.util.List;

@ThingService("com.calverex.smart.sharedevice.api.AbsDeviceShareService")
public class DeviceShareService extends AbsDeviceShareService {

    /**
     * Replaced on every gotoShareDevice call that finds the use-case service, so it holds the most
     * recently obtained use case.
     */
    private IDeviceShareUseCase mDeviceShareUseCase;

    /**
     * Category codes whose devices isSupportDeviceShare always reports as not shareable, whatever
     * their isShare flag says.
     */
    private List<String> lockCategoryList = Arrays.asList("smartms_pro_2b1w_12", "smartms_pro_2b7n_10", "mk_2b_4",
            "ble_ms","jtmspro_2b_2","small_lock_2b_1","jtmspro_4z_1","zig_ms","mk_2b1w_2",
            "mk_1w_1","ms_category_2b_1","hotelms_2b_3","ble_bxx");

    @Override
    public void gotoShareDevice(Context context, String devId) {
        // When no implementation is registered, the method returns without a callback, an error
        // tip or a screen.
        AbsDeviceShareUseCaseService mDeviceShareUseCaseSevice = MicroContext.findServiceByInterface(AbsDeviceShareUseCaseService.class.getName());
        if(mDeviceShareUseCaseSevice!=null){
            mDeviceShareUseCase = mDeviceShareUseCaseSevice.obtainDeviceShareUseCase();
            // The result arrives asynchronously, so the screen opens later through the callback
            // rather than before this method returns.
            mDeviceShareUseCase.checkDeviceSupportShare(devId, 1, new IThingResultCallback<Boolean>() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    NetworkErrorHandler.showErrorTip(context, errorCode, errorMessage);
                }

                @Override
                public void onSuccess(Boolean result) {
                    Intent intent;
                    // true opens AddShareMainActivity and false opens NotSupportShareHelpActivity;
                    // both receive the device id under "intent_devid".
                    if (result) {
                        intent = new Intent(context, AddShareMainActivity.class);
                    } else {
                        intent = new Intent(context, NotSupportShareHelpActivity.class);
                    }
                    intent.putExtra("intent_devid", devId);
                    if (null != context) {
                        // Starting an activity from a non-Activity context such as the application
                        // context requires a new task, otherwise Android rejects the start.
                        if (!(context instanceof Activity)) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void gotoShareDeviceManager(Context context, String devId) {
        Intent intent = new Intent(context, ShareDeviceManagerActivity.class);
        intent.putExtra("SHARE_DEVICE_ID", devId);
        intent.putExtra("OPEN_FORM", 2);
        if (null != context) {
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void gotoShareGroup(Context context, Long groupId) {
        Intent intent = new Intent(context, GroupShareEditActivity.class);
        intent.putExtra("intent_groupid", groupId);
        intent.putExtra("intent_mode", "dev");
        intent.putExtra("not finish before activity", true);
        if (null != context) {
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 判断当前设备是否可以进行分享
     */
    @Override
    public boolean isSupportDeviceShare(String devId) {
        // An unknown device id yields no bean and falls through to false.
        DeviceBean deviceBean = DeviceShareDataHelper.getDeviceBean(devId);
        if (null != deviceBean) {
            // 如果属于锁的品类列表
            if (lockCategoryList.contains(deviceBean.getCategoryCode())) {
                return false;
            } else {
                // Devices outside the listed categories are shareable only while their isShare
                // flag is false.
                return  !deviceBean.isShare;
            }
        }
        return false;
    }

    /**
     * 该群组是否可以进行分享
     */
    @Override
    public boolean isSupportGroupShare(Long groupId) {
        GroupBean groupBean = DeviceShareDataHelper.getGroupBean(groupId);
        // All three conditions must hold: the group exists, its isShare is false, and its group
        // type is 0.
        return groupBean != null && !groupBean.isShare() && groupBean.getGroupType() == 0;
    }
}
