package com.calverex.smart.family.main.presenter;

import android.content.Context;

import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.bean.CreateFamilyRequestBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.api.view.INoFamilyView;
import com.calverex.smart.family.usecase.interf.IFamilyUseCase;

import java.util.List;

/**
 * The user has no home: one is created under the default name, and a pending invitation to
 * another home is offered while there is one.
 */
public class NoFamilyPresenter {
    private final Context context;
    private final INoFamilyView view;
    private final IFamilyUseCase familyUseCase = FamilyManagerCoreKit.getFamilyUseCase();

    public NoFamilyPresenter(Context context, INoFamilyView view) {
        this.context = context;
        this.view = view;
    }

    public void createDefaultFamily() {
        CreateFamilyRequestBean request = new CreateFamilyRequestBean(
                context.getString(R.string.thing_home_default_home_name), 0, 0, "", null);
        familyUseCase.createFamily(request, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> data) {
                view.createSuc(data.data);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                view.createFail(errorCode, errorMsg);
            }
        });
    }

    /**
     * Offers the first home whose invitation waits for an answer (status 1); none, nothing. The
     * list is asked for again when refresh is set, else the last one loaded is read.
     */
    public void showInvitationDialog(boolean refresh) {
        if (!refresh) {
            offerInvitation(familyUseCase.getFamilyListCache());
            return;
        }
        familyUseCase.getFamilyList(new IFamilyDataCallback<BizResponseData<List<FamilyBean>>>() {
            @Override
            public void onSuccess(BizResponseData<List<FamilyBean>> data) {
                offerInvitation(data.data);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
    }

    private void offerInvitation(List<FamilyBean> families) {
        if (families == null) {
            return;
        }
        for (FamilyBean family : families) {
            if (family.getFamilyStatus() == 1) {
                view.showInvitationDialog(family);
                return;
            }
        }
    }
}
