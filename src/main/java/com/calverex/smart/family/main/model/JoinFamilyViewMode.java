/*
 * ViewModel for joining a family by invitation code. It hands the join and the region-difference
 * check to JoinFamlyRepository and exposes each outcome as a single-delivery live event for the
 * screen to observe. When the regions differ, the screen can ask whether switching service area is
 * supported and then open the switch guide. Both of those steps go through an
 * AbsFamilyService-style switch service looked up once at construction. The screen should observe
 * each event through its getter before triggering the matching action.
 */
package com.calverex.smart.family.main.model;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.family.bean.JoinFamilyResultBean;
import com.calverex.smart.family.bean.ServerDiffCheckResult;
import com.calverex.smart.family.repository.JoinFamlyRepository;
import com.calverex.smart.personal.change.service.area.api.AbsSwitchServiceAreaService;
import com.calverex.smart.personal.change.service.area.api.ISwitchServiceResultListener;

public class JoinFamilyViewMode extends BaseViewModel {
    /**
     * The repository posts the join result here after addFamilyByCode finishes; each result
     * reaches an observer once.
     */
    SingleLiveEvent<JoinFamilyResultBean> mAddFamilyResultObserver=new SingleLiveEvent<>();
    /**
     * Receives the repository's answer to onCheckDiffRegion.
     */
    SingleLiveEvent<ServerDiffCheckResult> mCheckDiffRegionObserver=new SingleLiveEvent<>();
    /**
     * Receives the same ServerDiffCheckResult object given to isSupportSwitchServerArea, with its
     * support flag filled in.
     */
    SingleLiveEvent<ServerDiffCheckResult> mIsSupportChangeRegionObserver=new SingleLiveEvent<>();
    JoinFamlyRepository mRepo=new JoinFamlyRepository();
    private AbsSwitchServiceAreaService mSwitchServiceAreaService;

    public JoinFamilyViewMode(@NonNull Application application) {
        super(application);
        // The service may not be registered, so this field can be null; both methods that use it
        // check it first.
        mSwitchServiceAreaService=((AbsSwitchServiceAreaService)MicroContext.getServiceManager().findServiceByInterface(AbsSwitchServiceAreaService.class.getName()));
    }

    public SingleLiveEvent<JoinFamilyResultBean> getAddFamilyObserver() {
        return mAddFamilyResultObserver;
    }

    public SingleLiveEvent<ServerDiffCheckResult> getCheckDiffRegionObserver() {
        return mCheckDiffRegionObserver;
    }

    public SingleLiveEvent<ServerDiffCheckResult> getIsSupportChangeRegionObserver() {
        return mIsSupportChangeRegionObserver;
    }

    public void gotoSwitchServiceArea(Context context, String appRegion, String appKey){
        // Does nothing when no switch-area service is registered, so the caller gets no feedback
        // in that case.
        if(mSwitchServiceAreaService != null){
            mSwitchServiceAreaService.gotoSwitchServiceAreaGuideActivity(context,0, appRegion, appKey);
        }
    }

    /**
     * Always answers through mIsSupportChangeRegionObserver: a failed query or a missing service
     * both set supportSwitch to false, so an observer is never left without a result.
     */
    public void isSupportSwitchServerArea(final ServerDiffCheckResult diffCheckResult, String appRegion){
        if(mSwitchServiceAreaService!=null) {
            mSwitchServiceAreaService.isSupportSwitchServiceArea(appRegion, new ISwitchServiceResultListener<Boolean>() {
                @Override
                public void onFailure(String errCode, String errMsg) {
                    diffCheckResult.setSupportSwitch(false);
                    mIsSupportChangeRegionObserver.setValue(diffCheckResult);
                }

                @Override
                public void onSuccess(Boolean aBoolean) {
                    diffCheckResult.setSupportSwitch(aBoolean.booleanValue());
                    mIsSupportChangeRegionObserver.setValue(diffCheckResult);
                }
            });
        }else{
            diffCheckResult.setSupportSwitch(false);
            mIsSupportChangeRegionObserver.setValue(diffCheckResult);
        }
    }

    /**
     * The outcome arrives on mCheckDiffRegionObserver, not as a return value.
     */
    public void onCheckDiffRegion(String region){
        mRepo.isDiffRegion(region,mCheckDiffRegionObserver);
    }

    /**
     * The outcome arrives on mAddFamilyResultObserver.
     */
    public void onJoinFamilyByCode(Context context, String familyInvitationCode){
        mRepo.addFamilyByCode(context,familyInvitationCode,mAddFamilyResultObserver);
    }
}
