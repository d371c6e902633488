// Stand-in for the maker's SDK device listener that is told data point reports with their source.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DpsInfoBean;

public interface IExtDevListener extends IDevListener {
    void onDpUpdate(String devId, DpsInfoBean dpsInfoBean);

    @Override
    default void onDpUpdate(String devId, String dpStr) {
    }
}
