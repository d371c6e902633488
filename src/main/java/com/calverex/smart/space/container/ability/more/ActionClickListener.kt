/*
 * Routes a click to one of many screens or widgets, chosen by an integer action id fixed at
 * construction, with the object it acts on held as an untyped target. Each id casts the target to
 * one specific type. It then does one of three things: forwards the click to a static handler on
 * that type, finishes an activity, or serializes a data object to JSON and opens a screen with it.
 * Every branch returns right after its single action, and any id outside 0 to 28 falls to the last
 * branch.
 */
package com.calverex.smart.space.container.ability.more

import android.content.Intent
import android.view.View
import com.alibaba.fastjson.JSON
import com.calverex.smart.location.plug.CheckBoxTextUIDelegate
import com.calverex.smart.optimus.lock.api.bean.TempPassword
import com.calverex.smart.optimus.lock.api.bean.WifiLockUser
import com.calverex.smart.space.container.slideLock.SlideLockActivity
import com.calverex.smart.space.container.view.ClearEditText
import com.calverex.smart.timer.ui.activity.TimerOptionActivity
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText
import com.calverex.smart.widget.common.materialclearedittext.ThingCommonMaterialClearEditText
import com.calverex.smart.widget.common.searchview.ThingCommonSearchViewSupernatant
import com.calverex.thinglock.videolock.bean.LogsListBean
import com.tuya.appsdk.sample.device.config.ez.DeviceConfigEZActivity
import com.tuya.appsdk.sample.device.config.qrcode.QrCodeConfigActivity
import com.tuya.appsdk.sample.device.config.scan.DeviceConfigQrCodeDeviceActivity
import com.tuya.appsdk.sample.sharing.DeviceShareActivity
import com.tuya.appsdk.sample.sharing.DeviceShareMembersActivity
import com.tuya.appsdk.sample.user.auth.AuthBaseActivity
import com.tuya.appsdk.sample.user.auth.CountryPickerActivity
import com.tuya.lock.demo.ble.activity.ShowCodeActivity
import com.tuya.lock.demo.common.bean.WifiUnlockInfo
import com.tuya.lock.demo.video.activity.LogRecordDetailActivity
import com.tuya.lock.demo.video.activity.LogRecordListActivity
import com.tuya.lock.demo.wifi.activity.AlarmRecordListActivity
import com.tuya.lock.demo.wifi.activity.DoorRecordListActivity
import com.tuya.lock.demo.wifi.activity.MemberListActivity
import com.tuya.lock.demo.wifi.activity.PasswordDynamicActivity
import com.tuya.lock.demo.wifi.activity.PasswordListActivity
import com.tuya.lock.demo.zigbee.activity.MemberSelectListActivity

/**
 * Each branch casts target with an unchecked `as`, so a null target, or one that does not match
 * the type expected for actionId, makes onClick throw instead of doing nothing; the target and the
 * id must be chosen together.
 */
class ActionClickListener(
    val target: Any?,
    val actionId: Int
) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {
        // Ids 0 to 5 and 25 pass both the target and the clicked view to a static handler on the
        // target's own class, which makes the decision there.
        when (actionId) {
            0 -> {
                ClearEditText.onClearEditTextClick(target as ClearEditText, v)
                return
            }
            1 -> {
                SlideLockActivity.onViewClicked(target as SlideLockActivity, v)
                return
            }
            2 -> {
                TimerOptionActivity.onViewClicked(target as TimerOptionActivity, v)
                return
            }
            3 -> {
                ThingCommonClearEditText.onClearClick(target as ThingCommonClearEditText, v)
                return
            }
            4 -> {
                ThingCommonMaterialClearEditText.onClearClick(target as ThingCommonMaterialClearEditText, v)
                return
            }
            5 -> {
                ThingCommonSearchViewSupernatant.onViewClicked(target as ThingCommonSearchViewSupernatant, v)
                return
            }
            6 -> {
                (target as DeviceShareActivity).finish()
                return
            }
            7 -> {
                (target as DeviceShareMembersActivity).finish()
                return
            }
            8 -> {
                val activity = target as AuthBaseActivity
                val country = activity.selectedCountry
                // The selected country's code is sent under "selected_country_code"; when
                // selectedCountry is null the extra is put as null. The picker is opened through
                // the activity's own countryPickerLauncher rather than startActivity.
                activity.countryPickerLauncher.launch(
                    Intent(activity, CountryPickerActivity::class.java)
                        .putExtra("selected_country_code", country?.code)
                )
                return
            }
            9 -> {
                (target as CountryPickerActivity).finish()
                return
            }
            10 -> {
                (target as LogRecordDetailActivity).finish()
                return
            }
            11 -> {
                (target as LogRecordListActivity).finish()
                return
            }
            12 -> {
                (target as DeviceConfigEZActivity).finish()
                return
            }
            13 -> {
                val bean = target as LogsListBean.LogsInfoBean
                // Ids 13 and 22 to 24 each serialize their bean to a JSON string and hand it to
                // ShowCodeActivity.start with the clicked view's context, so one entry point
                // receives several record types as text.
                ShowCodeActivity.start(v.context, JSON.toJSONString(bean))
                return
            }
            14 -> {
                val info = target as LogsListBean.MediaInfo
                val context = v.context
                // Unlike the ShowCodeActivity branches, this branch builds the intent itself and
                // puts the JSON under the "code_data" key. Starting from the view's context means
                // the target does not need to be an activity.
                val intent = Intent(context, LogRecordDetailActivity::class.java)
                intent.putExtra("code_data", JSON.toJSONString(info))
                context.startActivity(intent)
                return
            }
            15 -> {
                (target as QrCodeConfigActivity).finish()
                return
            }
            16 -> {
                (target as AlarmRecordListActivity).finish()
                return
            }
            17 -> {
                (target as DoorRecordListActivity).finish()
                return
            }
            18 -> {
                (target as MemberListActivity).finish()
                return
            }
            19 -> {
                (target as PasswordDynamicActivity).finish()
                return
            }
            20 -> {
                (target as PasswordListActivity).finish()
                return
            }
            21 -> {
                (target as DeviceConfigQrCodeDeviceActivity).finish()
                return
            }
            22 -> {
                val user = target as WifiLockUser
                ShowCodeActivity.start(v.context, JSON.toJSONString(user))
                return
            }
            23 -> {
                val info = target as WifiUnlockInfo
                ShowCodeActivity.start(v.context, JSON.toJSONString(info))
                return
            }
            24 -> {
                val password = target as TempPassword
                ShowCodeActivity.start(v.context, JSON.toJSONString(password))
                return
            }
            25 -> {
                CheckBoxTextUIDelegate.onViewClicked(target as CheckBoxTextUIDelegate, v)
                return
            }
            26 -> {
                (target as com.tuya.lock.demo.zigbee.activity.AlarmRecordListActivity).finish()
                return
            }
            27 -> {
                (target as com.tuya.lock.demo.zigbee.activity.DoorRecordListActivity).finish()
                return
            }
            28 -> {
                (target as com.tuya.lock.demo.zigbee.activity.MemberListActivity).finish()
                return
            }
            else -> {
                (target as MemberSelectListActivity).finish()
                return
            }
        }
    }
}
