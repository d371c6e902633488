/*
 * Wraps one AuthManageBusiness for two requests: listing the projects bound to the user, and
 * unbinding one project by its app id. Results reach the caller's listener inside the business's
 * callbacks. onDestroy passes teardown on to the business.
 */
package com.calverex.smart.personal.cloud.project.model;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.api.IBaseUser;
import com.calverex.smart.personal.cloud.project.business.AuthManageBusiness;
import com.calverex.smart.personal.core.bean.CloudProjectBean;

import java.util.ArrayList;
import java.util.List;

/** Loads the cloud projects bound to the user and unbinds one, through AuthManageBusiness. */
public class CloudProjectModel extends BaseModel {
    /**
     * A single business object is shared by both requests and released in onDestroy.
     */
    private final AuthManageBusiness business = new AuthManageBusiness();

    /**
     * The context and handler are passed on to BaseModel unchanged.
     */
    public CloudProjectModel(Context context, Handler handler) {
        super(context, handler);
    }

    /**
     * The business answers with an ArrayList, and this wrapper re-types it as a List. Response,
     * result and API name are forwarded exactly as received, so a failure can still carry a
     * result.
     */
    public void getCloudProjectList(final Business.ResultListener<List<CloudProjectBean>> listener) {
        business.requestCappList(new Business.ResultListener<ArrayList<CloudProjectBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<CloudProjectBean> result, String apiName) {
                listener.onFailure(response, result, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<CloudProjectBean> result, String apiName) {
                listener.onSuccess(response, result, apiName);
            }
        });
    }

    public void sendUnbind(String cappId, Business.ResultListener<Boolean> listener) {
        // The user id goes with it; without a user service an empty id is sent.
        IBaseUser user = (IBaseUser) PluginManager.service(IBaseUser.class);
        business.unBindCapp(listener, cappId, user != null ? user.getUid() : "");
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
    }
}
