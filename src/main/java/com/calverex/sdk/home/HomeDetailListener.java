/*
 * Receives the network result of a single-home detail request and turns it into a HomeBean for the
 * caller. On success it converts the response with ResponseConverter and stores the bean in
 * HomeLocalStore under the requested id. It then passes the raw response to CacheManager.cacheHome
 * along with a task built from the callback and that bean. notifyHomeResult is the static step
 * that hands a bean to the callback's onSuccess.
 */
package com.calverex.sdk.home;

import com.calverex.sdk.home.bean.HomeResponseBean;
import com.calverex.sdk.home.cache.CacheManager;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

public class HomeDetailListener implements Business.ResultListener<HomeResponseBean> {
    public final HomeModel2 homeModel;
    public final IThingHomeResultCallback resultCallback;
    /**
     * The id the request was made with; the local store is keyed by this value, not by the gid
     * inside the response.
     */
    public final long homeId;

    public HomeDetailListener(HomeModel2 homeModel, IThingHomeResultCallback resultCallback, long homeId) {
        this.homeModel = homeModel;
        this.resultCallback = resultCallback;
        this.homeId = homeId;
    }

    @Override
    public void onFailure(BusinessResponse bizResponse, HomeResponseBean result, String apiName) {
        if (resultCallback != null) {
            resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
        }
    }

    @Override
    public void onSuccess(BusinessResponse bizResponse, HomeResponseBean result, String apiName) {
        // With no callback, the response is neither converted, stored locally nor cached.
        if (resultCallback != null) {
            HomeBean homeBean = ResponseConverter.convertHome(result);
            HomeLocalStore.getInstance().putHome(homeId, homeBean);
            CacheManager.getInstance().cacheHome(result, new androidx.camera.core.streamsharing.c_2(11, resultCallback, homeBean));
        }
    }

    public static void notifyHomeResult(IThingHomeResultCallback callback, HomeBean result) {
        callback.onSuccess(result);
    }
}
