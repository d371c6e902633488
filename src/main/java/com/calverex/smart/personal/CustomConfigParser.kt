/*
 * Builds the personal-center menu: the bundled JSON asset is parsed group by group into
 * ArcherConfigGroupData lists, and then the "common" and "miniAppWidget" groups are overridden
 * from the stored "PersonalConfig" preference. parseNgConfig is the entry point, and processGroup
 * is the shared worker that fills four lists owned by the caller: groups, hidden keys, shown keys
 * and tab beans. Cell types are renamed to local keys, titles and links are resolved from string
 * resources, and relative icon paths are joined to the config domain. The collected tab beans are
 * handed to CustomCellDataManager.reloadManager last. The custom item counter and template number
 * live in the companion and are shared by all instances.
 */
package com.calverex.smart.personal

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.network.ThingOkHttpUtils
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.utils.TemplateUtils
import java.io.IOException

class CustomConfigParser {

    /**
     * Computed only on first use, which is the first relative icon seen by getLegalUrl. When
     * getIotConfigDomain() returns null the value is empty, or just ".pre" in the pre environment.
     */
    private val domain by lazy {
        if (ThingOkHttpUtils.isBizDomainPreEnv()) {
            (getIotConfigDomain() ?: "") + ".pre"
        } else {
            getIotConfigDomain() ?: ""
        }
    }

    /**
     * Returns the whole asset as one string, or "" on IOException, which parseNgConfig treats as
     * no configuration. Kotlin's String(ByteArray) decodes the bytes as UTF-8.
     */
    private fun readFile(): String {
        return try {
            MicroContext.getApplication().assets.open("user_center_item_list.json").run {
                val buffer = ByteArray(available())
                read(buffer)
                close()
                String(buffer)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        }
    }

    private fun isVoiceGroup(name: String):Boolean{
        return "voiceService" == name
    }
    private fun isMiniApp(name: String):Boolean{
        return "miniAppWidget" == name
    }

    /**
     * Picks one of three paths by the group's "name". "voiceService" adds an empty placeholder
     * group. "miniAppWidget" adds a group holding only cell types. Every other name builds full
     * SuperItem entries. The group is appended to localGroupList, so processing the same group
     * again adds a second copy.
     */
    private fun processGroup(
        group: JSONObject,
        localGroupList: MutableList<ArcherConfigGroupData>,
        localHideList: MutableList<String>,
        isShowKeys: MutableList<String>,
        configList: MutableList<SuperCellBean>
    ){
        val groupName  = group.getString("name")
        if (isVoiceGroup(groupName)){
            val localGroup = IgnoreArcherGroup()
            localGroup.name = "personal_center_third_service_group"
            localGroup.items = mutableListOf()
            localGroupList.add(localGroup)
            // A missing "items" key counts as empty here, so the third-party service entry is then
            // hidden.
            if (group.getJSONArray("items").isNullOrEmpty()){
                val voiceKey = toVoiceLocalItemType(groupName)
                voiceKey?.let { it ->
                    localHideList.add(it)
                }
            }
        }else if(isMiniApp(groupName)){
            val localItems = mutableListOf<ArcherConfigGroupData.Items>()
            val localGroup = ArcherConfigGroupData()
            localGroup.name = toLocalItemType(groupName)
            localGroup.items = localItems
            localGroupList.add(localGroup)
            group.getJSONArray("items").forEach {
                val name = toLocalItemType((it as JSONObject).getString("cellType"))
                // Unknown cell types map to null and are dropped. A "custom" type still advances
                // the shared counter even here.
                if (name.isNullOrEmpty()) return@forEach
                val item = ArcherConfigGroupData.Items()
                item.cellType = name
                // A widget cell inside this group puts the widget group key into the hide list.
                if ("personal_center_mini_widget_group" == name){
                    localHideList.add("personal_center_mini_widget_group")
                }
                localItems.add(item)
            }
        }else {
            val localGroup = ArcherConfigGroupData()
            localGroupList.add(localGroup)
            // "common" becomes "personal_center_menu_list_group"; any other name is kept as is.
            // The items list is attached by reference before it is filled, so later adds show up
            // in the group.
            localGroup.name = toLocalGroupName(groupName)
            val localItems = mutableListOf<ArcherConfigGroupData.Items>()
            localGroup.items = localItems
            group.getJSONArray("items").forEach { item ->
                val jsonObject = item as JSONObject
                val support = jsonObject.getString("support")
                // An item is kept when "support" is absent or empty, or mentions android anywhere.
                // For example, "ios,android" passes and "ios" is skipped.
                if (support.isNullOrEmpty() || support.contains("android")) {
                    if (jsonObject.getString("cellType") == "webapp"){
                        // The flag is set as soon as a supported webapp cell is seen, even if the
                        // title check below later drops it. Nothing here sets it back to false.
                        PreferencesUtil.set("is_show_webapp",true)
                    }
                    val name = toLocalItemType(jsonObject.getString("cellType"))
                    name ?: return@forEach
                    // A missing icon stays "". A non-empty one is made absolute through
                    // getLegalUrl.
                    var icon = jsonObject.getString("icon") ?: ""
                    if (!TextUtils.isEmpty(icon)) {
                        icon = getLegalUrl(icon)
                    }
                    val defaultIcon = getDefaultIcon(name)

                    var defaultLink = jsonObject.getString("defaultLink")
                    val linkKey = jsonObject.getString("linkKey")

                    val resources = MicroContext.getApplication().resources

                    // The JSON title is treated as a string resource name in the app package.
                    // getIdentifier gives 0 when no such resource exists, and getString(0) then
                    // throws. The catch falls back to getTitle: the built-in title for known keys,
                    // otherwise the raw title text. For example, a custom_2 item titled "Orders"
                    // shows "Orders".
                    var title = try {
                        jsonObject.getString("title").run { resources.getString(resources.getIdentifier(this, "string", MicroContext.getApplication().packageName)) }
                    } catch (e:Exception){
                        jsonObject.getString("title").run { getTitle(getDefaultKey(name),this) }
                    }

                    // When linkKey names a string resource, its text replaces defaultLink. On any
                    // failure the JSON defaultLink is kept.
                    try {
                        defaultLink = linkKey.run { resources.getString(resources.getIdentifier(this, "string", MicroContext.getApplication().packageName)) }
                    } catch (e:Exception){}

                    // A non-empty title is required. Custom items also need a non-empty link,
                    // while built-in keys are accepted without one.
                    if ((title?.isNotEmpty() == true)) {
                        if (defaultLink?.isNotEmpty() == true || !name.startsWith("custom")){
                            // isShowKeys spans every group handled in one pass, and the exception
                            // propagates out of parseNgConfig. Custom keys are numbered uniquely,
                            // so only built-in keys can collide.
                            if (isShowKeys.contains(name)) throw IllegalArgumentException("duplicate key: $name")
                            isShowKeys.add(name)
                            val superItem = SuperItem(name,isLocalItem(name),title,icon,defaultIcon,defaultLink)
                            superItem.cellType = name
                            // Only built-in keys, meaning those not starting with "custom_",
                            // become tab beans. Every accepted item goes into the group.
                            if (superItem.local){
                                configList.add(superItem.toTabBean())
                            }
                            localItems.add(superItem)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only "voiceService" maps to a hide key; any other name gives null.
     */
    private fun toVoiceLocalItemType(name: String?):String?{
        return when (name) {
            "voiceService" -> "personal_center_third_service"
            else -> null
        }
    }

    private fun toLocalGroupName(name: String): String {
        return if (name == "common") "personal_center_menu_list_group"
        else name
    }

    /**
     * Maps JSON cell types to local keys, and unknown types give null. Each "custom" lookup takes
     * the next counter value, so the first is custom_0, then custom_1, and so on. The counter is
     * never reset, so numbering keeps growing across parses and instances.
     */
    private fun toLocalItemType(name: String?): String? = when (name) {
        "message" -> "personal_center_message"
        "phoneService" -> "personal_center_phone_customer_service"
        "lightingSpaceInfo" -> "personal_center_lighting_SpaceInfo"
        "moreService" -> "personal_center_more_service"
        "thirdService" -> "personal_simple_third_service"
        "help" -> "personal_center_help"
        "health" -> "personal_center_health_center"
        "androidAuto" -> "personal_center_android_auto"
        "googleHomeDevice" -> "personal_center_gha_device"
        "personal_center_customerservice_setting"->"personal_center_customerservice_setting"
        "customerOnline"->"personal_center_online_customer_service"
        "mall"->"personal_center_mall"
        "personal_center_protect_setting"->"personal_center_protect_setting"
        "personal_center_protect_camera_setting"->"personal_center_camera_module_setting"
        "family"->"personal_center_family"
        "custom"->"custom_${custom_count++}"
        "deviceList"->"personal_center_device_list"
        "webapp"->"personal_center_webapp"
        "outdoorStore"->"personal_center_outdoor_offline_store"
        "miniAppWidget"->"personal_center_mini_widget_group"
        "voiceService"->"personal_center_third_service_group"
        else -> null
    }

    private fun isLocalItem(item:String):Boolean {
        return !item.startsWith("custom_")
    }

    /**
     * Returns null when no AbsFamilyService is registered.
     */
    fun getHomeId():Long?{
        val service = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
        return service?.currentHomeId
    }

    private fun getDefaultIcon(name: String): Int {
        // Only the "personalInfo" template number equal to STYLE_6 selects the icon variants
        // ending in 6. Unlisted keys, including custom_* and webapp, fall back to the custom icon.
        val isNg = templateNo != null && templateNo == UiBizComponentsStyle.STYLE_6.no
        return when (name) {
            "personal_center_message" -> if (!isNg) R.drawable.personal_icon_message else R.drawable.personal_icon_message6
            "personal_center_phone_customer_service" -> if (!isNg) R.drawable.personal_icon_phone_customer_service else R.drawable.personal_icon_phone_customer_service6
            "personal_center_lighting_SpaceInfo" -> if (!isNg) R.drawable.personal_icon_lighting else R.drawable.personal_icon_lighting6
            "personal_center_more_service" -> if (!isNg) R.drawable.personal_icon_moreserve else R.drawable.personal_icon_moreserve6
            "personal_simple_third_service" -> if (!isNg) R.drawable.personal_icon_third_service else R.drawable.personal_icon_third_service6
            "personal_center_help" -> if (!isNg) R.drawable.personal_icon_helpcenter else R.drawable.personal_icon_helpcenter6
            "personal_center_health_center" -> if (!isNg) R.drawable.personal_icon_healthcenter else R.drawable.personal_icon_healthcenter6
            "personal_center_android_auto" -> if (!isNg) R.drawable.icon_personal_android_auto else R.drawable.icon_personal_android_auto6
            "personal_center_gha_device" -> if (!isNg) R.drawable.icon_personal_gha_device else R.drawable.icon_personal_gha_device6
            "personal_center_customerservice_setting" -> if (!isNg) R.drawable.personal_icon_custom_service else R.drawable.personal_icon_custom_service6
            "personal_center_online_customer_service"-> if (!isNg) R.drawable.personal_icon_custom_service else R.drawable.personal_icon_custom_service6
            "personal_center_protect_setting"->if(!isNg) R.drawable.personal_icon_protect else R.drawable.personal_icon_protect6
            "personal_center_mall"->if(!isNg) R.drawable.personal_icon_mall else R.drawable.personal_icon_mall6
            "personal_center_family"-> if (!isNg) R.drawable.personal_icon_family else R.drawable.personal_icon_lighting6
            "personal_center_device_list"->if (!isNg) R.drawable.personal_icon_device_list else R.drawable.personal_icon_device_list6
            "personal_center_outdoor_offline_store"->if (!isNg) R.drawable.personal_icon_outdoor_offline_store else R.drawable.personal_icon_outdoor_offline_store6
            else -> if (!isNg) R.drawable.personal_icon_custom else R.drawable.personal_icon_custom6
        }
    }

    /**
     * -1 means no built-in title, as for phone service, webapp and custom_* keys. getTitle checks
     * for that value.
     */
    private fun getDefaultKey(name: String): Int = when (name) {
        "personal_center_message" -> com.calverex.smart.base.R.string.message_center
        "personal_center_lighting_SpaceInfo" -> R.string.lightingSpaceInfo_setting
        "personal_center_more_service" -> R.string.more_service_recommand_service
        "personal_simple_third_service" -> R.string.more_service_thirdparty_service
        "personal_center_help" -> R.string.help_center
        "personal_center_health_center" -> R.string.thing_health_center
        "personal_center_android_auto" -> R.string.profile_car_title_android
        "personal_center_gha_device" -> R.string.profile_gha_device_title
        "personal_center_customerservice_setting" -> R.string.tab_customerservice
        "personal_center_online_customer_service" -> R.string.thing_online_customer_service
        "personal_center_protect_setting"->R.string.hs_security_modes
        "personal_center_family"-> com.calverex.smart.base.R.string.family_manage
        "personal_center_mall"-> R.string.thing_profile_myorder
        "personal_center_device_list"->R.string.thing_device_list_entry
        "personal_center_outdoor_offline_store"->R.string.thing_outdoor_offline_store
        else -> -1
    }

    private fun getLegalUrl(url: String): String {
        return if (url.startsWith("https://") || url.startsWith("http://")
            || url.startsWith("content://") || url.startsWith("android.resource://")
            || url.startsWith("file:///android_asset/") || url.startsWith("res://")) {
            url
        } else {
            val builder = StringBuilder()
            if (!domain.startsWith("https://") && !domain.startsWith("http://")) {
                builder.append("https://")
            }
            if (domain.endsWith("/")) {
                builder.append(domain.substring(0, domain.length - 1))
            } else {
                builder.append(domain)
            }
            if (!url.startsWith("/")) {
                builder.append("/")
            }
            builder.append(url)
            builder.toString()
        }
    }

    /**
     * For -1, the raw key or "" is returned; otherwise the resource text is looked up.
     */
    private fun getTitle(resId:Int,key:String?):String{
        if (resId == -1) return (if (key == null) "" else key)
        return MicroContext.getApplication().getString(resId)
    }

    companion object {
        private var custom_count = 0
        /**
         * Read once when the class is first loaded, so a template change needs a new process to
         * take effect.
         */
        private val templateNo = TemplateUtils.getTemplateNo(MicroContext.getApplication(), "personalInfo")
    }

    /**
     * Asset groups are built first, then the preference overrides are applied. Returns the groups
     * with the hide keys, or null to null when the asset is empty or unreadable.
     */
    fun parseNgConfig(): Pair<List<ArcherConfigGroupData>?, List<String>?> {
        val config = readFile()
        if (config.isEmpty()) return null to null
        val archerConfig = mutableListOf<ArcherConfigGroupData>()
        val localHideList = mutableListOf<String>()
        val isShowKeys = mutableListOf<String>()
        val customDataList = mutableListOf<SuperCellBean>()
        JSON.parseObject(config).getJSONArray("user_center_item_list").forEach {
            processGroup(it as JSONObject ,archerConfig,localHideList,isShowKeys,customDataList)
        }
        // The stored string is parsed as an array, and the "components" of each element are
        // scanned in order.
        val personalConfigs = JSON.parseArray(ThingSecurityPreferenceGlobalUtil.getString("PersonalConfig"))
        if (!personalConfigs.isNullOrEmpty()) {
            var handledMiniApp = false
            personalConfigs.forEach {
                (it as JSONObject).getJSONArray("components")?.forEach { item ->
                    val type = (item as JSONObject).getString("name")
                    when (type) {
                        "common" -> {
                            val groupName = type
                            // The asset-built menu group is removed, and the replacement is
                            // appended to the end of the list, so its position changes. Clearing
                            // the two lists means only this override's cells reach the tab
                            // manager, and the duplicate check starts over.
                            archerConfig.removeIf { group -> group.name == toLocalGroupName(groupName) }
                            // 清空customDataList, isShowKeys, 为后续processGroup做准备
                            customDataList.clear()
                            isShowKeys.clear()
                            processGroup(item, archerConfig, localHideList, isShowKeys, customDataList)
                        }
                        // 解决miniApp独有类型
                        "miniAppWidget" ->{
                            // Appended alongside any widget group already built from the asset.
                            processGroup(item, archerConfig, localHideList, isShowKeys, customDataList)
                            handledMiniApp = true
                        }
                    }
                }
            }
            // 未配置miniAppWidget时移除该分组
            if (handledMiniApp.not()){
                // removeIf drops every group with this name, including the one from the asset.
                // This runs only when PersonalConfig is non-empty; otherwise the asset group is
                // kept.
                archerConfig.removeIf { it.name == toLocalItemType("miniAppWidget") }
            }
        }
        // Runs after the overrides, so the beans come from the last "common" pass, or from the
        // asset when there was none.
        CustomCellDataManager.reloadManager(customDataList)
        // localHideList is never cleared, so keys from the asset and from the overrides
        // accumulate, and a key can appear more than once.
        return archerConfig to localHideList
    }

}
