// Stand-in for the maker's plugin framework: hears each plugin call report as its bean.
package com.calverex.android.universal.base;

import com.calverex.android.universal.base.bean.TUNIReportBean;

public interface ITUNIChainListener extends ITUNIPluginCallListener {
    void call(TUNIReportBean reportBean);
}
