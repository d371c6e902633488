/*
 * Opens the QR scanner when the router asks for the "scan" target and hands decoded text to a
 * ScanPresenter. route looks up ScanQRCodeService once and caches it in a field, builds options
 * holding an optional keyboard item followed by a torch item, and opens the scanner with a result
 * listener. The listener creates the presenter on first use and passes it the result along with
 * the "gwId" and "source" extras from the bundle given to route. The keyboard item appears only
 * when a Matter device plugin is registered and the bundle allows it.
 */
package com.calverex.smart.activator.scan.qrcode;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.activator.scan.qrcode.presenter.ScanPresenter;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.multimedia.qrcode.ScanQRCodeOptions;
import com.calverex.smart.multimedia.qrcode.api.ScanQRCodeService;
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener;
import com.calverex.smart.multimedia.qrcode.api.bean.ScanActionItem;
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@ThingRouter("scan")
public class ScanApp extends ModuleApp {
    private ScanPresenter scanPresenter = null;
    private ScanQRCodeService scanQRCodeService = null;

    /**
     * Returns true only when PluginManager has an IThingMatterDevicePlugin service; when it has
     * none, a warning is logged and false is returned.
     */
    private boolean hasMatterPlugin() {
        if (PluginManager.service(IThingMatterDevicePlugin.class) == null) {
            L.w("ScanApp", "dont have MatterPlugin");
            return false;
        }
        return true;
    }

    /**
     * Without the Matter plugin the answer is always false, and with a null bundle it is true.
     * Otherwise "isShowKeyBoardItem" (default true) decides, and a non-empty "source" must also
     * equal "matter". Example: source "home" with the flag true gives false; no source and the
     * flag true gives true.
     */
    private boolean isShowKeyBoardItem(Bundle bundle) {
        if (!hasMatterPlugin()) {
            return false;
        }
        if (bundle == null) {
            return true;
        }
        boolean showKeyBoardItem = bundle.getBoolean("isShowKeyBoardItem", true);
        if (!TextUtils.isEmpty(bundle.getString("source"))) {
            return TextUtils.equals(bundle.getString("source"), "matter") && showKeyBoardItem;
        }
        return showKeyBoardItem;
    }

    @Override // com.calverex.smart.api.module.ModuleApp
    public void route(Context context, String target, final Bundle bundle, int requestCode) {
        // The service is looked up only while the field is null and is then reused on later
        // routes.
        if (this.scanQRCodeService == null) {
            this.scanQRCodeService = (ScanQRCodeService) MicroServiceManager.getInstance().findServiceByInterface(ScanQRCodeService.class.getName());
        }
        ScanQRCodeOptions scanQRCodeOptions = new ScanQRCodeOptions();
        ArrayList arrayList = new ArrayList();
        if (isShowKeyBoardItem(bundle)) {
            arrayList.add(ScanActionItem.Builder.keyboardItem(new Function2<Context, ScanActionItem, Unit>() {
                @Override
                public Unit invoke(Context itemContext, ScanActionItem scanActionItem) {
                    // Opens the manual-input route with the scanner activity's intent extras; the
                    // cast requires the item's context to be an Activity.
                    UrlRouter.execute(UrlRouter.makeBuilder(itemContext, "manual_input_matter_device_info", ((Activity) itemContext).getIntent().getExtras()));
                    return null;
                }
            }));
        }
        // The torch item is always added, after the keyboard item when that one is present.
        arrayList.add(ScanActionItem.Builder.torchItem());
        scanQRCodeOptions.setActionItems(arrayList);
        scanQRCodeOptions.setDisplayActionTitle(true);
        // The scanner is opened from the caller's context cast to Activity, so route must be
        // called with an Activity context.
        this.scanQRCodeService.openScanWithOption((Activity) context, scanQRCodeOptions, bundle, new ScanResultListener() {
            @Override // com.calverex.smart.multimedia.qrcode.api.ScanResultListener
            public void dealDecodeMsg(@NonNull Activity activity, @Nullable String result) {
                // The presenter is kept in a field, so later scans and later routes reuse the same
                // instance.
                if (ScanApp.this.scanPresenter == null) {
                    ScanApp.this.scanPresenter = new ScanPresenter();
                }
                String gwId = null;
                // Both extras come from the bundle captured when route ran and stay null when that
                // bundle was null.
                String source = bundle != null ? bundle.getString("source") : null;
                if (bundle != null) {
                    gwId = bundle.getString("gwId");
                }
                ScanPresenter scanPresenter = ScanApp.this.scanPresenter;
                if (scanPresenter != null) {
                    scanPresenter.dealDecodeMsg(activity, result, gwId, source);
                }
            }
        });
    }
}
