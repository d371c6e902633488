package com.calverex.smart.familylist.ui.view;

import com.calverex.smart.familylist.ui.bean.FamilyItem;

import java.util.List;

/**
 * The family list popup as its presenter drives it.
 */
public interface IHomeFuncView {
    void getListFailed(String errorCode, String errorMsg);

    void showDialog();

    void updateList(List<FamilyItem> items);
}
