// Stand-in for the maker's home card list as the cloud sends it: the cards a home's page shows.
package com.calverex.smart.home.adv.api.bean;

import com.calverex.smart.home.adv.api.ui.HomeCardData;

import java.util.ArrayList;
import java.util.List;

public class HomeSyncCardInfo {
    private List<HomeCardData> list = new ArrayList<>();

    public List<HomeCardData> getList() {
        return list;
    }

    public void setList(List<HomeCardData> list) {
        this.list = list;
    }
}
