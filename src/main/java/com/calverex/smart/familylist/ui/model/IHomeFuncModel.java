package com.calverex.smart.familylist.ui.model;

import com.calverex.smart.familylist.ui.bean.FamilyItem;

import java.util.List;

/**
 * The family list popup's data: the homes shown and the choice of the current one.
 */
public interface IHomeFuncModel {
    boolean familyChoose(FamilyItem item);

    List<FamilyItem> getShowItems();

    void requestHomeFuncData();
}
