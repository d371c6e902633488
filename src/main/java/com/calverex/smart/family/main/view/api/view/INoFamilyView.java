package com.calverex.smart.family.main.view.api.view;

import com.calverex.smart.family.bean.FamilyBean;

/** The no-family screen as its presenter drives it. */
public interface INoFamilyView {
    void onFamilyCreateFailed();

    void showInvitationDialog(FamilyBean familyBean);

    void createSuc(FamilyBean familyBean);

    void createFail(String errorCode, String errorMsg);
}
