/*
 * Shows a confirm dialog asking the user to accept or refuse an invitation to a family, sends the
 * choice through the invitation model and reports the outcome to an InvitationResultListener. A
 * Builder started with with(activity) fills in homeId, homeName, share code, listener and the
 * switch flag, then its show() checks the activity before opening the dialog. Button clicks go to
 * action, which takes the share-code path when a code is set and the homeId path otherwise. The
 * model answers through a SafeHandler, whose messages land in handleMessage; it hides the loading
 * view and calls the listener by message code. A successful accept can also move the user to the
 * new family.
 */
package com.calverex.smart.family.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.api.listener.InvitationResultListener;
import com.calverex.smart.family.main.model.IFamilyInvitationModel;
import com.calverex.smart.family.main.model.impl.FamilyInvitationModel;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ActivityStackUtil;
import com.calverex.smart.utils.ProgressUtil;
import com.calverex.smart.utils.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * 邀请对话框，用来提示用户同意或拒绝别人的邀请
 *
 */
public final class InvitationDialog implements Handler.Callback {
    private static final String TAG = "InvitationDialog";

    /**
     * Held weakly so a pending dialog does not keep the activity alive.
     */
    private WeakReference<Activity> context;
    private InvitationResultListener listener;
    private IFamilyInvitationModel model;
    private long homeId;
    private String invitationCode;
    private String homeName;
    private Dialog dialog;

    /**
     * Set only on the homeId path of action, before the request starts; while it is false,
     * dismissing the dialog reports onDoNothing to the listener.
     */
    private boolean haveAction;
    /**
     * Defaults to true, so a successful accept switches family unless the builder turns it off.
     */
    private boolean switchFamilyWhenAccept = true;

    private static final String IS_EXIST_ALREADY = "USER_IS_IN_FAMILY_GROUP";

    private InvitationDialog(Activity activity) {
        this.context = new WeakReference<>(activity);
        // The model posts its results to this handler, which calls back handleMessage on this
        // instance.
        model = new FamilyInvitationModel(activity, new SafeHandler(activity, this));
    }

    /**
     * A non-empty share code decides the path. With a code, refusing only closes the dialog and
     * accepting sends the code. Without one, both choices go to processInvitation with homeId,
     * behind a loading view that handleMessage hides.
     */
    private void action(boolean isAgree) {

        if (!TextUtils.isEmpty(invitationCode)) {
            joinFamilyByCode(isAgree);
        } else {
            haveAction = true;
            ProgressUtil.showLoading(context.get(), "");
            model.processInvitation(homeId, isAgree);
        }
    }

    /**
     * clear clipboard by replacing its content with a blank clip
     */
    private void clearClipboard() {
        ClipboardManager clipboard = (ClipboardManager) MicroContext.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        if (null == clipboard) return;
        try {
            // A one-space plain-text clip overwrites whatever the clipboard held; any exception
            // from setPrimaryClip is ignored.
            ClipData clipData = ClipData.newPlainText(null, " ");
            clipboard.setPrimaryClip(clipData);
        } catch (Exception ignored) { }
    }

    /**
     * Uses the current foreground activity, not the stored one, to run the home route and then
     * asks the family service to make homeId and homeName current. With no foreground activity,
     * neither step happens.
     */
    private void goToNewFamily() {
        Activity activity = ActivityStackUtil.getForeActivity();
        if(activity != null) {
            UrlRouter.execute(activity, "thingsmart://home?tab=thing_device");
            AbsFamilyService service = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
            if (service != null) {
                service.shiftCurrentFamily(homeId, homeName);
            }
        }
    }

    private void joinFamilyByCode(boolean isAccept) {
        if (!isAccept) {
            dismissSelf();
            return;
        }
        model.processInvitationByShareCode(invitationCode);
    }

    /**
     * 获取builder工具类
     *
     * @return builder
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    private void show() {
        L.i(TAG, "InvitationDialog show is called hom");
        // Does nothing while the dialog is already up, so a second call does not stack dialogs.
        if (dialog == null || !dialog.isShowing()) {
            String contentStr = String.format(context.get().getString(R.string.invitation_confirm_detail), homeName);
            String confirmStr = context.get().getString(R.string.invitation_confirm);
            String buttonLeft = context.get().getString(R.string.invitation_refuse);
            String buttonRight = context.get().getString(R.string.invitation_accept);
            // The accept text is passed as the confirm button and the refuse text as the cancel
            // button, mapping to action(true) and action(false).
            dialog = FamilyDialogUtils.showConfirmAndCancelDialog(context.get(), confirmStr, contentStr, buttonRight, buttonLeft, new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    action(true);
                }

                @Override
                public void onCancelClick() {
                    action(false);
                }
            });
            // If the utility returns null, no dismiss listener is attached and onDoNothing is
            // never reported.
            if (null != dialog) {
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!haveAction && null != listener) {
                            listener.onDoNothing();
                        }
                    }
                });
            }
            // The clipboard is cleared only for share-code invitations, right after the dialog is
            // built.
            if (!TextUtils.isEmpty(invitationCode)) {
                clearClipboard();
            }
        }
    }

    /**
     * dismiss 当前dialog ，并将引用至空
     */
    public void dismissSelf() {
        L.i(TAG, "dismissSelf is called --");
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
            // Clearing context makes handleMessage skip its toasts for any result that arrives
            // later.
            this.context = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs for every message, including share-code results for which no loading view was
        // shown.
        ProgressUtil.hideLoading();
        // Successes and processInvitation failures carry the message text (or nothing) as obj; only
        // the share-code failure carries a Result.
        Result result = msg.obj instanceof Result ? (Result) msg.obj : null;
        // Codes 100 and -102 report accept and reject success, and -100 and 102 report their
        // failures with an optional toast. -111 toasts the Result error, and any other code is
        // ignored.
        switch (msg.what) {
            case 100:
                if (null != this.listener) {
                    this.listener.onAcceptSuccess(homeId);
                }
                // Only an accept success switches family, and only while switchFamilyWhenAccept is
                // true.
                if (this.switchFamilyWhenAccept) {
                    goToNewFamily();
                }
                break;
            case -102:
                if (null != this.listener) {
                    this.listener.onRejectSuccess(homeId);
                }
                break;
            case -100:
                if (null != this.listener) {
                    this.listener.onAcceptFailed(homeId);
                }
                if (msg.obj instanceof String && null != this.context && null != this.context.get()) {
                    ToastUtil.showToast(context.get(), (String) msg.obj);
                }
                break;
            case 102:
                if (null != this.listener) {
                    this.listener.onRejectFailed(homeId);
                }
                if (msg.obj instanceof String && null != this.context && null != this.context.get()) {
                    ToastUtil.showToast(context.get(), (String) msg.obj);
                }
                break;
            case -111:
                if (null != result && null != this.context && null != this.context.get()) {
                    ToastUtil.showToast(context.get(), result.getError());
                }
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    /**
     * dialog是否正在显示
     *
     * @return show or not
     */
    public boolean isDialogShowing() {
        return this.dialog != null && this.dialog.isShowing();
    }

    /**
     * 创建dialog 工具，用户 build dialog
     */
    public static final class Builder {
        /**
         * Every setter writes into the instance that with creates, so with must be called first;
         * otherwise the setters throw NullPointerException.
         */
        private InvitationDialog invitationDialog;

        private Builder() {
        }

        /**
         * 检查参数 是否同意显示
         *
         * @return checkResult
         */
        private boolean checkParams() {
            // homeId defaults to 0, so a builder that never sets it still passes. A negative id or
            // a cleared or finishing activity makes show return null; for example, homeId(-1)
            // gives null and no dialog.
            return invitationDialog.homeId >= 0 && invitationDialog.context != null && invitationDialog.context.get() != null
                    && !invitationDialog.context.get().isFinishing();
        }

        /**
         * 设置当前要显示dialog的 homeId
         *
         * @param homeId homeId
         * @return 返回当前builder
         */
        public Builder homeId(long homeId) {
            this.invitationDialog.homeId = homeId;
            return this;
        }

        public Builder homeName(String name) {
            this.invitationDialog.homeName = name;
            return this;
        }


        /**
         * 确认/取消监听
         *
         * @param listener 监听
         * @return 返回当前builder
         */
        public Builder listener(InvitationResultListener listener) {
            this.invitationDialog.listener = listener;
            return this;
        }

        public Builder shareCode(String code) {
            this.invitationDialog.invitationCode = code;
            return this;
        }

        public Builder switchFamilyWhenAccept(boolean switch_) {
            this.invitationDialog.switchFamilyWhenAccept = switch_;
            return this;
        }

        /**
         * 显示dialog,这个方法只能出发正常显示，但是不具备其他任何功能，比如定时隐藏
         *
         * 调用前需先调用 with；参数检查不通过时返回 null
         */
        public InvitationDialog show() {
            if (checkParams()) {
                invitationDialog.show();
                return invitationDialog;
            } else {
                return null;
            }
        }

        /**
         * 具有参数的with方法
         *
         * @param context 当前Activity
         * @return builder
         */
        public Builder with(@NonNull Activity context) {
            // Each call starts a fresh dialog instance and drops any values set before it.
            this.invitationDialog = new InvitationDialog(context);
            return this;
        }
    }
}
