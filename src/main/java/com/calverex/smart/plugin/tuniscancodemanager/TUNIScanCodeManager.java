/*
 * Bridges scan-code and scan-login requests from the plugin channel to the QR-code scan and
 * scan-auth services found through MicroServiceManager. Each request stores its callbacks in
 * fields before it starts. scanCode returns results through one listener shared by the camera view
 * and the optional keyboard entry. A scan-login result arrives later through the static
 * notifyScanLogin, which forwards to updateScanLoginResult, so showScanLogin must run first on the
 * same instance or the result has no callback.
 */
package com.calverex.smart.plugin.tuniscancodemanager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.loginapi.ScanAuthService;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.device_detail.cell.CellCallbackRouter;
import com.calverex.smart.multimedia.qrcode.ScanQRCodeOptions;
import com.calverex.smart.multimedia.qrcode.api.ScanQRCodeService;
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener;
import com.calverex.smart.multimedia.qrcode.api.ScanType;
import com.calverex.smart.multimedia.qrcode.api.bean.ScanActionItem;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniscancodemanager.bean.KeyboardBean;
import com.calverex.smart.plugin.tuniscancodemanager.bean.ScanCodeBean;
import com.calverex.smart.plugin.tuniscancodemanager.bean.ScanCodeResult;
import com.calverex.smart.plugin.tuniscancodemanager.bean.ScanLoginBean;
import com.calverex.smart.plugin.tuniscancodemanager.bean.ScanLoginResult;
import com.calverex.smart.plugin.tuniscancodemanager.manager.KeyboardInputManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class TUNIScanCodeManager extends ThingBaseUniPlugin implements ITUNIScanCodeManagerSpec {
    public static final String CONTEXT_ENV = "context_env";
    public static final String KEY_TOKEN = "token";
    private ITUNIChannelCallback<ThingPluginResult> fail;
    private ITUNIChannelCallback<ThingPluginResult> failCallback;
    private ITUNIChannelCallback<ThingPluginResult<ScanCodeResult>> success;
    /**
     * Set by showScanLogin and read by updateScanLoginResult; it stays null until the first
     * showScanLogin call.
     */
    private ITUNIChannelCallback<ThingPluginResult<ScanLoginResult>> successCallback;

    public TUNIScanCodeManager(TUNIContext context) {
        super(context);
    }

    /**
     * Static entry point for code that holds a manager reference; it only forwards code and msg to
     * that instance.
     */
    public static void notifyScanLogin(TUNIScanCodeManager manager, int code, String msg) {
        manager.updateScanLoginResult(code, msg);
    }

    /**
     * Wraps code and msg into a ScanLoginResult and reports it as a success on the stored
     * callback; when no callback is stored, the result is ignored.
     */
    private void updateScanLoginResult(int code, String msg) {
        ScanLoginResult scanLoginResult = new ScanLoginResult();
        scanLoginResult.code = code;
        scanLoginResult.msg = msg;
        ITUNIChannelCallback<ThingPluginResult<ScanLoginResult>> callback = this.successCallback;
        if (callback != null) {
            TUNIResultUtil.success(callback, scanLoginResult);
        }
    }

    @Override
    @WorkerThread
    public void scanCode(@NonNull final ScanCodeBean scanCodeBean, ITUNIChannelCallback<ThingPluginResult<ScanCodeResult>> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback) {
        this.success = successCallback;
        this.fail = failCallback;
        // Without an activity or the scan service, the request ends with an error on failCallback
        // and the scanner never opens.
        Activity activity = getActivity();
        if (activity == null) {
            TUNIResultUtil.error(failCallback, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        ScanQRCodeService scanQRCodeService = MicroServiceManager.getInstance().findServiceByInterface(ScanQRCodeService.class.getName());
        if (scanQRCodeService == null) {
            TUNIResultUtil.error(failCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        // The album item is offered unless the bean restricts scanning to the camera; torch and
        // keyboard items are added only when requested, in that order.
        ArrayList<ScanActionItem> actionItems = new ArrayList<>();
        if (!scanCodeBean.onlyFromCamera) {
            actionItems.add(ScanActionItem.Builder.albumItem());
        }
        if (scanCodeBean.isShowTorch) {
            actionItems.add(ScanActionItem.Builder.torchItem());
        }
        // Captured in a local so this scan's listener keeps reporting to this caller even if a
        // later scanCode call replaces the success field.
        final ITUNIChannelCallback<ThingPluginResult<ScanCodeResult>> resultCallback = this.success;
        final ScanResultListener scanResultListener = new ScanResultListener() {
            @Override
            public void dealDecodeMsg(@NonNull Activity scanActivity, @Nullable String code) {
                // A null decode result is reported as an empty string, and the scanner activity is
                // closed after the result is sent.
                ScanCodeResult scanCodeResult = new ScanCodeResult();
                if (code == null) {
                    code = "";
                }
                scanCodeResult.result = code;
                TUNIResultUtil.success(resultCallback, scanCodeResult);
                scanActivity.finish();
            }
        };
        if (scanCodeBean.isShowKeyboard) {
            // Tapping the keyboard item opens KeyboardInputManager's input with the same listener,
            // so typed codes reach the caller the same way scanned ones do; the Unit return is
            // null.
            ScanActionItem keyboardItem = ScanActionItem.Builder.keyboardItem(new Function2<Context, ScanActionItem, Unit>() {
                public Unit invoke(Context context, ScanActionItem scanActionItem) {
                    KeyboardInputManager.getInstance().openKeyboardInput(context, scanCodeBean.keyboardBean, scanResultListener);
                    return null;
                }
            });
            KeyboardBean keyboardBean = scanCodeBean.keyboardBean;
            // The item keeps its default title unless the bean supplies a non-empty one.
            if (keyboardBean != null && !TextUtils.isEmpty(keyboardBean.title)) {
                keyboardItem.setTitle(scanCodeBean.keyboardBean.title);
            }
            actionItems.add(keyboardItem);
        }
        // Having both "barCode" and "qrCode" gives All, either one alone gives its own type, and
        // neither gives Default; for example ["qrCode", "other"] yields QRCode.
        List<String> scanTypes = scanCodeBean.scanType;
        ScanType scanType = ScanType.Default;
        if (scanTypes.containsAll(Arrays.asList("barCode", "qrCode"))) {
            scanType = ScanType.All;
        } else if (scanTypes.contains("barCode")) {
            scanType = ScanType.BarCode;
        } else if (scanTypes.contains("qrCode")) {
            scanType = ScanType.QRCode;
        }
        scanQRCodeService.openScanWithOption(getActivity(), new ScanQRCodeOptions(actionItems, scanCodeBean.customTips, scanCodeBean.isShowActionTitle.booleanValue(), scanType), null, scanResultListener);
    }

    @Override
    public void showScanLogin(@NonNull ScanLoginBean scanLoginBean, ITUNIChannelCallback<ThingPluginResult<ScanLoginResult>> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback) {
        // Stored so that a later notifyScanLogin can deliver the login result to this caller.
        this.successCallback = successCallback;
        this.failCallback = failCallback;
        ScanAuthService scanAuthService = MicroServiceManager.getInstance().findServiceByInterface(ScanAuthService.class.getName());
        CellCallbackRouter callbackRouter = new CellCallbackRouter(this, 26);
        // The bundle carries CONTEXT_ENV set to true and the scanned content under KEY_TOKEN, and
        // the router built from this instance is handed to the service as its callback.
        Bundle bundle = com.amazon.identity.auth.device.authorization.a_2.createBooleanBundle(CONTEXT_ENV, true);
        bundle.putString(KEY_TOKEN, scanLoginBean.content);
        scanAuthService.openScanAuthLogin(getActivity(), bundle, callbackRouter);
    }
}
