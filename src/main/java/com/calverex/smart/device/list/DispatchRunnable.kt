/*
 * Runs one of twenty-nine deferred UI or callback actions, chosen by an integer tag that is fixed
 * when the Runnable is built and read only in run. Each instance carries an untyped target and an
 * untyped argument, and run casts both to the types its tag expects before calling a static helper
 * or touching views directly. The tag, target and argument must be set consistently by whoever
 * constructs the instance. A mismatch shows up only when the Runnable executes, as a
 * ClassCastException thrown on whatever thread runs it.
 */
package com.calverex.smart.device.list

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.device_detail.ElectionGatewayActivity
import com.calverex.smart.device_detail.adapter.ElectionGatewayAdapter
import com.calverex.smart.dpcore.container.base.ThingDPCContainer
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.group.mvp.presenter.AbstractPresenter
import com.calverex.smart.group.mvp.presenter.AbstractPresenterCallBack
import com.calverex.smart.location.plug.CheckBoxTextBean
import com.calverex.smart.location.ui.LocationAccessSelectionDelegate
import com.calverex.smart.location.ui.LocationAccessSettingsActivity
import com.calverex.smart.map.bean.ThingSearchAddressResult
import com.calverex.smart.map.mvp.model.BaseMapSearchAddressModel
import com.calverex.smart.message.MessageTabRedDotChecker
import com.calverex.smart.message.MessageTabGetter
import com.calverex.smart.messagepush.impl.MessagePushBlueServiceDispatcher
import com.calverex.smart.messagepush.impl.MessagePushImpl
import com.calverex.smart.personal.account.security.plug.cell.third.ThirdAccountPresenter
import com.calverex.smart.personal.setting.plug.cell.diyHome.utils.ContentInputWithWarnManager
import com.calverex.smart.plugin.tuniaiassistantmanager.TUNIAIAssistantManager
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.ReceiveBean
import com.calverex.smart.plugin.tunihomedatamanager.TUNIHomeDataManager
import com.calverex.smart.plugin.tuniopenpagemanager.TUNIOpenPageManager
import com.calverex.smart.scene.construct.extension.SceneExtensionInfoFragment
import com.calverex.smart.scene.construct.extension.SceneInputNameDialogHelper
import com.calverex.smart.scene.construct.guide.ConstructGuideActivity
import com.calverex.smart.scene.device.datapoint.ActionDeviceLoadingFragment
import com.calverex.smart.scene.device.datapoint.EditActionDatapointListActivity
import com.calverex.smart.scene.home.service.A11ySceneServiceImpl
import com.calverex.smart.scene.home.widget.FloatMenuV2
import com.calverex.smart.scene.home.widget.HollowView
import com.calverex.smart.sharedevice.ui.MatterSharedDetailActivity
import com.calverex.smart.sharedevice.ui.MatterSharedRemoveFabricCallback
import com.calverex.smart.sharedevice.ui.fragment.MatterShareManagerFragment
import com.calverex.smart.widget.ThingEditText
import com.tuya.appsdk.sample.BaseApplication
import com.tuya.appsdk.sample.device.config.qrcode.QrCodeConfigActivity
import com.tuya.appsdk.sample.user.auth.CountryPickerActivity
import com.tuya.appsdk.sample.user.auth.SortedByLocaleComparator
import com.tuya.lock.demo.video.activity.LogRecordListActivity
import com.tuya.lock.demo.wifi.activity.AlarmRecordListActivity
import com.tuya.lock.demo.wifi.activity.MemberListActivity
import com.tuya.lock.demo.wifi.activity.PasswordListActivity
import com.tuya.lock.demo.wifi.activity.WifiDeviceDetail
import com.tuya.smart.android.demo.camera.PlaybackResultCallback
import java.util.Locale

/**
 * Merged synthetic Runnables, switch on tag.
 */
class DispatchRunnable(
    @JvmField val tag: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    /**
     * Fixes the tag at 7 and takes the list first, matching the argument-then-target order that
     * dispatchFamilyDeviceList expects.
     */
    constructor(argument: List<*>, target: MessagePushImpl) : this(7, target, argument)

    override fun run() {
        // The casts run only inside the matching branch, so a wrong type fails at execution time,
        // not at construction. Any tag outside 0 to 28, negative ones included, falls to the last
        // branch.
        when (tag) {
            0 -> MeshStatusHandler.postBeforeDataApply(
                target as MeshStatusHandler,
                argument as List<*>
            )
            1 -> ElectionGatewayActivity.onRecyclerLaidOut(target as ElectionGatewayActivity, argument as ElectionGatewayAdapter)
            2 -> ThingDPCContainer.registerProvider(target as ThingDPCContainer, argument as AbstractDPCProvider<*, *, *>)
            3 -> AbstractPresenterCallBack.updateDeviceLists(target as AbstractPresenter<*>, argument as List<*>)
            4 -> LocationAccessSelectionDelegate.persistSelection(target as LocationAccessSettingsActivity, argument as CheckBoxTextBean)
            5 -> BaseMapSearchAddressModel.runAddHistoryRecord(
                target as BaseMapSearchAddressModel,
                argument as ThingSearchAddressResult
            )
            6 -> MessageTabRedDotChecker.checkRedDotOnResult(target as MessageTabGetter, argument as FragmentActivity)
            7 -> MessagePushBlueServiceDispatcher.dispatchFamilyDeviceList(
                argument as List<*>,
                target as MessagePushImpl
            )
            8 -> ThirdAccountPresenter.showSuccessView(
                target as ThirdAccountPresenter,
                argument as String
            )
            9 -> ContentInputWithWarnManager.focusInput(
                target as ContentInputWithWarnManager,
                argument as Context
            )
            10 -> TUNIAIAssistantManager.dispatchAIAssistantChange(
                target as TUNIAIAssistantManager,
                argument as ReceiveBean
            )
            11 -> TUNIHomeDataManager.checkOverlaysThenPlay(
                target as TUNIHomeDataManager,
                argument as JSONObject
            )
            // Tag 12 is the one case where the target is a String rather than an object with
            // behaviour. The observer to remove is passed as the argument.
            12 -> TUNIOpenPageManager.removeChannelObserver(
                target as String,
                argument as Observer<Any>
            )
            13 -> SceneInputNameDialogHelper.showSoftInputForEditText(
                target as SceneExtensionInfoFragment,
                argument as ThingEditText
            )
            // The argument may be null here, since the cast is to a nullable Int.
            14 -> ConstructGuideActivity.peekTemplateSheet(target as ConstructGuideActivity, argument as Int?)
            15 -> EditActionDatapointListActivity.showLoadingFragment(
                target as EditActionDatapointListActivity,
                argument as ActionDeviceLoadingFragment
            )
            16 -> A11ySceneServiceImpl.addSceneJobCleanerObserver(
                target as FragmentActivity,
                argument as A11ySceneServiceImpl
            )
            17 -> FloatMenuV2.addHollowTarget(target as FloatMenuV2, argument as HollowView)
            18 -> MatterSharedRemoveFabricCallback.showRemoveFabricError(
                target as MatterSharedDetailActivity,
                argument as String
            )
            19 -> MatterShareManagerFragment.runResetListView(
                target as MatterShareManagerFragment,
                argument as List<*>
            )
            20 -> MatterShareManagerFragment.runShowToast(
                target as MatterShareManagerFragment,
                argument as String
            )
            21 -> {
                val app = target as BaseApplication
                val msg = argument as String
                Toast.makeText(app, msg, Toast.LENGTH_LONG).show()
            }
            // Builds the country list from loosely shaped data and then shows it, replacing the
            // progress indicator.
            22 -> {
                val activity = target as CountryPickerActivity
                // Any exception during parsing or mapping yields an empty list, which then
                // triggers the fallback below.
                val allCountries = try {
                    // Display names are localised to the first configured locale. This call
                    // requires API 24 or later.
                    val currentLocale = activity.resources.configuration.locales[0]
                    // Serialising the argument and reparsing it lets this accept any value
                    // fastjson can write, such as a list, a map or a bean.
                    val raw = JSON.toJSONString(argument)
                    // A top-level JSON array is used as is. Otherwise the "result" array of the
                    // object is used, and an empty array stands in when that key is absent.
                    val source = if (raw.trimStart().startsWith("[")) JSON.parseArray(raw) else JSON.parseObject(raw).getJSONArray("result") ?: JSONArray()
                    source.mapNotNull { item ->
                        val country = JSON.parseObject(JSON.toJSONString(item))
                        // The iso code is upper-cased with Locale.ROOT so the result does not
                        // depend on the device locale. A missing "a" becomes an empty string,
                        // which fails the length check below.
                        val iso = country.getString("a")?.uppercase(Locale.ROOT).orEmpty()
                        // Key "c" is preferred, and "d" is read only when "c" is missing.
                        val code = country.getString("c") ?: country.getString("d")
                        val fallbackName = country.getString("n")
                        // An item is kept only if it has a two-letter iso and a non-blank code.
                        // For example, {"a":"gb","c":"+44"} becomes iso "GB" with code "44", while
                        // an item with a three-letter "a" is dropped.
                        if (iso.length == 2 && !code.isNullOrBlank()) {
                            // When the platform has no name for the iso, the name falls back to
                            // "n", then to the iso itself.
                            val displayName = Locale("", iso).getDisplayCountry(currentLocale).ifBlank { fallbackName ?: iso }
                            CountryPickerActivity.Country(displayName, code.removePrefix("+"), iso)
                        } else {
                            null
                        }
                    }.distinctBy { country -> country.iso }.sortedWith(SortedByLocaleComparator(currentLocale))
                } catch (_: Exception) {
                    emptyList()
                }
                // Both a failed parse and data with no valid entries end up showing the activity's
                // fallback list.
                activity.countries = allCountries.ifEmpty { CountryPickerActivity.fallbackCountries(activity) }
                activity.progress.visibility = View.GONE
                // Filtering with an empty query runs after the list is assigned, so the fresh data
                // is displayed.
                activity.filterCountries("")
            }
            // The argument is wrapped as a success even when it is null.
            23 -> (target as PlaybackResultCallback).invoke(
                Result.success(argument)
            )
            24 -> {
                val activity = target as LogRecordListActivity
                val msg = argument as String
                // The non-null assertions throw if the activity's views have not been assigned
                // yet.
                activity.emptyView!!.visibility = View.GONE
                activity.messageView!!.visibility = View.VISIBLE
                activity.messageView!!.text = msg
            }
            25 -> {
                val activity = target as QrCodeConfigActivity
                val bitmap = argument as Bitmap
                // The bitmap is set before the image is made visible, so the view never appears
                // empty.
                activity.mIvQr.setImageBitmap(bitmap)
                activity.mLlInputWifi.visibility = View.GONE
                activity.mIvQr.visibility = View.VISIBLE
            }
            26 -> {
                val activity = target as AlarmRecordListActivity
                val msg = argument as String
                activity.emptyView!!.visibility = View.GONE
                activity.messageView!!.visibility = View.VISIBLE
                activity.messageView!!.text = msg
            }
            27 -> {
                val activity = target as MemberListActivity
                val msg = argument as String
                // This toast uses the application context, while the last branch passes the
                // activity itself.
                Toast.makeText(activity.applicationContext, msg, Toast.LENGTH_SHORT).show()
            }
            28 -> {
                val activity = target as PasswordListActivity
                val msg = argument as String
                Toast.makeText(activity.applicationContext, msg, Toast.LENGTH_SHORT).show()
            }
            else -> {
                // Reached for tag 29 and for every other unlisted tag.
                val activity = target as WifiDeviceDetail
                val msg = argument as String
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
