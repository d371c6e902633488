/*
 * Bridges plugin calls to the home SDK's Matter activator. It lists a home's Thread gateways,
 * pairs a device from a setup code, cancels activation, gets a device's Matter pairing code, and
 * checks whether a device may join Matter or be shared. Each public method reports through its
 * success or fail callback, either directly or from an SDK callback. Most of them first fail with
 * "matter not support" when the activator instance is null. Pairing runs in two stages, connect
 * then commission, which share one AtomicBoolean per call so a later outcome is not reported after
 * an earlier one. Handing a code to an external commissioning activity stores a callback in
 * instance fields that onContainerResume fires later.
 */
package com.calverex.smart.plugin.tunimatterdevicemanager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunimatterdevicemanager.bean.AvailableGatewayModel;
import com.calverex.smart.plugin.tunimatterdevicemanager.bean.Device;
import com.calverex.smart.plugin.tunimatterdevicemanager.bean.MatterActivatorParam;
import com.calverex.smart.plugin.tunimatterdevicemanager.bean.MatterManualCode;
import com.calverex.smart.plugin.tunimatterdevicemanager.bean.Space;
import com.calverex.smart.sdk.api.IThingConnectDeviceCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.MatterActivatorCallback;
import com.calverex.smart.sdk.bean.CommissioningParameters;
import com.calverex.smart.sdk.bean.ConnectDeviceBuilder;
import com.calverex.smart.sdk.bean.ConnectResult;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class TUNIMatterDeviceManager extends ThingBaseUniPlugin implements ITUNIMatterDeviceManagerSpec {
    private static final String TAG = "TUNIMatterDeviceManager";
    /**
     * Set only after the external commissioning activity has been started. onContainerResume
     * clears it after firing the stored callback, so a resume with no pending request reports
     * nothing.
     */
    private boolean requestHomeKit = false;
    /**
     * Holds the success callback from the latest pairDeviceIntoHomeKit call that started the
     * activity. It is replaced but never cleared, so requestHomeKit alone keeps it from firing
     * twice.
     */
    private ITUNIChannelCallback<ThingPluginResult> homeKitSuccessCallback;

    public TUNIMatterDeviceManager(TUNIContext context) {
        super(context);
    }

    /**
     * Lists every Thread gateway device in the home whose id is space.spaceId. A non-numeric id
     * throws NumberFormatException, which the catch turns into INTERNAL_ERROR with the exception
     * message. A null or empty device list gives a successful empty list, not an error.
     */
    @WorkerThread
    @Override
    public void fetchAvailableMatterGatewayList(@NonNull Space space,
                                                ITUNIChannelCallback<ThingPluginResult<List<AvailableGatewayModel>>> success,
                                                ITUNIChannelCallback<ThingPluginResult> fail) {
        try {
            List<AvailableGatewayModel> models = new ArrayList<>();
            long homeId = Long.parseLong(space.spaceId);
            List<DeviceBean> deviceBeans = ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId);
            if (deviceBeans != null && !deviceBeans.isEmpty()) {
                for (DeviceBean bean : deviceBeans) {
                    if (bean.isThreadGwDev()) {
                        AvailableGatewayModel model = new AvailableGatewayModel();
                        model.deviceId = bean.getDevId();
                        model.deviceName = bean.getName();
                        model.isLocalOnline = false;
                        HgwBean hgwBean = bean.getHgwBean();
                        // A gateway counts as locally online only if the SDK reports it reachable
                        // locally and the lowest bit of hgwBean.proAbility is set. For example,
                        // proAbility 3 gives 3 & 1 = 1 and qualifies, while 2 gives 0 and leaves
                        // the flag false. checkCanJoinMatter repeats the same test.
                        if (bean.isLocalOnline() &&
                                hgwBean != null && (hgwBean.proAbility & 0x01) > 0) {
                            model.isLocalOnline = true;
                        }
                        // Gateways that fail the local test are still listed, only with
                        // isLocalOnline false.
                        models.add(model);
                    }
                }
            }
            TUNIResultUtil.success(success, models);
        } catch (Exception exception) {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, exception.getMessage());
        }
    }

    /**
     * Second stage of pairMatterDevice, called from its onConnected callback with the connection
     * result. It builds commissioning parameters for the given space and gateway and allows 100 *
     * 1000 ms, that is 100 seconds. hasReturn is the flag created by pairMatterDevice and shared
     * with the connect stage's error handler.
     */
    @SuppressLint("NewApi")
    private void commissionDevice(AtomicBoolean hasReturn, long spaceId, String gwId, ConnectResult result, SetupPayload payload, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        CommissioningParameters parameters = new CommissioningParameters.Builder()
                .connectDeviceResult(result)
                .setupPayload(payload)
                .spaceId(spaceId)
                .atm(true)
                .gwId(gwId)
                .timeOut(100 * 1000L)
                .build();
        ThingHomeSdk.getMatterDevActivatorInstance().commissionDevice(parameters, new MatterActivatorCallback() {
            @Override
            public void onDeviceAttestationFailed(long spaceId, long devId, int errorCode) {
                // An attestation failure is answered at once by calling
                // continueCommissioningDevice with false for the same space and device. Nothing is
                // reported to the plugin caller here.
                ThingHomeSdk.getMatterDevActivatorInstance().continueCommissioningDevice(spaceId, devId, false);
            }

            @SuppressLint("MissingPermission")
            @Override
            public void onActivatorSuccess(DeviceBean deviceBean) {
                // Checking and then setting hasReturn keeps a result from being reported after the
                // connect stage or an earlier callback has already reported one.
                if (!hasReturn.get()) {
                    hasReturn.set(true);
                    TUNIResultUtil.success(success);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (!hasReturn.get()) {
                    hasReturn.set(true);
                    // Both SDK error strings are forwarded under the generic INTERNAL_ERROR kind.
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, errorCode, errorMsg);
                }
            }
        });

    }

    /**
     * Validates the parameters, parses the setup code and starts the connect stage with a 60
     * second timeout. Success is reported only later, by commissionDevice.
     */
    @Override
    public void pairMatterDevice(@NonNull MatterActivatorParam param,
                                 ITUNIChannelCallback<ThingPluginResult> success,
                                 ITUNIChannelCallback<ThingPluginResult> fail) {
        if (ThingHomeSdk.getMatterDevActivatorInstance() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "matter not support");
            return;
        }

        AtomicBoolean hasReturn = new AtomicBoolean(false);
        String gwId = param.gwID;
        String matterCode = param.matterCode;
        // -1 marks an unparsed space id. The empty catch leaves it in place when param.spaceID
        // cannot be parsed, so the check below rejects the call. A space id that really is -1 is
        // rejected too.
        long spaceId = -1;
        try {
            spaceId = Long.parseLong(param.spaceID);
        } catch (Throwable e) {
        }
        if (spaceId == -1 || TextUtils.isEmpty(gwId) || TextUtils.isEmpty(matterCode)) {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "params is invalid");
            return;
        }
        // The code is parsed before connecting, so a malformed code fails at once with its own
        // message instead of after a timeout.
        SetupPayload setupPayload = ThingHomeSdk.getMatterDevActivatorInstance().parseSetupCode(param.matterCode);
        if (setupPayload == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "pairMatterDevice matterCode is invalid. can't parse SetupPayload");
            return;
        }

        // Copied into an effectively final local because spaceId is reassigned above and the
        // anonymous callback must capture it.
        long finalSpaceId = spaceId;
        ConnectDeviceBuilder builder = new ConnectDeviceBuilder();
        builder.setSetupPayload(setupPayload);
        builder.setTimeout(60 * 1000L);
        builder.setSpaceId(spaceId);
        builder.setConnectCallback(new IThingConnectDeviceCallback() {
                    @Override
                    public void onFound(boolean isFound, MatterDeviceTypeEnum typeEnum) {

                    }

                    @Override
                    public void onConnected(ConnectResult connectResult) {
                        // Connection success reports nothing by itself. It passes the result on to
                        // commissioning, which reports the final outcome.
                        commissionDevice(hasReturn, finalSpaceId, gwId, connectResult, setupPayload, success, fail);
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        // Uses the same shared flag as the commissioning callbacks, so a connect
                        // error that arrives after a result was reported is dropped.
                        if (!hasReturn.get()) {
                            hasReturn.set(true);
                            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, errCode, errMsg);
                        }
                    }
                });
        // Returns without reporting anything; the callbacks above carry the result.
        ThingHomeSdk.getMatterDevActivatorInstance().connectDevice(builder);
    }

    /**
     * Reports success right after asking the activator to cancel, without waiting for or checking
     * the outcome of the cancellation.
     */
    @Override
    public void cancelMatterActivator(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (ThingHomeSdk.getMatterDevActivatorInstance() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "matter not support");
            return;
        }

        ThingHomeSdk.getMatterDevActivatorInstance().cancelActivator();
        TUNIResultUtil.success(success);
    }

    /**
     * Asks the SDK to attach the Thread device to Matter and returns the resulting string wrapped
     * as MatterManualCode.matterCode.
     */
    @Override
    public void changeDeviceAdvMatterState(@NonNull Device device,
                                           ITUNIChannelCallback<ThingPluginResult<MatterManualCode>> success,
                                           ITUNIChannelCallback<ThingPluginResult> fail) {
        if (ThingHomeSdk.getMatterDevActivatorInstance() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "matter not support");
            return;
        }

        ThingHomeSdk.getMatterDevActivatorInstance().getMatterSupport().attachThreadDeviceToMatter(device.deviceId, new IThingDataCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MatterManualCode code = new MatterManualCode();
                code.matterCode = result;
                TUNIResultUtil.success(success, code);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, errorCode, errorMessage);
            }
        });
    }

    /**
     * Detects the package com.google.android.gms by looking up its package info. The
     * NameNotFoundException thrown for a missing package maps to false.
     */
    private boolean isGoogleServiceInstalled() {
        PackageManager packageManager = getContext().getPackageManager();
        try {
            packageManager.getPackageInfo("com.google.android.gms", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Runs a local precondition first: the call fails with "google service not installed" only
     * when no locally reachable Thread gateway is found for the device's home and that package is
     * missing. Otherwise it asks the SDK whether the device can be attached to Matter. True maps
     * to success, and false maps to an error with message "false".
     */
    @WorkerThread
    @Override
    public void checkCanJoinMatter(@NonNull Device device,
                                   ITUNIChannelCallback<ThingPluginResult> success,
                                   ITUNIChannelCallback<ThingPluginResult> fail) {
        if (ThingHomeSdk.getMatterDevActivatorInstance() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "matter not support");
            return;
        }

        try {
            DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(device.deviceId);
            // An unknown device id skips the gateway search and goes straight to the package
            // check.
            if (null == deviceBean) {
                // device error.
                if (!isGoogleServiceInstalled()) {
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "google service not installed");
                    return;
                }
            } else {
                // The owner id is used as the home id. A non-numeric value throws, and the catch
                // below applies the same package check.
                long homeId = Long.parseLong(deviceBean.getOwnerId());
                List<DeviceBean> deviceBeans = ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId);
                if (null == deviceBeans || deviceBeans.isEmpty()) {
                    if (!isGoogleServiceInstalled()) {
                        TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "google service not installed");
                        return;
                    }
                } else {
                    // Stays true unless some Thread gateway passes the same local-online and
                    // proAbility bit test used by fetchAvailableMatterGatewayList. The loop stops
                    // at the first one found.
                    boolean noThreadGw = true;
                    for (DeviceBean bean : deviceBeans) {
                        if (bean.isThreadGwDev()) {
                            HgwBean hgwBean = bean.getHgwBean();
                            if (bean.isLocalOnline() && null != hgwBean && (hgwBean.proAbility & 0x01) > 0) {
                                noThreadGw = false;
                                break;
                            }
                        }
                    }
                    if (noThreadGw) {
                        if (!isGoogleServiceInstalled()) {
                            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "google service not installed");
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while looking up devices is treated the same as having no usable
            // gateway.
            if (!isGoogleServiceInstalled()) {
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "google service not installed");
                return;
            }
        }

        L.i(TAG, "checkCanJoinMatter: ");
        ThingHomeSdk.getMatterDevActivatorInstance().getMatterSupport().isThreadDeviceCanAttachedToMatter(device.deviceId, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                L.i(TAG, "checkCanJoinMatter: result " + result);
                if (result) {
                    TUNIResultUtil.success(success);
                } else {
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "false");
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, errorCode, errorMessage);
            }
        });
    }

    /**
     * Unknown ids fail with ",deviceId is invalid". Otherwise the call succeeds unless the device
     * is a Thread sub-device that is neither tripartite Matter nor attached to a parent. For
     * example, a Thread sub-device with an empty parent id and isTripartiteMatter false gets the
     * error, while the same device with a parent id succeeds.
     */
    @WorkerThread
    @Override
    public void checkShowMatterMutilpleShare(@NonNull Device device,
                                             ITUNIChannelCallback<ThingPluginResult> success,
                                             ITUNIChannelCallback<ThingPluginResult> fail) {
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(device.deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, ",deviceId is invalid");
            return;
        }

        if (!deviceBean.isThreadSubDev() || deviceBean.isTripartiteMatter() || !TextUtils.isEmpty(deviceBean.getParentDevId())) {
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
        }
    }

    /**
     * Parses the manual code and launches an external commissioning activity with it. Success is
     * not reported here but deferred to onContainerResume. Only a launch failure, such as the
     * target activity not being found, is reported at once, as UNDEFINED_SERVICE_ERROR.
     */
    @Override
    public void pairDeviceIntoHomeKit(@NonNull MatterManualCode matterManualCode, ITUNIChannelCallback<ThingPluginResult> homeKitSuccessCallback, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (ThingHomeSdk.getMatterDevActivatorInstance() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "matter not support");
            return;
        }

        SetupPayload setupPayload = ThingHomeSdk.getMatterDevActivatorInstance().parseSetupCode(matterManualCode.matterCode);
        if (setupPayload == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "matterCode is invalid. can't parse SetupPayload");
            return;
        }
        try {
            Intent intent = newShareIntent(setupPayload);
            // setClassName makes the intent explicit, so only that package's activity can receive
            // it. The action and extras come from newShareIntent.
            intent.setClassName("com.google.android.apps.chromecast.app", "com.google.android.apps.chromecast.app.setup.discovery.packages.matter.proxy.MatterSetupProxyActivity");
            getActivity().startActivity(intent);
            // The pending flag and callback are stored only after startActivity returns without
            // throwing, so a failed launch leaves no pending success for onContainerResume.
            requestHomeKit = true;
            this.homeKitSuccessCallback = homeKitSuccessCallback;
        } catch (Throwable throwable) {
            TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_SERVICE_ERROR, throwable.getMessage());
        }
    }

    /**
     * Builds the commissioning intent from the parsed payload. It carries the manual pairing code,
     * an empty device name, the vendor and product ids, and a window expiration 120 seconds ahead
     * on the elapsedRealtime clock; for example, 5,000 ms now gives 125,000.
     */
    private Intent newShareIntent(SetupPayload setupPayload) {
        Intent intent = new Intent();
        intent.setAction("com.google.android.gms.home.matter.ACTION_COMMISSION_DEVICE");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("com.google.android.gms.home.matter.EXTRA_MANUAL_PAIRING_CODE", setupPayload.manualCode);
        intent.putExtra("com.google.android.gms.home.matter.EXTRA_DEVICE_NAME", "");
        long expirationTime = SystemClock.elapsedRealtime() + 120 * 1000L;
        intent.putExtra("com.google.android.gms.home.matter.EXTRA_COMMISSIONING_WINDOW_EXPIRATION", expirationTime);
        intent.putExtra("com.google.android.gms.home.matter.EXTRA_VENDOR_ID", setupPayload.vendorId);
        intent.putExtra("com.google.android.gms.home.matter.EXTRA_PRODUCT_ID", setupPayload.productId);
        return intent;
    }

    /**
     * Reports success for a pending pairDeviceIntoHomeKit request on the first resume after the
     * activity was started, without checking what happened in that activity. It then clears the
     * flag, so later resumes report nothing.
     */
    @Override
    public void onContainerResume() {
        super.onContainerResume();
        if (requestHomeKit && null != homeKitSuccessCallback) {
            TUNIResultUtil.success(this.homeKitSuccessCallback);
            requestHomeKit = false;
        }
    }
}
