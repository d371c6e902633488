/*
 * Routes a compound button's checked-state change to one of six handlers chosen by kind, with
 * first and second as that handler's two inputs. Each branch casts first and second to its own
 * types, so the values given at construction must match the branch for kind or the cast throws
 * ClassCastException. Kinds above 4, and negative ones, all fall to the last branch.
 */
package app.callbacks

import android.content.Context
import android.widget.CompoundButton
import com.zenlanex.smart.gzlminiapp.core.api.ide.DToolsPreChangeData
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.ide.dtools.DToolsPreChangeFragment
import com.sytanix.R
import com.calverex.smart.device_detail.cell.OffLineWarnArcherCell
import com.calverex.smart.family.main.view.adapter.role.cell.switch_.SwitchTextViewHolder
import com.calverex.smart.sdk.optimus.lock.bean.ble.UnlockInfoBean
import com.tuya.lock.demo.ble.activity.DpSettingActivity
import com.tuya.lock.demo.ble.adapter.OpModeSelectListAdapter
import com.tuya.lock.demo.common.bean.ZigbeeUnlockInfo

class CheckedChangeHandler(
    @JvmField val kind: Int,
    @JvmField val first: Any,
    @JvmField val second: Any
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> SwitchTextViewHolder.b(
                first as SwitchTextViewHolder,
                second as CompoundButton.OnCheckedChangeListener,
                buttonView, isChecked
            )
            1 -> {
                val code = first as String
                val activity = second as DpSettingActivity
                val mcode = DpSettingActivity.i
                // Builds a one-entry map from the code in first to the new checked state and hands
                // it to the activity's f.
                val map = HashMap<String, Boolean>()
                map[code] = isChecked
                activity.f(map)
            }
            2 -> {
                val adapter = first as OpModeSelectListAdapter
                val info = second as UnlockInfoBean
                // Checking adds info to the adapter's b and unchecking removes it.
                if (isChecked) adapter.b.add(info) else adapter.b.remove(info)
            }
            3 -> {
                val data = first as DToolsPreChangeData
                val fragment = second as DToolsPreChangeFragment
                val viewType = DToolsPreChangeFragment.MyAdapter.MyViewHolder.d
                // Records the new state on data before vm.a's pre-change list is posted to vm.d,
                // then calls vm.e() and shows the settings tip toast.
                data.setGoPre(isChecked)
                val vm = fragment.r()
                vm.d.postValue(vm.a?.getPreChangeListData())
                vm.e()
                ToastUtils.a(R.string.dtools_miniapp_setting_tips)
            }
            4 -> OffLineWarnArcherCell.a(
                first as OffLineWarnArcherCell, second as Context, buttonView, isChecked
            )
            else -> {
                val list = (first as com.tuya.lock.demo.zigbee.adapter.OpModeSelectListAdapter).b
                val info = second as ZigbeeUnlockInfo
                // Adds or removes info.e rather than info itself; when the box is checked, a null
                // e makes !! throw NullPointerException.
                if (isChecked) list.add(info.e!!) else list.remove(info.e)
            }
        }
    }
}
