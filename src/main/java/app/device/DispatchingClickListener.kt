/*
 * Routes clicks to many behaviours through one View.OnClickListener type. The constructor fixes a
 * target object and an action code, and onClick picks the behaviour by the code alone, casting
 * target to the type that code expects. Codes 0 to 16 finish the target activity. Codes 17 to 23
 * open ShowCodeActivity with the target turned into a JSON string. 24 dismisses a dialog and 25
 * forwards a back press. 26 to 28 hand the target cell and the clicked view to that cell class's
 * static a, and every other code goes to BaseToolbarActivity.f.
 */
package app.device

import android.app.Activity
import android.view.View

import androidx.activity.ComponentActivity

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.more.GZLMoreDialog
import com.zenlanex.smart.gzlminiapp.core.more.GZLPermissionChoiceActivity
import com.calverex.device.base.info.cell.DevEditIconCell
import com.calverex.device.base.info.cell.DevEditNameCell
import com.calverex.device.base.info.cell.DeviceIconCell
import com.calverex.netdiagnosis.ui.BaseToolbarActivity
import com.calverex.smart.optimus.lock.api.bean.OfflineTempPassword
import com.calverex.smart.optimus.lock.api.bean.OfflineTempPasswordItem
import com.calverex.smart.optimus.lock.api.bean.ProRecord
import com.calverex.smart.optimus.lock.api.bean.ProTempPasswordItem
import com.calverex.smart.sdk.optimus.lock.bean.ble.MemberInfoBean
import com.calverex.smart.sdk.optimus.lock.bean.ble.TempPasswordBeanV3
import com.tuya.appsdk.sample.device.config.ap.DeviceConfigAPActivity
import com.tuya.lock.demo.ble.activity.BleLockProRecordsActivity
import com.tuya.lock.demo.ble.activity.BleLockRecordsActivity
import com.tuya.lock.demo.ble.activity.ConnectStateActivity
import com.tuya.lock.demo.ble.activity.MemberListActivity
import com.tuya.lock.demo.ble.activity.MemberSelectListActivity
import com.tuya.lock.demo.ble.activity.OpModeUnboundListActivity
import com.tuya.lock.demo.ble.activity.PasswordDynamicActivity
import com.tuya.lock.demo.ble.activity.PasswordLockDeviceConfigActivity
import com.tuya.lock.demo.ble.activity.PasswordMainActivity
import com.tuya.lock.demo.ble.activity.PasswordOldOfflineAddRevokeActivity
import com.tuya.lock.demo.ble.activity.PasswordOldOfflineListActivity
import com.tuya.lock.demo.ble.activity.PasswordOldOnlineListActivity
import com.tuya.lock.demo.ble.activity.PasswordProListActivity
import com.tuya.lock.demo.ble.activity.PasswordProOfflineRevokeActivity
import com.tuya.lock.demo.ble.activity.PasswordSingleRevokeListActivity
import com.tuya.lock.demo.ble.activity.ShowCodeActivity
import com.tuya.lock.demo.common.bean.UnlockInfo

/** Click listener whose behaviour on [target] is selected by [action]. */
class DispatchingClickListener(@JvmField val target: Any?, @JvmField val action: Int) : View.OnClickListener {
    /**
     * Only the callers keep each action code paired with the right target type. A target of
     * another type for the chosen code throws ClassCastException when the view is clicked, not
     * when the listener is built.
     */
    override fun onClick(v: View?) {
        // No code is range-checked, so any value outside 0 to 28, negative ones included, falls to
        // the else branch.
        when (action) {
            0 -> {
                // Codes 0 through 16 differ only in the cast. Each needs a non-null activity of
                // exactly the named class or a subclass, and a null target makes the cast throw
                // instead of being skipped.
                val activity: Activity = target as BleLockProRecordsActivity
                activity.finish()
            }
            1 -> {
                val activity: Activity = target as BleLockRecordsActivity
                activity.finish()
            }
            2 -> {
                val activity: Activity = target as ConnectStateActivity
                activity.finish()
            }
            3 -> {
                val activity: Activity = target as MemberListActivity
                activity.finish()
            }
            4 -> {
                val activity: Activity = target as MemberSelectListActivity
                activity.finish()
            }
            5 -> {
                val activity: Activity = target as OpModeUnboundListActivity
                activity.finish()
            }
            6 -> {
                val activity: Activity = target as PasswordDynamicActivity
                activity.finish()
            }
            7 -> {
                val activity: Activity = target as PasswordLockDeviceConfigActivity
                activity.finish()
            }
            8 -> {
                val activity: Activity = target as PasswordMainActivity
                activity.finish()
            }
            9 -> {
                val activity: Activity = target as PasswordOldOfflineAddRevokeActivity
                activity.finish()
            }
            10 -> {
                val activity: Activity = target as PasswordOldOfflineListActivity
                activity.finish()
            }
            11 -> {
                val activity: Activity = target as PasswordOldOnlineListActivity
                activity.finish()
            }
            12 -> {
                val activity: Activity = target as PasswordProListActivity
                activity.finish()
            }
            13 -> {
                val activity: Activity = target as PasswordProOfflineRevokeActivity
                activity.finish()
            }
            14 -> {
                val activity: Activity = target as PasswordSingleRevokeListActivity
                activity.finish()
            }
            15 -> {
                val activity: Activity = target as ShowCodeActivity
                activity.finish()
            }
            16 -> {
                val activity: Activity = target as DeviceConfigAPActivity
                activity.finish()
            }
            17 -> {
                // Codes 17 through 23 cast to a nullable type, so a null target gets past the
                // cast. The clicked view must be non-null because its context starts the next
                // screen. What is handed over is the object's JSON text, not the object itself.
                val bean = target as MemberInfoBean?
                ShowCodeActivity.Companion.start(v!!.context, JSON.toJSONString(bean))
            }
            18 -> {
                val info = target as UnlockInfo?
                ShowCodeActivity.Companion.start(v!!.context, JSON.toJSONString(info))
            }
            19 -> {
                val item = target as OfflineTempPasswordItem?
                ShowCodeActivity.Companion.start(v!!.context, JSON.toJSONString(item))
            }
            20 -> {
                val bean = target as TempPasswordBeanV3?
                ShowCodeActivity.Companion.start(v!!.context, JSON.toJSONString(bean))
            }
            21 -> {
                val item = target as ProTempPasswordItem?
                ShowCodeActivity.Companion.start(v!!.context, JSON.toJSONString(item))
            }
            22 -> {
                val password = target as OfflineTempPassword?
                ShowCodeActivity.Companion.start(v!!.context, JSON.toJSONString(password))
            }
            23 -> {
                val dataBean = target as ProRecord.DataBean?
                ShowCodeActivity.Companion.start(v!!.context, JSON.toJSONString(dataBean))
            }
            24 -> {
                // A dialog target is dismissed rather than finished, and the cast to a non-null
                // type makes a null target throw.
                val dialog = target as GZLMoreDialog
                dialog.dismiss()
            }
            25 -> {
                // Code 25 calls onBackPressed rather than finish. Back-press callbacks registered
                // on the activity's dispatcher therefore receive the event instead of the activity
                // being finished directly.
                val activity: ComponentActivity = target as GZLPermissionChoiceActivity
                activity.onBackPressed()
            }
            26 -> {
                // Codes 26 to 28 pass the possibly null cell, together with the clicked view,
                // which may also be null, to the cell class's static a.
                val cell = target as DevEditIconCell?
                DevEditIconCell.a(cell, v)
            }
            27 -> {
                val cell = target as DevEditNameCell?
                DevEditNameCell.a(cell, v)
            }
            28 -> {
                val cell = target as DeviceIconCell?
                DeviceIconCell.a(cell, v)
            }
            else -> {
                // This is the catch-all for every unlisted code, and it treats target as a
                // nullable BaseToolbarActivity. An unlisted code paired with a toolbar activity or
                // null still passes the cast, while any other target type throws.
                val activity = target as BaseToolbarActivity?
                BaseToolbarActivity.f(activity, v)
            }
        }
    }
}
