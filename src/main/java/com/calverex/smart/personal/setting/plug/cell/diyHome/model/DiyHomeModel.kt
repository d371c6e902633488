/*
 * Fetches, reshapes and saves the DIY home settings through the DIY home core from PersonalCore. A
 * query result goes through transformData, which reads each switch via DiyUtils, lines the
 * overview switch up with the whole-house service and decides visibility from PackConfig. The
 * finished DIYHomeModeEventModel is then handed to the caller. Saving and ordering the experience
 * each report only a boolean or an error string, and the class keeps no state of its own between
 * calls.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome.model

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.R
import com.calverex.smart.personal.core.bean.DiyHomeDataBean
import com.calverex.smart.personal.setting.plug.cell.diyHome.event.BannerData
import com.calverex.smart.personal.setting.plug.cell.diyHome.event.DIYHomeModeEventModel
import com.calverex.smart.personal.setting.plug.cell.diyHome.event.DiyExperienceRightsData
import com.calverex.smart.personal.setting.plug.cell.diyHome.event.DiyModeData
import com.calverex.smart.personal.setting.plug.cell.diyHome.event.DiyModeSubData
import com.calverex.smart.personal.setting.plug.cell.diyHome.utils.DiyUtils
import com.calverex.smart.thingpackconfig.PackConfig

class DiyHomeModel {

    /**
     * Rooms count as supported unless the "disable_family_room" pack config flag is true, and the
     * app's bool resource is passed as the default for that flag.
     */
    private fun isSupportRoom(): Boolean {
        val isDisableRoom = PackConfig.getBoolean(
            "disable_family_room",
            MicroContext.getApplication().resources.getBoolean(R.bool.disable_family_room)
        )
        return !isDisableRoom
    }

    /**
     * 是否显示组合灯光&情景入口
     */
    private fun showLightSceneModule(): Boolean {
        // Turning rooms off hides this entry regardless of its own flag; otherwise the flag
        // decides, and it defaults to shown.
        if (!isSupportRoom()) {
            return false
        }
        return PackConfig.getBoolean("is_open_light_scene_module", true)

    }

    /**
     * Whether the room tab module is shown
     */
    private fun showTabModule(): Boolean {
        if (!isSupportRoom()) {
            return false
        }
        // The tab shows only when the home theme service exists and its appConfigTab list contains
        // "thing_diy_room". A missing service, a null list or no match all give null, so the
        // result is false.
        val service = serviceOf(AbsHomeThemeService::class)?.let {
            it.appConfigTab?.firstOrNull { s -> s == "thing_diy_room" }
        }
        return !service.isNullOrEmpty()
    }

    /**
     * Builds the whole UI model from one query result. The rows are passed by position: banner,
     * DIY mode, add-to-home, light scene, experience rights, room tab.
     */
    private fun transformData(bizResult: DiyHomeDataBean?): DIYHomeModeEventModel {
        // 俯览模式
        var diyHomeSwitch = DiyUtils.getDiyHomeSwitch(bizResult)
        // 保证与俯览保证同步
        val absWholeHouseService = serviceOf(AbsWholeHouseService::class)
        // A non-null value from the whole-house service overrides the server switch. For example,
        // a server false with a service true yields true, while a null service value keeps the
        // server's value.
        absWholeHouseService?.let {
            val isSupportWholeHouse = it.isSupportWholeHouse
            // 如果不一致
            if (isSupportWholeHouse != null && diyHomeSwitch != isSupportWholeHouse) {
                diyHomeSwitch = isSupportWholeHouse
            }
        }
        // 情景灯光快捷入口
        val lightShortcutSwitch = DiyUtils.getLightShortcutSwitch(bizResult)
        // 首页设备情景快捷入口
        val addToHomeSwitch = DiyUtils.getAddToHomeSwitch(bizResult)
        val isPaid = DiyUtils.isPaid(bizResult)
        //banner 链接
        val bannerUrl = DiyUtils.getBannerUrl(bizResult)
        val experienceBannerUrl = DiyUtils.getBannerImgUrl(bizResult)
        // 专业版体验权益状态
        var status = DiyUtils.getExperienceStatus(bizResult)
        // Only statuses "0" and "1" reset the stored experience click flag to false; any other
        // status leaves it as it is.
        if (status == "0" || status == "1") {
            DiyUtils.updateExperienceClickStatus(false)
        }
        // Tab开关
        val roomTab = DiyUtils.getRoomTab(bizResult)

        // chargeUrl reuses the same banner URL that is given to BannerData.
        return DIYHomeModeEventModel(
            BannerData(
                bannerUrl,
                experienceBannerUrl,
                isShow = DiyUtils.isShowBanner()
            ),
            DiyModeData(
                isShow = true,
                isOpen = diyHomeSwitch,
                isPaid = isPaid,
                chargeUrl = bannerUrl
            ),
            DiyModeSubData(
                isShow = true,
                isOpen = addToHomeSwitch
            ),
            DiyModeSubData(
                isShow = showLightSceneModule(),
                isOpen = lightShortcutSwitch
            ),
            DiyExperienceRightsData(
                isShow = DiyUtils.isShowExperienceTip(bizResult),
                experienceHint = DiyUtils.getExperienceHint(bizResult),
                experienceStatus = status
            ),
            DiyModeSubData(
                isShow = showTabModule(),
                isOpen = roomTab
            ),
            proRightList = DiyUtils.getProRightList(bizResult)
        )
    }

    /**
     * Success passes true only when the result is exactly true, so a null result is reported as
     * false. A failure passes the error message, or an empty string when it is absent.
     */
    fun experienceDeviceOrder(callback: (isSuccess: Boolean) -> Unit, error: (errorMsg: String) -> Unit) {
        PersonalCore.newDiyHomeModeCore()
            .experienceDeviceOrder(object : Business.ResultListener<Boolean> {
                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?,
                ) {
                    callback(bizResult == true)
                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?,
                ) {
                    error(bizResponse?.errorMsg ?: "")
                }
            })
    }

    // Query
    fun queryDiyHomeModeData(
        callback: (DIYHomeModeEventModel) -> Unit,
        error: (errorMsg: String) -> Unit,
    ) {
        PersonalCore.newDiyHomeModeCore()
            .queryDiyHomeModeData(object : Business.ResultListener<DiyHomeDataBean> {
                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: DiyHomeDataBean?,
                    apiName: String?,
                ) {
                    // The model is built and delivered before the cache is updated. A failure
                    // never touches the cache.
                    val model = transformData(bizResult)
                    callback(model)
                    // 更新数据 Cache data
                    DiyUtils.updateCache(bizResult)
                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: DiyHomeDataBean?,
                    apiName: String?,
                ) {
                    error(bizResponse?.errorMsg ?: "")
                }
            })
    }

    // Save
    fun saveDiyHomeModeData(
        key: String,
        value: Boolean,
        callback: (value: Boolean) -> Unit,
        error: (key: String, errorMsg: String) -> Unit,
    ) {
        // Sends a one-entry list, for example key "x" with true becomes [{configCode=x,
        // configValue="1"}]; false becomes "0".
        val array = arrayListOf(hashMapOf("configCode" to key, "configValue" to if (value) "1" else "0"))
        PersonalCore.newDiyHomeModeCore()
            .saveDiyHomeModeData(array, object : Business.ResultListener<Boolean> {
                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?,
                ) {
                    // The callback gets the server's result, not the value that was sent, and a
                    // null result counts as false.
                    callback(bizResult == true)
                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?,
                ) {
                    // The first argument is the response's error code, or an empty string, not the
                    // key that was passed in.
                    error(bizResponse?.errorCode ?: "", bizResponse?.errorMsg ?: "")
                }
            })
    }
}
