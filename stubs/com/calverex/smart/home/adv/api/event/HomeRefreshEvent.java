// Stand-in for the maker's home page API event: the home page should load again, with any cards to add.
package com.calverex.smart.home.adv.api.event;

import com.calverex.smart.home.adv.api.ui.HomeCardData;

import java.util.List;

public class HomeRefreshEvent {
    private final List<HomeCardData> addHomeData;

    public HomeRefreshEvent(List<HomeCardData> addHomeData) {
        this.addHomeData = addHomeData;
    }

    public List<HomeCardData> getAddHomeData() {
        return addHomeData;
    }
}
