/*
 * Loads the family list, converts each FamilyBean into a FamilyItem and keeps the items in one
 * list that the presenter hands to the view. requestHomeFuncData shows a cached list at once if
 * there is one, then always asks for a fresh list and replaces the contents when it arrives.
 * Choosing a family flips selection flags in place and asks the family service to switch the
 * current home. Results reach the presenter through its updateFamilyList and getListFailed
 * methods.
 */
package com.calverex.smart.familylist.ui.model;

import android.content.Context;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.usecase.interf.IFamilyUseCase;
import com.calverex.smart.familylist.ui.bean.FamilyChooseRequestBean;
import com.calverex.smart.familylist.ui.bean.FamilyItem;
import com.calverex.smart.familylist.ui.presenter.HomeFuncPresenter;

import java.util.ArrayList;
import java.util.List;

public class HomeFuncModel extends BaseModel implements IHomeFuncModel{

    private final HomeFuncPresenter mPresenter;

    /**
     * The same list instance is cleared and refilled rather than replaced, so the reference
     * returned by getShowItems stays current.
     */
    private List<FamilyItem> mDataList = new ArrayList<>();

    /**
     * Looked up lazily in updateHomeBeanList, so familyChoose can shift the current family only
     * after a list has been loaded.
     */
    private AbsFamilyService mAbsFamilyService;

    public HomeFuncModel(Context context, HomeFuncPresenter presenter) {
        super(context, null);
        mPresenter = presenter;
    }

    private IFamilyUseCase familyUseCase;

    /**
     * The full new list is built before mDataList is cleared. The current home id falls back to 0
     * when the service is missing. Example: current home 42 and beans with ids 7 and 42 give a
     * list where only the item with id 42 is checked.
     */
    private void updateHomeBeanList(List<FamilyBean> list) {
        if (mAbsFamilyService == null) {
            mAbsFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        }

        List<FamilyItem> newList = new ArrayList<>();
        long currentFamily = 0;
        if (mAbsFamilyService != null) currentFamily = mAbsFamilyService.getCurrentHomeId();
        for (FamilyBean bean : list) {
            FamilyItem item = new FamilyItem();
            item.setTitle(bean.getFamilyName());
            item.setId(bean.getHomeId());
            item.setDealStatus(bean.getFamilyStatus());
            item.setInviteName(bean.getInviteName());
            item.setHomeMode(bean.getHomeMode());

            if (currentFamily == bean.getHomeId()) {
                item.setChoosed(true);
            } else {
                item.setChoosed(false);
            }
            newList.add(item);
        }
        mDataList.clear();
        mDataList.addAll(newList);
    }

    @Override
    public boolean familyChoose(FamilyItem item) {
        FamilyChooseRequestBean familyChooseRequestBean = new FamilyChooseRequestBean();
        familyChooseRequestBean.setHomeId(item.getId());
        familyChooseRequestBean.setName(item.getTitle());
        // On success the list is pushed again without a dialog; the private overload calls onError
        // when the selection did not change.
        return familyChoose(familyChooseRequestBean, new IFamilyDataCallback<BizResponseData<FamilyItem>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyItem> data) {
                mPresenter.updateFamilyList(false);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }

        });
    }

    @Override
    public List<FamilyItem> getShowItems() {
        // Returns the internal list itself, not a copy, so later refills and flag changes show up
        // through this reference.
        return mDataList;
    }

    @Override
    public void onDestroy() {
        if (familyUseCase != null) {
            familyUseCase.onDestroy();
        }
    }

    @Override
    public void requestHomeFuncData() {
        // The use case is fetched once and reused; onDestroy releases it.
        if(familyUseCase == null){
            familyUseCase = FamilyManagerCoreKit.getFamilyUseCase();
        }
        List<FamilyBean> familyBeanList = familyUseCase.getFamilyListCache();
        // A non-empty cache is shown immediately and opens the dialog.
        boolean show = (familyBeanList != null &&! familyBeanList.isEmpty());
        if (show) {
            LogUtils.appendListSize(familyBeanList, new StringBuilder("family list has cache +"), "HomeFuncModel");
            updateHomeBeanList(familyBeanList);
            mPresenter.updateFamilyList(true);
        }
        familyUseCase.getFamilyList(new IFamilyDataCallback<BizResponseData<List<FamilyBean>>>() {
                                        @Override
                                        public void onError(String errorCode, String errorMsg) {
                                            LogUtils.logInfoPair("request family list failed, error: ", errorMsg, "HomeFuncModel");
                                            mPresenter.getListFailed(errorCode,errorMsg);
                                        }

                                        @Override
                                        public void onSuccess(BizResponseData<List<FamilyBean>> data) {
                                            L.i("HomeFuncModel", "request family list succeed");
                                            updateHomeBeanList(data.data);
                                            // The dialog opens here only if the cache did not
                                            // already open it; with an empty cache show is false,
                                            // so the network result passes true.
                                            mPresenter.updateFamilyList(! show);
                                        }
                                    }
        );
    }

    /**
     * Unchecks every item whose id differs from the request. If the matching item is already
     * checked, the loop breaks at that point, result stays false and items after it keep their
     * flags. Otherwise the match is checked and the service is told to switch.
     */
    private boolean familyChoose(FamilyChooseRequestBean familyChooseRequestBean, IFamilyDataCallback<BizResponseData<FamilyItem>> callback) {
        FamilyItem ret = null;
        boolean result = false;
        for ( FamilyItem item : mDataList) {
            if (familyChooseRequestBean.getHomeId() != item.getId()) {
                item.setChoosed(false);
                continue;
            }
            if (item.isChoosed()) {
                break;
            }
            result = true;
            item.setChoosed(true);
            if (mAbsFamilyService != null) mAbsFamilyService.shiftCurrentFamily(item.getId(), item.getTitle());
            ret = item;
        }

        // Success is reported only when a different family was actually selected, carrying the
        // chosen item.
        if (result && callback != null) {
            callback.onSuccess(BizResponseData.success(ret));
            return result;
        }

        // Every no-change case, including an id not found in the list, ends here with an error
        // callback and false.
        callback.onError("", "do not change family");
        return result;
    }

}
