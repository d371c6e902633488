/*
 * Handles an intent carrying a share short code plus an optional "deploy" region, and chooses
 * between a cross-region dialog and a short-link lookup. handle sets the static currentService
 * from the logged-in user's region code, falling back to deploy, then asks the model whether to
 * show the cross-region dialog. If so, the dialog opens with a DefaultDialogDataBean. Otherwise
 * the model resolves the code and replies through a SafeHandler whose callback is this class, so
 * handleMessage shows the invitation dialog or toasts the error and finishes. The dialog opens
 * only when the current relation id is not 0.
 */
package com.calverex.smart.sharedevice.applink;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.device.share.bean.ShortLinkScanBean;
import com.calverex.smart.personal.change.service.area.api.ISwitchServiceResultListener;
import com.calverex.smart.sharedevice.bean.DefaultDialogDataBean;
import com.calverex.smart.sharedevice.model.DeviceInvitationModel;
import com.calverex.smart.sharedevice.model.IDeviceInvitationModel;
import com.calverex.smart.sharedevice.ui.SharedDeviceInvitationDialog;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.utils.ToastUtil;

/**
 * 扫码分享处理
 */
public class DeviceInvitationLogicFlow extends AbsIntentFlow implements Handler.Callback {

    public static final String INTENT_EXTRAS_KEY_CODE = "code";

    private static final String TAG = "DeviceInvitationLogicFlow";

    /**
     * Created in the constructor with a handler bound to this callback, so that parse results from
     * the model reach handleMessage.
     */
    private final IDeviceInvitationModel mModel;

    /**
     * Static, so the value is shared by all instances and kept until the next handle call
     * overwrites it; the anonymous listener reads it after the asynchronous check.
     */
    private static String currentService = "";

    public DeviceInvitationLogicFlow(Intent intent, Activity activity) {
        super(intent, activity);
        SafeHandler handler = new SafeHandler(activity, this);
        mModel = new DeviceInvitationModel(activity, handler);
    }

    /**
     * 判断有无code值
     */
    private boolean hasDeviceInvitationCode(Intent intent) {
        // A null intent, a missing extra and an empty string all count as no code.
        return intent != null && !TextUtils.isEmpty(intent.getStringExtra(INTENT_EXTRAS_KEY_CODE));
    }

    /**
     * 判断是否为需要处理的intent
     */
    @Override
    public boolean isConsume() {
        // 1. url intent数据是否完整
        return hasDeviceInvitationCode(mIntent);
    }

    @Override
    public void handle(Intent intent) {
        final String deploy = mIntent.getStringExtra("deploy");
        final String shortCode = mIntent.getStringExtra(INTENT_EXTRAS_KEY_CODE);
        L.d(TAG, "execute device invitation, the code is: " + shortCode);
        User currentUser = DeviceShareDataHelper.getCurrentUser();
        // Each link of the chain is null-checked, and if any is missing currentService becomes
        // deploy, which may itself be null. Example: user region "EU" and deploy "US" give
        // currentService "EU", so the model compares "EU" with "US". With the fallback,
        // currentService equals deploy, so the check answers false and the short code is parsed.
        if (currentUser != null && currentUser.getDomain() != null && currentUser.getDomain().getRegionCode() != null) {
            currentService = currentUser.getDomain().getRegionCode();
        } else {
            currentService = deploy;
        }

        mModel.checkIsShowCrossRegionDialog(currentService, deploy, new ISwitchServiceResultListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // True opens the dialog with a null scan bean, which also makes showDialog receive
                // true; false starts the short-link lookup.
                if (result) {
                    //显示跨区弹窗
                    popupDeviceInvitationView(null, new DefaultDialogDataBean(deploy, currentService));
                } else {
                    // 走设备分享逻辑
                    parseShortLink(shortCode);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            // The payload is cast to ShortLinkScanBean; the model posts this code only with a scan
            // result whose action is the device share.
            case DeviceInvitationModel.WHAT_PARSE_RESULT_SUCCESS:
                // 处理分享内容，并弹框
                if (msg.obj != null) {
                    ShortLinkScanBean scanBean = (ShortLinkScanBean) msg.obj;
                    popupDeviceInvitationView(scanBean, null);
                }
                break;
            case DeviceInvitationModel.WHAT_PARSE_RESULT_FAILED:
                // A failure posted without text, such as a non-share action or an empty error,
                // skips the toast but still closes the page.
                if (msg.obj != null) {
                    String msgText = (String) msg.obj;
                    ToastUtil.shortToast(mActivity, msgText);
                }
                closePageContainer();
                break;
        }
        return false;
    }

    private void closePageContainer() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }


    private void parseShortLink(String shortCode) {
        mModel.resolveShortLinkInfo(shortCode);
    }

    /**
     * At each call here exactly one argument is non-null: the scan bean after a parse success, or
     * the region bean from the cross-region branch.
     */
    private void popupDeviceInvitationView(ShortLinkScanBean shareResultData, DefaultDialogDataBean defaultDialogDataBean) {
        // 没有加入家庭
        if (DeviceShareDataHelper.getCurrentRelationId() == 0) {
            L.w(TAG, "can not find current family");
            closePageContainer();
            return;
        }
        long currentRelationId = DeviceShareDataHelper.getCurrentRelationId();
        new SharedDeviceInvitationDialog(mActivity, shareResultData, defaultDialogDataBean, currentRelationId).showDialog(shareResultData == null);
    }

}
