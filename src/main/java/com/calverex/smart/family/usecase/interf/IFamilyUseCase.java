package com.calverex.smart.family.usecase.interf;

import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.bean.CreateFamilyRequestBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;

import java.util.List;

/** The user's homes: listed, created, detailed and updated, for one screen's lifetime. */
public interface IFamilyUseCase {
    void getFamilyList(IFamilyDataCallback<BizResponseData<List<FamilyBean>>> dataCallback);

    /** The homes as last listed; null before a list was loaded. */
    List<FamilyBean> getFamilyListCache();

    void getFamilyDetail(long homeId, IFamilyDataCallback<BizResponseData<FamilyBean>> dataCallback);

    void createFamily(CreateFamilyRequestBean requestBean, IFamilyDataCallback<BizResponseData<FamilyBean>> dataCallback);

    void updateFamily(long homeId, CreateFamilyRequestBean requestBean, IFamilyDataCallback<BizResponseData<FamilyBean>> dataCallback);

    void onDestroy();
}
