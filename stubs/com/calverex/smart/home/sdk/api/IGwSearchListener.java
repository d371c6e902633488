// Stand-in for the maker's SDK listener of gateways found on the local network.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.android.hardware.bean.HgwBean;

public interface IGwSearchListener {
    void onDevFind(HgwBean hgwBean);
}
