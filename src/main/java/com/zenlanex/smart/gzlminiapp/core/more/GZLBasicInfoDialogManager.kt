/*
 * Builds and shows an information dialog about a running mini app. One lazily created AlertDialog
 * wraps one inflated layout, and each add method fills one TextView of that layout and returns
 * this, so calls can be chained before show(). addBasicInfo joins several pieces into text: kit
 * versions, debug-tool details (only in debug builds), framework and mini app version labels,
 * device fields and rule flags. addDebugMode wires a button that closes this dialog and opens
 * GZLDebugFunctionDialog. In normal pad mode, show() narrows the window to the landscape container
 * width.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import android.app.Activity
import android.os.Build
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zenlanex.smart.gzlminiapp.core.api.ide.DToolsPreChangeData
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppCacheRule
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppGrayRule
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.sytanix.R

class GZLBasicInfoDialogManager(val activity: Activity) : IGZLBasicInfoDialog {

    private val innerDialog by lazy { AlertDialog.Builder(activity).create() }
    private val contentView by lazy {
        LayoutInflater.from(activity).inflate(R.layout.dialog_miniapp_version_info, null)
    }

    /**
     * Reading contentView here forces the layout to inflate and the dialog to be created during
     * construction, so every add method writes into views the dialog already holds.
     */
    init {
        innerDialog.setView(contentView)
    }

    override fun addAppDependencies(app: MiniApp?): IGZLBasicInfoDialog {
        if (app != null) {
            // The cast throws if the config value is not a Map. An empty map leaves the view's
            // existing text untouched.
            val dependencies = app.getMiniAppConfig().dependencies as Map<*, *>
            if (dependencies.isNotEmpty()) {
                val dependenciesInfo = StringBuilder()
                // Each entry becomes "- key : value\n". For example, {a=1, b=2} shows "App
                // Dependencies:\n  - a : 1\n- b : 2\n", so only the first entry gets the two-space
                // indent.
                dependencies.forEach { map ->
                    dependenciesInfo.append("- " + map.key + " : " + map.value + "\n")
                }
                contentView.findViewById<TextView>(R.id.info_app_dependencies).text =
                    "App Dependencies:\n  " + dependenciesInfo
            }
        }
        return this
    }

    override fun addBasicInfo(
        app: MiniApp?,
        info: MiniAppInfo?,
        frameworkInfo: MiniAppFrameworkInfo?,
        ua: String?,
        jsEngineName: String?
    ): IGZLBasicInfoDialog {
        // A null result leaves kitVersion empty. Each entry becomes "-name:version\n", and the
        // list is shown in its own scrolling view under the "Kit Version:" header.
        val kitVersions = GZLMiniAppVersion.loadGroupVersions()
        val kitVersion = StringBuilder()
        kitVersions?.forEach {
            kitVersion.append("-${it.key}:${it.value}\n")
        }
        val debugInfos = loadDebugInfos()

        var frameworkVersion = StringBuilder(frameworkInfo?.jssdkVersion ?: "")
        // Maps the numeric status to a label: 0 gives Preview, 1 gives Gray and 3 gives Product.
        // Status 2, any other value, or a null frameworkInfo falls to UN_KNOW.
        val pkgTypeStr = when (frameworkInfo?.versionStatus) {
            0 ->
                GZLFrameworkManager.FrameworkVersionStatus.PREVIEW

            1 ->
                GZLFrameworkManager.FrameworkVersionStatus.GRAY

            3 ->
                GZLFrameworkManager.FrameworkVersionStatus.PRODUCT

            else -> GZLFrameworkManager.FrameworkVersionStatus.UN_KNOW
        }
        // The suffix is appended to the SDK version. For example, "2.1.0" with status 1 becomes
        // "2.1.0(Gray)", while a null frameworkInfo gives an empty version followed by the
        // local-assignment string in parentheses.
        when (pkgTypeStr) {
            GZLFrameworkManager.FrameworkVersionStatus.PREVIEW -> frameworkVersion.append("(Preview)")
            GZLFrameworkManager.FrameworkVersionStatus.GRAY -> frameworkVersion.append("(Gray)")
            GZLFrameworkManager.FrameworkVersionStatus.PRODUCT -> frameworkVersion.append("(Product)")
            else -> frameworkVersion.append("(" + activity.getString(R.string.miniapp_basic_info_local_assignment) + ")")
        }

        var miniAppId = info?.miniProgramId
        var miniAppVersion = info?.versionCode
        // The experience check is made first and wins over versionType. Otherwise versionType 2
        // appends "(Review)", 1 appends "(Develop)", and any other type keeps the bare code. With
        // a null info, both id and version stay null.
        info?.let {
            if (GZLMiniAppUtil.isExperienceVersion(it)) {
                miniAppVersion = miniAppVersion + "(" + "Preview" + ")"
            } else {
                miniAppVersion = when (it.versionType) {
                    2 -> miniAppVersion + "(" + "Review" + ")"

                    1 -> miniAppVersion + "(" + "Develop" + ")"

                    else -> miniAppVersion
                }
            }
        }
        // trimIndent strips the common leading indent, so each label starts at column zero. The
        // run blocks are evaluated while the string is built.
        val kitBaseInfo = """
            ${activity.getString(R.string.miniapp_basic_info_container_version)}: ${GZLMiniAppVersion.getAppVersion()}
            ${activity.getString(R.string.miniapp_basic_info_framework_version)}: $frameworkVersion
            ${activity.getString(R.string.miniapp_basic_info_mini_app_version)}: $miniAppVersion
            ${activity.getString(R.string.miniapp_basic_info_mini_app_id)}: $miniAppId
            ${activity.getString(R.string.miniapp_basic_info_web_kernel)}: ${GZLMiniAppUtil.extractChromeUserAgent(ua)}
            ${activity.getString(R.string.miniapp_basic_info_js_engine)}: $jsEngineName
            ${activity.getString(R.string.miniapp_basic_info_phone)}: ${Build.BRAND}, ${Build.PRODUCT}, ${Build.MODEL}, ${Build.VERSION.RELEASE}
            WhiteMark: ${GZLMiniAppUtil.getWhiteMark()}
            Launcher: ${if (GZLMiniAppGrayRule.shouldUseNewLauncher) "v2" else "v1"}
            ApiManager: ${
            run {
                val dtoolsData = if (GZLWrapper.isAppDebug()) GZLDebugUtil.loadDToolsData() else null
                val useApiManagerV2 = dtoolsData?.useApiManagerV2
                    ?: GZLMiniAppGrayRule.isGrayHit("useApiManagerV2Gray")
                if (GZLMiniAppGrayRule.isEnabled(LogType.D)) {
                    GZLMiniAppGrayRule.logD("useApiManagerV2=$useApiManagerV2")
                }
                if (useApiManagerV2) "v2" else "v1"
            }
        }
            ApiChannel: ${if (app?.isReadyToShow == true) "Object" else "String"} ${if (GZLMiniAppGrayRule.debugOverride != null) "(Forced)" else ""}
            MemCache: ${
            run {
                // a debug override wins over the "openCache" rule value
                val debugOverride = GZLMiniAppCacheRule.debugOverride
                if (debugOverride != null) {
                    debugOverride
                } else {
                    val openCache = GZLMiniAppCacheRule.getIntConfig(0, "openCache")
                    openCache == 1 || openCache == 3
                }
            }
        } ${if (GZLMiniAppCacheRule.debugOverride != null) "(Forced)" else ""}
            CodeCache: ${GZLMiniAppReleaseRule.isCodeCacheGrayHit()}
            AppId: ${GZLMiniAppUtil.getAppId()}
            Kit Version: 
        """.trimIndent()
        contentView.findViewById<TextView>(R.id.info_title).text =
            activity.getString(R.string.miniapp_basic_info_app_basic_info)
        //JS-SDK、调试工具版信息、基础info内容
        contentView.findViewById<TextView>(R.id.info_base_content).text =
            "${debugInfos}${kitBaseInfo}"
        //获取组件版本信息
        val textView = contentView.findViewById<TextView>(R.id.info_kit_content)
        // Lets the kit version list scroll inside its TextView rather than growing the dialog.
        textView.movementMethod = ScrollingMovementMethod.getInstance()
        textView.text = kitVersion.toString()
        return this
    }

    /**
     * Collects DTools debug details, but only in debug builds. Each line is added only when its
     * DTools value is present, and the block is wrapped in the infos_5 header and infos_6 footer.
     * Returns "" in release builds or when no line was added.
     */
    private fun loadDebugInfos(): String {
        if (GZLWrapper.isAppDebug()) {
            val context = GZLMiniAppUtil.getAppContext()
            val dtoolsBean = GZLDebugUtil.loadDToolsData()
            val debugInfo = StringBuilder()
            val jssdkUrl = dtoolsBean?.jssdkUrl
            val jssdkVersion = dtoolsBean?.jssdkVersion
            // Both the URL and the version must be non-empty. Only the label string is appended,
            // not either value.
            if (!TextUtils.isEmpty(jssdkUrl) && !TextUtils.isEmpty(jssdkVersion)) {
                val debugInfo1: String =
                    context.getString(R.string.dtools_miniapp_infos_1)
                debugInfo.append("$debugInfo1\n")
            }
            val listData: List<DToolsPreChangeData?>? = dtoolsBean?.getPreChangeListData()
            val preChangeStr = StringBuilder()
            // Names of entries with goPre true are joined with a trailing comma. For example, A
            // and B give "A,B,".
            listData?.forEach { preChangeData ->
                if (preChangeData?.goPre == true) {
                    preChangeStr.append("${preChangeData.miniAppName},")
                }
            }
            if (!TextUtils.isEmpty(preChangeStr.toString())) {
                val debugInfo2: String =
                    context.getString(R.string.dtools_miniapp_infos_2)
                debugInfo.append("$debugInfo2${preChangeStr}\n")
            }
            val memCache = dtoolsBean?.memCache
            if (memCache != null) {
                val debugInfo3: String =
                    context.getString(R.string.dtools_miniapp_infos_3)
                debugInfo.append("$debugInfo3${memCache}\n")
            }
            // NONE is treated like an unset engine and adds no line.
            if (dtoolsBean?.jsEngineType != null &&
                dtoolsBean.jsEngineType != JSEngineType.NONE
            ) {
                val debugInfo4: String =
                    context.getString(R.string.dtools_miniapp_infos_4)
                debugInfo.append("$debugInfo4${dtoolsBean.jsEngineType}\n")
            }

            val containerVersion = dtoolsBean?.containerVersion
            if (!TextUtils.isEmpty(containerVersion)) {
                val debugInfo5: String =
                    context.getString(R.string.dtools_miniapp_infos_7)
                debugInfo.append("$debugInfo5${containerVersion}\n")
            }

            // TextUtils.isEmpty checks the builder's length, so the header and footer appear only
            // around at least one line.
            if (!TextUtils.isEmpty(debugInfo)) {
                return (context.getString(R.string.dtools_miniapp_infos_5) + "\n"
                        + debugInfo
                        + context.getString(R.string.dtools_miniapp_infos_6) + "\n")
            }
        }
        return ""
    }

    override fun addDebugMode(app: MiniApp?): IGZLBasicInfoDialog {
        // A null app returns early, leaving the debug entry with its layout defaults.
        if (app == null) return this
        val setDebugTV = contentView.findViewById<TextView>(R.id.info_set_debug)
        // Debug builds always show the entry. Release builds hide it only when the mini app's
        // environment type is 0.
        var visible = View.VISIBLE
        if (!GZLWrapper.isAppDebug()) {
            if (GZLMiniAppUtil.getMiniAppEnvType(app.miniAppInfo) == 0) {
                visible = View.GONE
            }
        }
        setDebugTV.visibility = visible
        GZLStorageManager.getConfigKVManager().isVConsoleDebugOn(app.miniAppId.orEmpty())
        setDebugTV.text = setDebugTV.context.getString(R.string.miniapp_debug_tools)
        // This dialog is dismissed before the debug dialog opens with theme 0. activity is
        // assigned because GZLDebugFunctionDialog reads that lateinit field in its click handling.
        setDebugTV.setOnClickListener {
            innerDialog.dismiss()
            val debugDialog = GZLDebugFunctionDialog(activity, app, 0)
            debugDialog.activity = activity
            debugDialog.show()
        }
        return this
    }

    override fun addFunctionInfo(app: MiniApp?): IGZLBasicInfoDialog {
        if (app != null && app.functionAppMap.isNotEmpty()) {
            var function = ""
            // Each function app adds "key : versionCode\n". A missing miniFunctionInfo prints
            // "null" as the version.
            for ((key, value) in app.functionAppMap) {
                val miniFunctionInfo: MiniAppInfo? = value.miniFunctionInfo
                function = "$function$key : ${miniFunctionInfo?.versionCode}\n"
            }
            contentView.findViewById<TextView>(R.id.info_functions).text =
                activity.getString(R.string.miniapp_basic_info_depends) + ":\n  " + function
        }
        return this
    }

    override fun show() {
        innerDialog.show()
        // The width is changed after show() and only in normal pad mode. It becomes the first
        // element of the landscape container size minus 60. For example, 1200 gives a width of
        // 1140.
        if (GZLPadUtil.isNormalPadMode()) {
            val size = GZLWrapper.getLandscapeContainerSize(activity)
            val window = innerDialog.window
            if (size != null && window != null) {
                val layoutParams =
                    window.attributes ?: WindowManager.LayoutParams()
                layoutParams.width = size[0] - 60
                innerDialog.window?.attributes = layoutParams
            }
        }
    }
}
