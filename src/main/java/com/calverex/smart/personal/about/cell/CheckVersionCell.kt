package com.calverex.smart.personal.about.cell

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import app.device.TextAndConfigUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.base.R
import com.calverex.smart.personal.about.cell.base.SubTitleClickableCell
import com.calverex.smart.personal.about.model.ApkUpdateModel
import com.calverex.smart.push.api.CheckPackageExistUtils
import com.calverex.smart.push.api.HonorPushService
import com.calverex.smart.push.api.OSPlatform
import com.calverex.smart.push.api.OppoService
import com.calverex.smart.push.api.VivoService
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder
import com.calverex.utilscore.config.ThingAppConfig
import com.calverex.utilscore.config.ThingRegionEnum

/**
 * Version Check
 */
@ArcherCell(name = "personal_about_check_version", type = CellType.DEFAULT)
class CheckVersionCell : SubTitleClickableCell() {
    private var mApkUpdateModel: ApkUpdateModel? = null

    /**
     * Reads the lateinit context that onBindViewHolder sets, so a tap only works after a bind. The
     * view argument is ignored.
     */
    private fun handleClick(regionUrls: String, regionPath: String, v: View) {
        val packageName: String = context.packageName
        openAppMarket(regionUrls, packageName, regionPath)
    }

    /**
     * Parses the "app_market_urls" JSON object and returns the value under the region key as text.
     * For example, {"CN":"a","INT":"b"} with "CN" gives "a". Empty config, a missing key or a
     * parse error gives "".
     */
    private fun getAppMarketUrlFromNG(region: String): String {
        val regionNum: String = region
        var urls = ""
        val jsonData: String? = PackConfig.getString("app_market_urls", "")
        CommonUtils.logDebugConcat("jsonData: ", jsonData.orEmpty(), "BaseArcherCell")
        if (!jsonData.isNullOrEmpty()) {
            try {
                val appMarketUrls = JSON.parseObject(jsonData, MutableMap::class.java)
                L.d("BaseArcherCell", "appMarketUrls: $appMarketUrls")
                val result = appMarketUrls[regionNum]
                urls = result?.toString() ?: "";
            } catch (e: Exception) {
                LogUtils.logException("JSON parse error: ", "BaseArcherCell", e)
            }
        }
        return urls
    }

    /**
     * Services are found by interface name and cast; if one is not registered, its cast gives null
     * and that vendor's branch is false. isSupportHonor is worked out up front, even when an
     * earlier branch decides the result.
     */
    private fun isFourMajorManufacturersDevice(): Boolean {
        val vivoService =
            MicroContext.getServiceManager().findServiceByInterface<MicroService>(VivoService::class.java.name) as? VivoService
        val oppoService =
            MicroContext.getServiceManager().findServiceByInterface<MicroService>(OppoService::class.java.name) as? OppoService
        val honorPushService =
            MicroContext.getServiceManager().findServiceByInterface<MicroService>(HonorPushService::class.java.name) as? HonorPushService
        val isSupportHonor = honorPushService?.isSupportHonorService(MicroContext.getApplication()) ?: false
        // Branches are checked top to bottom and the first match wins. The vivo and oppo branches
        // need a vendor key, the vendor package and push support. The xiaomi and huawei branches
        // need an app id and a matching platform string.
        return when {
            //vivo key is not empty and vivo is present
            !CheckPackageExistUtils.vivoKeyEmpty() && CheckPackageExistUtils.vivoPackageExist()
                    && vivoService != null && vivoService.isSupportVivoPush() -> true
            //oppo key is not empty and oppo is present
            !CheckPackageExistUtils.oppoKeyEmpty() && CheckPackageExistUtils.oppoPackageExist()
                    && oppoService != null && oppoService.isSupportOppoPush() -> true
            //xiaomi key is not empty && xiaomi device
            !CheckPackageExistUtils.miAppIdEmpty() && "xiaomi" == OSPlatform.getPlatform() -> true
            //huawei key is not empty && huawei device
            !CheckPackageExistUtils.hwAppIdEmpty() && "huawei" == OSPlatform.getPlatform() -> true
            // On an Honor device, the old-device branch needs the Huawei app id to be empty. The
            // new-device branch needs an Honor app id and Honor push support. Any other Honor
            // device gives false.
            CheckPackageExistUtils.isHonorDevice() -> {
                when {
                    //old honor device
                    CheckPackageExistUtils.isHonorOldDevice() && CheckPackageExistUtils.hwAppIdEmpty() -> true
                    //new honor device with honor push support
                    !CheckPackageExistUtils.honorAppIdEmpty() && CheckPackageExistUtils.isHonorNewDevice() && isSupportHonor -> true
                    else -> false
                }
            }

            else -> false
        }
    }

    private fun openAppMarket(marketUrl: String, packageName: String, region: String) {
        // Major manufacturer device in China: open the app market
        if (isFourMajorManufacturersDevice() && region == "CN") {
            openMarket(packageName, marketUrl)
            return
        } else {
            // Otherwise open the web link
            openH5Link(packageName, marketUrl)

        }
    }

    private fun openH5Link(packageName: String, marketUrl: String) {
        // Precondition: the URL must not be blank; otherwise require throws
        // IllegalArgumentException.
        require(marketUrl.isNotBlank()) { "Market URL is empty" }
        try {
            // A "%s" in the template is replaced by the package name. For example, "x?id=%s" with
            // package p becomes "x?id=p"; a URL without "%s" is used as it is.
            val url = if (marketUrl.contains("%s")) {
                String.format(marketUrl, packageName)
            } else {
                marketUrl
            }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // NEW_TASK is needed because the stored context is the item view's context, which need
            // not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            L.e("BaseArcherCell", "No available application to open the link. ${e.message}")
        } catch (e: IllegalArgumentException) {
            L.e("BaseArcherCell", "Invalid URL or package name: ${e.message}")
        }
    }

    private fun openMarket(appPackageName: String, marketUrl: String) {
        val marketUri =
            Uri.parse(TextAndConfigUtils.concatTwoStrings("market://details?id=", appPackageName))
        val marketIntent = Intent(Intent.ACTION_VIEW, marketUri)
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(marketIntent)
        } catch (e: ActivityNotFoundException) {
            // With no store app to handle the market link, the tap falls back to the web URL
            // template.
            openH5Link(appPackageName, marketUrl)
        }
    }

    private lateinit var context: Context

    override fun onDestroy() {
        super.onDestroy()
        // Both fields are nullable and only cleaned up if set, so this does nothing when they were
        // never created.
        mDialog?.dismiss()
        mApkUpdateModel?.onDestroy()
    }

    private var mDialog: Dialog? = null

    override suspend fun show(): Boolean {
        // China region maps to "CN" and every other region to "INT"; these must match the keys in
        // the JSON config.
        val region = if (ThingRegionEnum.CHINA == ThingAppConfig.getRegionType()) "CN" else "INT"
        return getAppMarketUrlFromNG(region).isNotEmpty()
    }

    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        val context = viewHolder.itemView.context
        this.context = context
        val regionPath = if (ThingRegionEnum.CHINA == ThingAppConfig.getRegionType()) "CN" else "INT"
        // The URL is looked up at bind time and captured by the click listener, so a config change
        // only takes effect on the next bind.
        val regionUrls = getAppMarketUrlFromNG(regionPath)
        CommonUtils.logDebugConcat("regionUrls: ", regionUrls, "BaseArcherCell")
        val text = context.getString(R.string.version_check)
        SubTitleClickableBean().also {
            it.text = (text)
        }.let { bean ->
            viewHolder.update(bean)
        }
        viewHolder.itemView.setOnClickListener { v ->
            handleClick(regionUrls, regionPath, v)
        }
    }

    companion object {
        @JvmStatic
        fun handleClick(cell: CheckVersionCell, regionUrls: String, regionPath: String, v: View) {
            cell.handleClick(regionUrls, regionPath, v)
        }
    }
}
