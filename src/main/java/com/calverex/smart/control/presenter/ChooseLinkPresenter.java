/*
 * Backs a screen where the user picks devices to link to the current device. getData loads the
 * candidates through ChooseLinkModel and hands them to the view. save is called with a menu item
 * id; it submits the chosen list and then closes the Activity with a result. Errors from either
 * request are shown with NetworkErrorHandler. The Context given to the constructor must be an
 * Activity, because finishActivity casts it.
 */
package com.calverex.smart.control.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.control.R;
import com.calverex.smart.control.model.ChooseLinkModel;
import com.calverex.smart.control.model.IModelCallback;
import com.calverex.smart.control.view.IDevLinkView;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.DoubleControlDevice;
import com.calverex.smart.utils.ProgressUtil;
import com.calverex.smart.utils.ToastUtil;

import java.util.List;

/**
 * 添加联动设备
 */
public class ChooseLinkPresenter extends BasePresenter {
    private ChooseLinkModel mModel;
    private IDevLinkView mView;
    private Context mContext;

    public ChooseLinkPresenter(Context context, IDevLinkView view) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new ChooseLinkModel(context, mHandler);
    }

    /**
     * Reuses the launching Intent as the result data and adds the isUpdate flag before finishing
     * with RESULT_OK.
     */
    private void finishActivity(boolean isUpdate) {
        Activity activity = (Activity) mContext;
        Intent intent = activity.getIntent();
        intent.putExtra("isUpdate", isUpdate);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public void getData(String deviceId) {
        mModel.getData(deviceId, new IModelCallback<List<DoubleControlDevice>>() {
            @Override
            public void onFailed(String errorCode, String errorMsg) {
                NetworkErrorHandler.showErrorTip(mContext, errorCode, errorMsg);
            }

            @Override
            public void onSuccess(List<DoubleControlDevice> devices) {
                mView.updateData(devices);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }

    /**
     * Returns whether the menu click was consumed. It returns true for any id other than
     * action_done and when action_done starts a save. It returns false only when action_done is
     * pressed with an empty list.
     */
    public boolean save(int id, String curDeviceId, final List<DoubleControlDevice> deviceLinkList) {
        boolean consume = true;
        if (id == R.id.action_done) {
            // An empty selection shows a toast and returns before the model is called, so no
            // request is sent.
            if (deviceLinkList.size() <= 0) {
                consume = false;
                ToastUtil.shortToast(mContext, mContext.getString(com.calverex.smart.base.R.string.group_add_no_devices_selected));
                return consume;
            }
            // Both callbacks hide this loading dialog, so it is cleared whether the save succeeds
            // or fails.
            ProgressUtil.showLoading(mContext, mContext.getString(com.calverex.smart.base.R.string.save) + "...");
            mModel.save(curDeviceId, deviceLinkList, new IModelCallback<Boolean>() {
                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    ProgressUtil.hideLoading();
                    NetworkErrorHandler.showErrorTip(mContext, errorCode, errorMsg);
                }

                @Override
                public void onSuccess(Boolean bool) {
                    ProgressUtil.hideLoading();
                    // Only a successful save closes the screen, and it always reports isUpdate as
                    // true.
                    finishActivity(true);
                }
            });
        }
        return consume;
    }
}
