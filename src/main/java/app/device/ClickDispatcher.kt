/*
 * Routes click events from many screens through a single View.OnClickListener: each instance
 * carries an integer type plus two untyped objects, owner and payload, and onClick uses type to
 * pick a branch, casts the two objects to what that branch expects, and then acts. Types 0 to 7
 * open the BLE lock screens for records, member selection, password adding and password details,
 * or ask the lock to assign unlock modes. Types 8 to 12 serve a camera snackbar, the mini-app
 * debug dialog, the drop-down menu, the half-page stack and an API self-test report. Types 13 to
 * 28, and any other value, hand owner, payload and the clicked view to static helpers on the
 * owning screen or adapter class.
 */
package app.device

import android.content.Context
import android.content.Intent
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager
import com.zenlanex.smart.gzlminiapp.core.more.GZLBasicInfoDialogManager
import com.zenlanex.smart.gzlminiapp.core.more.GZLDebugFunctionDialog
import com.zenlanex.smart.gzlminiapp.core.more.GZLDropDownMore
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLHalfPageManager
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivity
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero
import com.zenlanex.smart.gzlminiapp.core.view.GZLHalfPageActivity
import com.zenlanex.smart.gzlminiapp.databinding.DtoolsLayoutSmartApiTestBinding
import com.zenlanex.smart.gzlminiapp.ide.dtools.DToolsSmartApiTestFragment
import com.zenlanex.smart.gzlminiapp.performance.utils.PerformanceDataUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.sytanix.R
import com.calverex.device.base.info.cell.DevEditPositionCell
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.activator.core.kit.bean.LinkModeStepBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.device.guide.databinding.ActivatorDialogCheckWifiInfoBinding
import com.calverex.smart.activator.device.guide.ui.activity.CheckBoxDetailActivity
import com.calverex.smart.activator.device.guide.ui.dialog.CheckWifiInfoDialog
import com.calverex.smart.activator.device.guide.ui.fragment.ConfirmProtocolFragment
import com.calverex.smart.activator.device.guide.ui.fragment.DeviceResetStepFragment
import com.calverex.smart.activator.device.guide.ui.fragment.ProtocolModeAdapter
import com.calverex.smart.activator.device.guide.ui.fragment.StaticIPInputFragment
import com.calverex.smart.activator.home.entrance.autoscan.adapter.SearchedDevGridStyleAdapter
import com.calverex.smart.activator.home.entrance.autoscan.widget.FindNewDeviceTipView
import com.calverex.smart.activator.home.entrance.devicelist.ui.adapter.ActivatorAllHandLeftAdapter
import com.calverex.smart.activator.input.wifi.adapter.ApHotSpotListAdapter
import com.calverex.smart.activator.input.wifi.adapter.WifiFreqListAdapter
import com.calverex.smart.activator.input.wifi.presenter.AbsWifiListDataOperator
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.ui.adapter.SearchDeviceListAdapter
import com.calverex.smart.activator.ui.kit.viewutil.WifiChooseAndInputPasswordView
import com.calverex.smart.control.adapter.ControlShowBindDevSwitchAdapter
import com.calverex.smart.control.adapter.PanelSmartDeviceSwitchAdapter
import com.calverex.smart.control.bean.GroupExprBean
import com.calverex.smart.control.bean.MenuSwitchBean
import com.calverex.smart.optimus.lock.api.bean.OfflineTempPassword
import com.calverex.smart.optimus.lock.api.bean.OfflineTempPasswordItem
import com.calverex.smart.sdk.optimus.lock.bean.ble.MemberInfoBean
import com.calverex.smart.sdk.optimus.lock.bean.ble.TempPasswordBeanV3
import com.tuya.lock.demo.ble.activity.AllocProUnlockOpModeCallback
import com.tuya.lock.demo.ble.activity.BleLockProRecordsActivity
import com.tuya.lock.demo.ble.activity.BleLockRecordsActivity
import com.tuya.lock.demo.ble.activity.MemberSelectListActivity
import com.tuya.lock.demo.ble.activity.OpModeUnboundListActivity
import com.tuya.lock.demo.ble.activity.PasswordOldOfflineAddActivity
import com.tuya.lock.demo.ble.activity.PasswordOldOnlineDetailActivity
import com.tuya.lock.demo.ble.activity.PasswordOldOnlineListActivity
import com.tuya.lock.demo.ble.adapter.MemberSelectListAdapter
import com.tuya.lock.demo.ble.adapter.OpModeSelectListAdapter
import com.tuya.lock.demo.ble.adapter.PasswordOldOfflineListAdapter
import com.tuya.lock.demo.ble.adapter.PasswordOldOnlineListAdapter
import com.tuya.lock.demo.ble.adapter.PasswordSingleRevokeListAdapter
import com.tuya.smart.android.demo.camera.CameraPanelClickListener

/**
 * Holds no state beyond the three constructor values, so one instance always behaves the same way.
 * The caller must pair type with owner and payload of the classes its branch casts to; a wrong
 * pairing throws ClassCastException only when the view is clicked, not when the listener is
 * created.
 */
class ClickDispatcher(val type: Int, val owner: Any?, val payload: Any?) : View.OnClickListener {
    /**
     * Runs on the thread that delivers view clicks, so everything below, including the whole
     * self-test report for type 12, runs synchronously inside the click.
     */
    override fun onClick(view: View) {
        // Only the values 0 through 28 have their own branches; any other value, negative numbers
        // included, falls through to the final else branch.
        when (type) {
            // Owner is the Pro flag and payload is the device id; a null or false flag both lead
            // to the non-Pro records screen.
            0 -> {
                //开锁记录
                val isPro = owner as Boolean? //isPro
                val deviceId = payload as String? //deviceId
                val context = view.context
                // The comparison with true is what lets a nullable Boolean pick the Pro screen
                // only when it is explicitly true.
                if (isPro == true) {
                    // CommonUtils.intentWithExtra builds the intent for the Pro records activity
                    // with the device id stored under the "deviceId" key.
                    val intent = CommonUtils.intentWithExtra(
                        context, BleLockProRecordsActivity::class.java, "deviceId", deviceId
                    )
                    context?.startActivity(intent)
                } else {
                    val intent = CommonUtils.intentWithExtra(
                        context, BleLockRecordsActivity::class.java, "deviceId", deviceId
                    )
                    context?.startActivity(intent)
                }
            }
            // Owner must be the unbound unlock-mode list activity; its adapter's current data is
            // forwarded to the member selection screen.
            1 -> {
                val deviceId = payload as String?
                val act = owner as OpModeUnboundListActivity
                val context = view.context
                // adapterLazy.value forces the lazy adapter to be created if it was not yet, and
                // the cast expects it to be an OpModeSelectListAdapter.
                val infoBeans = (act.adapterLazy.value as OpModeSelectListAdapter).data
                // The intent that targets MemberSelectListActivity comes from
                // BleManagerCallbackHelper.checkedIntent, which receives the view's context twice
                // along with the "context" label.
                val intent = BleManagerCallbackHelper.checkedIntent(
                    context, "context", context, MemberSelectListActivity::class.java
                )
                intent.putExtra("deviceId", deviceId)
                // fastjson turns the adapter's whole data list into one JSON string, so the
                // receiving screen has to parse the "unlock_info_bean" extra back into objects.
                intent.putExtra("unlock_info_bean", JSON.toJSONString(infoBeans))
                context.startActivity(intent)
            }
            // The two casts here run in the opposite order from the other lock branches: payload
            // holds the device id and owner holds the password type string.
            2 -> {
                val parentDeviceId=payload as String?//parentDeviceId
                val passwordType=owner as String?//passwordType
                    val context=view.context
                    // The intent is built directly rather than through CommonUtils, and both
                    // extras are put even when their values are null.
                    val intent= Intent(context, PasswordOldOfflineAddActivity::class.java)
                    intent.putExtra("deviceId",parentDeviceId)
                    intent.putExtra("password_type",passwordType)
                  context.startActivity(intent)
            }
            // Owner is the online password list activity, which supplies availTimes; no password
            // bean is passed.
            3 -> {
                val act=owner as PasswordOldOnlineListActivity
                val deviceId=payload as String?
                val context=view.context
                // Passes a null bean and the number 0; type 6 calls the same start method with its
                // own bean and the number 1.
                PasswordOldOnlineDetailActivity.start(context,null,deviceId,0,act.availTimes)
            }
            // Owner is the member list adapter, whose listener supplies the activity; a null
            // listener makes the click do nothing.
            4 -> {
                val  onCreateCallback= (owner as MemberSelectListAdapter).listener
                 val memberInfoBean=  payload as MemberInfoBean?
               if (onCreateCallback!=null){
                   // The unlock ids come from the activity's unlockInfoList, which must be
                   // non-null because of the !! below.
                   val activity=    onCreateCallback.activity
                   // Copies the unlockId of each selected entry, in list order, into a new list
                   // that is handed to the lock call.
                   val unlockList = arrayListOf<String>()
                   activity.unlockInfoList!!.forEach {
                       unlockList.add(it.unlockId)
                   }
                   // With an empty selection the user sees a toast and the branch returns before
                   // the lock is contacted, so no allocation with an empty list is ever sent.
                   if (unlockList.size == 0) {
                       Toast.makeText(
                           activity.applicationContext,
                           activity.resources.getString(R.string.no_unlock_mode_selected),
                           Toast.LENGTH_SHORT
                       ).show()
                       return
                   }
                   // Both thingLock and the member bean must be non-null at this point; the
                   // member's userId and the collected ids go to allocProUnlockOpMode, and the
                   // outcome is handled by an AllocProUnlockOpModeCallback that holds the
                   // activity.
                   activity.thingLock!!.allocProUnlockOpMode(memberInfoBean!!.userId,unlockList,
                       AllocProUnlockOpModeCallback(activity)
                   )
               }
            }
            // Owner is the offline password adapter, which supplies the device id, and payload is
            // the tapped offline password item, which supplies the pwdId.
            5 -> {
                val adapter=owner as PasswordOldOfflineListAdapter
                val offline=  payload as OfflineTempPasswordItem
                val context=view.context
                val deviceId=adapter.deviceId
                val  pwdId=offline.pwdId
                // Uses the same records activity as the non-Pro path of type 0, with "pwdId" added
                // as an extra.
                val intent = CommonUtils.intentWithExtra(
                    context,
                    BleLockRecordsActivity::class.java,
                    "deviceId",
                    deviceId
                )
                intent.putExtra("pwdId", pwdId)
                context?.startActivity(intent)
            }
            // Owner and payload are reversed compared with type 5: the password bean comes first
            // and the adapter second.
            6 -> {
                val bean=owner as TempPasswordBeanV3
                val adapter=payload as PasswordOldOnlineListAdapter
                // let only scopes the context; view.context is never null for an attached view, so
                // the start call always runs.
                view.context.let { context ->
                    PasswordOldOnlineDetailActivity.start(
                        context,
                        bean,
                        adapter.deviceId,
                        1,
                        bean.availTimes
                    )
                }
            }
            // Owner is the single-revoke list adapter and payload is an OfflineTempPassword; this
            // opens the same records screen as type 5.
            7 -> {
                val adapter=owner as PasswordSingleRevokeListAdapter
                val temp=payload as OfflineTempPassword
                val context=view.context
                val deviceId=adapter.deviceId
                val pwdId=temp.pwdId
                val intent = CommonUtils.intentWithExtra(context,
                    BleLockRecordsActivity::class.java,"deviceId",deviceId)
                intent.putExtra("pwdId",pwdId)
                context?.startActivity(intent)
            }
            // The camera listener runs first, and the snackbar is dismissed afterwards, using the
            // event code a snackbar reports when its action button is tapped.
            8 -> {
                val snackbar2=owner as Snackbar
                val action=payload as CameraPanelClickListener
                action.onClick(view)
                // Calling dispatchDismiss with DISMISS_EVENT_ACTION makes registered snackbar
                // callbacks see this as an action dismissal and not as a swipe or a timeout.
                snackbar2.dispatchDismiss(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION)
            }
            // Builds and shows a debug dialog for the mini-app in payload, using the owner dialog
            // manager's activity as context.
            9 -> {
                val dialog=owner as  GZLBasicInfoDialogManager
                val miniApp=payload as MiniApp
                val activity = dialog.activity
                val debugDialog= GZLDebugFunctionDialog(
                        activity,
                        miniApp, R.style.MiniAppDialog
                    )
                // The activity field is set again after construction, so the dialog can reach it
                // through a field as well as through its constructor.
                debugDialog.activity= activity
                // The layout is inflated without a parent, and every button reference below is
                // looked up in this view, so setContentView must come before the buttons are used.
                val v: View = LayoutInflater.from(activity).inflate(R.layout.dialog_miniapp_debug_function, null)
                debugDialog.setContentView(v)
                debugDialog.moreButton = v.findViewById(R.id.tv_vconsole)
                debugDialog.performanceButton = v.findViewById(R.id.tv_performance_tool)
                debugDialog.closeButton = v.findViewById(R.id.tv_cancel)
                // The dialog itself listens for clicks on its buttons and tells them apart by the
                // view it receives.
                debugDialog.moreButton.setOnClickListener(debugDialog)
                debugDialog.performanceButton.setOnClickListener(debugDialog)
                debugDialog.closeButton.setOnClickListener(debugDialog)
                // The button text describes the next action: if performance collection is on, the
                // label offers to close it, otherwise it offers to open it.
                val performanceIsOn= PerformanceDataUtil.getInstance().isPerformanceDebugOn()
                if (performanceIsOn) {
                    debugDialog.performanceButton.text = activity.getString(R.string.miniapp_performance_close)
                } else {
                    debugDialog.performanceButton.text = activity.getString(R.string.miniapp_performance_open)
                }
                // The vConsole state is read per mini-app id from the config key-value store and
                // kept in moreEnabled so that the dialog knows the current state.
                val configKVManager = GZLStorageManager.getConfigKVManager()
                val app = debugDialog.miniApp
                debugDialog.moreEnabled = configKVManager.isVConsoleDebugOn(app.miniAppId)
                if (debugDialog.moreEnabled) {
                    debugDialog.moreButton.text = activity.getString(R.string.miniapp_vconsole_to_close)
                } else {
                    debugDialog.moreButton.text = activity.getString(R.string.miniapp_vconsole_to_open)
                }
                // Gets the experience collector for this app id, version code and session id,
                // creating one when none exists yet; its isOpen flag chooses between the end and
                // open labels.
                val collect = GZLExperienceManager.getOrCreate(
                    app.miniAppId,
                    app.versionCode,
                    app.sessionId
                )
                debugDialog.experienceButton = v.findViewById(R.id.tv_experience_tool)
                debugDialog.experienceButton.setText(if (collect.isOpen) R.string.miniapp_rate_end else R.string.miniapp_open_rate)
                debugDialog.experienceButton.setOnClickListener(debugDialog)
                val miniAppInfo: MiniAppInfo? = app.miniAppInfo
                // A null MiniAppInfo counts as a release build; only a present info whose
                // versionType is not 0 sets notRelease.
                val notRelease = miniAppInfo != null && miniAppInfo.versionType != 0
                // The experience button is shown only when the collector allows it for this
                // release state; otherwise it is GONE and takes up no space.
                debugDialog.experienceButton.visibility = if (collect.isEnable(notRelease)) View.VISIBLE else View.GONE
                debugDialog.show()
            }
            // The popup arrow is dismissed before the delegate handles the custom item, so any UI
            // that the handler opens is not placed under the popup.
            10 -> {
                val more=owner as GZLDropDownMore
                val customBoardItem=payload as  CustomBoardItem
                more.popArrow.dismiss()
                more.delegate.onCustomItemClick(customBoardItem)
            }
            // When the given half-page activity is not already closing, every contiguous half page
            // on top of the manager's stack is popped and finished.
            11 -> {
                val mager=owner as GZLHalfPageManager
                val activity: GZLBaseActivity = payload as GZLHalfPageActivity
                if (!activity.isPageClosing()) {
                    // Close every half-screen page on top of the stack
                    val stack = mager.activityStack
                    val halfPages = ArrayList<GZLBaseActivityZero>()
                    while (stack.size > 0) {
                        // The loop stops at the first entry that is null or whose pageType is not
                        // "half"; a full page hides any half pages that sit below it.
                        val last = stack.last as GZLBaseActivityZero?
                        if (last == null || "half" != last.pageType) {
                            break
                        }
                        // Pages are collected from the top down; with a stack of full, half, half,
                        // two pages are removed, the full page stays, and size becomes 2.
                        halfPages.add(stack.removeLast() as GZLBaseActivityZero)
                    }
                    val size = halfPages.size
                    if (size > 0) {
                        // Each finished page also gets its exit animation, which slides it out
                        // toward the bottom.
                        for (page in halfPages) {
                            page.finish()
                            page.overridePendingTransition(
                                R.anim.gzl_miniapp_open_miniapp_in,
                                R.anim.gzl_miniapp_slide_out_bottom
                            )
                        }
                        // The listener receives the number of pages removed, for example 2, only
                        // when at least one was removed.
                        mager.navigationListener.onNavigateBack(size)
                    }
                }
            }
            // Runs a fixed set of wrapper API checks and writes a text report into the fragment's
            // result view; the run button is hidden first so the report cannot be started again
            // from the same view.
            12 -> {
                val smartApiTestFragment=payload as DToolsSmartApiTestFragment
                val binding=owner as DtoolsLayoutSmartApiTestBinding
                binding.runButton.visibility= View.GONE
                // The whole report is built before it is assigned, so resultText changes only
                // once, after every check has run.
                binding.resultText.text= buildString {
                    val fragment=smartApiTestFragment
                    // A fixed group id, used together with a fixed device id string for every
                    // device and panel query below.
                    val groupId = 12500042L

                    // The fragment supplies the labels and prefixes; each report line has the form
                    // indent, method name, arrow, result, and warn marks entries that are only
                    // listed and never called.
                    val pass = fragment.passLabel
                    val fail = fragment.failLabel
                    val ind = fragment.indentPrefix
                    val arr = fragment.arrowPrefix
                    val warn = fragment.warnLabel


                    // s1: DeviceCoreAdapter
                    append("DeviceCoreAdapter\n")
                    // Each line that makes a call prints the returned value as it is, through
                    // string templates, so a null result appears as the text null.
                    append("${ind}hasDeviceBean${arr}${GZLWrapper.hasDeviceBean("vdevo165275612661961")}\n")
                    append("${ind}hasGroupBean${arr}${GZLWrapper.hasGroupBean(groupId)}\n")
                    append("${ind}hasPanelBean${arr}${GZLWrapper.hasPanelBean("vdevo165275612661961", groupId)}\n")
                    append("${ind}getPanelI18nTime${arr}${GZLWrapper.getPanelI18nTime("vdevo165275612661961", groupId)}\n")
                    append("${ind}getPanelName${arr}${GZLWrapper.getPanelName("vdevo165275612661961", groupId)}\n")
                    append("${ind}getPanelProductId${arr}${GZLWrapper.getPanelProductId("vdevo165275612661961", groupId)}\n")
                    append("${ind}getPanelUIString${arr}${GZLWrapper.getPanelUIString("vdevo165275612661961", groupId)}\n")
                    append("${ind}panelInit(activity,deviceId,bundle)${arr}$warn\n")
                    append("${ind}panelInit(activity,deviceId,bundle)${arr}$warn\n")
                    append("${ind}panelInit(activity,groupId,bundle)${arr}$warn\n")
                    append("${ind}panelInit(activity,deviceId,bundle,miniAppId)${arr}$warn\n")
                    append("${ind}panelInit(activity,groupId,bundle,miniAppId)${arr}$warn\n")
                    append("${ind}panelInitGoMiniApp${arr}$warn\n")
                    append("${ind}panelInitByPanelUiBean${arr}$warn\n\n")

                    // s2: DomainServiceAdapter
                    val testUrl = String(Base64.decode("aW1hZ2VzLnR1eWFjbi5jb20=", 0), Charsets.UTF_8)
                    append("DomainServiceAdapter\n")
                    // testUrl is decoded from a Base64 literal into UTF-8 text just above, and it
                    // is sent with a fixed id, version string and the number 1.
                    append("${ind}checkDomainAndReport${arr}${GZLWrapper.checkDomainAndReport("YOUR_MINI_APP_ID", "3.0.8", testUrl, 1)}\n")
                    // Both type checks are given -1.
                    append("${ind}isBlackType${arr}${GZLWrapper.isBlackType(-1)}\n")
                    append("${ind}isGrayType${arr}${GZLWrapper.isGrayType(-1)}\n\n")

                    //  s3: EnvSettingAdapter + EventLogReportAdapter + MarketingBoothAdapter
                    append("EnvSettingAdapter\n")
                    // Only getApplication is reduced to pass or fail, by checking whether it
                    // returned null; the other getters below print their raw values.
                    append("${ind}getApplication${arr}${if (GZLWrapper.getApplication() != null) pass else fail}\n")
                    append("${ind}getConfigCenterJson${arr}${GZLWrapper.getConfigCenterJson("miniApp:ReleaseRule", "ReleaseRule")}\n")
                    append("${ind}log${arr}$warn\n")
                    // fragment.activity can be null here; the null is passed straight to these
                    // getters.
                    append("${ind}getLang${arr}${GZLWrapper.getLang(fragment.activity)}\n")
                    append("${ind}getAppVersionName${arr}${GZLWrapper.getAppVersionName(fragment.activity)}\n")
                    append("${ind}getTimeZone${arr}${GZLWrapper.getTimeZone()}\n")
                    // getCountryCode receives a null second argument.
                    append("${ind}getCountryCode${arr}${GZLWrapper.getCountryCode(fragment.activity, null)}\n")
                    append("${ind}isAppDebug${arr}${GZLWrapper.isAppDebug()}\n")
                    append("${ind}isPad${arr}${GZLWrapper.isPad()}\n")
                    append("${ind}openHelpCenter${arr}$warn\n")
                    append("${ind}openPanelHelpCenter${arr}$warn\n\n")
                    append("EventLogReportAdapter\n")
                    append("${ind}reportJSError${arr}$warn\n")
                    append("${ind}event${arr}$warn\n\n")
                    append("MarketingBoothAdapter\n")
                    append("${ind}showBoothView${arr}$warn\n")
                    append("${ind}putExpandRequestParams${arr}$warn\n\n")

                    // s4: MMKVAdapter
                    val mmkv = GZLWrapper.newMMKVManager(fragment.activity!!, "testtesttest")
                    // newMMKVManager above uses the fragment's activity with !!, so a detached
                    // fragment throws there; the store is cleared first so that leftover keys from
                    // an earlier run cannot affect the results.
                    mmkv.clear()
                    // Writes one value of each supported type and then reads each back; each flag
                    // below is true only when the value read equals the value written.
                    mmkv.set("test_string", "test_string_value")
                    mmkv.set("test_boolean", true)
                    mmkv.set("test_int", 1)
                    mmkv.set("test_float", 10f)
                    mmkv.set("test_long", 100L)
                    val strVal = mmkv.getString("test_string")
                    val boolVal = mmkv.getBoolean("test_boolean")
                    val intVal = mmkv.getInt("test_int")
                    val floatVal = mmkv.getFloat("test_float")
                    val longVal = mmkv.getLong("test_long")
                    val strOk = strVal == "test_string_value"
                    val boolOk = boolVal == true
                    val intOk = intVal == 1
                    val floatOk = floatVal == 10f
                    val longOk = longVal == 100L

                    // Checks remove only when the extra key reads back correctly; if the read does
                    // not match, the result is warn, because the remove test would show nothing.
                    mmkv.set("test_remove", "test_remove_value")
                    val removeResult = mmkv.let {
                        if (it.getString("test_remove") == "test_remove_value") {
                            it.remove("test_remove")
                            if (it.contains("test_remove")) fail else pass
                        } else warn
                    }

                    // The contains, clear and getAllKeys checks depend on string round-tripping,
                    // so when strOk is false they report warn rather than fail.
                    val containsResult = mmkv.let {
                        if (strOk) {
                            it.set("test_contains", "test_contains_value")
                            if (it.contains("test_contains")) pass else fail
                        } else warn
                    }

                    val clearResult = mmkv.let {
                        if (strOk) {
                            it.set("test_clear", "test_clear_value")
                            // This clear also removes test_contains and all the typed keys written
                            // earlier.
                            it.clear()
                            if (it.contains("test_clear")) fail else pass
                        } else warn
                    }

                    val getAllKeysResult = mmkv.let {
                        if (strOk) {
                            // After this clear the store holds just the two keys written next; a
                            // null key list counts as missing, and then the result is fail.
                            it.clear()
                            it.set("test_getallkeysok", "test_getallkeysok_value")
                            it.set("test_getallkeysok_1", "test_getallkeysok_value_1")
                            val keysOk = it.getAllKeys()?.contains("test_getallkeysok") == true
                            val keysOk1 = keysOk && it.getAllKeys()?.contains("test_getallkeysok_1") == true
                            if (keysOk1) pass else fail
                        } else warn
                    }

                    // Each set and get pair shares one flag, so the two lines for the same type
                    // always show the same result.
                    append(buildString {
                        appendLine("MMKVAdapter")
                        appendLine("${ind}set(String)${arr}${if (strOk) pass else fail}")
                        appendLine("${ind}get(String)${arr}${if (strOk) pass else fail}")
                        appendLine("${ind}set(Boolean)${arr}${if (boolOk) pass else fail}")
                        appendLine("${ind}get(Boolean)${arr}${if (boolOk) pass else fail}")
                        appendLine("${ind}set(Int)${arr}${if (intOk) pass else fail}")
                        appendLine("${ind}get(Int)${arr}${if (intOk) pass else fail}")
                        appendLine("${ind}set(Float)${arr}${if (floatOk) pass else fail}")
                        appendLine("${ind}get(Float)${arr}${if (floatOk) pass else fail}")
                        appendLine("${ind}set(Long)${arr}${if (longOk) pass else fail}")
                        appendLine("${ind}get(Long)${arr}${if (longOk) pass else fail}")
                        appendLine("${ind}remove${arr}$removeResult")
                        appendLine("${ind}contains${arr}$containsResult")
                        appendLine("${ind}clear${arr}$clearResult")
                        // The last line uses append with an explicit blank line in place of
                        // appendLine, which separates this section from the next, as the other
                        // sections do.
                        append("${ind}getAllKeys${arr}$getAllKeysResult\n\n")
                    })

                    // s5: NetworkAdapter
                    append("NetworkAdapter\n")
                    append("${ind}setContainerVersionHeader${arr}$warn\n")
                    append("${ind}syncRequest${arr}$warn\n")
                    append("${ind}asyncRequest${arr}$warn\n\n")

                    // s6: NetworkHighWayAdapter
                    append("NetworkHighWayAdapter\n")
                    // These two lines print the access token key constant and the current token as
                    // returned.
                    append("${ind}get_CONST_ACCESS_TOKEN_KEY${arr}${GZLWrapper.get_CONST_ACCESS_TOKEN_KEY()}\n")
                    append("${ind}getAccessToken${arr}${GZLWrapper.getAccessToken()}\n")
                    append("${ind}requestHighwayToken${arr}$warn\n")
                    append("${ind}asyncRequest${arr}$warn\n\n")

                    // s7: RouterAdapter
                    append("RouterAdapter\n")
                    append("${ind}route(context,target,bundle)${arr}$warn\n")
                    append("${ind}route(context,url)${arr}$warn\n")
                    append("${ind}requestHighwayToken${arr}$warn\n")
                    append("${ind}asyncRequest${arr}$warn\n\n")

                    // s8: ThemeAdapter
                    append("ThemeAdapter\n")
                    // Reports whether the app is currently in dark mode, and then whether the
                    // wrapper treats Color.BLACK as a dark color.
                    append("${ind}isAppCurrentDark${arr}${GZLWrapper.isAppCurrentDark()}\n")
                    append("${ind}getThemeConfigMap${arr}$warn\n")
                    append("${ind}isDarkColor(Color.BLACK)${arr}${GZLWrapper.isDarkColor(android.graphics.Color.BLACK)}\n")
                    // Every color value is formatted by GZLColorUtil.formatColor before it is
                    // printed.
                    append("${ind}get_B1_Color${arr}${GZLColorUtil.formatColor(GZLWrapper.get_B1_Color())}\n")
                    append("${ind}get_B1_N1_Color${arr}${GZLColorUtil.formatColor(GZLWrapper.get_B1_N1_Color())}\n")
                    append("${ind}get_B1_N3_Color${arr}${GZLColorUtil.formatColor(GZLWrapper.get_B1_N3_Color())}\n")
                    append("${ind}get_B4_Color${arr}${GZLColorUtil.formatColor(GZLWrapper.get_B4_Color())}\n")
                    append("${ind}get_B4_N1_Color${arr}${GZLColorUtil.formatColor(GZLWrapper.get_B4_N1_Color())}\n")
                    append("${ind}get_B4_N7_Color${arr}${GZLColorUtil.formatColor(GZLWrapper.get_B4_N7_Color())}\n")
                    append("${ind}get_B1_N7_Color${arr}${GZLColorUtil.formatColor(GZLWrapper.get_B1_N7_Color())}\n")
                    append("${ind}values/colors${arr}$warn\n")
                    append("${ind}values/dimens${arr}$warn\n\n")

                    // s9: ToolsAdapter
                    append("ToolsAdapter\n")
                    append("${ind}unTargzFile${arr}$warn\n\n")

                    // s10: UserAdapter
                    append("UserAdapter\n")
                    // Prints the current user id as returned, null included.
                    append("${ind}getUid${arr}${GZLWrapper.getUid()}\n")
                    append("${ind}registerLoginEventCallbacks${arr}$warn\n")
                    append("${ind}registerRelationShiftObserver${arr}$warn\n\n")
                }
            }
            // Types 13 to 28 all follow one pattern: cast owner and payload, then pass both with
            // the clicked view to a static handler on the owning class.
            13 ->{
                val cell=owner as DevEditPositionCell
                val  positionView=payload as View
                // The cell, the position view it was built with, and the clicked view are passed
                // on.
                DevEditPositionCell.onPositionClick(cell,positionView,view)
            }
            14 ->{
                val checkBoxDetailActivity=owner as CheckBoxDetailActivity
                val strVideoUrl=payload as String
                // The video URL payload must be non-null, because the cast is to a non-null
                // String.
                CheckBoxDetailActivity.onDetailClick(checkBoxDetailActivity,strVideoUrl,view)
            }
            15 ->{
                val mBinding=owner as ActivatorDialogCheckWifiInfoBinding
                val checkWifiInfoDialog=payload as CheckWifiInfoDialog
                // The dialog binding and the dialog itself are both handed over, so the handler
                // can read views and act on the dialog.
                CheckWifiInfoDialog.onButtonClick(mBinding,checkWifiInfoDialog,view)
            }
            16 ->{
                val deviceResetStepFragment=owner as DeviceResetStepFragment
                val linkModeStepBean=payload as LinkModeStepBean
              // Types 16 and 17 share DeviceResetStepFragment as owner and differ only in payload:
              // a step bean here, and a String for the text link.
              DeviceResetStepFragment.onLinkModeStepClick(deviceResetStepFragment,linkModeStepBean,view)
            }
            17 ->{
                val deviceResetStepFragment=owner as DeviceResetStepFragment
                val progress=payload as  String
                DeviceResetStepFragment.onTextLinkClick(deviceResetStepFragment,progress,view)
            }
            18 ->{
                val protocolModeAdapter=owner as ProtocolModeAdapter
                val protocolModeItem=payload as ConfirmProtocolFragment.ProtocolModeItem
                // The handler sits on the adapter's nested VH class but receives the adapter
                // instance explicitly.
                ProtocolModeAdapter.VH.onProtocolItemClick(protocolModeAdapter,protocolModeItem,view)
            }
            19 ->{
                val  editText=owner as EditText
                val  staticIPInputFragment=payload as StaticIPInputFragment
                // The EditText comes in as owner and the fragment as payload, the reverse of types
                // 13 to 18, where the owning class comes first.
                StaticIPInputFragment.handleEditTextFocusClick(editText,staticIPInputFragment,view)
            }
            20 ->{
                val searchedDevGridStyleAdapter=owner as SearchedDevGridStyleAdapter
                val thingActivatorScanDeviceBean=payload as ThingActivatorScanDeviceBean
                SearchedDevGridStyleAdapter.forwardItemClick(searchedDevGridStyleAdapter,thingActivatorScanDeviceBean,view)
            }
            21 ->{
                // The cast checks only that owner is a Function0; the erased Unit return type is
                // not checked when the listener is created.
                val scan =owner as ()->Unit
                val findNewDeviceTipView=payload as FindNewDeviceTipView
                FindNewDeviceTipView.onNoShowMoreClick(scan,findNewDeviceTipView,view)
            }
            22 ->{
                val activatorAllHandLeftAdapter=owner as ActivatorAllHandLeftAdapter
                val viewHolder=payload as ActivatorAllHandLeftAdapter.ViewHolder
               // The view holder is passed along, so the handler can read the clicked row from it.
               ActivatorAllHandLeftAdapter.onItemClick(activatorAllHandLeftAdapter,viewHolder,view)
            }
            23 ->{
                val aPActivatorPresenter=owner as ApHotSpotListAdapter
                val viewHolder= payload as   ApHotSpotListAdapter.FreqRefreshViewHolder
            // Types 23 and 24 share the hotspot adapter as owner; the payload is either the
            // frequency refresh holder or a hotspot item bean.
            ApHotSpotListAdapter.onFreqRefreshClick(aPActivatorPresenter,viewHolder,view)
            }
            24 ->{
                val aPActivatorPresenter=owner as ApHotSpotListAdapter
                val hotSpotItemBean= payload as ApHotSpotListAdapter.HotSpotItemBean
               ApHotSpotListAdapter.onHotSpotItemClick(aPActivatorPresenter,hotSpotItemBean,view)
            }
            25 ->{
                val wifiFreqListAdapter=owner as WifiFreqListAdapter
                val  wiFiListItem=payload as AbsWifiListDataOperator.WifiListItemBean
                // The payload is the Wi-Fi list item bean nested in AbsWifiListDataOperator.
                WifiFreqListAdapter.onFreqItemClick(wifiFreqListAdapter,wiFiListItem,view)
            }
            26 ->{
                val ugcProductMorePresenter=owner  as SearchDeviceListAdapter
                val thingDisplayActiveBean=payload as ThingDisplayActiveBean
                // The owner must be a SearchDeviceListAdapter, whatever name the local variable
                // uses.
                SearchDeviceListAdapter.onProductMoreClick(ugcProductMorePresenter,thingDisplayActiveBean,view)
            }
            27 ->{
                val wifiChooseAndInputPasswordView=owner as WifiChooseAndInputPasswordView
                val context= payload as Context
                // The context comes from payload, not from view.context, so it can differ from the
                // clicked view's own context.
                WifiChooseAndInputPasswordView.onWifiChooseClick(wifiChooseAndInputPasswordView,context,view)
            }
            28 ->{
                // Generics are erased, so this cast checks only that owner is a Function1; the
                // argument type is not checked until the function is invoked.
                val devSwitchItemViewHolder=owner as Function1<GroupExprBean.GroupDetailBean?, Unit>
                // The group bean may be null, and the handler receives it as it is.
                val groupDetailBean=payload as GroupExprBean.GroupDetailBean?
                ControlShowBindDevSwitchAdapter.DevSwitchItemViewHolder.onMeshAddClick(devSwitchItemViewHolder,groupDetailBean,view)
            }
            else ->{
                // Any type not matched above ends up here, so an unexpected type throws
                // ClassCastException unless owner happens to be a DevViewHolder and payload a
                // MenuSwitchBean.
                PanelSmartDeviceSwitchAdapter.DevViewHolder.invokeClick(owner as PanelSmartDeviceSwitchAdapter.DevViewHolder,payload as MenuSwitchBean,view)
            }
        }
    }

    /**
     * Takes payload before owner and swaps them into the primary constructor, so a String payload
     * can be passed first.
     */
    constructor(type: Int, payload: String?, owner: Any?) : this(type, owner, payload)

    /**
     * Always builds a type 4 listener, with the adapter as owner and the member bean as payload;
     * position is accepted but not stored.
     */
    constructor(
        adapter: MemberSelectListAdapter,
        bean: MemberInfoBean?,
        position: Int
    ) : this(
        4, adapter, bean
    )
}
