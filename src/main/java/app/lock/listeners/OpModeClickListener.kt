package app.lock.listeners

import android.view.View
import com.tuya.lock.demo.ble.activity.OpModeDetailActivity
import com.tuya.lock.demo.ble.adapter.OpModeListAdapter
import com.tuya.lock.demo.common.bean.UnlockInfo

// action 0 opens the unlock mode detail without an opModeId, any other value with the item's opModeId
class OpModeClickListener(val adapter: OpModeListAdapter, val info: UnlockInfo?, position: Int, val action: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        when (action) {
            // Nothing opens when the adapter has no callback set; info must be non-null here or
            // the !! throws.
            0 -> adapter.adapterCallback?.let {
                val activity = it.activity
                OpModeDetailActivity.start(activity, activity.memberInfo, null, activity.deviceId, info!!.type)
            }
            else -> adapter.adapterCallback?.let {
                val activity = it.activity
                // Needs info and its nested info both non-null, or the !! throws
                // NullPointerException.
                OpModeDetailActivity.start(activity, activity.memberInfo, info!!.info!!.opModeId, activity.deviceId, info.type)
            }
        }
    }

}
