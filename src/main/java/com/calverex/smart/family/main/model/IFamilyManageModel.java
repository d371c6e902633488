package com.calverex.smart.family.main.model;

import com.calverex.smart.family.bean.FamilyBean;

/** Loads the homes, a home's rooms and its extra information for the family management screen. */
public interface IFamilyManageModel {
    void getFamilyBean();

    void getFamilyBeanWithRoom(long familyId, FamilyBean familyBean);

    void getFamilyExtraInfo(long homeId);

    void onDestroy();
}
