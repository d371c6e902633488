/*
 * Accepts or rejects a family invitation, reporting the outcome to the presenter as one of the
 * codes below. An invitation can be handled by home id through the member use case, or accepted by
 * share code through AbsFamilyService. Any successful accept, by either path, also posts a
 * FamilyJoinEventModel on the SDK event bus. onDestroy holds nothing to release.
 */
package com.calverex.smart.family.main.model.impl;

import android.content.Context;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.callback.IFamilyMemberResultCallback;
import com.calverex.smart.family.event.FamilyJoinEventModel;
import com.calverex.smart.family.main.model.IFamilyInvitationModel;
import com.calverex.smart.sdk.api.IResultCallback;

public class FamilyInvitationModel extends BaseModel implements IFamilyInvitationModel {
    /**
     * Codes the presenter switches on; their sign alone does not mark success, since REJECT_FAILED
     * is positive and REJECT_SUCCESS is negative.
     */
    public static final int ACCPECT_FAILED = -100;
    public static final int ACCPECT_SUCCESS = 100;
    public static final int REJECT_FAILED = 102;
    public static final int REJECT_SUCCESS = -102;
    public static final int ACCEPT_FAILED_BY_SHARE_CODE = -111;

    public static final String TAG = "FamilyInvitationModel";

    public FamilyInvitationModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }


    @Override
    public void processInvitation(final long homeId, final boolean isAccept) {
        FamilyManagerCoreKit.getMemberUseCase().processInvitation(homeId, isAccept, new IFamilyMemberResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.logErrorConcat4("processInvitation failed errorCode=", errorCode, " errorMsg=",
                        errorMsg, TAG);
                // Errors are delivered through resultSuccess with only the message attached; the
                // code chosen tells an accept failure from a reject failure.
                resultSuccess(isAccept ? ACCPECT_FAILED : REJECT_FAILED, errorMsg);
            }

            @Override
            public void onSuccess() {
                BleManagerCallbackHelper.appendAndLog(new StringBuilder("processInvitation onSuccess homeId=")
                        .append(homeId).append(" action="), isAccept, TAG);
                resultSuccess(isAccept ? ACCPECT_SUCCESS : REJECT_SUCCESS, null);
                // Only an accept posts the join event; a rejection just reports REJECT_SUCCESS.
                if (isAccept) {
                    ThingSmartSdk.getEventBus().post(new FamilyJoinEventModel());
                }
            }
        });

    }

    @Override
    public void processInvitationByShareCode(String cipher) {
        AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        // With no family service registered the call returns without any callback, so the
        // presenter gets neither result.
        if (familyService == null) {
            return;
        }
        familyService.joinHomeByInviteCode(cipher, new IResultCallback(){

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Share-code failures have their own code and go through resultError with the
                // error code as well, unlike processInvitation.
                resultError(ACCEPT_FAILED_BY_SHARE_CODE, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                // Success reuses ACCPECT_SUCCESS, so the presenter handles it the same as an
                // accept by home id.
                resultSuccess(ACCPECT_SUCCESS, null);
                ThingSmartSdk.getEventBus().post(new FamilyJoinEventModel());
            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
