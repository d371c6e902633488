package com.calverex.smart.personal.core

import com.calverex.smart.personal.core.api.IDiyHomeModeCore
import com.calverex.smart.personal.core.api.IPersonalAccountCore
import com.calverex.smart.personal.core.api.IPersonalCenterCore
import com.calverex.smart.personal.core.api.IPersonalConfigCore
import com.calverex.smart.personal.core.api.IPersonalDiyHomeCore
import com.calverex.smart.personal.core.api.IPersonalPrivacyCore
import com.calverex.smart.personal.core.api.IPersonalServiceCore
import com.calverex.smart.personal.core.api.IPersonalSettingCore
import com.calverex.smart.personal.core.bean.LinkBean
import com.calverex.smart.personal.core.config.PersonalLinkConfig
import com.calverex.smart.thingpackconfig.PackConfig

/**
 * Personal实现接口
 *
 */
object PersonalCore:
    IPersonalConfigCore by PersonalConfigCoreImpl(),
    IPersonalDiyHomeCore by PersonalDiyHomeCoreImpl() {

    /**
     * Each call builds a new instance. The config and DiyHome cores delegated above are created
     * once with this object and shared.
     */
    @JvmStatic
    fun newDiyHomeModeCore(): IDiyHomeModeCore = DiyHomeModeCoreImpl()

    /** The app's LINE Notify client id, from its pack configuration; null when it sets none. */
    @JvmStatic
    fun getLineNotifyClientId(): String? = PackConfig.staticValueString("line_notify_client_id", null)

    /** Where LINE sends the user back after authorising, from the pack configuration; null when unset. */
    @JvmStatic
    fun getLineNotifyCallbackURL(): String? = PackConfig.staticValueString("line_notify_callback_url", null)


    /**
     * 用户账号
     */
    @JvmStatic
    fun newPersonalAccountCore(): IPersonalAccountCore {
        return PersonalAccountCoreImpl()
    }

    /**
     * 个人中心自定义
     */
    @JvmStatic
    fun newPersonalCenterCore(): IPersonalCenterCore {
        return PersonalCenterCoreImpl()
    }

    /**
     * 隐私设置
     */
    @JvmStatic
    fun newPersonalPrivacyCore(): IPersonalPrivacyCore {
        return PersonalPrivacyCoreImpl()
    }

    /**
     * 服务中心
     */
    @JvmStatic
    fun newPersonalServiceCore(): IPersonalServiceCore {
        return PersonalServiceCoreImpl()
    }

    /**
     * 设置信息
     */
    @JvmStatic
    fun newPersonalSettingCore(): IPersonalSettingCore {
        return PersonalSettingCoreImpl()
    }

    /**
     * 配置动态配置
     * @param key PersonalLinkConfig 配置key，参数说明见注释
     * @param link 链接url，app所有链接都可以，如"http://www.baidu.com"、"thingApp://"
     * @param show 是否展示入口，默认true
     */
    @JvmStatic
    @JvmOverloads
    fun dynamicLinkConfig(
        key: PersonalLinkConfig,
        link: String?,
        show: Boolean = true,
    ): LinkBean {
        // @JvmOverloads also gives Java callers a two-argument form that passes show as true.
        return PersonalConfigImpl.dynamicLinkConfig(key, link, show)
    }


    /**
     * 配置动态配置
     * @param key PersonalLinkConfig 配置key，参数说明见注释
     * @param link 链接url，app所有链接都可以，如"http://www.baidu.com"、"thingApp://"
     * @param show 是否展示入口，默认true
     */
    @JvmStatic
    @JvmOverloads
    fun dynamicLinkConfig(
        key: String?,
        link: String?,
        show: Boolean = true,
    ): LinkBean {
        // Same as the PersonalLinkConfig overload, but the key is a nullable string; key, link and
        // show are passed through unchanged.
        return PersonalConfigImpl.dynamicLinkConfig(key, link, show)
    }
}
