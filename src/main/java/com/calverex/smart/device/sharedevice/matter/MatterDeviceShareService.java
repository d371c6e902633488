/*
 * Implements the abstract Matter device share service and registers under that service's name
 * through @ThingService, so callers reach it by that name. Each method either opens Matter share
 * UI or hands its arguments to MatterAclHelper unchanged.
 */
package com.calverex.smart.device.sharedevice.matter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.device.sharedevice.matter.activity.MatterDeviceShareActivity;
import com.calverex.smart.device.sharedevice.matter.utils.MatterAclHelper;
import com.calverex.smart.device.sharedevice.matter.view.MatterUnConnectWarningDialog;
import com.calverex.smart.sharedevice.api.AbsMatterDeviceShareService;
import com.calverex.smart.sharedevice.api.matter.ITripartiteMatterWarnCallback;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.calverex.smart.sharedevice.api.AbsMatterDeviceShareService")
public class MatterDeviceShareService extends AbsMatterDeviceShareService {

    @Override
    public void gotoMatterShareDevice(Context context, String devId) {
        Intent intent = new Intent(context, MatterDeviceShareActivity.class);
        // The device id travels to MatterDeviceShareActivity as the extra "devId".
        intent.putExtra("devId", devId);
        if (context != null) context.startActivity(intent);
    }

    @Override
    public void showTripartiteMatterWarnDialog(Activity activity, ITripartiteMatterWarnCallback callback) {
        // The caller's callback goes straight to the warning dialog, which is shown at once.
        MatterUnConnectWarningDialog unConnectWarningDialog = new MatterUnConnectWarningDialog(activity, callback);
        unConnectWarningDialog.showDialog();
    }

    @Override
    public void writeMatterAcl(String link) {
        MatterAclHelper.writeAcl(link);
    }

    @Override
    public void writeMatterAcl(String link, boolean isExpired, boolean isShared) {
        // The expiry and shared flags reach MatterAclHelper unchanged; the one-argument overload
        // passes only the link.
        MatterAclHelper.writeAcl(link, isExpired, isShared);
    }
}
