/*
 * Listens for a DIY home query result where no UI waits for it: on success it logs the bean and
 * refreshes the DiyUtils cache. On failure it only logs the message, so the cache stays unchanged.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome.pipeline

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.personal.core.bean.DiyHomeDataBean
import com.calverex.smart.personal.setting.plug.cell.diyHome.utils.DiyUtils

class DiyHomeModeEventResultListener : Business.ResultListener<DiyHomeDataBean> {

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: DiyHomeDataBean?,
        apiName: String?
    ) {
        L.i("DiyHomeModeEvent","DiyHomeModeEvent onSuccess=${bizResult?.toString()}")
        // 更新数据 Cache data
        DiyUtils.updateCache(bizResult)
    }

    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: DiyHomeDataBean?,
        apiName: String?
    ) {
        L.e("DiyHomeModeEvent","DiyHomeModeEvent onFailure=${bizResponse?.errorMsg}")
    }
}
