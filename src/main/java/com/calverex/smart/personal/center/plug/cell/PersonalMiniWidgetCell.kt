/*
 * Builds a personal-center card of mini-app widgets from configuration. onCreate reads the cloud
 * config cached under "PersonalConfig" and falls back to the bundled asset JSON, parsing either
 * into widgetObject. Because onCreateView and show() both read widgetObject, onCreate must run
 * first. onCreateView fills a vertical LinearLayout through the AbsMiniWidgetService found via
 * MicroContext, either from entry codes filtered by BusinessEntryControlManager or from widget
 * URLs. The cell registers on the SDK event bus in onCreate and unregisters in onDestroy, and
 * onEvent asks the container to refresh it when entrances change.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniWidgetService
import com.zenlanex.smart.gzlminiapp.widget.open.WidgetCreatorBuilder
import com.zenlanex.smart.gzlminiapp.widget.open.WidgetDeployCreatorBuilder
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.commonbiz.business.BusinessEntranceUpdateEventModel
import com.calverex.smart.commonbiz.business.BusinessEntryControlManager
import com.calverex.smart.commonbiz.business.BusinessEntryType
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.DefaultArcherCell
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

@ArcherCell(name = "personal_center_mini_widget", type = CellType.DEFAULT)
class PersonalMiniWidgetCell : DefaultArcherCell() {
    /**
     * Assigned only in onCreate. It stays null when onCreate gets a null context; then
     * onCreateView returns an empty layout and show() returns false.
     */
    private var widgetObject: WidgetObject? = null

    /**
     * Looked up once when the cell is constructed. If no service is found, createWidget is never
     * called and no widget views are added.
     */
    private var service: AbsMiniWidgetService? =
        MicroContext.findServiceByInterface(AbsMiniWidgetService::class.java.name)
                as AbsMiniWidgetService?

    override fun onBindView(view: View): IThingBaseData? {
        return super.onBindView(view)
    }

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        context?.apply {
            // 缓存读取
            val cloudJsonString =
                ThingSecurityPreferenceGlobalUtil.getString("PersonalConfig")
            // When the cached config is not a non-empty array, the bundled asset config is used
            // instead.
            val collection = JSON.parseArray(cloudJsonString)
            if (collection.isNullOrEmpty()) {
                val jsonString = getJson(this)
                L.i("PersonalMiniWidgetCell", jsonString)
                widgetObject = JSON.parseObject(jsonString, WidgetObject::class.java)
            } else {
                // Parses the cached string again to find the first "miniAppWidget" item. A null
                // result means no such component exists, and the asset config is used then too.
                val entryCodes = parseEntryCodes(cloudJsonString)
                if (entryCodes != null) {
                    L.i("PersonalMiniWidgetCell", "$cloudJsonString + $collection")
                    widgetObject = JSON.parseObject(entryCodes, WidgetObject::class.java)
                } else {
                    val jsonString = getJson(this)
                    L.i("PersonalMiniWidgetCell", jsonString)
                    widgetObject = JSON.parseObject(jsonString, WidgetObject::class.java)
                }
            }
        }

        // Paired with the unregister in onDestroy. Update events reach onEvent through this bus.
        ThingSmartSdk.getEventBus().register(this)
    }

    /**
     * Check whether the entry should be visible
     */
    private fun checkShouldVisible(widgetObject: WidgetObject?): Boolean {
        // Compared at the end with the count of empty codes plus switched-off codes.
        val count = widgetObject?.config?.entryCodes?.size
        return if (widgetObject?.config?.entryCodes.isNullOrEmpty()) {
            false
        } else {
            var startNumber = 0
            var stopNumber = 0
            widgetObject?.config?.entryCodes?.forEach {
                if (TextUtils.isEmpty(it)) {
                    // entry code is empty,start + 1
                    startNumber++
                } else {
                    if (!BusinessEntryControlManager.getInstance()
                            .checkEntryShowByEntranceMark(
                                BusinessEntryType.ENTRY_TYPE_ANY_CUSTOM_MINI_APP_CARDS, it
                            )
                    ) {
                        stopNumber++
                    }
                }
            }

            // Visible when at least one code is non-empty and switched on. For example, ["", "a",
            // "b"] with only "a" off gives 1 + 1 = 2, which differs from 3, so the result is true.
            // With "b" also off the sum is 3, so the result is false.
            return if (count == null || startNumber + stopNumber != count) true else false
        }
    }

    override fun onCreateView(parent: ViewGroup): View? {
        // A null widgetObject does not return here, because null == true is false. It falls
        // through and inflates an empty layout.
        if (widgetObject?.config?.entryCodes.isNullOrEmpty()) {
            if (widgetObject?.isEmpty() == true) {
                return null
            }
        }

        val root: LinearLayout? = LayoutInflater.from(parent.context)
            .inflate(R.layout.personal_center_mini_widgets, parent, false) as LinearLayout
        root?.orientation = LinearLayout.VERTICAL
        val maxCount = widgetObject?.maxCount
        // Entry-code mode takes precedence. URL mode is used only when there are no entry codes.
        if (!widgetObject?.config?.entryCodes.isNullOrEmpty()) {
            widgetObject?.config?.entryCodes?.forEach {
                // Empty entry codes and entries that are switched off are skipped
                if (!TextUtils.isEmpty(it)) {
                    val isShowEntry =
                        BusinessEntryControlManager.getInstance()
                            .checkEntryShowByEntranceMark(
                                BusinessEntryType.ENTRY_TYPE_ANY_CUSTOM_MINI_APP_CARDS, it!!
                            )
                    if (isShowEntry) {
                        val creator = WidgetCreatorBuilder()
                        val deployCreator = WidgetDeployCreatorBuilder()
                        // In entry-code mode the code goes into the version field, while URL mode
                        // sets name instead.
                        deployCreator.version = it
                        if (creator.widgets == null) {
                            creator.widgets = java.util.ArrayList()
                        }
                        creator.widgets!!.add(deployCreator)
                        // A null parent context skips only this entry and does not stop the loop.
                        creator.context = parent.context ?: return@forEach

                        val mWidget = service?.createWidget(creator)
                        val widgetView: View? = mWidget?.let {
                            // A created widget whose size is 0 is treated as having no view.
                            if (it.widgetSize == 0) {
                                null
                            } else {
                                it.widgetView
                            }
                        }
                        if (widgetView != null) {
                            root?.addView(widgetView)
                        } else {
                            // A single entry without a view hides the whole root, including views
                            // added earlier. Later entries are still added but stay hidden.
                            root?.visibility = View.GONE
                        }
                    }
                }
            }
        } else {
            // URL mode applies no entry-control check. Each widget whose view is created is added
            // in list order.
            widgetObject?.widgets?.forEach { it ->
                val widgetView: View? = createWidgetView(parent.context, it.url)
                widgetView?.let { v -> root?.addView(v) }
            }
        }

        return root
    }

    /**
     * Dynamically create miniprogram card views
     */
    private fun createWidgetView(context: Context?, url: String?): View? {
        // Returns null when either the context or the url is null.
        if (context != null && url != null) {
            val creator = WidgetCreatorBuilder()
            val deployCreator =
                WidgetDeployCreatorBuilder()
            deployCreator.name = url
            if (creator.widgets == null) {
                creator.widgets = ArrayList()
            }
            creator.widgets!!.add(deployCreator)
            creator.context = context
            val mWidget = service?.createWidget(creator)
            mWidget?.let {
                // Returns the widget's view as is, which may be null. Unlike entry-code mode,
                // widgetSize is not checked here.
                return mWidget.widgetView
            } ?: return null
        }
        return null
    }

    private fun getJson(context: Context): String {
        val builder = StringBuilder()
        val fileIn: InputStream
        try {
            fileIn = context.assets.open("profile_miniapp_widget_config.json")
            val br = BufferedReader(InputStreamReader(fileIn))
            var line: String? = ""
            // use closes the reader and the asset stream. Lines are appended without separators.
            br.use { _ ->
                while (br.readLine().also { line = it } != null) {
                    builder.append(line)
                }
            }
        } catch (e: IOException) {
            // On a read error the text read so far is returned, which may be empty.
            e.printStackTrace()
        }
        return builder.toString()
    }

    private fun parseEntryCodes(cloudJsonString: String?): String? {
        val array = JSON.parseArray(cloudJsonString)
        if (array != null && array.isNotEmpty()) {
            // Scans top-level objects and their components in order, and the first "miniAppWidget"
            // component decides the result.
            for (i in array) {
                val jsonObject = i as? JSONObject
                val componentsJsonArray = jsonObject?.getJSONArray("components")
                componentsJsonArray?.forEach { w ->
                    run {
                        val widgetJsonObject = w as? JSONObject
                        if (widgetJsonObject != null) {
                            if (widgetJsonObject.getString("name") == "miniAppWidget") {
                                val itemsJsonArray = widgetJsonObject.getJSONArray("items")
                                if (itemsJsonArray != null && itemsJsonArray.isNotEmpty()) {
                                    // Because forEach is inline, this return exits parseEntryCodes
                                    // itself, not just the lambda.
                                    return itemsJsonArray.getJSONObject(0).toString()
                                } else {
                                    // Returning "" rather than null makes onCreate treat the
                                    // component as found and parse this value instead of the asset
                                    // config.
                                    return ""
                                }
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        ThingSmartSdk.getEventBus().unregister(this)
    }

    /**
     * Refreshes the cell when business entrances change
     */
    fun onEvent(event: BusinessEntranceUpdateEventModel) {
        // Events without the update flag are ignored.
        if (event.isHasUpdate) {
            containerControl.updateCell(this)
        }
    }

    override val justUpdateCellOnCreate: Boolean
        get() = false

    override suspend fun show(): Boolean {
        // Visibility is computed from the parsed config, independent of whether any view was
        // created.
        return checkShouldVisible(widgetObject)
    }
}
