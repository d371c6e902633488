/*
 * Receives the network result of the home list request. On success the raw response list goes to
 * CacheManager.cacheHomes together with a task built from the callback and that same list.
 * notifyHomeList is the static step that converts the list to HomeBeans and delivers it. Unlike
 * the detail listener, nothing here is written to HomeLocalStore.
 */
package com.calverex.sdk.home;

import com.calverex.sdk.home.bean.HomeResponseBean;
import com.calverex.sdk.home.cache.CacheManager;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;

import java.util.ArrayList;

public class HomeListListener implements Business.ResultListener<ArrayList<HomeResponseBean>> {
    public final HomeModel2 homeModel;
    public final IThingGetHomeListCallback resultCallback;

    public HomeListListener(HomeModel2 homeModel, IThingGetHomeListCallback resultCallback) {
        this.homeModel = homeModel;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onFailure(BusinessResponse bizResponse, ArrayList<HomeResponseBean> result, String apiName) {
        if (resultCallback != null) {
            resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
        }
    }

    @Override
    public void onSuccess(BusinessResponse bizResponse, ArrayList<HomeResponseBean> result, String apiName) {
        // A null callback skips caching entirely, not only the notification.
        if (resultCallback != null) {
            CacheManager.getInstance().cacheHomes(result, new androidx.camera.core.streamsharing.c_2(10, resultCallback, result));
        }
    }

    public static void notifyHomeList(IThingGetHomeListCallback callback, ArrayList<HomeResponseBean> result) {
        // convertHomes turns a null list into an empty one, so the callback always receives a
        // list.
        callback.onSuccess(ResponseConverter.convertHomes(result));
    }
}
