/*
 * Shows a mini-program's data-authorization scopes on the more-settings view, first from the local
 * key-value cache and then from a network request. getCachedAuthList reads the cached JSON,
 * getPendingAuthScopes filters it against the per-scope permission states, and refreshAuthList
 * drives both, pushing the full list and the pending subset to the view. A successful response
 * replaces the cache and refreshes both parts of the view. A failed one falls back to the cache
 * and refreshes only the pending subset.
 */
package com.zenlanex.smart.gzlminiapp.core.more.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.zenlanex.smart.gzlminiapp.core.base.AbsBasePresenter;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLAuthScopeInfoListBean;
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager;
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager;
import com.zenlanex.smart.gzlminiapp.core.more.IGZLMoreSettingView;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener;

import java.util.ArrayList;
import java.util.HashMap;

public class GZLMoreSettingPresenter extends AbsBasePresenter<IGZLMoreSettingView> {

    /**
     * Returns null when the cache key was never written, an empty bean when the stored string is
     * empty, and the parsed bean otherwise; callers treat null as having no cache at all.
     */
    public static GZLAuthScopeInfoListBean getCachedAuthList() {
        if (!GZLMMKVManager.getMmkvManager().contains("KEY_AUTH_LIST_CONFIG")) {
            return null;
        }
        String authListJson = GZLMMKVManager.getString2("KEY_AUTH_LIST_CONFIG");
        if (TextUtils.isEmpty(authListJson)) {
            return new GZLAuthScopeInfoListBean();
        }
        return JSON.parseObject(authListJson, GZLAuthScopeInfoListBean.class);
    }

    // Collects the scopes whose local permission state is 0.
    public static ArrayList<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean> getPendingAuthScopes(String miniProgramId, GZLAuthScopeInfoListBean localAuthList) {
        ArrayList<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean> pendingScopes = new ArrayList<>();
        // A null list or a null data list yields an empty list rather than null, so callers always
        // get a list.
        if (localAuthList != null && localAuthList.getDataAuthInfoList() != null) {
            HashMap<String, Integer> states = PermissionStateManager.getScopeStates(miniProgramId);
            for (GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean item : localAuthList.getDataAuthInfoList()) {
                // Scopes with no recorded state are skipped, so only an explicit 0 counts; for
                // example, states {a=0, b=1} with items a, b and c yield just a.
                Integer state = states.get(item.getScope());
                if (state != null && state == 0) {
                    pendingScopes.add(item);
                }
            }
        }
        return pendingScopes;
    }

    public final void refreshAuthList(final String miniProgramId) {
        // Without a view or an id, nothing is shown and no request is sent.
        if (this.activity == null || TextUtils.isEmpty(miniProgramId)) {
            return;
        }
        GZLAuthScopeInfoListBean localAuthList = getCachedAuthList();
        // Cached data is shown before the request returns; with no cache the list is set to null
        // and the pending states are left untouched.
        this.activity.updatePermissionList(localAuthList == null ? null : localAuthList.getDataAuthInfoList());
        if (localAuthList != null) {
            this.activity.updateAuthInfoItemState(getPendingAuthScopes(miniProgramId, localAuthList));
        }
        GZLWrapper.INSTANCE.asyncRequest("thing.m.miniprogram.kit.data.auth.list", "1.0", CommonUtils.singletonMap("miniProgramId", miniProgramId), GZLAuthScopeInfoListBean.class, new OnResponseListener<GZLAuthScopeInfoListBean>() {
            @Override // com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
            public void onSuccess(BusinessResponseWrapper wrapper, GZLAuthScopeInfoListBean result, String processInfo) {
                if (wrapper == null) {
                    return;
                }
                if (wrapper.isSuccess()) {
                    // A null result keeps the old cache, but the view is still updated with an
                    // empty pending list and a null permission list.
                    if (result != null) {
                        GZLMMKVManager.setString("KEY_AUTH_LIST_CONFIG", JSON.toJSONString(result));
                    }
                    // Checked again because the callback runs after the request, and the view may
                    // be null by then.
                    if (GZLMoreSettingPresenter.this.activity != null) {
                        GZLMoreSettingPresenter.this.activity.updateAuthInfoItemState(getPendingAuthScopes(miniProgramId, result));
                        GZLMoreSettingPresenter.this.activity.updatePermissionList(result == null ? null : result.getDataAuthInfoList());
                        return;
                    }
                    return;
                }
                GZLAuthScopeInfoListBean localAuthList3;
                // A response that is not successful falls back to the cache, refreshing only the
                // pending states and leaving the permission list as it was.
                if (GZLMoreSettingPresenter.this.activity != null && (localAuthList3 = getCachedAuthList()) != null) {
                    GZLMoreSettingPresenter.this.activity.updateAuthInfoItemState(getPendingAuthScopes(miniProgramId, localAuthList3));
                }
            }

            @Override // com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
            public void onFailure(BusinessResponseWrapper wrapper, GZLAuthScopeInfoListBean result, String processInfo) {
                GZLAuthScopeInfoListBean localAuthList2;
                if (GZLMoreSettingPresenter.this.activity != null && (localAuthList2 = getCachedAuthList()) != null) {
                    GZLMoreSettingPresenter.this.activity.updateAuthInfoItemState(getPendingAuthScopes(miniProgramId, localAuthList2));
                }
            }
        });
    }
}
