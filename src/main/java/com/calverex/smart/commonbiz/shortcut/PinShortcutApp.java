/*
 * Handles the "pinned_shortcut" route opened from a launcher shortcut and sends the user to a
 * device panel. route() first requires a logged-in user, then reads the device and home ids from
 * the bundle. If the device is found locally and the shortcut's home id equals the current home,
 * the panel opens directly. Otherwise the repository is asked which family owns the device, and
 * the family panel caller service opens the panel with that family and the shortcut's home. A
 * static live flag is set to true before that lookup and back to false in both callbacks.
 */
package com.calverex.smart.commonbiz.shortcut;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.commonbiz.shortcut.data.source.ShortcutRepository;
import com.calverex.smart.commonbiz.shortcut.device.domain.model.GroupBean;
import com.calverex.smart.commonbiz.shortcut.utils.DeviceCoreProxy;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.panelcaller.family.api.AbsFamilyPanelCallerService;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

import com.calverex.sdk.device.DeviceHelper;

@ThingRouter("pinned_shortcut")
public class PinShortcutApp extends ModuleApp {

    private static final String TAG = "PinShortcutApp";

    /**
     * Static, so every route call shares it; postValue accepts updates from any thread, including
     * the lookup callbacks.
     */
    private static MutableLiveData<Boolean> sIsShowProgress = new MutableLiveData<>();
    /**
     * Created on the first home-shift lookup and reused by later calls.
     */
    private static ShortcutRepository mRepo;

    /**
     * Only an Activity context leads anywhere; with any other context, or with no panel service
     * registered, this does nothing.
     */
    private static void goPanel(Context context, String devId) {
        if (context instanceof Activity) {
            AbsPanelCallerService service = MicroContext.findServiceByInterface(AbsPanelCallerService.class.getName());
            if (service != null) {
                service.goPanelWithCheckAndTip(((Activity) context), devId);
            }
        }
    }

    private static void goPanelMayShiftHome(@NonNull Context context, String devId, String homeId) {
        if (mRepo == null) {
            mRepo = Injection.provideShortcutRepository(context.getApplicationContext());
        }
        // Progress is raised before the asynchronous lookup and cleared as the first step of each
        // callback.
        sIsShowProgress.postValue(true);
        mRepo.getFamilyByDevice(devId, new Business.ResultListener<GroupBean>() {
            @Override
            public void onFailure(BusinessResponse response, GroupBean groupBean, String s) {
                sIsShowProgress.postValue(false);
                // The text "null" is logged when no response object arrived.
                String errorMsg = "null";
                if (response != null) {
                    errorMsg = response.getErrorMsg();
                }
                boolean isNull = groupBean == null;
                L.e(TAG, "onFailure -> " +
                        "s: " + s + ", " +
                        "errorMsg: " + errorMsg + ", " +
                        "groupBean is null: " + isNull);
                // Even on failure the panel is still requested, with the family id and name when a
                // bean came back and nulls otherwise, along with the shortcut's home id.
                if (context instanceof Activity) {
                    AbsFamilyPanelCallerService service = MicroContext.findServiceByInterface(AbsFamilyPanelCallerService.class.getName());
                    if (service != null) {
                        service.goPanelWithCheckAndDialog(((Activity) context), devId,
                                groupBean != null ? groupBean.getId() : null,
                                groupBean != null ? groupBean.getName() : null,
                                homeId);
                    }
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, GroupBean groupBean, String s) {
                sIsShowProgress.postValue(false);
                // On success the found family's id and name are passed with the shortcut's home
                // id, so the caller service can compare them.
                if (context instanceof Activity) {
                    AbsFamilyPanelCallerService service = MicroContext.findServiceByInterface(AbsFamilyPanelCallerService.class.getName());
                    if (service != null) {
                        service.goPanelWithCheckAndDialog(((Activity) context), devId,
                                groupBean.getId(),
                                groupBean.getName(),
                                homeId);
                    }
                }
            }
        });
    }

    @Override
    public void route(Context context, String route, Bundle bundle, int requestCode) {
        // Only type 1 shortcuts are handled here; any other route or type returns without action.
        // getInt yields 0 for a missing key, so a bundle without "type" is ignored too.
        if ("pinned_shortcut".equals(route)
                && 1 == bundle.getInt("type")) {
            if (context instanceof AppCompatActivity) {
                AppCompatActivity activity = (AppCompatActivity) context;
                // The observer only logs. Being bound to the activity, it is removed when that
                // activity is destroyed; each matching route call adds another one.
                sIsShowProgress.observe(activity, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean isShow) {
                        L.d(TAG, String.format("sIsShowProgress onChanged: %b", isShow));
                    }
                });
            }
            // A logged-out user is sent to the login service with an empty bundle, and this call
            // ends there.
            if (!DeviceCoreProxy.getBaseUser().isLogin()) {
                L.d(TAG, "isLogout");
                AbsLoginEventService service = MicroContext.findServiceByInterface(AbsLoginEventService.class.getName());
                if (service != null) {
                    service.goLogin(context, new Bundle());
                }
                return;
            }
            String devId = bundle.getString("shortcut_dev_id");
            String homeId = bundle.getString("shortcut_home_id");
            // The device must be known locally before the direct path is considered; the home
            // check alone is not enough.
            if (DeviceHelper.findDevice(devId) != null) {
                IRelationService service = MicroContext.findServiceByInterface(AbsRelationService.class.getName());
                // The ids are compared as strings, with the current gid converted by
                // String.valueOf, so gid 123 matches "123". A null homeId, or a missing relation
                // service, takes the home-shift path.
                if (homeId != null && service != null && homeId.equals(String.valueOf(service.getCurrentGid()))) {
                    //当在添加快捷方式时 就在当前家庭中
                    L.d(TAG, "goPanel.");
                    goPanel(context, devId);
                } else {
                    L.d(TAG, "goPanelMayShiftHome, because is not in current home.");
                    goPanelMayShiftHome(context, devId, homeId);
                }
                return;
            }
            L.d(TAG, "goPanelMayShiftHome.");
            // When the device is not found locally, the family lookup runs whatever the homeId is.
            goPanelMayShiftHome(context, devId, homeId);
        }
    }
}
