/*
 * Runs the network steps for joining a family by invite code. Each method reports its outcome by
 * setting a value on the SingleLiveEvent the caller passes in. addFamilyByCode sends the code to
 * the family service found through MicroServiceManager and posts a JoinFamilyResultBean with a
 * success flag, carrying the error text only for the two listed codes. isDiffRegion fetches a
 * region code map, looks up the region tied to the code's second character and compares it with
 * the signed-in user's region. The one FamilyCustomRoleBusiness instance lives as long as the
 * repository and is used only by isDiffRegion.
 */
package com.calverex.smart.family.repository;

import android.content.Context;

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.bean.JoinFamilyResultBean;
import com.calverex.smart.family.bean.RegionCodeBean;
import com.calverex.smart.family.bean.ServerDiffCheckResult;
import com.calverex.smart.family.business.FamilyCustomRoleBusiness;
import com.calverex.smart.family.main.model.SingleLiveEvent;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.Arrays;

public class JoinFamlyRepository {
    private static final String TAG = "JoinFamlyRepository";

    private FamilyCustomRoleBusiness business = new FamilyCustomRoleBusiness();
    /**
     * Codes whose error text is passed back in the result. Any other code posts a null message and
     * goes to NetworkErrorHandler instead.
     */
    private static final String[] NOTIFY_ERROR_CODES = {"INVITATION_CODE_EXPIRED", "INVITATION_CODE_INVALID_OR_NOT_EXIST"};

    public void addFamilyByCode(final Context context, String familyCode, final SingleLiveEvent<JoinFamilyResultBean> observer) {
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        // With no family service registered the method returns without setting a value, so the
        // observer gets no result at all.
        if (absFamilyService == null) {
            return;
        }
        absFamilyService.joinHomeByInviteCode(familyCode, new IResultCallback() {
            @Override // com.calverex.smart.sdk.api.IResultCallback
            public void onError(String code, String error) {
                // For a listed code the message goes into the result and no tip is shown. For
                // example, INVITATION_CODE_EXPIRED posts (error, false) and returns.
                if (Arrays.asList(JoinFamlyRepository.NOTIFY_ERROR_CODES).contains(code)) {
                    observer.setValue(new JoinFamilyResultBean(error, false));
                    return;
                }
                // Other failures post a null message first, then show the shared network error tip
                // using the caller's context.
                observer.setValue(new JoinFamilyResultBean(null, false));
                NetworkErrorHandler.showErrorTip(context, code, error);
            }

            @Override // com.calverex.smart.sdk.api.IResultCallback
            public void onSuccess() {
                observer.setValue(new JoinFamilyResultBean(null, true));
            }
        });
    }

    public void isDiffRegion(final String familyCode, final SingleLiveEvent<ServerDiffCheckResult> observer) {
        // A code of any other length skips the network call and reports no region difference at
        // once.
        if (familyCode.length() != 7) {
            observer.setValue(new ServerDiffCheckResult(false));
        } else {
            this.business.getRegionCodeMap(new Business.ResultListener<RegionCodeBean>() {
                @Override // com.calverex.smart.android.network.Business.ResultListener
                public void onFailure(BusinessResponse response, RegionCodeBean data, String errMsg) {
                    // A failed map fetch is logged with its error code and message, then reported
                    // the same as no difference.
                    CommonUtils.appendAndLogError(new StringBuilder("getRegionCodeMap,onFailure,code:").append(response.errorCode).append(",msg:"), response.errorMsg, JoinFamlyRepository.TAG);
                    observer.setValue(new ServerDiffCheckResult(false));
                }

                @Override // com.calverex.smart.android.network.Business.ResultListener
                public void onSuccess(BusinessResponse response, RegionCodeBean bean, String apiName) {
                    User user;
                    // The code is inspected only when the response marks regions open and the map
                    // has entries; otherwise the result is false.
                    if (bean.getOpenRegion() && !bean.getInvitationRegionCodeMap().isEmpty()) {
                        // The second character of the invite code identifies the inviting region
                        String countryCode = familyCode.substring(1, 2);
                        // For code ABCDEFG the key is "B". If the map has a region for "B", that
                        // becomes the target; a missing or empty entry ends with false.
                        String targetCountryCode = bean.getInvitationRegionCodeMap().get(countryCode);
                        if (targetCountryCode == null || targetCountryCode.isEmpty()) {
                            observer.setValue(new ServerDiffCheckResult(false));
                            return;
                        }
                        IThingUserAggregationPlugin pluginManagerService = PluginManager.service(IThingUserAggregationPlugin.class);
                        // If there is no plugin or no signed-in user, the regions are not compared
                        // and the result falls through to false.
                        if (pluginManagerService != null && (user = pluginManagerService.getUserCoreManager().getUser()) != null) {
                            String currentCountryCode = user.getDomain().getRegionCode();
                            // Any mismatch, including a null user region, reports true along with
                            // the user's region and the target region, in that order.
                            if (!targetCountryCode.equals(currentCountryCode)) {
                                observer.setValue(new ServerDiffCheckResult(true, currentCountryCode, targetCountryCode));
                                return;
                            }
                        }
                        observer.setValue(new ServerDiffCheckResult(false));
                        return;
                    }
                    observer.setValue(new ServerDiffCheckResult(false));
                }
            });
        }
    }
}
