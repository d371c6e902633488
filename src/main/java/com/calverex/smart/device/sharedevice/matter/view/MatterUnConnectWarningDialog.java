/*
 * Shows a full-width bottom warning dialog for a Matter device that is not connected, with help,
 * continue and cancel actions. Each action closes the dialog. Continue and cancel first report to
 * the optional ITripartiteMatterWarnCallback, while help opens the Matter help page instead. While
 * shown, the dialog also listens to the Matter connect manager and closes itself once a discovery
 * change arrives with zigbeeOnlineMark set.
 */
package com.calverex.smart.device.sharedevice.matter.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.device.sharedevice.matter.R;
import com.calverex.smart.device.sharedevice.matter.utils.MatterShareDataHelper;
import com.calverex.smart.sdk.api.IOperationalDeviceDiscoveryListener;
import com.calverex.smart.sdk.api.IThingMatterDeviceConnectManager;
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin;
import com.calverex.smart.sharedevice.api.matter.ITripartiteMatterWarnCallback;
import com.calverex.smart.widget.ThingTextView;

public class MatterUnConnectWarningDialog {
    private Dialog mDialog;
    private Activity mActivity;
    private View inflate;
    private ThingTextView mHelper;
    private ThingTextView mContinue;
    private ThingTextView mCancel;
    private ITripartiteMatterWarnCallback mCallback;

    public MatterUnConnectWarningDialog(Activity activity, ITripartiteMatterWarnCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }
    /**
     * Acts only while the dialog is showing and then clears the reference, so a second call does
     * nothing, for example one from the discovery listener after a button press.
     */
    private void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public void showDialog() {
        // Each call builds a new Dialog and view and replaces mDialog, so dismiss only closes the
        // latest one.
        mDialog = new Dialog(mActivity);
        inflate = LayoutInflater.from(mActivity).inflate(R.layout.dialog_matter_wran, null);
        mHelper = inflate.findViewById(R.id.tv_help);
        mContinue = inflate.findViewById(R.id.thing_continue);
        mCancel = inflate.findViewById(R.id.thing_cancel);
        mDialog.setContentView(inflate);

        // Stretches the window to full width, anchors it at the bottom and gives it a transparent
        // background.
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(lp);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setBackgroundDrawable(mActivity.getResources().getDrawable(com.calverex.smart.base.R.color.transparent));
        mDialog.show();
        mHelper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Help does not call the callback, so the caller receives neither onContinue nor
                // onCancel in this case.
                MatterShareDataHelper.gotoMatterHelpPage(mActivity);
                dismiss();
            }
        });
        mContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onContinue();
                }
                dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onCancel();
                }
                dismiss();
            }
        });


        // The listener is added after showing and ignores devId, so a change from any device with
        // zigbeeOnlineMark true closes the dialog. Without the plugin or connect manager, no
        // automatic close is set up.
        IThingMatterDevicePlugin matterDevicePlugin = PluginManager.service(IThingMatterDevicePlugin.class);
        if (matterDevicePlugin != null) {
            IThingMatterDeviceConnectManager matterConnectManager = matterDevicePlugin.getMatterConnectManager();
            if (matterConnectManager != null) {
                matterConnectManager.addOperationalDeviceDiscoveryListener(new IOperationalDeviceDiscoveryListener() {
                    @Override
                    public void onChange(String devId, boolean zigbeeOnlineMark) {
                        if (zigbeeOnlineMark) {
                            dismiss();
                        }
                    }
                });
            }
        }
    }

}
