/*
 * Connects the family list view to HomeFuncModel. The presenter creates the model with itself as a
 * back-reference, so the model's asynchronous results come back through updateFamilyList and
 * getListFailed, which forward them to the view. View actions go the other way, through
 * familyChoosed and familyRequest.
 */
package com.calverex.smart.familylist.ui.presenter;

import android.content.Context;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.familylist.ui.bean.FamilyItem;
import com.calverex.smart.familylist.ui.model.HomeFuncModel;
import com.calverex.smart.familylist.ui.model.IHomeFuncModel;
import com.calverex.smart.familylist.ui.view.IHomeFuncView;

public class HomeFuncPresenter extends BasePresenter {
    private IHomeFuncModel mModel;
    private IHomeFuncView mView;

    public HomeFuncPresenter(Context context, IHomeFuncView mView) {
        super(context);
        this.mView = mView;
        // Passing this lets the model call updateFamilyList and getListFailed when its requests
        // finish.
        this.mModel = new HomeFuncModel(context, this);
    }

    public boolean familyChoosed(FamilyItem bean) {
        return mModel.familyChoose(bean);
    }

    public void familyRequest() {
        mModel.requestHomeFuncData();
    }

    public void getListFailed(String errorCode, String errorMsg) {
        LogUtils.logInfoQuad("getListFailed list ", errorCode, ",", errorMsg, "HomeFuncManager");
        mView.getListFailed(errorCode, errorMsg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BaseModel) mModel).onDestroy();
    }

    /**
     * Always refreshes the view from the model's live list; isDialog additionally opens the
     * dialog, which the model requests only for the first list shown.
     */
    public void updateFamilyList(boolean isDialog) {
        L.i("HomeFuncManager", "receive update list message");
        mView.updateList(mModel.getShowItems());
        if (isDialog) {
            mView.showDialog();
        }
    }
}
