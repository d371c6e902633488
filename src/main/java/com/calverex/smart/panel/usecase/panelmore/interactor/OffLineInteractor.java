package com.calverex.smart.panel.usecase.panelmore.interactor;

import com.calverex.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;

/**
 * A device's offline reminder: whether the device offers it, whether it is on, and turning it on
 * or off.
 */
public interface OffLineInteractor {
    void getIsSupportOffLine(String devId, IsSupportOffLineCallback callback);

    void getOffLineStatus(String hdId, OffLineStatusCallback callback);

    void updateOfflineStatus(String hdId, boolean enable, UpdateOfflineStatusListener listener);

    interface IsSupportOffLineCallback {
        void isSupportOffLine(boolean isSupport);
    }

    interface OffLineStatusCallback {
        void offLineStatus(boolean offlineStatus);
    }

    interface UpdateOfflineStatusListener {
        void onUpdateSuccess(UpdateOffLineBean bean);

        void onUpdateFailure(boolean status);
    }
}
