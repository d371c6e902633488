/*
 * Holds third-party service data for the personal center cells and tells its owner when that data
 * changes. onCreate first restores a JSON cache from preferences, then requests fresh data for the
 * current home. A successful response replaces mServiceMoreBean and rewrites the cache, while a
 * failure leaves the previous data in place. The callback runs after a non-empty cache load and
 * after either request outcome, so owners should reread show and initThirdServiceBean each time.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.personal.center.plug.plug.ThirdType
import com.calverex.smart.personal.center.plug.plug.ThirdVoiceServiceBean
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.bean.ServiceBean
import com.calverex.smart.personal.core.bean.ServiceMoreBean
import com.calverex.smart.personal.core.bean.SingleServiceBean

class ThirdServiceConfig(
    private val callback: () -> Unit
) {

    /**
     * This is null until a cache or request result arrives. Owning cells read it for the active
     * flag.
     */
    var mServiceMoreBean: ServiceMoreBean? = null

    /**
     * Maps one server config to a display bean. A non-empty pageLink is used as the url, and
     * widgetUrl is set only when there is none. Missing text fields become empty strings.
     */
    private fun changeThirdIntegrationBean(bean: ServiceBean.VasServiceConfig?): SingleServiceBean? {
        bean ?: return null
        val integrationBean = SingleServiceBean()

        integrationBean.title = bean.serviceName ?: ""
        integrationBean.icon = bean.serviceIcon ?: ""

        if (!TextUtils.isEmpty(bean.pageLink)) {
            integrationBean.url = bean.pageLink
        } else {
            integrationBean.widgetUrl = bean.widgetUrl ?: ""
        }

        // Any nonzero miniAppCornerEnable, for example 1 or 2, marks the entry as discounted.
        integrationBean.discounts = (bean.miniAppCornerEnable != 0)
        integrationBean.badgeTextName = bean.miniAppCornerText ?: ""

        return integrationBean
    }

    private fun requestThirdIntegration() {
        // Falls back to -1 when the family service is absent or is not an AbsFamilyService.
        val homeId = (MicroContext.findServiceByInterface(AbsFamilyService::class.java.name)
                as? AbsFamilyService)?.currentHomeId ?: -1L
        PersonalCore.newPersonalServiceCore()
            .getThirdPartyInfo(
                homeId,
                2,
                object : Business.ResultListener<ServiceBean>() {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: ServiceBean?,
                        apiName: String?
                    ) {
                        callback()
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: ServiceBean?,
                        apiName: String?
                    ) {
                        val list = ArrayList<SingleServiceBean>()

                        // Configs that convert to null are dropped, so the list can be shorter
                        // than appServiceList.
                        if (bizResult?.appServiceList?.isNotEmpty() == true) {
                            for (serviceConfig in bizResult.appServiceList) {
                                val integrationBean = changeThirdIntegrationBean(serviceConfig)
                                if (integrationBean != null) {
                                    list.add(integrationBean)
                                }
                            }
                        }
                        // The active flag is true when onlyVoice is 0 or missing, and false for
                        // any other value.
                        mServiceMoreBean = ServiceMoreBean(
                            (bizResult?.onlyVoice ?: 0) == 0,
                            list
                        )

                        PreferencesUtil.set(
                            "personal_center_third_service_list_v2",
                            JSON.toJSONString(mServiceMoreBean)
                        )
                        callback()
                    }
                })
    }

    fun initThirdServiceBean(context: Context): ThirdVoiceServiceBean {
        val thirdBeans: List<SingleServiceBean> = mServiceMoreBean?.thirdBeans ?: ArrayList()

        return ThirdVoiceServiceBean().apply {
            this.list = thirdBeans
            // Defaults to active when nothing has loaded yet.
            activeService = mServiceMoreBean?.isActiveService ?: true

            // The type follows the entry count: 0 gives NONE, 1 gives SINGLE and, for example, 3
            // gives MORE.
            when {
                thirdBeans.size < 1 -> type = ThirdType.NONE
                thirdBeans.size == 1 -> type = ThirdType.SINGLE
                thirdBeans.size > 1 -> type = ThirdType.MORE
            }
        }
    }

    fun onCreate() {
        val cushion = PreferencesUtil.getString("personal_center_third_service_list_v2")
        if (!cushion.isNullOrEmpty()) {
            mServiceMoreBean = JSON.parseObject(cushion, ServiceMoreBean::class.java)
            callback()
        }

        requestThirdIntegration()
    }

    fun show(): Boolean {
        // This is false before any data arrives and whenever the loaded list is empty.
        return !mServiceMoreBean?.thirdBeans.isNullOrEmpty()
    }

    fun onDestroy() {}

}
