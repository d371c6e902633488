/*
 * Reports the server's answer to a home invitation. Failures go straight to the callback. On
 * success, the cached home, if present, is updated after an accept or removed after a decline, and
 * CacheManager then reports to the caller through CallbackWrapper.
 */
package com.calverex.sdk.home;

import com.calverex.sdk.home.bean.HomeResponseBean;
import com.calverex.sdk.home.cache.CacheManager;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.sdk.api.IResultCallback;

public class SuccessCallbackListener implements Business.ResultListener<Boolean> {

    public final MemberModelImpl memberModel;
    public final IResultCallback callback;
    public final long homeId;
    public final boolean accept;

    public SuccessCallbackListener(MemberModelImpl model, IResultCallback callback, long homeId, boolean accept) {
        this.memberModel = model;
        this.callback = callback;
        this.homeId = homeId;
        this.accept = accept;
    }

    @Override
    public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
        if (callback != null) {
            callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
        }
    }

    // Keeps the cached home in step with the answer to the invitation.
    @Override
    public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
        HomeResponseBean home = CacheManager.getInstance().getHome(homeId);
        if (home != null) {
            if (accept) {
                // Only a status of 1 is moved to 2; any other status is saved unchanged.
                if (home.getDealStatus() == 1) {
                    home.setDealStatus(2);
                }
                CacheManager.getInstance().updateHome(home, new CallbackWrapper(callback, 0));
            } else {
                // The caller is told by the wrapper once removal ends, not by this method.
                CacheManager.getInstance().removeHome(homeId, new CallbackWrapper(callback, 1));
            }
        } else {
            // With no cached home there is nothing to sync, so success is reported at once.
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    /**
     * Null-tolerant success shortcut; notifySuccessOnly below does the same.
     */
    public static void notifySuccess(IResultCallback callback) {
        if (callback != null) callback.onSuccess();
    }

    public static void notifySuccessOnly(IResultCallback cb) {
        if (cb != null) cb.onSuccess();
    }
}
