/*
 * Runs an app-rating prompt. When the guide check passes, it first asks whether the user is
 * satisfied. Yes leads to a dialog that opens the app's store page, and no leads to a dialog that
 * offers the feedback page. A single instance is shared through getInstance, and it keeps no state
 * of its own.
 */
package com.calverex.smart.personal.service;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.personal.R;
import com.calverex.smart.personal.util.GuideScoreUtil;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.DialogUtil;
import com.calverex.stencil.app.GlobalConfig;

public class GuideScoreService {
    public static String TAG = "GuideScoreService";

    /**
     * The instance is held as a constant of a nested interface. It is therefore created when that
     * interface is first used, which happens on the first getInstance call.
     */
    public static GuideScoreService getInstance() {
        return GuideScoreServiceFactory.mInstance;
    }

    public interface GuideScoreServiceFactory {
        GuideScoreService mInstance = new GuideScoreService();
    }

    private GuideScoreService() {
    }

    private void showGuideSatisDialog(final Context context) {
        Dialog dialog = DialogUtil.customDialog(context, context.getString(R.string.app_guide_satis_title),
                context.getString(R.string.app_guide_satis_content), context.getString(R.string.app_guide_satis_ok),
                context.getString(R.string.app_guide_satis_bad), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        LogUtils.logErrorWithCode(i, "choose:", TAG);
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            showGuideScoreDialog(context);
                        } else if (i == DialogInterface.BUTTON_NEGATIVE) {
                            showGuideFeedbackDialog(context);
                        }
                    }
                });
        // Because the dialog cannot be cancelled, the user has to pick an answer before
        // continuing.
        dialog.setCancelable(false);
        dialog.show();

    }

    private void showGuideFeedbackDialog(final Context context) {
        FamilyDialogUtils.showConfirmAndCancelDialog(context,context.getString(R.string.app_guide_feedback_title),
                context.getString(R.string.app_guide_feedback_content), context.getString(R.string.app_guide_feedback_ok),
                context.getString(com.calverex.smart.base.R.string.cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // Confirm hands routing to UrlRouter with the route name
                        // "chooseFeedbackType". Cancel takes no further action.
                        UrlRouter.execute(UrlRouter.makeBuilder(context,"chooseFeedbackType"));
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    private void showGuideScoreDialog(final Context context) {
        FamilyDialogUtils.showConfirmAndCancelDialog(context,context.getString(R.string.app_guide_comment_title),
                context.getString(R.string.app_guide_comment_content), context.getString(R.string.app_guide_comment_ok),
                context.getString(com.calverex.smart.base.R.string.cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {

                        try {
                            // The store URI is built from the application's own package name, so
                            // it targets this app whatever Context is passed in.
                            Uri uri = Uri.parse("market://details?id=" + GlobalConfig.getApplication().getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // NEW_TASK is needed because the context may not be an Activity, and
                            // starting an activity from a non-Activity context requires this flag.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    public void checkGuideScore(Context context) {
        if (GuideScoreUtil.checkNeedGuide(context)) {
            L.e(TAG, "showGuideSatisDialog");
            showGuideSatisDialog(context);
            // The guide timer is reset as soon as the dialog is shown, before the user answers.
            // This prevents the prompt from being shown again whatever the user chooses.
            GuideScoreUtil.resetGuideTime();
        }
    }

}
