/*
 * Fetches the device's firmware list from the OTA logic plugin of the shared use case and turns it
 * into a check status. With a result callback, both success and error go to the caller and nothing
 * is shown. Without one, only a READY status on a host that is not finishing brings up a confirm
 * dialog. The dialog is kept in a field so onDestroy can close it.
 */
package com.calverex.smart.panel.newota.check;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.ota.ui.kit.R;
import com.calverex.smart.panel.newota.utils.OTACheckUtils;
import com.calverex.smart.panel.ota.OtaUseCaseManager;
import com.calverex.smart.panel.ota.api.IOTACheckResult;
import com.calverex.smart.panel.ota.api.IOtaLogicPlugin;
import com.calverex.smart.panel.ota.api.IOtaUseCase;
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum;
import com.calverex.smart.panel.ota.utils.OtaEntranceUtils;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

/**
 * The automatic firmware check of devices upgraded through the cloud: the caller gets the list and
 * its status, or, without a callback, a new version ready to install is offered in a dialog that
 * opens the device's firmware details.
 */
public class DevUpgradeAutoChecker implements IOtaChecker {
    /**
     * Holds the dialog from the latest check; a later ready check replaces it.
     */
    private Dialog dialog;

    @Override
    public void autoCheck(final Context context, final String devId, final IOTACheckResult result, final boolean isNight) {
        IOtaUseCase useCase = OtaUseCaseManager.getInstance().getOtaUseCase();
        // With no use case or no plugin for the device, the check stops and the callback is never
        // called.
        if (useCase == null) {
            return;
        }
        IOtaLogicPlugin plugin = useCase.obtainOtaLogicPlugin(devId);
        if (plugin == null) {
            return;
        }
        plugin.getFirmwareList(new IThingDataCallback<List<UpgradeInfoBean>>() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> firmwares) {
                OTACheckStatusEnum status = OTACheckUtils.getOTACheck(firmwares);
                if (result != null) {
                    result.onSuccess(firmwares, status);
                    return;
                }
                // WAIT_FOR_WAKING, PENDING and NO_NEW_VERSION offer nothing, and a finishing
                // activity gets no dialog.
                if (status != OTACheckStatusEnum.READY
                        || (context instanceof Activity && ((Activity) context).isFinishing())) {
                    return;
                }
                dialog = FamilyDialogUtils.showConfirmAndCancelDialog(context, "",
                        context.getString(R.string.ota_has_new_version),
                        new FamilyDialogUtils.ConfirmListener() {
                            @Override
                            public void onConfirmClick() {
                                // isNight only passes through to the details page.
                                OtaEntranceUtils.navigateToOtaDetails(context, devId, isNight);
                            }
                        });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Without a callback, errors are dropped silently.
                if (result != null) {
                    result.onError(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when not showing, so the destroyed checker holds no dialog.
        dialog = null;
    }
}
