/*
 * Model for the family-management screen. It loads the family list, fills a given family's rooms
 * from its detail, and requests a home's extra info, reporting each result via resultSuccess with
 * a WHAT_ code. The list and detail requests go through the core kit's family use case. The
 * extra-info request goes through AbsFamilyService. onDestroy releases the use case.
 */
package com.calverex.smart.family.main.model.impl;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.main.model.IFamilyManageModel;
import com.calverex.smart.family.usecase.interf.IFamilyUseCase;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.utils.ProgressUtil;

import java.util.List;

public class FamilyManageModel extends BaseModel implements IFamilyManageModel {
    /**
     * Message codes the presenter switches on for the three kinds of result this model sends.
     */
    public static final int WHAT_GET_FAMILY_DATA = 1;
    public static final int WHAT_GET_ROOM_DATA = 4;
    public static final int WHAT_GET_FAMILY_EXTRA = 5;

    private final IFamilyUseCase familyUseCase = FamilyManagerCoreKit.getFamilyUseCase();

    public FamilyManageModel(Context context) {
        super(context);
    }

    public FamilyManageModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }

    @Override
    public void getFamilyBean() {
        // Without the use case, the method returns and no callback of any kind follows.
        if (familyUseCase == null) {
            return;
        }

        familyUseCase.getFamilyList(new IFamilyDataCallback<BizResponseData<List<FamilyBean>>>() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                // On error the loading dialog is hidden, but the presenter receives no message.
                ProgressUtil.hideLoading();
            }

            @Override
            public void onSuccess(BizResponseData<List<FamilyBean>> data) {
                ProgressUtil.hideLoading();
                // data.data is the list of families sent as WHAT_GET_FAMILY_DATA.
                resultSuccess(WHAT_GET_FAMILY_DATA, data.data);
            }
        });

    }

    @Override
    public void onDestroy() {
        if (familyUseCase != null) {
            familyUseCase.onDestroy();
        }
    }

    @Override
    public void getFamilyBeanWithRoom(final long familyId, final FamilyBean familyBean) {
        if (familyUseCase == null) {
            return;
        }

        familyUseCase.getFamilyDetail(familyId, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                // Failure only hides loading; familyBean keeps its earlier rooms and no result is
                // sent.
                ProgressUtil.hideLoading();
            }

            @Override
            public void onSuccess(BizResponseData<FamilyBean> roomData) {
                // This success path does not hide the loading dialog, unlike getFamilyBean.
                familyBean.setRooms(roomData.data.getRooms());
                resultSuccess(WHAT_GET_ROOM_DATA, familyBean);
            }
        });
    }

    @Override
    public void getFamilyExtraInfo(long homeId) {
        AbsFamilyService familyBizService = (AbsFamilyService)
                MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());

        // WHAT_GET_FAMILY_EXTRA is sent with null on success, on error and when the service is
        // missing. The presenter therefore always gets exactly one reply, which signals only that
        // the request ended.
        if(familyBizService !=null){
            familyBizService.requestHomeExtraInfo(new IResultCallback(){
                @Override
                public void onError(String errorCode, String errorMsg) {
                    resultSuccess(WHAT_GET_FAMILY_EXTRA, null);
                }

                @Override
                public void onSuccess() {
                    resultSuccess(WHAT_GET_FAMILY_EXTRA, null);
                }
            });
        }else{
            resultSuccess(WHAT_GET_FAMILY_EXTRA, null);
        }
    }
}
