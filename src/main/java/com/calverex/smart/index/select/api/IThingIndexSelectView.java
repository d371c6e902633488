package com.calverex.smart.index.select.api;

import com.calverex.smart.index.select.view.SideIndexBar;
import com.calverex.smart.widget.common.searchview.ThingCommonSearchView;

import java.util.List;

/** What a caller sets on the index-select picker, and what its list hands back to it. */
public interface IThingIndexSelectView {
    void addAllOption(List<IThingOptionEntity> all);

    void dismissAndPick(int id, IThingOptionEntity option);

    ThingCommonSearchView getSearchView();

    SideIndexBar getSideIndexBar();

    void locate();

    void setOnPickListener(IThingOptionCallback callback);

    void setTitle(String title);
}
