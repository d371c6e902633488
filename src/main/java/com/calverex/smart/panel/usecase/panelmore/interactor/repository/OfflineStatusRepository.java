package com.calverex.smart.panel.usecase.panelmore.interactor.repository;

import com.calverex.smart.panel.usecase.panelmore.data.bean.Response;
import com.calverex.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;

import io.reactivex.Observable;

/**
 * The cloud requests of a device's offline reminder, each as an observable answer.
 */
public interface OfflineStatusRepository {
    Observable<Response<Boolean>> getOfflineStatus(String hdId);

    Observable<Response<UpdateOffLineBean>> setOfflineStatus(String hdId, boolean enable);

    Observable<Response<String>> getOffLineWarnText();

    Observable<Response<Boolean>> getIsSupportOffLine(String hdId);

    void onDestory();
}
