/*
 * Backs the list of devices linked to one device. getData fetches the link group through
 * DevLinkModel and gives its slave device ids to the view. removeData deletes one entry and gives
 * the view the list the model returns. getLinkedNum reads its count straight from the model.
 * Failures from either request are shown through NetworkErrorHandler.
 */
package com.calverex.smart.control.presenter;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.control.model.DevLinkModel;
import com.calverex.smart.control.model.IModelCallback;
import com.calverex.smart.control.view.IDevLinkParentView;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.DoubleControlGroup;

import java.util.List;

/**
 * 开关联动列表
 */
public class DevLinkPresenter extends BasePresenter {
    private IDevLinkParentView mView;
    private Context mContext;
    private DevLinkModel mModel;

    public DevLinkPresenter(Context context, IDevLinkParentView view) {
        mContext = context;
        mView = view;
        mModel = new DevLinkModel(mContext, mHandler);
    }

    public void getData(String deviceId) {
        mModel.getData(deviceId, new IModelCallback<DoubleControlGroup>() {
            @Override
            public void onFailed(String errorCode, String errorMsg) {
                NetworkErrorHandler.showErrorTip(mContext, errorCode, errorMsg);
            }

            @Override
            public void onSuccess(DoubleControlGroup group) {
                List<String> list = group.slaveDeviceIds;
                // The list goes to the view even when it is null or empty, so the view must accept
                // both.
                mView.updateData(list);
                // The header with the main device is set only when at least one slave device is
                // linked.
                if (list != null && list.size() > 0) {
                    mView.updateHead(group.mainDeviceId);
                }
            }
        });
    }

    public int getLinkedNum() {
        return mModel.getLinkedNum();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }

    public void removeData(int position, String dataId) {
        // On success the model returns the remaining ids, and that list replaces what the view
        // shows.
        mModel.removeData(position, dataId, new IModelCallback<List<String>>() {
            @Override
            public void onFailed(String errorCode, String errorMsg) {
                NetworkErrorHandler.showErrorTip(mContext, errorCode, errorMsg);
            }

            @Override
            public void onSuccess(List<String> list) {
                mView.updateData(list);
            }
        });
    }
}
