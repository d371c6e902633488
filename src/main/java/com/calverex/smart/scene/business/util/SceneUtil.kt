/*
 * Builds Bundle payloads and router URLs for creating and editing scene conditions and actions. It
 * routes each request by condition entity type or action executor to a URL run through UrlRouter,
 * to a microservice activity, or to a plug-in container. Every build*Params helper puts
 * "actionType" ("create" or "edit"), "type" and a JSON string of the condition or action, and edit
 * bundles also put "editIndex". The launch methods start from one of these bundles and add a page
 * path, capability model, transition and family-dependent flags before calling UrlRouter.execute.
 * The branch taken depends on ConfigUtil and RelationUtil flags read at call time, on isFromRn,
 * and, for edits, on overrides in extraInfo or extraProperty. Separately, rounded icon bitmaps are
 * rendered and kept in a process-wide LruCache.
 */
package com.calverex.smart.scene.business.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.Shader
import android.os.Bundle
import android.util.LruCache
import androidx.activity.result.ActivityResultLauncher
import com.alibaba.fastjson.JSON
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.aircraft.SceneActionExtPlugUtil
import com.calverex.smart.scene.business.aircraft.SceneConditionExtPlugUtil
import com.calverex.smart.scene.edit.plug.api.action.bean.ExternalLinkageRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.ExternalSceneActionRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.ExternalSceneConditionRouter
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.WeatherType
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.scene.model.constant.pushTypeArray
import com.calverex.smart.scene.model.constant.scenarioV2BatchControlTypeArray
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * As a Kotlin object this is a single instance, so the bitmap cache below is shared by every
 * getBitmap caller for the life of the process; the launch methods keep no state between calls.
 */
object SceneUtil {

    /**
     * Edit bundle for the "batchControl" executor. It always serializes the whole SceneAction
     * under "action", and editIndex carries the index the caller passed so the receiver can tell
     * which entry is being edited.
     */
    private fun buildBatchControlEditActionParams(index: Int, action: SceneAction) = Bundle().apply {
        putString("actionType", "edit")
        putString("type", "action")
        putInt("editIndex", index)
        putString("action", JSON.toJSONString(action))
    }

    /**
     * Two-argument form for callers with no genre. It forwards with CONDITION_STYLE_TRIGGER, so
     * its bundle always has type "condition"; the type 30 device edit and the uniqueCode fallback
     * in launchEditCondition use it.
     */
    private fun buildEditConditionParams(index: Int, condition: SceneCondition) = buildEditConditionParams(index, condition, CONDITION_STYLE_TRIGGER)

    /**
     * Serializes the condition and picks "type" from conditionGenre: CONDITION_STYLE_TRIGGER gives
     * "condition" and any other value gives "statusCondition".
     */
    private fun buildEditConditionParams(index: Int, condition: SceneCondition, conditionGenre: Int = CONDITION_STYLE_TRIGGER) = Bundle().apply {
        putString("actionType", "edit")
        putString("type", if (conditionGenre == CONDITION_STYLE_TRIGGER) "condition" else "statusCondition")
        putInt("editIndex", index)
        putString("condition", JSON.toJSONString(condition))
    }

    /**
     * For callers that already built the condition JSON themselves, such as the entity type 12
     * edit, which sends a reduced map. The type is fixed to "condition" and no genre is
     * considered.
     */
    private fun buildEditConditionParams(index: Int, conditionJsonStr: String) = Bundle().apply {
        putString("actionType", "edit")
        putString("type", "condition")
        putInt("editIndex", index)
        putString("condition", conditionJsonStr)
    }

    /**
     * Create bundles carry no editIndex. This one-argument form always yields type "condition";
     * the 32780 and 33036 create branches use it.
     */
    fun buildCreateConditionParams(conditionJsonStr: String): Bundle = buildCreateConditionParams(conditionJsonStr, CONDITION_STYLE_TRIGGER)

    /**
     * conditionJsonStr is stored as given, without parsing, so callers pass a JSON object such as
     * {"entityType":3}. A non-trigger conditionGenre switches the type to "statusCondition".
     */
    fun buildCreateConditionParams(conditionJsonStr: String, conditionGenre: Int = CONDITION_STYLE_TRIGGER): Bundle = Bundle().apply {
        putString("actionType", "create")
        putString("type", if (conditionGenre == CONDITION_STYLE_TRIGGER) "condition" else "statusCondition")
        putString("condition", conditionJsonStr)
    }

    /**
     * Wraps only the executor name, so for actionType "delay" the stored action is
     * {"actionExecutor":"delay"}. Every branch of launchCreateAction that builds a bundle starts
     * from this overload.
     */
    fun buildCreateActionParams(actionExecutor: String): Bundle {
        val action = mapOf("actionExecutor" to actionExecutor)
        return Bundle().apply {
            putString("actionType", "create")
            putString("type", "action")
            putString("action", JSON.toJSONString(action))
        }
    }

    /**
     * Create bundle for callers that hold a full SceneAction, which is serialized whole rather
     * than reduced to its executor.
     */
    fun buildCreateActionParams(sceneAction: SceneAction): Bundle = Bundle().apply {
        putString("actionType", "create")
        putString("type", "action")
        putString("action", JSON.toJSONString(sceneAction))
    }

    /**
     * Stores actionStr unchanged, for callers that already have the action as a JSON string.
     */
    fun buildCreateMiniAppActionParams(actionStr: String): Bundle = Bundle().apply {
        putString("actionType", "create")
        putString("type", "action")
        putString("action", actionStr)
    }

    /**
     * When action is non-null it is serialized whole, and actionExecutor and executorProperty are
     * ignored. Only when action is null is a two-key map of executor and property built; the
     * "armedState" edit path is the one caller here that relies on this.
     */
    fun buildEditActionParams(index: Int, actionExecutor: String, executorProperty: Map<String, Any?>, action: SceneAction? = null): Bundle {
        return Bundle().apply {
            putString("actionType", "edit")
            putString("type", "action")
            putInt("editIndex", index)
            putString("action", if (action != null) JSON.toJSONString(action) else JSON.toJSONString(mapOf("actionExecutor" to actionExecutor, "executorProperty" to executorProperty)))
        }
    }

    /**
     * Bundle key for the page path. The launch methods fill it with a default such as
     * "/pages/device/index", or with a jumpUrl or path override taken from the item being edited.
     */
    const val MINI_APP_PAGE_PATH = "miniPagePath"

    /* 透传给MiniApp的数据 */
    const val MINI_APP_PARAM_KEY_BIZTYPE = "bizType"
    const val MINI_APP_PARAM_KEY_FILTERALLDEVICE = "filterAllDevice"
    const val MINI_APP_PARAM_KEY_SCENE_TYPE = "sceneType"
    const val MINI_APP_PARAM_KEY_PARENT_ID = "parentId"
    const val MINI_APP_PARAM_KEY_ROOM_ID = "roomId"
    const val MINI_APP_PARAM_KEY_CAPABILITY_MODEL = "capabilityModel" // 透传到标品 default = 2

    const val MINI_APP_SPECIFIC_ID = "specificId"

    /**
     * Capability model values. The launch methods pick SPACE when
     * RelationUtil.isCurFamilySpaceType is true and STANDARD otherwise. Several branches write the
     * literal 2, which equals STANDARD, and the type 34 condition edit writes the literal 1, which
     * equals SPACE.
     */
    const val MINI_APP_PARAM_VALUE_CAPABILITY_MODEL_SPACE = 1
    const val MINI_APP_PARAM_VALUE_CAPABILITY_MODEL_STANDARD = 2

    /**
     * Put only together with filterAllDevice=true, and only when RelationUtil.isCurFamilySMBType
     * is true.
     */
    const val MINI_APP_BIZTYPE_LIGHT = 1

    /**
     * Every launch through getScenarioV2MiniJumpUrl sets this key to
     * MINI_APP_TRANSITION_FROM_RIGHT. Launches through getMiniJumpUrl never set it.
     */
    const val MINI_APP_TRANSITION = "miniAppTransition"
    const val MINI_APP_TRANSITION_FROM_RIGHT = "right"

    /**
     * Holds a JSON array of the edited scene's linkage actions, meaning those whose executor is
     * ruleTrigger, ruleEnable, ruleDisable or ruleLightTrigger, filtered from editScene.actions.
     */
    const val MINI_APP_PARAM_KEY_ACTION_LIST = "actions"

    /* 透传给M的小程序网络嵌套数据 */
    const val MINI_APP_PARAM_KEY_IS_NESTED = "isNested" // 透传给M的小程序嵌套标识
    const val MINI_APP_PARAM_KEY_SCENE_ID = "sceneId"   // 透传给M的小程序嵌套场景id

    /**
     * Runtime.maxMemory() returns bytes. Dividing by 1024 converts to the kilobyte unit that
     * sizeOf uses, and toInt matches LruCache's Int capacity.
     */
    private val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
    /**
     * One eighth of the heap limit, but never below 4096 KB. A 256 MB limit gives 262144 / 8 =
     * 32768 KB, while a 16 MB limit gives 2048, which is raised to 4096.
     */
    private val cacheSize = (maxMemory / 8).coerceAtLeast(4096)

    // Cache size is measured in kilobytes
    private val mLruCache = object : LruCache<String, Bitmap>(cacheSize) {
        // Charges each entry in whole kilobytes, truncating the remainder. A 120x120 ARGB_8888
        // bitmap is 57600 bytes and is counted as 56.
        override fun sizeOf(key: String?, value: Bitmap): Int {
            return value.byteCount / 1024
        }
    }

    /**
     * Renders a rounded tile filled with colorCover, with fontBitmap scaled into its centre, and
     * returns null only when fontBitmap is null. Bitmap.createBitmap throws for non-positive
     * sizes, so outWidth and outHeight must each be at least 1.
     */
    private fun roundBitmapByShader(outWidth: Int, outHeight: Int, radius: Int, colorCover: Int, fontBitmap: Bitmap?): Bitmap? {
        if (fontBitmap == null) {
            return null
        }
        val config = Bitmap.Config.ARGB_8888
        // A single-colour bitmap used only as the shader source, so the rounded rectangle drawn
        // below is filled with colorCover. With CLAMP tiling and equal sizes, the whole shape
        // takes that colour.
        val coverBitmap = Bitmap.createBitmap(outWidth, outHeight, config)
        coverBitmap.eraseColor(colorCover)
        val shader = BitmapShader(coverBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val roundBitmap = Bitmap.createBitmap(outWidth, outHeight, config)
        val canvas = Canvas(roundBitmap)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = shader
        val width = outWidth.toFloat()
        val height = outHeight.toFloat()
        val rect = RectF(0.0f, 0.0f, width, height)
        val cornerRadius = radius.toFloat()
        // A freshly created ARGB_8888 bitmap starts fully transparent, and only the rounded shape
        // is painted, so the corners outside the radius stay transparent in the result.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        // The foreground image is drawn with a 15% margin on each side
        val fontRect = RectF()
        // For a 100x100 output the image fills the box from 15 to 85 on both axes, a 70x70 area.
        // Because the source rectangle is null, fontBitmap is stretched to fit that box whatever
        // its own aspect ratio.
        fontRect.left = width * 0.15f
        fontRect.top = 0.15f * height
        fontRect.right = width * 0.85f
        fontRect.bottom = height * 0.85f
        canvas.drawBitmap(fontBitmap, null, fontRect, null)
        return roundBitmap
    }

    /**
     * Returns a dstSize-square rounded tile, reusing the cached one when this cover colour and
     * foreground bitmap were seen before. A cache hit returns the same Bitmap instance held by the
     * LruCache, so callers share it with every other caller that gets a hit.
     */
    fun getBitmap(dstSize: Int, radius: Int, coverColor: Int, fontBitmap: Bitmap?): Bitmap? {
        if (fontBitmap == null) {
            return null
        }
        // The key is the colour's decimal text followed by the hash text. For example, cover
        // colour -16777216 with hash 42 gives "-1677721642".
        val hashCode = fontBitmap.hashCode()
        val cached = mLruCache.get("$coverColor$hashCode")
        if (cached != null) {
            return cached
        }
        val bitmap = roundBitmapByShader(dstSize, dstSize, radius, coverColor, fontBitmap)
        // Only non-null results are stored. roundBitmapByShader returns null only for a null
        // foreground, which the check at the top of this method already ruled out.
        if (bitmap != null) {
            mLruCache.put("$coverColor$hashCode", bitmap)
        }
        return bitmap
    }

    /**
     * Returns a new same-sized bitmap in which every pixel with any coverage becomes white while
     * keeping its alpha, giving a white silhouette of source. The SRC_ATOP filter paints the
     * filter colour only where the source pixel has alpha, so transparent areas stay transparent.
     */
    fun getBitmapWithColorFilter(source: Bitmap): Bitmap {
        val bitmap = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        canvas.drawBitmap(source, 0.0f, 0.0f, paint)
        return bitmap
    }

    /**
     * Prefixes the router scheme onto relative routes, so "miniApp?x=1" becomes
     * "<scheme>://miniApp?x=1". Null stays null, and anything that starts with neither "mini" nor
     * "rn", such as an https URL, is returned unchanged. The check is a plain prefix test, so any
     * string beginning with those letters is prefixed.
     */
    fun getJumpUrl(jumpUrl: String?): String? {
        return if (jumpUrl?.startsWith("mini") == true || jumpUrl?.startsWith("rn") == true) {
            "${UrlRouter.getScheme()}://$jumpUrl"
        } else {
            jumpUrl
        }
    }

    /**
     * Builds a miniApp route with uniqueCode put into the query as given, without URL encoding.
     * Callers append further parameters with "&", as the aiAction branches do.
     */
    fun getMiniJumpUrl(uniqueCode: String): String {
        return "${UrlRouter.getScheme()}://miniApp?uniqueCode=$uniqueCode"
    }

    /**
     * One fixed route shared by many launch branches. Those branches differ only in the bundle
     * they send with it, mainly MINI_APP_PAGE_PATH and the capability model.
     */
    fun getScenarioV2MiniJumpUrl(): String {
        return "${UrlRouter.getScheme()}://miniApp?uniqueCode=entryhdnakyo7qphfe"
    }

    fun launchCreateCondition(
        conditionType: Int,
        context: Context,
        isFromRn: Boolean = false,
        conditionSubIds: String? = null
    ) {
        // Forwards to the full overload with conditionGenre fixed to CONDITION_STYLE_TRIGGER.
        launchCreateCondition(conditionType, context, isFromRn, conditionSubIds, CONDITION_STYLE_TRIGGER)
    }

    /**
     * Starts a new-condition flow, dispatching on conditionType. Each route branch serializes a
     * small map such as {"entityType": n} as the condition JSON and adds page-specific keys. Types
     * without an explicit branch go to the plug-in condition container, tagged with the number's
     * text. When a microservice or container is null, the ?.run calls skip the launch silently,
     * with no error or toast.
     */
    fun launchCreateCondition(
        conditionType: Int,
        context: Context,
        isFromRn: Boolean = false,
        conditionSubIds: String? = null,
        conditionGenre: Int = CONDITION_STYLE_TRIGGER
    ) {
        when (conditionType) {
            1 -> {
                // The flag is read on every call. When it is false, the device service's chooser
                // opens instead and receives conditionGenre directly.
                if (ConfigUtil.canUseScenarioV2_0MiniProgram()) {  //更新到过渡标品
                    val entitySubIds = mapOf("entityType" to 1)
                    val url = getScenarioV2MiniJumpUrl()
                    val json = JSON.toJSONString(entitySubIds)
                    val param = buildCreateConditionParams(json, conditionGenre).apply {
                        // filterAllDevice and bizType are added only for SMB-type families; other
                        // families get neither key.
                        if (RelationUtil.isCurFamilySMBType) {
                            putBoolean(MINI_APP_PARAM_KEY_FILTERALLDEVICE, true) //支持全屋中枢设备-全屋时透传数据
                            putInt(MINI_APP_PARAM_KEY_BIZTYPE, MINI_APP_BIZTYPE_LIGHT)
                        }

                        //设备支持过渡的标品
                        putString(MINI_APP_PAGE_PATH, "/pages/device/index")
                        putInt(MINI_APP_PARAM_KEY_CAPABILITY_MODEL, 2)

                        putString(MINI_APP_TRANSITION, MINI_APP_TRANSITION_FROM_RIGHT)
                    }
                    UrlRouter.execute(context, url, param)
                } else {
                    MicroServiceUtil.deviceService?.run {
                        launchDeviceChooseActivity(context, conditionType, null, null, null, false, conditionGenre)
                    }
                }
            }
            6 -> {
                // Outside RN, the duration page opens and no capability model is sent. From RN,
                // the condition service's timer activity opens with a null index.
                if (!isFromRn) {
                    val entitySubIds = mapOf("entityType" to 6)
                    val url = getScenarioV2MiniJumpUrl()
                    val json = JSON.toJSONString(entitySubIds)
                    val param = buildCreateConditionParams(json, conditionGenre).apply {
                        putString(MINI_APP_PAGE_PATH, "/pages/duration/index")
                        putString(MINI_APP_TRANSITION, MINI_APP_TRANSITION_FROM_RIGHT)
                    }
                    UrlRouter.execute(context, url, param)
                } else {
                    MicroServiceUtil.conditionService?.launchTimerActivity(context, null, true)
                }
            }
            // Same flow as type 1 but with the default page "/pages/device/home". The fallback
            // chooser call passes only context and type, so conditionGenre does not reach it.
            11 -> {
                if (ConfigUtil.canUseScenarioV2_0MiniProgram()) {
                    val entitySubIds = mapOf("entityType" to 11)
                    val url = getScenarioV2MiniJumpUrl()
                    val json = JSON.toJSONString(entitySubIds)
                    val param = buildCreateConditionParams(json, conditionGenre).apply {
                        if (RelationUtil.isCurFamilySMBType) {
                            putBoolean(MINI_APP_PARAM_KEY_FILTERALLDEVICE, true) //支持全屋中枢设备-全屋时透传数据
                            putInt(MINI_APP_PARAM_KEY_BIZTYPE, MINI_APP_BIZTYPE_LIGHT)
                        }

                        //设备支持过渡的标品
                        putString(MINI_APP_PAGE_PATH, "/pages/device/home")
                        putInt(MINI_APP_PARAM_KEY_CAPABILITY_MODEL, 2)

                        putString(MINI_APP_TRANSITION, MINI_APP_TRANSITION_FROM_RIGHT)
                    }
                    UrlRouter.execute(context, url, param)
                } else {
                    MicroServiceUtil.deviceService?.run {
                        launchDeviceChooseActivity(context, conditionType)
                    }
                }
            }
            // Geofence creation always goes to the condition service. It has no route branch and
            // does not use conditionGenre.
            10 -> {
                MicroServiceUtil.conditionService?.run {
                    launchGeofencingModeActivity(context)
                }
            }
            // 32780 and 33036 share one uniqueCode route and differ only in entitySubIds,
            // "condition" versus "alarm". Both use the one-argument builder, so the type is
            // "condition" whatever conditionGenre was passed, and neither adds a page path or
            // transition.
            32780 -> {
                val hashMap = mapOf(
                    "entityType" to 12,
                    "entitySubIds" to "condition"
                )
                val uniqueCode = "entryqo6ikbv7shzoa"
                val url = getMiniJumpUrl(uniqueCode)
                val json = JSON.toJSONString(hashMap)
                val param = buildCreateConditionParams(json)
                UrlRouter.execute(context, url, param)

            }
            33036 -> {
                val hashMap = mapOf(
                    "entityType" to 12,
                    "entitySubIds" to "alarm"
                )
                val uniqueCode = "entryqo6ikbv7shzoa"
                val url = getMiniJumpUrl(uniqueCode)
                val json = JSON.toJSONString(hashMap)
                val param = buildCreateConditionParams(json)
                UrlRouter.execute(context, url, param)
            }
            // Type 3 has no config check and no family filter, and sends no capability model.
            3 -> {
                val entitySubIds = mapOf("entityType" to 3)
                val url = getScenarioV2MiniJumpUrl()
                val json = JSON.toJSONString(entitySubIds)
                val param = buildCreateConditionParams(json, conditionGenre).apply {
                    //设备支持过渡的标品
                    putString(MINI_APP_PAGE_PATH, "/pages/envs/index")

                    putString(MINI_APP_TRANSITION, MINI_APP_TRANSITION_FROM_RIGHT)
                }
                UrlRouter.execute(context, url, param)
            }
            34, 16386 -> {
                // 16386 is passed to the mini program as entity type 1 with the standard capability model
                val hashMap = mapOf("entityType" to if (conditionType == 16386) 1 else conditionType)
                // A conditionType of 34 keeps entity type 34 in the JSON and uses the SPACE model.
                val capabilityModel = if (conditionType == 16386) {
                    MINI_APP_PARAM_VALUE_CAPABILITY_MODEL_STANDARD
                } else {
                    MINI_APP_PARAM_VALUE_CAPABILITY_MODEL_SPACE
                }
                val url  = getScenarioV2MiniJumpUrl()
                val json = JSON.toJSONString(hashMap)
                val param = buildCreateConditionParams(json, conditionGenre).apply {
                    if (RelationUtil.isCurFamilySMBType) {
                        putBoolean(MINI_APP_PARAM_KEY_FILTERALLDEVICE, true) //支持全屋中枢设备-全屋时透传数据
                        putInt(MINI_APP_PARAM_KEY_BIZTYPE, MINI_APP_BIZTYPE_LIGHT)
                    }
                    //设备支持过渡的标品
                    putString(MINI_APP_PAGE_PATH, "/pages/ability/index")
                    putInt(MINI_APP_PARAM_KEY_CAPABILITY_MODEL, capabilityModel)

                    putString(MINI_APP_TRANSITION, MINI_APP_TRANSITION_FROM_RIGHT)
                }
                UrlRouter.execute(context, url, param)
            }

            else -> {
                // Catches every other type, including ones for which no plug-in is registered. The
                // router carries the type as a string and no index; if the container is null,
                // nothing opens.
                SceneConditionExtPlugUtil.mConditionListContainer?.run {
                    val conditionRouter = ExternalSceneConditionRouter(conditionType.toString())
                    launchExternalSceneConditionActivity(context, null, conditionRouter)
                }
            }
        }
    }

    fun launchEditCondition(
        condition: SceneCondition,
        context: Context,
        index: Int,
        isFromRn: Boolean = false
    ) {
        // Forwards to the full overload with conditionGenre fixed to CONDITION_STYLE_TRIGGER.
        launchEditCondition(condition, context, index, isFromRn, CONDITION_STYLE_TRIGGER)
    }

    /**
     * Opens the editor for the existing condition at index, dispatching on condition.entityType.
     * Device types first check for a removed or missing device. The other types go to fixed pages
     * unless condition.extraInfo supplies an override. Unknown types fall back to a uniqueCode
     * route or to the plug-in container. Types 99, 9 and 23 open nothing.
     */
    fun launchEditCondition(
        condition: SceneCondition,
        context: Context,
        index: Int,
        isFromRn: Boolean = false,
        conditionGenre: Int = CONDITION_STYLE_TRIGGER
    ) {

        when (condition.entityType) {
            99 -> {
                return
            }
            1, 7, 13, 30, 34, 41 -> {
                // For a condition marked as belonging to a removed device, only a toast is shown
                // and no editor opens.
                if (condition.isDevDelMark) {
                    UIUtil.showToast(context, context.getString(R.string.thing_scene_device_remove_tip))
                    return
                }
                // A null entityId is looked up as the empty string. When no device is found, a
                // toast is shown and the let block below is skipped, so nothing opens.
                val device: DeviceBean? = DeviceUtil.getDevice(condition.entityId ?: "")
                if (device == null) {
                    UIUtil.showToast(context, context.getString(R.string.device_not_exist))
                }
                device?.let {
                    // Type 30 with a jumpUrl goes to that URL through RouterManager, using the
                    // two-argument builder, so its bundle always says "condition". Type 30 without
                    // a jumpUrl skips the config branch below, because that branch excludes 30,
                    // and reaches the device service.
                    if (condition.entityType == 30 && !condition.extraInfo?.jumpUrl.isNullOrEmpty()) {
                        val devParam = buildEditConditionParams(index, condition)
                        RouterManager.launchUrlInUnified(context, condition.extraInfo?.jumpUrl!!, devParam)
                        return
                    }
                    // Type 34 always opens a page through the route, whatever the config flag
                    // says. The default page is the ability detail page, jumpUrl can override it,
                    // and the SPACE value 1 is sent.
                    if (condition.entityType == 34) {
                        val param = buildEditConditionParams(index, condition, conditionGenre)
                        val jumpUrl = if (condition.extraInfo?.jumpUrl.isNullOrEmpty()) {
                            "/pages/ability/detail/index"
                        } else {
                            condition.extraInfo?.jumpUrl
                        }

                        param.apply {
                            putString(MINI_APP_PAGE_PATH, jumpUrl)
                            putInt(MINI_APP_PARAM_KEY_CAPABILITY_MODEL, 1)
                            putString(MINI_APP_TRANSITION, MINI_APP_TRANSITION_FROM_RIGHT)
                        }

                        val url = getScenarioV2MiniJumpUrl()

                        UrlRouter.execute(context, url, param)
                        return
                    }
                    // 设备条件更新到标品
                    if (ConfigUtil.canUseScenarioV2_0MiniProgram() && condition.entityType != 30 ) {
                        val param = buildEditConditionParams(index, condition, conditionGenre)
                        // Unlike the other branches, this one takes its page override from
                        // extraInfo.path, not from extraInfo.jumpUrl.
                        val jumpUrl = if (condition.extraInfo?.path.isNullOrEmpty()) {
                            "/pages/device/detail/index"
                        } else {
                            condition.extraInfo?.path
                        }

                        param.apply {
                            putString(MINI_APP_PAGE_PATH, jumpUrl)
                            putInt(MINI_APP_PARAM_KEY_CAPABILITY_MODEL, 2)
                            putString(MINI_APP_TRANSITION, MINI_APP_TRANSITION_FROM_RIGHT)
                        }

                        val url = getScenarioV2MiniJumpUrl()

                        UrlRouter.execute(context, url, param)
                        return
                    }

                    // Reached when the config flag is off, or for type 30 without a jumpUrl. The
                    // device service receives index, isFromRn and conditionGenre, but not the
                    // condition object itself.
                    MicroServiceUtil.deviceService?.run {
                        launchDeviceConditionDetailActivity(context, null, index, null, isFromRn, conditionGenre)
                    }
                }
            }

            6 -> {
                when {
                    // From RN, the timer activity opens for this index. Otherwise the duration
                    // page opens, with jumpUrl able to replace the default path.
                    isFromRn -> MicroServiceUtil.conditionService?.launchTimerActivity(context, index, true)
                    else -> {
                        val param = buildEditConditionParams(index, condition, conditionGenre)
                        val jumpUrl = if (condition.extraInfo?.jumpUrl.isNullOrEmpty()) {
                            "/pages/duration/index"
                        } else {
                            condition.extraInfo?.jumpUrl
                        }
                        param.apply {
                            putString(MINI_APP_PAGE_PATH, jumpUrl)
                            putString(MINI_APP_TRANSITION, MINI_APP_TRANSITION_FROM_RIGHT)
                        }
                        val url = getScenarioV2MiniJumpUrl()
                        UrlRouter.execute(context, url, param)
                    }
                }
            }
            11 -> {
                // Same as type 11 creation, but the default page is "/pages/member/select" and
                // extraInfo.jumpUrl can replace it. When the flag is off, the condition service's
                // member activity gets the index.
                if (ConfigUtil.canUseScenarioV2_0MiniProgram()) {  //更新到过渡标品
                    val param = buildEditConditionParams(index, condition, conditionGenre)
                    val jumpUrl = if (condition.extraInfo?.jumpUrl.isNullOrEmpty()) {
                        "/pages/member/select"
                    } else {
                        condition.extraInfo?.jumpUrl
                    }

                    param.apply {
                        if (RelationUtil.isCurFamilySMBType) {
                            putBoolean(MINI_APP_PARAM_KEY_FILTERALLDEVICE, true) //支持全屋中枢设备-全屋时透传数据
                            putInt(MINI_APP_PARAM_KEY_BIZTYPE, MINI_APP_BIZTYPE_LIGHT)
                        }

                        putString(MINI_APP_PAGE_PATH, jumpUrl)
                        putInt(MINI_APP_PARAM_KEY_CAPABILITY_MODEL, 2)
                        putString(MINI_APP_TRANSITION, MINI_APP_TRANSITION_FROM_RIGHT)
                    }

                    val url = getScenarioV2MiniJumpUrl()
                    UrlRouter.execute(context, url, param)

                } else {
                    MicroServiceUtil.conditionService?.run {
                        launchLockMemberActivity(context, null, index)
                    }
                }
            }

            10 -> {
                // Geofence editing passes the index to the condition service; conditionGenre is
                // not used.
                MicroServiceUtil.conditionService?.run {
                    launchGeofencingModeActivity(context, index)
                }
            }
            3 -> {
                val param = buildEditConditionParams(index, condition, conditionGenre)
                val jumpUrl = if (condition.extraInfo?.jumpUrl.isNullOrEmpty()) {
                    // Without an override, a condition whose entitySubIds equals
                    // WeatherType.WEATHER_TYPE_SUN.type opens the duration page. Every other type
                    // 3 condition opens the envs detail page.
                    if (condition.entitySubIds == WeatherType.WEATHER_TYPE_SUN.type) {
                        "/pages/duration/index"
                    }else {
                        "/pages/envs/detail/index"
                    }
                } else {
                    condition.extraInfo?.jumpUrl
                }

                param.apply {
                    putString(MINI_APP_PAGE_PATH, jumpUrl)
                    putString(MINI_APP_TRANSITION, MINI_APP_TRANSITION_FROM_RIGHT)
                }

                val url = getScenarioV2MiniJumpUrl()

                UrlRouter.execute(context, url, param)
            }
            16 -> {
                // Type 16 opens the duration page unless jumpUrl overrides it. No capability model
                // is sent.
                val param = buildEditConditionParams(index, condition, conditionGenre)
                val jumpUrl = if (condition.extraInfo?.jumpUrl.isNullOrEmpty()) {
                    "/pages/duration/index"
                } else {
                    condition.extraInfo?.jumpUrl
                }

                param.apply {
                    putString(MINI_APP_PAGE_PATH, jumpUrl)
                    putString(MINI_APP_TRANSITION, MINI_APP_TRANSITION_FROM_RIGHT)
                }

                val url = getScenarioV2MiniJumpUrl()

                UrlRouter.execute(context, url, param)
            }
            12 -> {
                // Only four fields are sent. entityId is replaced by the current relation id as
                // text, so the condition's own entityId is not passed, and the string builder
                // fixes the type to "condition".
                val hashMap = mapOf(
                    "entityType" to condition.entityType,
                    "entitySubIds" to condition.entitySubIds,
                    "expr" to condition.expr,
                    "entityId" to RelationUtil.getRelationId().toString()
                )
                val json = JSON.toJSONString(hashMap)
                val param1 = buildEditConditionParams(index, json)
                val uniqueCode = "entryqo6ikbv7shzoa"
                val url = getMiniJumpUrl(uniqueCode)

                UrlRouter.execute(context, url, param1)
            }
            // Types 9 and 23 match this empty branch, so they never reach the fallback below and
            // editing them does nothing.
            9, 23 -> {}
            else -> {
                // A non-empty extraInfo.uniqueCode sends the condition to that route with a
                // trigger-style bundle. Otherwise the plug-in container receives the type's text
                // and the index.
                condition.extraInfo?.let {
                    if (it.uniqueCode?.isNotEmpty() == true) {
                        val param = buildEditConditionParams(index, condition)
                        var url = it.uniqueCode
                        if (url == null) url = ""
                        UrlRouter.execute(context, getMiniJumpUrl(url), param)
                        return
                    }
                }
                val container = SceneConditionExtPlugUtil.mConditionListContainer
                container?.run {
                    val conditionRouter = ExternalSceneConditionRouter(condition.entityType.toString(), index)
                    launchExternalSceneConditionActivity(context, null, conditionRouter)
                }
            }
        }
    }

    @JvmOverloads
    fun launchCreateAction(
        actionType: String,
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        zigbeeDevId: String? = null,
        operateSchema: OperateSceneSchemeEnum = OperateSceneSchemeEnum.SCHEMA_NORMAL,
        editScene: NormalScene? = null,
        roomId: String? = null, //创建动作新增roomId参数
        isNested: Boolean? = false
    ) {
        // The branches are tested in order. An actionType that is in
        // scenarioV2BatchControlTypeArray and also equals one of the literals above is handled by
        // that literal's branch. Unmatched types go to the plug-in action container.
        if ("appPushTrigger" == actionType) {
            MicroServiceUtil.actionService?.run {
                launchMessagePushActivity(context, resultLauncher)
            }
        } else if ("ruleTrigger" == actionType) {
            // The scene type comes from the edited scene, defaulting to manual when editScene is
            // null. It is sent as the text of its numeric type value.
            val type = editScene?.sceneType() ?: SceneType.SCENE_TYPE_MANUAL
            val list = listOf(
                "ruleTrigger",
                "ruleEnable",
                "ruleDisable",
                "ruleLightTrigger"
            )
            //过滤出联动执行的场景动作 传给Mini
            val actionList = editScene?.actions?.filter { action ->
                list.contains(action.actionExecutor)
            }
            // actionList is null when editScene or its actions are null, and it is serialized in
            // that state. The scene id falls back to an empty string, and a null isNested is sent
            // as false.
            val param = buildCreateActionParams(actionType).apply {
                val capabilityModel = when {
                    RelationUtil.isCurFamilySpaceType -> MINI_APP_PARAM_VALUE_CAPABILITY_MODEL_SPACE
                    else -> MINI_APP_PARAM_VALUE_CAPABILITY_MODEL_STANDARD
                }

                putString(MINI_APP_PAGE_PATH, "pages/scene/list/index")
                putInt(MINI_APP_PARAM_KEY_CAPABILITY_MODEL, capabilityModel)
                putString(MINI_APP_PARAM_KEY_SCENE_TYPE, type.type.toString())
                putString(MINI_APP_PARAM_KEY_ACTION_LIST, JSON.toJSONString(actionList))

                putString(MINI_APP_TRANSITION, MINI_APP_TRANSITION_FROM_RIGHT)

                putBoolean(MINI_APP_PARAM_KEY_IS_NESTED, isNested ?: false)
                putString(MINI_APP_PARAM_KEY_SCENE_ID, editScene?.id ?: "")
            }
            val url = getScenarioV2MiniJumpUrl()
            UrlRouter.execute(context, url, param)
        } else if ("delay" == actionType) {
            // Delay creation sends SPACE for space-type families and STANDARD otherwise. jumpUrl
            // does not apply when creating.
            val capabilityModel = when {
                RelationUtil.isCurFamilySpaceType -> MINI_APP_PARAM_VALUE_CAPABILITY_MODEL_SPACE
                else -> MINI_APP_PARAM_VALUE_CAPABILITY_MODEL_STANDARD
            }

            val param = buildCreateActionParams(actionType).apply {
                putString(MINI_APP_PAGE_PATH, "/pages/delayed/index")
                putInt(MINI_APP_PARAM_KEY_CAPABILITY_MODEL, capabilityModel)

                putString(MINI_APP_TRANSITION, MINI_APP_TRANSITION_FROM_RIGHT)
            }
            val url = getScenarioV2MiniJumpUrl()

            UrlRouter.execute(context, url, param)
        } else if ("armedState" == actionType) {
            // The armedState, batchControl and ruleLightTrigger creation branches each send only
            // the executor-name bundle to their own uniqueCode route, with no page path,
            // capability model or transition.
            val uniqueCode = "entryqo6ikbv7shzoa"
            val url = getMiniJumpUrl(uniqueCode)
            val param = buildCreateActionParams(actionType)
            UrlRouter.execute(context, url, param)
        } else if ("batchControl" == actionType) {
            val uniqueCode = "entryvwdd66p2sphbi"
            val url = getMiniJumpUrl(uniqueCode)
            val param = buildCreateActionParams(actionType)
            UrlRouter.execute(context, url, param)
        } else if ("ruleLightTrigger" == actionType) {
            val uniqueCode = "entryawjcx9sbuwynp"
            val url = getMiniJumpUrl(uniqueCode)
            val param = buildCreateActionParams(actionType)
            UrlRouter.execute(context, url, param)
        } else if ("aiAction" == actionType) {
            // The channel parameter is appended after the uniqueCode query with "&", and the
            // bundle holds only the executor name.
            val url = "${getMiniJumpUrl("entryqg0cgosckgas2")}&channel=rule_action"
            val param = buildCreateActionParams(actionType)

            UrlRouter.execute(context, url, param)
        } else if ("spaceControl" == actionType) {
            val url = getScenarioV2MiniJumpUrl()

            val param = buildCreateActionParams(actionType).apply {
                val capabilityModel = when {
                    actionType == "spaceControl" -> MINI_APP_PARAM_VALUE_CAPABILITY_MODEL_SPACE
                    else -> MINI_APP_PARAM_VALUE_CAPABILITY_MODEL_STANDARD
                }
                putString(MINI_APP_PAGE_PATH, "/pages/device/index")
                putInt(MINI_APP_PARAM_KEY_CAPABILITY_MODEL, capabilityModel)
                putString(MINI_APP_TRANSITION, MINI_APP_TRANSITION_FROM_RIGHT)
            }

            UrlRouter.execute(context, url, param)
        } else if ("dpIssue" == actionType) {
            if (ConfigUtil.canUseScenarioV2_0MiniProgram()) {
                // parentId is the meshId of the device named by zigbeeDevId. It stays null, and
                // the key is left out of the bundle, when no id is given or when no device or
                // meshId is found.
                val parentId = zigbeeDevId?.let {
                    val parentBean = DeviceUtil.getDevice(it)
                    parentBean?.meshId
                }
                val url = getScenarioV2MiniJumpUrl()
                val param = buildCreateActionParams(actionType).apply {
                    // roomId is sent only for SMB-type families, and only when it is non-null.
                    if (RelationUtil.isCurFamilySMBType) {
                        putBoolean(MINI_APP_PARAM_KEY_FILTERALLDEVICE, true) //支持全屋中枢设备-全屋时透传数据
                        putInt(MINI_APP_PARAM_KEY_BIZTYPE, MINI_APP_BIZTYPE_LIGHT)

                        roomId?.let { //存在的情况下新增透传roomId
                            putString(MINI_APP_PARAM_KEY_ROOM_ID, roomId)
                        }
                    }
                    //设备支持过渡的标品
                    putString(MINI_APP_PAGE_PATH, "/pages/device/index")
                    putInt(MINI_APP_PARAM_KEY_CAPABILITY_MODEL, 2)
                    parentId?.let {
                        putString(MINI_APP_PARAM_KEY_PARENT_ID, parentId)
                    }
                    putString(MINI_APP_TRANSITION, MINI_APP_TRANSITION_FROM_RIGHT)
                }
                UrlRouter.execute(context, url, param)
            } else {
                MicroServiceUtil.deviceService?.run {
                    // When the flag is off, the device service receives 0 as the condition type,
                    // together with resultLauncher, zigbeeDevId and operateSchema.
                    launchDeviceChooseActivity(context, 0, resultLauncher, zigbeeDevId, operateSchema)
                }
            }
        } else if (scenarioV2BatchControlTypeArray.contains(actionType)) {
            // spaceBatchControl uses the SPACE model; every other batch-control type uses
            // STANDARD.
            val capabilityModel = when {
                actionType == "spaceBatchControl" -> MINI_APP_PARAM_VALUE_CAPABILITY_MODEL_SPACE
                else -> MINI_APP_PARAM_VALUE_CAPABILITY_MODEL_STANDARD
            }
            val url = getScenarioV2MiniJumpUrl()
            val param = buildCreateActionParams(actionType).apply {
                if (RelationUtil.isCurFamilySMBType) {
                    putBoolean(MINI_APP_PARAM_KEY_FILTERALLDEVICE, true) //支持全屋中枢设备-全屋时透传数据
                    putInt(MINI_APP_PARAM_KEY_BIZTYPE, MINI_APP_BIZTYPE_LIGHT)
                }

                putString(MINI_APP_PAGE_PATH, "/pages/ability/index")
                putInt(MINI_APP_PARAM_KEY_CAPABILITY_MODEL, capabilityModel)
                putString(MINI_APP_TRANSITION, MINI_APP_TRANSITION_FROM_RIGHT)
            }
            UrlRouter.execute(context, url, param)
        } else {
            // Fallback for any other actionType. The router carries the type string, and a null
            // container means the call does nothing.
            val container = SceneActionExtPlugUtil.mActionListContainer
            container?.run {
                val actionRouter = ExternalSceneActionRouter(actionType)
                launchExternalSceneActionActivity(context, null, actionRouter)
            }
        }
    }

    fun launchEditAction(
        action: SceneAction,
        context: Context,
        index: Int,
        isFromRn: Boolean = false
    ) {
        // Each shorter overload forwards with null for its next missing parameter, until the
        // eight-parameter version does the work.
        launchEditAction(action, context, index, isFromRn, null)
    }

    fun launchEditAction(
        action: SceneAction,
        context: Context,
        index: Int,
        isFromRn: Boolean = false,
        zigbeeDevId: String? = null
    ) {
        launchEditAction(action, context, index, isFromRn, zigbeeDevId, null)
    }

    fun launchEditAction(
        action: SceneAction,
        context: Context,
        index: Int,
        isFromRn: Boolean = false,
        zigbeeDevId: String? = null,
        editScene: NormalScene? = null
    ) {
        launchEditAction(action, context, index, isFromRn, zigbeeDevId, editScene, null)
    }

    /**
     * Opens the editor for the existing action at index, dispatching on actionExecutor. Branches
     * differ in whether they honour a jumpUrl page override, whether isFromRn selects a native
     * activity, and whether the whole action or only its executor and property are serialized.
     */
    fun launchEditAction(
        action: SceneAction,
        context: Context,
        index: Int,
        isFromRn: Boolean = false,
        zigbeeDevId: String? = null,
        editScene: NormalScene? = null,
        isNested: Boolean? = false
    ) {
        // The safe casts turn a missing or non-String extraProperty value into null, so both are
        // treated as absent below.
        val uniqueCode = action.extraProperty?.get("uniqueCode") as? String
        val jumpUrl = action.extraProperty?.get("jumpUrl") as? String
        val executorProperty = action.executorProperty ?: mutableMapOf()

        when (action.actionExecutor) {
            "ruleTrigger", "ruleEnable", "ruleDisable" -> {
                // ruleTrigger sends SCENE_TYPE_MANUAL as sceneType; ruleEnable and ruleDisable
                // send SCENE_TYPE_AUTOMATION.
                val type = if (action.actionExecutor == "ruleTrigger") {
                    SceneType.SCENE_TYPE_MANUAL
                } else {
                    SceneType.SCENE_TYPE_AUTOMATION
                }
                val list = listOf(
                    "ruleTrigger",
                    "ruleEnable",
                    "ruleDisable",
                    "ruleLightTrigger"
                )
                //过滤出联动执行的场景动作 传给Mini
                val actionList = editScene?.actions?.filter { action ->
                    list.contains(action.actionExecutor)
                }

                // Inside the filter lambda above, action names the lambda parameter, not the
                // action being edited. From RN, the action service's linkage activity opens with
                // the scene type, and no bundle is built.
                if (!isFromRn) {
                    val param = buildEditActionParams(index, action.actionExecutor, executorProperty, action)
                    val capabilityModel = when {
                        RelationUtil.isCurFamilySpaceType -> MINI_APP_PARAM_VALUE_CAPABILITY_MODEL_SPACE
                        else -> MINI_APP_PARAM_VALUE_CAPABILITY_MODEL_STANDARD
                    }

                    // A jumpUrl from extraProperty replaces the default scene list page.
                    val pagePath = if (jumpUrl.isNullOrEmpty()) {
                        "pages/scene/list/index"
                    } else {
                        jumpUrl
                    }

                    param.apply {
                        putString(MINI_APP_PAGE_PATH, pagePath)
                        putInt(MINI_APP_PARAM_KEY_CAPABILITY_MODEL, capabilityModel)
                        putString(MINI_APP_PARAM_KEY_SCENE_TYPE, type.type.toString())
                        putString(MINI_APP_PARAM_KEY_ACTION_LIST, JSON.toJSONString(actionList))
                        putString(MINI_APP_TRANSITION, MINI_APP_TRANSITION_FROM_RIGHT)
                        putBoolean(MINI_APP_PARAM_KEY_IS_NESTED, isNested ?: false)
                        putString(MINI_APP_PARAM_KEY_SCENE_ID, editScene?.id ?: "")
                    }

                    val url = getScenarioV2MiniJumpUrl()
                    UrlRouter.execute(context, url, param)
                } else {
                    MicroServiceUtil.actionService?.run {
                        launchChooseLinkageActivity(context, type, null, null, false, true)
                    }
                }
            }

            "delay" -> {
                // From RN, the delay activity opens at index. Otherwise the delayed page opens,
                // which extraProperty's jumpUrl can replace.
                if (!isFromRn) {
                    val capabilityModel = when {
                        RelationUtil.isCurFamilySpaceType -> MINI_APP_PARAM_VALUE_CAPABILITY_MODEL_SPACE
                        else -> MINI_APP_PARAM_VALUE_CAPABILITY_MODEL_STANDARD
                    }
                    val param = buildEditActionParams(index, action.actionExecutor, action.executorProperty, action)

                    val pagePath = if (jumpUrl.isNullOrEmpty()) {
                        "/pages/delayed/index"
                    } else {
                        jumpUrl
                    }

                    param.apply {
                        putString(MINI_APP_PAGE_PATH, pagePath)
                        putInt(MINI_APP_PARAM_KEY_CAPABILITY_MODEL, capabilityModel)
                        putString(MINI_APP_TRANSITION, MINI_APP_TRANSITION_FROM_RIGHT)
                    }
                    val url = getScenarioV2MiniJumpUrl()

                    UrlRouter.execute(context, url, param)
                } else {
                    MicroServiceUtil.actionService?.run {
                        launchDelayActivity(context, index, null, null, true)
                    }
                }

            }

            "ruleLightTrigger" -> {
                // The route is used only when the call is not from RN and the action reports
                // isLightSceneFromMiniApp(). This branch sends no sceneType and ignores jumpUrl.
                if (!isFromRn && action.isLightSceneFromMiniApp()) { //light-scene 在Mini设计时针对不适配小程序进行过滤
                    val list = listOf(
                        "ruleTrigger",
                        "ruleEnable",
                        "ruleDisable",
                        "ruleLightTrigger"
                    )
                    //过滤出联动执行的场景动作 传给Mini
                    val actionList = editScene?.let { editScene.actions?.filter { action ->
                        list.contains(action.actionExecutor)
                    }}
                    val capabilityModel = when {
                        RelationUtil.isCurFamilySpaceType -> MINI_APP_PARAM_VALUE_CAPABILITY_MODEL_SPACE
                        else -> MINI_APP_PARAM_VALUE_CAPABILITY_MODEL_STANDARD
                    }

                    val param = buildEditActionParams(index, action.actionExecutor, executorProperty, action).apply {
                        putString(MINI_APP_PAGE_PATH, "pages/scene/list/index")
                        putInt(MINI_APP_PARAM_KEY_CAPABILITY_MODEL, capabilityModel)
                        putString(MINI_APP_PARAM_KEY_ACTION_LIST, JSON.toJSONString(actionList))

                        putString(MINI_APP_TRANSITION, MINI_APP_TRANSITION_FROM_RIGHT)

                        putBoolean(MINI_APP_PARAM_KEY_IS_NESTED, isNested ?: false)
                        putString(MINI_APP_PARAM_KEY_SCENE_ID, editScene?.id ?: "")
                    }
                    val url = getScenarioV2MiniJumpUrl()
                    UrlRouter.execute(context, url, param)

                } else {
                    // In every other case the light linkage container opens, with a router whose
                    // isFromRn is always true regardless of the argument. If the container is
                    // null, nothing opens.
                    val container = SceneActionExtPlugUtil.mLightLinkageListContainer
                    container?.run {
                        val actionRouter = ExternalLinkageRouter("ruleLightTrigger", isFromRn = true)
                        launchExternalLinkageActivity(context, null, actionRouter)
                    }
                }

            }

            in pushTypeArray -> {
                // Push-type executors open the message push activity, which receives isFromRn but
                // not the index or the action.
                MicroServiceUtil.actionService?.run {
                    launchMessagePushActivity(context, null, null, isFromRn)
                }
            }

            "armedState" -> {
                // Without the action argument, the bundle holds only a map of actionExecutor and
                // executorProperty.
                val param = buildEditActionParams(index, action.actionExecutor, action.executorProperty)
                val uniqueCode = "entryqo6ikbv7shzoa"
                val url = getMiniJumpUrl(uniqueCode)
                UrlRouter.execute(context, url, param)
            }

            "batchControl" -> {
                //设备控制（批量）
                val param = buildBatchControlEditActionParams(index, action)
                // Uses the batch-control builder, which serializes the whole action, and goes to
                // the same route as batchControl creation.
                val uniqueCode = "entryvwdd66p2sphbi"
                val url = getMiniJumpUrl(uniqueCode)
                UrlRouter.execute(context, url, param)
            }

            "aiAction" -> {
                // Same route and channel as aiAction creation, but the full action is serialized
                // with its index.
                val url = "${getMiniJumpUrl("entryqg0cgosckgas2")}&channel=rule_action"
                val param = buildEditActionParams(index, action.actionExecutor, action.executorProperty, action)

                UrlRouter.execute(context, url, param)
            }

            "irIssueVii", "dpStep", "toggle", "dpIssue",
            "irIssue", "deviceGroupDpIssue", "spaceControl", in scenarioV2BatchControlTypeArray -> {
                // All device-style executors edit through the device service, including
                // spaceControl and the batch-control types that creation sends to a page. The
                // service gets the action object, index, isFromRn and zigbeeDevId, and no bundle
                // is built.
                MicroServiceUtil.deviceService?.run {
                    launchDeviceActionDetailActivity(context, null, null, index, action, null, isFromRn, null, zigbeeDevId)
                }
            }

            "spaceSnapshot" -> {
                // jumpUrl, or "/pages/snapshot/category" when jumpUrl is null or empty, becomes
                // the page path. The STANDARD model is always sent.
                jumpUrl.let {
                    if (it.isNullOrEmpty()) {
                        "/pages/snapshot/category"
                    } else {
                        jumpUrl
                    }
                }.let {
                    val url = getScenarioV2MiniJumpUrl()
                    val param = buildEditActionParams(index, action.actionExecutor, action.executorProperty, action).apply {
                        putString(MINI_APP_PAGE_PATH, it)
                        putInt(MINI_APP_PARAM_KEY_CAPABILITY_MODEL, MINI_APP_PARAM_VALUE_CAPABILITY_MODEL_STANDARD)

                        putString(MINI_APP_TRANSITION, MINI_APP_TRANSITION_FROM_RIGHT)
                    }
                    UrlRouter.execute(context, url, param)
                }
            }

            else -> {
                // A non-empty uniqueCode from extraProperty routes the whole action there and
                // stops. Otherwise the plug-in container receives the executor, index and
                // isFromRn.
                if (!uniqueCode.isNullOrEmpty()) {
                    val param = buildEditActionParams(index, action.actionExecutor, executorProperty, action)
                    UrlRouter.execute(context, getMiniJumpUrl(uniqueCode), param)
                    return
                }

                SceneActionExtPlugUtil.mActionListContainer?.run {
                    val actionRouter = ExternalSceneActionRouter(
                        routerTag = action.actionExecutor,
                        index = index,
                        isFromRn = isFromRn
                    )
                    launchExternalSceneActionActivity(context, null, actionRouter)
                }
            }
        }
    }

}
