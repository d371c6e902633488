/*
 * Shows a holding screen when the user has no family and drives automatic creation of a default
 * one through NoFamilyPresenter, which reports back through createSuc, createFail and
 * showInvitationDialog. The accessibility service is looked up before the layout is chosen, and
 * the layout must be set before initView looks up its views. On success the screen records the
 * success result code 2001, asks EventSender to close earlier activities, and may route to the
 * device list. On failure it shows a retry button. The back button only leaves the screen once
 * creation has succeeded. onStart and onDestroy keep the family business service told whether this
 * screen is on top.
 */
package com.calverex.smart.family.main.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.eaa.api.EaaService;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.api.listener.InvitationResultListener;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.main.presenter.NoFamilyPresenter;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.api.view.INoFamilyView;
import com.calverex.smart.space.container.utils.BlurBehind;
import com.calverex.smart.family.widget.InvitationDialog;
import com.calverex.smart.uispecs.component.util.ViewUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.event.EventSender;

@SuppressLint({"ThingCheckDestroy"})
public class NoFamilyActivity extends BaseActivity implements INoFamilyView {
    private static final String TAG;

    static {
        TAG = NoFamilyActivity.class.getSimpleName();
    }

    // Result code set when the user presses back before creation has succeeded.
    public static final int RESULT_CANCELED = -2;
    // Becomes true only in onFamilyCreateSucceed, and then lets onBackPressed finish the activity.
    private boolean isCreatSuc = false;
    private NoFamilyPresenter noFamilyPresenter;
    private ImageView ivFamilyRemove;
    private ImageView ivFamilyCreate;
    private TextView tvFamilyTips;
    private TextView tvFamilyRetry;
    private TextView tvFamilyRemoveTips;

    // Read from the "whenFamilyRemove" intent extra, defaulting to false; it shows the removal
    // hint and adds the device-list route after success.
    private boolean whenFamilyRemove = false;
    private AbsFamilyBusinessService absFamilyBusinessService;
    private EaaService eaaService;

    // False when the service lookup returned null, so a missing service falls back to the standard
    // layout.
    private boolean isAccessibilityEnabled() {
        return eaaService != null && eaaService.isAccessibilityModeEnabled();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i(TAG, "NoFamilyActivity onCreate");
        // The lookup has to come before the layout choice, because isAccessibilityEnabled reads
        // this field.
        if (null == eaaService) {
            eaaService = (EaaService) MicroServiceManager.getInstance().findServiceByInterface(EaaService.class.getName());
        }

        int layoutId;
        if (isAccessibilityEnabled()) {
            layoutId = R.layout.family_activity_no_family_eaa;
        } else {
            layoutId = R.layout.family_activity_no_family;
        }

        setContentView(layoutId);
        initData();
        initView();
        // This is looked up in onCreate so that onStart, which runs afterwards, can report that
        // the screen is on top.
        if (null == absFamilyBusinessService) {
            absFamilyBusinessService = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
        }
    }

    private void initData() {
        Intent intent = getIntent();
        whenFamilyRemove = intent.getBooleanExtra("whenFamilyRemove", false);
        L.d(TAG, "launch no family activity when family remove : " + whenFamilyRemove);
        noFamilyPresenter = new NoFamilyPresenter(this, this);
        // Creation starts at once, before initView has assigned the view fields.
        noFamilyPresenter.createDefaultFamily();

    }

    private void initView() {
        tvFamilyRemoveTips = findViewById(R.id.tv_family_remove_tips);
        ivFamilyRemove = findViewById(R.id.iv_family_remove);
        ivFamilyCreate = findViewById(R.id.iv_family_create);
        tvFamilyTips = findViewById(R.id.tv_family_create_tips);
        tvFamilyRetry = findViewById(R.id.tv_family_create_retry);
        // The retry button calls the same presenter method as the automatic first attempt.
        // preventRepeatedClick stops rapid taps from starting several requests.
        ViewUtil.preventRepeatedClick(tvFamilyRetry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noFamilyPresenter.createDefaultFamily();
            }
        });

        // Alpha 255 gives a fully opaque background.
        BlurBehind.getInstance().withAlpha(255).setBackground(this);


        if (whenFamilyRemove) {
            ivFamilyRemove.setVisibility(View.VISIBLE);
            tvFamilyRemoveTips.setVisibility(View.VISIBLE);
        }
    }

    private void onFamilyCreateSucceed() {
        L.i(TAG, "RESULT_ADD_FAMILY_SUC");
        isCreatSuc = true;
        setResult(2001);
        EventSender.closeBeforeActivity();
        // The device list is opened only when this screen was started because a family was
        // removed. Otherwise closing the earlier activities and setting the result are enough.
        if (whenFamilyRemove) {
            UrlRouter.execute(UrlRouter.makeBuilder(this, "devList"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child activity that returns 2001 counts as a successful creation and goes through the
        // same success path.
        if (resultCode == 2001) {
            onFamilyCreateSucceed();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (isCreatSuc) {
            setResult(2001);
            super.onBackPressed();
        } else {
            // Without super.onBackPressed the activity stays open, so the user can't leave before
            // a family exists.
            setResult(RESULT_CANCELED);
            return;
        }
    }

    @Override
    public void onFamilyCreateFailed() {
        L.d(TAG, "Failed to create family.");
        ivFamilyCreate.setVisibility(View.VISIBLE);
        tvFamilyTips.setVisibility(View.VISIBLE);
        tvFamilyRetry.setVisibility(View.VISIBLE);

        // A failure hides the removal hint even if whenFamilyRemove had shown it, so only the
        // retry state is visible.
        tvFamilyRemoveTips.setVisibility(View.GONE);
        ivFamilyRemove.setVisibility(View.GONE);
    }

    @Override
    public void showInvitationDialog(FamilyBean familyBean) {
        // The dialog is kept in a field so that onDestroy can dismiss it and not leave it attached
        // to a finished activity.
        invitationDialog = InvitationDialog
                .newBuilder()
                .with(this)
                .homeId(familyBean.getHomeId())
                .homeName(familyBean.getFamilyName())
                .listener(new InvitationResultListener() {
                    @Override
                    public void onAcceptFailed(long homeId) {
                        LogUtils.debugLong(homeId, "onAcceptFailed homeId=", TAG);
                        noFamilyPresenter.showInvitationDialog(true);
                    }

                    @Override
                    public void onRejectSuccess(long homeId) {
                        LogUtils.debugLong(homeId, "onRejectSuccess homeId=", TAG);
                        noFamilyPresenter.showInvitationDialog(true);
                    }

                    @Override
                    public void onRejectFailed(long homeId) {
                        LogUtils.debugLong(homeId, "onRejectFailed homeId=", TAG);
                        noFamilyPresenter.showInvitationDialog(true);
                    }

                    @Override
                    public void onDoNothing() {
                        L.d(TAG, "onDoNothing ");
                        noFamilyPresenter.showInvitationDialog(true);
                    }
                })
                .show();
    }

    @Override
    public void createSuc(FamilyBean familyBean) {
        onFamilyCreateSucceed();
    }

    @Override
    public void createFail(String s, String s1) {
        // The error code and message are ignored. Every failure leads to the same retry UI.
        onFamilyCreateFailed();
    }

    private InvitationDialog invitationDialog;

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onDestroy() {
        // The flag is cleared before super.onDestroy. The dialog is dismissed after it.
        if (absFamilyBusinessService != null) {
            absFamilyBusinessService.setFamilyActivityInTop(false);
        }
        super.onDestroy();
        if (invitationDialog != null) {
            invitationDialog.dismissSelf();
        }
        L.i(TAG, "NoFamilyActivity onDestroy ");
    }

    @Override
    public void onStart() {
        super.onStart();
        if (absFamilyBusinessService != null) {
            absFamilyBusinessService.setFamilyActivityInTop(true);
        }
    }
}
