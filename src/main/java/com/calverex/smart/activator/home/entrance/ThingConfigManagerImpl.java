/*
 * Turns scanned QR-code actions and device records into device-activation flows. parseScannedData
 * picks a branch by action name: virtual, NB, GPRS, Bluetooth, ThingLink, local direct connection,
 * third-party Bluetooth, or a product confirm popup. Most flows build a ThingDeviceActiveBuilder
 * carrying the current space id and a listener, then hand it to a fresh active manager from
 * ThingActivatorCoreKit. On success a flow either routes to the search-result page or posts a
 * close-all event, reports success and opens the device panel. startDeviceReActiveGuide finds an
 * existing device's gateway and loads product guide info. Several branches cast the Context to
 * Activity and finish it once the flow is handed off.
 */
package com.calverex.smart.activator.home.entrance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.os.ThingOSActivator;
import com.calverex.sdk.os.ThingOSBLE;
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit;
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.core.kit.bean.LinkModeBean;
import com.calverex.smart.activator.core.kit.bean.ScanActionBean;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean;
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.listener.IResultResponse;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;
import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt;
import com.calverex.smart.activator.home.entrance.bean.ScanActionDataBean;
import com.calverex.smart.activator.home.entrance.bean.ThirdBtActionDataBean;
import com.calverex.smart.activator.home.entrance.devicelist.contract.presenter.DeviceTypePresenter;
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorImpl;
import com.calverex.smart.activator.search.result.util.CommonFuncUtilsKt;
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit;
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext;
import com.calverex.smart.activator.ui.kit.eventbus.sender.ThingConfigEventSender;
import com.calverex.smart.activator.ui.kit.route.RouterOperator;
import com.calverex.smart.activator.ui.kit.utils.LinkModePriorityUtil;
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil;
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;
import com.calverex.smart.activator.ui.kit.utils.ViewUtilKt;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.ble.api.BluetoothDevicesCallback;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevActivatorListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ProgressUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.widget.toast.ThingToastManager;
import com.calverex.stencil.event.type.DevControlPanelEventModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * 任意添加设备实现类
 */
public class ThingConfigManagerImpl {
    /**
     * Created lazily by getInstance. The private constructor means this class's own code is the
     * only place an instance is made.
     */
    private static ThingConfigManagerImpl mThingConfigManagerImpl;

    /**
     * addVirtualDev compares this with the bundle's "configInfo" value. When they match, the new
     * device's universal-panel preference is stored as true.
     */
    private static final String IS_UNIVERSAL_PANEL = "true";
    /**
     * Log tag shared by every logging call in this class.
     */
    private final String TAG = "ThingEntrance";

    /**
     * isFromDeviceGuide treats these three values and "bt_qrcode" as a guide page origin. For
     * those origins, the NB and QR-bind flows post a config event instead of starting their own
     * activation or navigation.
     */
    public static final String SOURCE_FROM_DEVICE_GPRS = "gprs";

    public static final String SOURCE_FROM_DEVICE_NB = "nb_iot";

    public static final String SOURCE_FROM_DEVICE_QRCODE = "qrcode";

    private ThingConfigManagerImpl() {

    }

    // Receives the result of the Bluetooth permission request
    public static void onBtPermissionResult(boolean granted) {
        handleBtPermissionResult(granted);
    }

    /**
     * Builds the instance on the first call. Every later call returns that same object.
     */
    public static ThingConfigManagerImpl getInstance() {
        if (mThingConfigManagerImpl == null) {
            mThingConfigManagerImpl = new ThingConfigManagerImpl();
        }
        return mThingConfigManagerImpl;
    }

    /**
     * Starts a direct-connection activation of a scanned local device into the current space's
     * "homeGroup". The pin and hotspotName extensions are attached only when the pin is non-empty,
     * so an empty pin also drops the hotspot name.
     */
    private void activeApDirectDevice(Context context, String uuid, String pin, String hotspotName) {
        ThingDeviceActiveBuilder builder = new ThingDeviceActiveBuilder();
        if(!TextUtils.isEmpty(pin)) {
            HashMap<String, Object> extensions = new HashMap<>();
            extensions.put("pin", pin);
            extensions.put("hotspotName", hotspotName);
            builder.setExtensions(extensions);
        }
        builder.setActiveModel(ThingDeviceActiveModeEnum.DIRECT_CONNECTION)
                .setGroupType("homeGroup")
                .setUuid(uuid)
                .setRelationId(SDKOperateManager.INSTANCE.getSpaceId())
                .setListener(new IThingDeviceActiveListener() {
                    @Override
                    public void onActiveError(@NonNull ThingDeviceActiveErrorBean throwable) {
                        // Error handling is delegated to handleApDirectActivatorFailure, which
                        // chooses between a toast and a dialog based on the error code.
                        handleApDirectActivatorFailure(context, throwable.getErrCode(), throwable.getErrMsg());
                    }

                    @Override
                    public void onActiveLimited(@NonNull ThingDeviceActiveLimitBean deviceActiveLimitBean) {

                    }

                    @Override
                    public void onActiveSuccess(@NonNull DeviceBean devResp) {
                        // Success is handled only for an Activity context. With any other Context
                        // nothing is routed and nothing is finished.
                        if (context instanceof Activity) {
                            // When the result's meta carries fastActive true, the device panel
                            // opens at once and success is reported. Otherwise the user is sent to
                            // the search-result page.
                            Boolean isFastActive = isAPDirectlyDeviceFastActive(devResp);
                            L.i(TAG, "isFastActive  " + devResp.getDevId() + "，" + isFastActive);
                            if (isFastActive) {
                                ThingDeviceActivatorImpl.INSTANCE.openDevicePanel(devResp.getDevId());
                                ArrayList<String> list = new ArrayList<>();
                                list.add(devResp.getDevId());
                                ThingDeviceActivatorImpl.INSTANCE.activeDeviceSuccess(list);
                            } else {
                                RouterOperator.INSTANCE.goToSearchResult(context, devResp, true);
                            }
                            // The isFinishing guard avoids finishing an Activity that is already
                            // closing.
                            if (!((Activity) context).isFinishing()) {
                                ((Activity) context).finish();
                            }
                        }
                    }

                    @Override
                    public void onBind(@NonNull String uuid) {

                    }

                    @Override
                    public void onFind(@NonNull String deviceId) {

                    }
                });
        // Each call asks for a new active manager, so every activation runs on its own manager
        // instance.
        ThingActivatorCoreKit.INSTANCE.getActiveManager().newThingActiveManager().startActive(builder);
    }

    /**
     * Three codes get a dialog: DEVICEID_IS_BLANK, DEVICE_ALREADY_BIND_OTHER and
     * DEVICEID_IS_EXITS_IN_GROUP. Any other code shows errorMsg as a short toast. A null context
     * returns right after logging, so nothing is shown.
     */
    private void handleApDirectActivatorFailure(Context context, String errorCode, String errorMsg) {
        LogUtils.logFourParts("handleApDirectActivatorFailure, errorCode: ", errorCode, ", msg: ", errorMsg, TAG);
        if (context == null) return;
        if (!TextUtils.equals(errorCode, "DEVICEID_IS_BLANK") &&
                !TextUtils.equals(errorCode, "DEVICE_ALREADY_BIND_OTHER") &&
                !TextUtils.equals(errorCode, "DEVICEID_IS_EXITS_IN_GROUP")) {
            ToastUtil.shortToast(context, errorMsg);
            return;
        }

        // The cancel label stays empty except for DEVICEID_IS_EXITS_IN_GROUP. For example,
        // DEVICE_ALREADY_BIND_OTHER passes only the got_it label, while the in-group code also
        // passes the cancel string.
        String cancelText = "";
        if (TextUtils.equals(errorCode, "DEVICEID_IS_EXITS_IN_GROUP")) {
            cancelText = context.getString(R.string.cancel);
        }

        FamilyDialogUtils.showConfirmAndCancelDialog(
                context,
                "",
                errorMsg,
                context.getString(R.string.got_it),
                cancelText,
                new BooleanConfirmAndCancelListener() {
                    // Both dialog callbacks return true and take no further action.
                    @Override
                    public boolean onConfirm(Object o) {
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
    }

    /**
     * An empty pid goes straight to the home page. Otherwise the third-level category detail for
     * the pid is fetched. A server error also falls back to the home page, and a null success
     * payload leaves the user where they are. gwId is passed through to the tip page as the
     * gateway id and may be null.
     */
    private void checkPidActiveGuideInfo(Context context, final String pid, final String gwId) {
        if (TextUtils.isEmpty(pid)) {
            L.w(TAG, "pid is nul!!!");
            RouterOperator.INSTANCE.openHomePage(context);
            return;
        }
        ThingActivatorCoreKit.INSTANCE.getCommonBizOpt().getDeviceLevelThirdDetailData(1, pid, new IResultResponse<CategoryLevelThirdBean>() {
            @Override
            public void onError(@NotNull String errorCode, @NotNull String errorMessage) {
                LogUtils.logTwoParts("checkPidActiveGuideInfo null", errorCode, TAG);
                // 检查产品激活信息没有查询到进入首页
                RouterOperator.INSTANCE.openHomePage(context);
            }

            @Override
            public void onSuccess(CategoryLevelThirdBean categoryLevelThirdBean) {
                if (categoryLevelThirdBean != null) {
                    // Writes the queried pid onto the result so gotoTipActivity receives the
                    // product id that was looked up.
                    categoryLevelThirdBean.setPid(pid);
                    ThingActivatorEventPointsUploadKit.getInstance().eventEntryTypeUpload("offline");
                    // Link modes are reordered by priority before the tip page reads them.
                    categoryLevelThirdBean.setLinkModes(LinkModePriorityUtil.sortLinkModesByPriority(categoryLevelThirdBean.getLinkModes()));
                    DeviceTypePresenter.gotoTipActivity(context, categoryLevelThirdBean, null, null, gwId, true);
                }
            }
        });
    }

    /**
     * Posts a GPRS-mode QR scan config event carrying the uuid. An empty uuid is ignored.
     */
    public void notifyGprsConfigUuid(String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            ThingConfigEventSender.sendQRCodeScanConfigEvent(ConfigModeEnum.GPRS.getType(), uuid);
        }
    }

    /**
     * Sends the raw code to the server for parsing. Only the "device_net_conn_bind_nb" action with
     * an Activity context leads anywhere; any other action, or a null payload, ends silently. On
     * failure the server's error message is shown as a toast.
     */
    public void parseScanResult(final Context context, final String qrCode) {
        if (TextUtils.isEmpty(qrCode)) {
            return;
        }
        ThingActivatorCoreKit.INSTANCE.getCommonBizOpt().parseQrCode(qrCode, new Business.ResultListener<ScanActionBean>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, ScanActionBean data, String errorMessage) {
                ToastUtil.shortToast(context, bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ScanActionBean data, String errorMessage) {
                if (data != null) {
                    String actionName = data.getActionName();
                    if (!TextUtils.isEmpty(actionName) && actionName.equals ("device_net_conn_bind_nb")) {
                        try {
                            // The action data is serialized back to JSON and re-read as
                            // ScanActionDataBean. Any exception from that conversion or from
                            // starting NB config is swallowed.
                            String jsonString = JSON.toJSONString (data.getActionData ());
                            ScanActionDataBean parseResult = JSON.parseObject (jsonString, ScanActionDataBean.class);
                            if (parseResult != null && context instanceof Activity) {
                                // sourceFrom is null, so startNBConfig always starts the NB
                                // activation itself rather than posting an event.
                                startNBConfig ((Activity) context,parseResult.getId (),null);
                            }
                        } catch (Exception ignored) {

                        }

                    }
                }

            }
        });

    }

    /**
     * 解析配网动作，然后跳转到相对于的配网流程
     */
    public void parseScannedData(Context context, String actionName, String jsonData, String sourceFrom) {

        // A null parse result returns before any dispatch. An action name that matches no branch
        // below does nothing.
        ScanActionDataBean parseResult = JSON.parseObject(jsonData, ScanActionDataBean.class);
        if (parseResult == null) {
            return;
        }
        parseResult.toString();
        // The parsed bean and sourceFrom go to parseDeviceCategoryData. There, the replace-pid
        // branch runs only when sourceFrom equals "replace_pid_multi_mode_activate"; otherwise the
        // confirm popup is shown.
        if (TextUtils.equals(actionName, "device_net_conn")) {
            parseDeviceCategoryData(context, parseResult, sourceFrom);
        } else if (TextUtils.equals(actionName, "device_net_conn_multi_ver")) {
            String uuid = parseResult.getUuid();
            // The Context must be an Activity here, because the cast that follows throws
            // ClassCastException otherwise.
            startQRCodeDeviceBind(context, ConfigModeEnum.QRCODE.getType(), uuid, null, sourceFrom);
            ((Activity) context).finish();
        } else if (TextUtils.equals(actionName, "device_net_conn_bind_nb")) {
            // NB binding reads the bean's id field, not its uuid.
            String uuid = parseResult.getId();
            Activity activity = (Activity) context;
            startNBConfig(activity,uuid, sourceFrom);
            activity.finish();
        } else if (TextUtils.equals(actionName, "device_net_conn_virtual")) {
            // Only productId and token go into the bundle. addVirtualDev therefore reads null for
            // configInfo and jumpType, so the universal-panel flag is stored as false and success
            // goes through notifyRefreshHome with this bundle.
            final String token = parseResult.getToken();
            String productId = parseResult.getProductId();
            Bundle bundle = new Bundle();
            bundle.putString("productId", productId);
            bundle.putString("token", token);
            addVirtualDev(context, bundle);
        } else if (TextUtils.equals(actionName, "device_net_conn_bind_blue")) {
            // Bluetooth QR binding passes both uuid and mac, using the BT_QRCODE config mode.
            String uuid = parseResult.getUuid();
            String mac = parseResult.getMac();
            Activity activity = (Activity) context;
            startQRCodeDeviceBind(activity, ConfigModeEnum.BT_QRCODE.getType(), uuid, mac, sourceFrom);
            activity.finish();
        } else if (TextUtils.equals(actionName, "device_net_conn_bind_thinglink")) {
            // The Activity is finished right after the ThingLink activation starts; the result
            // callbacks still use that activity reference.
            String uuid = parseResult.getUuid();
            Activity activity = (Activity) context;
            startThingLinkConfig(activity, uuid);
            activity.finish();
        } else if (TextUtils.equals(actionName, "device_net_conn_bind_local")) {
            // This branch does not finish the Activity itself. The direct-connection success
            // callback finishes it after routing.
            activeApDirectDevice(context, parseResult.getUuid(), parseResult.getPin(), parseResult.getHotspotName());
        } else if (TextUtils.equals(actionName, "device_net_conn_bind_third_blue")) {
            //支持蓝牙
            if (PermissionUtil.isBleSupported(context) &&
                    PermissionUtil.checkBLEEnabled(context)) {
                // Reached only when BLE is supported and enabled. jsonData is parsed a second time
                // to get the uuid, pid and btName, while the token comes from the first parse.
                ThirdBtActionDataBean thirdBtActionDataBean = JSON.parseObject(jsonData, ThirdBtActionDataBean.class);
                if (thirdBtActionDataBean != null) {
                    parseThirdBtMacAddress(context, thirdBtActionDataBean, parseResult.getToken());
                }
            } else {
                // Otherwise asks for location and Bluetooth permission. The grant result is
                // delivered through onBtPermissionResult.
                requestBTPermission((Activity) context);
            }
        }
    }

    /**
     * The final lambda argument is the only callback that forwards the grant result, passing it to
     * onBtPermissionResult.
     */
    private void requestBTPermission(Activity activity) {
        PermissionUtil.requestLocationAndBluePermission(activity, "startThirdBlueConfig", true,
                new PermissionUIListener() {
                    @Override
                    public void onDenied(List<String> list) {

                    }

                    @Override
                    public void onGranted(List<String> list, boolean isAll) {

                    }

                    @Override
                    public void onPermissionOriginResult(String[] permissions, int[] grantResults) {

                    }
                }, new PermissionUIDismissListener() {
                    @Override
                    public void onDenyCancelClick() {

                    }

                    @Override
                    public void onDenyConfirmClick() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                }, granted -> onBtPermissionResult(granted));
    }

    /**
     * Looks up the currently connected classic Bluetooth devices and picks a MAC address through
     * getBtMacAddress. A null address means no device name matched; an empty address means no
     * devices were connected. Each case shows its own toast and stops. Otherwise the third-party
     * Bluetooth activation starts and the Activity is finished.
     */
    private void parseThirdBtMacAddress(Context context, ThirdBtActionDataBean thirdBtActionDataBean, String token) {
        ThingOSBLE.btManager().getConnectedClassicDevices(context, new BluetoothDevicesCallback() {
            @Override
            public void onResult(List<BluetoothDevice> list) {
                String uuid = thirdBtActionDataBean.getUuid();
                String pid = thirdBtActionDataBean.getPid();
                String btName = thirdBtActionDataBean.getBtName();
                String btMac = getBtMacAddress(list, btName);
                L.i(TAG, " device_net_conn_bind_third_blue uuid is :" + uuid + " pid is :" + pid + " btName is :" + btName + " mac is:" + btMac);

                if (btMac == null) {
                    ThingToastManager.newBuilder(context).content(context.getString(R.string.earphone_match_ear_name_failed)).show();
                    return;
                }
                if (btMac.isEmpty()) {
                    ThingToastManager.newBuilder(context).content(context.getString(R.string.earphone_no_bt_devices)).show();
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("productId", pid);
                bundle.putString("token", token);
                startThirdBlueConfig((Activity) context, uuid, pid, btMac, bundle);
                ((Activity) context).finish();
            }
        });
    }

    /**
     * Returns "" for a null or empty list. Otherwise it returns the address of the first device
     * whose name contains btName, ignoring case. If nothing matches, it returns the first device's
     * address when btName is empty, else null. Example: given devices "Speaker" (A) then "MyBuds
     * Pro" (B), btName "buds" gives B's address, "phone" gives null, and "" gives A's address.
     */
    private String getBtMacAddress(List<BluetoothDevice> devices, String btName) {
        String btMac = "";
        if (devices == null || devices.isEmpty()) {
            L.i(TAG, " device_net_conn_bind_third_blue devices size empty");
            return btMac;
        }

        for (BluetoothDevice device : devices) {
            // Records the first device's address once, as the fallback when btName is empty.
            if (btMac.isEmpty()) {
                btMac = device.getAddress();
            }

            // Devices with a null name never match. An empty btName never matches either, so the
            // loop runs through the whole list.
            boolean contains = device.getName() != null && !TextUtils.isEmpty(btName) && device.getName().toLowerCase().contains(btName.toLowerCase());
            if (contains) {
                return device.getAddress();
            }
        }

        return TextUtils.isEmpty(btName) ? btMac : null;
    }

    /**
     * Activates the Bluetooth device through the self activator in the current space, with sv and
     * pv headers both "1.0" and an empty extension map.
     */
    private void startThirdBlueConfig(Activity context, String uuid, String pid, String mac, Bundle bundle) {
        HashMap<String, String> headders = new HashMap<>();
        headders.put("sv", "1.0");
        headders.put("pv", "1.0");
        HashMap<String, Object> extensions = new HashMap<>();
        ThingOSActivator.deviceActivator().newThingSelfActivator()
                .activateBTDevice(SDKOperateManager.INSTANCE.getSpaceId(), uuid, pid,
                        mac, headders, extensions, new IThingDevActivatorListener() {
                            @Override
                            public void onActiveSuccess(DeviceBean deviceBean) {
                                ArrayList<String> list = new ArrayList<>();
                                list.add(deviceBean.getDevId());
                                // A close-all page event is sent before success is reported for
                                // the new device id.
                                ThingConfigEventSender.sentCloseAllPageEvent("close_all");
                                ThingDeviceActivatorImpl.INSTANCE.activeDeviceSuccess(list);

                                // The device card is added to the home page only when both the
                                // DIY-home and auto-add flags are on. Its callbacks take no
                                // action.
                                if (CommonFuncUtilsKt.isOpenDiyHome() && CommonFuncUtilsKt.isAutoAddDevice2DiyHome()) {
                                    CommonFuncUtilsKt.addDevListCardToHomePage(list, new IResultCallback() {
                                        @Override
                                        public void onError(String code, String error) {

                                        }

                                        @Override
                                        public void onSuccess() {

                                        }
                                    });
                                }
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                // Activation errors are shown as a toast built on the passed
                                // Activity.
                                ThingToastManager.newBuilder(context).content(errorMsg).show();
                            }
                        });
    }

    /**
     * An empty uuid is ignored. A guide-page origin gets an NB config event. Any other origin,
     * including null, starts an NB activation in the current space and routes to the search result
     * on success.
     */
    private void startNBConfig(Activity activity ,String uuid, String sourceFrom) {
        if (TextUtils.isEmpty(uuid)) {
            return;
        }

        if (!TextUtils.isEmpty(sourceFrom) && isFromDeviceGuide(sourceFrom)) {
            ThingConfigEventSender.sendQRCodeScanConfigEvent(ConfigModeEnum.NB.getType(), uuid);
        } else {
            ThingDeviceActiveBuilder thingDeviceActiveBuilder = new ThingDeviceActiveBuilder();
            thingDeviceActiveBuilder.setUuid(uuid);
            thingDeviceActiveBuilder.setActiveModel(ThingDeviceActiveModeEnum.NB);
            thingDeviceActiveBuilder.setRelationId(SDKOperateManager.INSTANCE.getSpaceId());
            thingDeviceActiveBuilder.setListener(new IThingDeviceActiveListener() {
                @Override
                public void onActiveError(@NonNull ThingDeviceActiveErrorBean throwable) {
                    // The error toast uses the application context, because parseScannedData
                    // finishes the activity as soon as this method returns.
                    ToastUtil.shortToast(ThingSdk.getApplication(),throwable.getErrMsg());
                }

                @Override
                public void onActiveLimited(@NonNull ThingDeviceActiveLimitBean deviceActiveLimitBean) {

                }

                @Override
                public void onActiveSuccess(@NonNull DeviceBean devResp) {
                    RouterOperator.INSTANCE.goToSearchResult(activity,devResp, true);
                }

                @Override
                public void onBind(@NonNull String uuid) {

                }

                @Override
                public void onFind(@NonNull String deviceId) {

                }
            });
            ThingActivatorCoreKit.INSTANCE.getActiveManager().newThingActiveManager().startActive(thingDeviceActiveBuilder);
        }
    }

    /**
     * Compares exactly and case-sensitively against four origin values. sourceFrom must be
     * non-null; both callers check it for emptiness first.
     */
    private boolean isFromDeviceGuide(String sourceFrom) {
        return sourceFrom.equals("bt_qrcode") ||
                sourceFrom.equals(SOURCE_FROM_DEVICE_QRCODE) ||
                sourceFrom.equals(SOURCE_FROM_DEVICE_GPRS) ||
                sourceFrom.equals(SOURCE_FROM_DEVICE_NB);
    }

    /**
     * Uploads a bind-link event for the uuid before starting the ThingLink activation. Both
     * outcomes upload a bind-link result: success sends the device id and true, failure sends an
     * empty id, false and the error message.
     */
    private void startThingLinkConfig(Activity activity, String uuid) {
        ThingActivatorEventPointsUploadKit.getInstance().activatorBindLinkUpload(uuid);
        ThingDeviceActiveBuilder builer = new ThingDeviceActiveBuilder()
                .setUuid(uuid)
                .setActiveModel(ThingDeviceActiveModeEnum.THING_LINK)
                .setRelationId(SDKOperateManager.INSTANCE.getSpaceId())
                .setGroupType("homeGroup")
                .setListener(new IThingDeviceActiveListener() {
                    @Override
                    public void onActiveError(@NonNull ThingDeviceActiveErrorBean throwable) {
                        L.d(TAG, "errorCode -> " + throwable.getErrCode() + " / errorMsg -> " + throwable.getErrMsg());
                        ThingActivatorEventPointsUploadKit.getInstance().bindLinkResultUpload(uuid, "", false, throwable.getErrMsg());
                        ThingToastManager.newBuilder(activity).content(throwable.getErrMsg()).show();
                    }

                    @Override
                    public void onActiveLimited(@NonNull ThingDeviceActiveLimitBean deviceActiveLimitBean) {

                    }

                    @Override
                    public void onActiveSuccess(@NonNull DeviceBean devResp) {
                        ThingActivatorEventPointsUploadKit.getInstance().bindLinkResultUpload(uuid, devResp.getDevId(), true, "");
                        // Room data is refreshed before routing to the search-result page.
                        ThingDeviceActivatorImpl.INSTANCE.refreshRoomData();
                        RouterOperator.INSTANCE.goToSearchResult(activity, devResp, true);
                    }

                    @Override
                    public void onBind(@NonNull String uuid) {

                    }

                    @Override
                    public void onFind(@NonNull String deviceId) {

                    }
                });
        ThingActivatorCoreKit.INSTANCE.getActiveManager().newThingActiveManager().startActive(builer);
    }

    /**
     * Starts a GPRS activation with uuid as the uuid and realUuid as the device id. For example,
     * uuid "U" with an empty p2pId gives devId "U". The Activity is finished right after the
     * activation starts, without waiting for its result.
     */
    @SuppressLint("JavaChineseString")
    public void addDevice(Context context, String uuid, String p2pId) {
        // Falls back to the uuid when no p2pId is given
        String realUuid = TextUtils.isEmpty(p2pId) ? uuid : p2pId;

        ThingDeviceActiveBuilder activeBuilder = new ThingDeviceActiveBuilder();
        activeBuilder.setUuid(uuid);
        activeBuilder.setDevId(realUuid);
        activeBuilder.setActiveModel(ThingDeviceActiveModeEnum.GPRS);
        activeBuilder.setRelationId(SDKOperateManager.INSTANCE.getSpaceId());
        activeBuilder.setListener(new IThingDeviceActiveListener() {
            @Override
            public void onActiveError(@NonNull ThingDeviceActiveErrorBean throwable) {
                // The error toast uses the application context because the Activity may already be
                // finished by the time this callback runs.
                ToastUtil.shortToast(ThingSdk.getApplication(), throwable.getErrMsg());
            }

            @Override
            public void onActiveLimited(@NonNull ThingDeviceActiveLimitBean deviceActiveLimitBean) {

            }

            @Override
            public void onActiveSuccess(@NonNull DeviceBean devResp) {
                // Null arguments make notifyRefreshHome open the device panel directly.
                notifyRefreshHome(devResp.getDevId(), null);
            }

            @Override
            public void onBind(@NonNull String uuid) {

            }

            @Override
            public void onFind(@NonNull String deviceId) {

            }
        });
        ThingActivatorCoreKit.INSTANCE.getActiveManager().newThingActiveManager().startActive(activeBuilder);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Reads productId, token, configInfo and jumpType from the bundle and starts a VIRTUAL
     * activation in the current space. Error, limit and success callbacks all finish an Activity
     * context.
     */
    @SuppressLint("JavaChineseString")
    public void addVirtualDev(Context context, Bundle bundle) {
        final String productId = bundle.getString("productId");
        final String token = bundle.getString("token");
        final String productVirtualType = bundle.getString("configInfo");
        final String jumpType = bundle.getString("jumpType");

        ThingActivatorLogKt.logi("addVirtualDev jumpType = " + jumpType, TAG);

        ThingDeviceActiveBuilder activeBuilder = new ThingDeviceActiveBuilder();
        activeBuilder.setActiveModel(ThingDeviceActiveModeEnum.VIRTUAL);
        activeBuilder.setToken(token);
        activeBuilder.setPid(productId);
        activeBuilder.setRelationId(SDKOperateManager.INSTANCE.getSpaceId());
        activeBuilder.setListener(new IThingDeviceActiveListener() {
            @Override
            public void onActiveError(@NonNull ThingDeviceActiveErrorBean throwable) {
                ToastUtil.shortToast(ThingSdk.getApplication(), throwable.getErrMsg());
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onActiveLimited(@NonNull ThingDeviceActiveLimitBean deviceActiveLimitBean) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onActiveSuccess(@NonNull DeviceBean devResp) {
                // The preference key is "thingrct_universal_panel" followed by the device id. Its
                // value is true only when configInfo is exactly "true".
                PreferencesUtil.set("thingrct_universal_panel" + devResp.getDevId(), TextUtils.equals(productVirtualType, IS_UNIVERSAL_PANEL));

                // A jumpType of "activeSuccessPage" routes to the search result. Any other value,
                // including null, calls notifyRefreshHome with the bundle, which posts a panel
                // event carrying it instead of opening the panel directly.
                if (!TextUtils.isEmpty(jumpType) && Objects.equals(jumpType, "activeSuccessPage")){
                    RouterOperator.INSTANCE.goToSearchResult(context, devResp,true);
                } else {
                    notifyRefreshHome(devResp.getDevId(), bundle);
                }

                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onBind(@NonNull String uuid) {

            }

            @Override
            public void onFind(@NonNull String deviceId) {

            }
        });
        ThingActivatorCoreKit.INSTANCE.getActiveManager().newThingActiveManager().startActive(activeBuilder);

    }


    /**
     * Does nothing when the bean or its product scheme is null. When the gateway list is present,
     * it is scanned before any navigation and the chosen cable and Wi-Fi gateways are cached,
     * either of which may be null.
     */
    private void parseDeviceCategoryData(Context context, ScanActionDataBean actionData, String actionName) {
        if (actionData != null) {
            final CategoryLevelThirdBean thirdBean = actionData.getProductSchemeData();
            ThingActivatorLogKt.logi("parseDeviceCategoryData thirdBean = " + thirdBean, TAG);
            if (thirdBean != null) {
                CategoryLevelThirdBean cableGateway = null;
                CategoryLevelThirdBean wifiGateway = null;

                List<CategoryLevelThirdBean> wgList = actionData.getWgList();
                if (wgList != null) {
                    for (final CategoryLevelThirdBean levelThirdBean : wgList) {
                        // Each gateway entry is classified by its first link mode, so every entry
                        // must have at least one. A WN mode makes it the cable gateway and any
                        // other mode makes it the Wi-Fi gateway. Later entries replace earlier
                        // ones: for [A(WN), B(other), C(WN)], cable is C and Wi-Fi is B.
                        LinkModeBean linkModeBean = levelThirdBean.getLinkModes().get(0);
                        int linkMode = linkModeBean.getLinkMode();
                        if (linkMode == ConfigModeEnum.WN.getType()) {
                            cableGateway = levelThirdBean;
                        } else {
                            wifiGateway = levelThirdBean;
                        }
                    }
                    ThingActivatorCoreKit.INSTANCE.getCommonBizOpt().setCacheCableGatewayData(cableGateway);
                    ThingActivatorCoreKit.INSTANCE.getCommonBizOpt().setCacheWifiGatewayData(wifiGateway);
                }

                // The replace-pid path stores the target category, posts a REPLACE_PID_MULTI_MODE
                // event with the pid, and finishes the Activity without showing the popup.
                if (TextUtils.equals(actionName, "replace_pid_multi_mode_activate")) {
                    ActivatorContext.INSTANCE.setTargetActivatorCategory(thirdBean);
                    ThingConfigEventSender.sendQRCodeScanConfigEvent(ConfigModeEnum.REPLACE_PID_MULTI_MODE.getType(), null, null, thirdBean.getPid());
                    ((Activity) context).finish();
                } else {
                    showConfirmPopWindow(context, thirdBean, cableGateway, wifiGateway);
                }
            }
        }
    }

    private boolean checkEarPhone (final int labelId) {
        return labelId == 1024;
    }

    /**
     * @param context Activity上下文
     */
    public void gotoGatewaySubConfigActivity(Context context, String pid, String cableGateId) {
        // An empty pid returns before the loading indicator is shown.
        if (TextUtils.isEmpty(pid)) {
            return;
        }
        ProgressUtil.showLoading(context, R.string.loading);
        ThingActivatorCoreKit.INSTANCE.getCommonBizOpt().requestCategoryLevelThirdBean(null, pid, new Business.ResultListener<ArrayList<CategoryLevelThirdBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<CategoryLevelThirdBean> arrayListBusinessResp, String error) {
                // Loading is hidden in both callbacks, and only while it is still showing.
                if (ProgressUtil.isShowLoading()) {
                    ProgressUtil.hideLoading();
                }
                ThingToastManager.newBuilder(context).content(bizResponse.getErrorMsg()).show();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<CategoryLevelThirdBean> arrayListBusinessResp, String error) {
                if (ProgressUtil.isShowLoading()) {
                    ProgressUtil.hideLoading();
                }
                // An empty or null result ends here with loading already hidden and no navigation.
                // Otherwise only the first category is used.
                if (arrayListBusinessResp == null || arrayListBusinessResp.isEmpty()) {
                    return;
                }

                CategoryLevelThirdBean thirdBean = arrayListBusinessResp.get(0);
                if (thirdBean != null) {
                    RouterOperator.INSTANCE.goToDeviceGuide(context, thirdBean, cableGateId);
                }
            }
        });
    }


    private static void handleBtPermissionResult(boolean granted) {

    }


    /**
     * Shows a centered confirm popup over an Activity. Its width is the screen width minus 60 px
     * (1080 gives 1020); -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The close button dismisses
     * the popup and finishes the Activity. Confirm dismisses it, stores the target category,
     * uploads a click event and opens the tip page with both gateways, without finishing.
     */
    private void showConfirmPopWindow(Context context, final CategoryLevelThirdBean categoryThirdBean,
                                      final CategoryLevelThirdBean cableGateway, final CategoryLevelThirdBean wifiGateway) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        View mContentView = LayoutInflater.from(context).inflate(R.layout.config_prepare_confirm_layout, null);
        final PopupWindow popupWindow = new PopupWindow(-1, -2);
        popupWindow.setContentView(mContentView);
        popupWindow.setWidth(width - 60);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setAnimationStyle(R.style.style_pop_animation);
        Activity activity = (Activity) context;
        // If the Activity has no window, it is finished and no popup is shown.
        final Window window = activity.getWindow();
        if (window == null) {
            activity.finish();
            return;
        }
        popupWindow.showAtLocation(window.getDecorView(), Gravity.CENTER, 0, 0);
        // The decor view is dimmed to 0.5 while the popup is open. The dismiss listener clears the
        // dim on every dismissal path.
        ViewUtilKt.applyDim((ViewGroup) window.getDecorView(), 0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtilKt.clearDim((ViewGroup) window.getDecorView());
            }
        });
        mContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches on the content are consumed while the popup is showing.
                return popupWindow.isShowing();
            }
        });
        TextView device_name_view = (TextView) mContentView.findViewById(R.id.tv_device_name_view);
        device_name_view.setText(categoryThirdBean.getName());
        ImageView Device_icon_view = (ImageView) mContentView.findViewById(R.id.device_icon_view);
        // The icon is loaded only when its URL is non-empty.
        if (!TextUtils.isEmpty(categoryThirdBean.getIcon()))
            Glide.with(context).load(categoryThirdBean.getIcon()).fitCenter().into(Device_icon_view);
        mContentView.findViewById(R.id.iv_prepare_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
                ((Activity) context).finish();
            }
        });
        mContentView.findViewById(R.id.confirm_next).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
                ActivatorContext.INSTANCE.setTargetActivatorCategory(categoryThirdBean);
                // 添加二维码事件
                ThingActivatorEventPointsUploadKit.getInstance().scanPidQrCodeClickAdd(categoryThirdBean.getPid());
                DeviceTypePresenter.gotoTipActivity(context, categoryThirdBean, cableGateway, wifiGateway, null, true);
            }
        });
    }

    /**
     * 配网完成后需要刷新设备列表
     */
    private void notifyRefreshHome(String devId, Bundle arguments) {
        // Sends the close-all event, then reports the device as activated. With arguments, a
        // DevControlPanelEventModel carrying them is posted on the SDK event bus; without
        // arguments, the device panel is opened directly.
        ArrayList<String> list = new ArrayList<String>();
        list.add(devId);
        ThingConfigEventSender.sentCloseAllPageEvent("close_all");
        ThingDeviceActivatorImpl.INSTANCE.activeDeviceSuccess(list);
        if (arguments != null) {
            DevControlPanelEventModel eventModel = new DevControlPanelEventModel(devId);
            eventModel.setExtraInfo(arguments);
            ThingSmartSdk.getEventBus().post(eventModel);
        } else {
            ThingDeviceActivatorImpl.INSTANCE.openDevicePanel(devId);
        }
    }

    /**
     * 扫码动作是设别配网时 获取设备激活所需数据，然后跳转至下一个页面
     */
    public void startQRCodeDeviceBind(Context activity, int configMode, String uuid, String mac, String sourceFrom) {
        // An empty uuid is ignored. A guide-page origin posts a Bluetooth QR scan event with mode,
        // uuid and mac, where mac may be null. Any other origin opens the device guide.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        if (!TextUtils.isEmpty(sourceFrom) && isFromDeviceGuide(sourceFrom)) {
            ThingConfigEventSender.sendQRBlueScanConfigEvent(configMode, uuid, mac);
        } else {
            RouterOperator.INSTANCE.goToDeviceGuide(activity, configMode, null, null, uuid, mac);
        }
    }

    /**
     * 根据onActiveSuccess 回调 DeviceBean 中是否包含 fastActive 字段，判断是否快速激活模据.
     * 主要用于 APDirectGuide 二维码配网 / AP 直连配网
     *
     * @param devResp DeviceBean 通过配网成功回调确定
     * @return boolean true 快速激活 / false 第二阶段激活
     */
    public Boolean isAPDirectlyDeviceFastActive(DeviceBean devResp) {
        // Returns true only when devResp and its meta are non-null and the meta holds a
        // "fastActive" Boolean set to true. A missing key or a false value gives false.
        if (null != devResp && null != devResp.getMeta()) {
            if (devResp.getMeta().containsKey("fastActive")) {
                Boolean isFastActive = (Boolean) devResp.getMeta().get("fastActive");
                if (isFastActive) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * An unknown devId logs and returns. A Matter device uploads an "offline" entry and goes to
     * the home page. Zigbee and 433 sub-devices use their mesh id to find the gateway. A gateway
     * or a device without a parent gets the guide with no gateway id. Any other device uses its
     * parent as the gateway.
     */
    public void startDeviceReActiveGuide(Context activity, String devId) {
        String pid = null;
        DeviceBean deviceBean = ThingActivatorDeviceCoreKit.INSTANCE.getDataInstance().getDev(devId);
        if (deviceBean == null) {
            L.e(TAG, "startDeviceReActiveGuide checkPidActiveGuideInfo deviceBean null====");
            return;
        }
        if(deviceBean.isMatter()){
            ThingActivatorEventPointsUploadKit.getInstance().eventEntryTypeUpload("offline");
            RouterOperator.INSTANCE.openHomePage(activity);
            return;
        }

        pid = deviceBean.getProductId();
        DeviceBean gwBean = null;
        // 是子设备
        if (deviceBean.isZigBeeSubDev() || deviceBean.is433SubDev()) {
            gwBean = ThingActivatorDeviceCoreKit.INSTANCE.getDataInstance().getDev(deviceBean.getMeshId());
            // 不是（zigbee、433总线）子设备，是网关或没有父节点
        } else if (isGateWay(deviceBean) || TextUtils.isEmpty(deviceBean.getParentId())) {
            L.e(TAG, "startDeviceReActiveGuide checkPidActiveGuideInfo deviceBean 2222====");
            checkPidActiveGuideInfo(activity, pid, null);
            return;
            // 不是（zigbee、433总线）子设备，不是网关，有父节点
        } else {
            gwBean = ThingActivatorDeviceCoreKit.INSTANCE.getDataInstance().getDev(deviceBean.getParentId());
        }
        // A missing or offline gateway sends the user to the home page instead of the guide.
        if (gwBean != null && gwBean.isOnline()) {
            L.e(TAG, "checkPidActiveGuideInfo====");
            checkPidActiveGuideInfo(activity, pid, gwBean.getDevId());
        } else {
            L.e(TAG, "gwBean null ===");
            RouterOperator.INSTANCE.openHomePage(activity);
        }
    }

    /**
     * 判断当前设备是否是网关
     *
     * @return true 网关; false 不是网关
     */
    private boolean isGateWay(DeviceBean deviceBean) {
        // Counts as a gateway only when the communication id is non-empty, equals the device id,
        // and the protocol attribute is above zero.
        if (deviceBean.getCommunicationId() != null) {
            String uuid = deviceBean.getCommunicationId();
            if (!uuid.isEmpty() && uuid.equals(deviceBean.getDevId())
                    && deviceBean.getProtocolAttribute() > 0) {
                return true;
            }
        }
        return false;
    }
}
