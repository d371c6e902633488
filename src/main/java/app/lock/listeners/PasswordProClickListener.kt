package app.lock.listeners

import android.content.Context
import android.view.View
import com.zenlanex.smart.gzlminiapp.core.app.b_2
import com.calverex.smart.optimus.lock.api.bean.ProTempPasswordItem
import com.tuya.lock.demo.ble.activity.PasswordProOfflineRevokeActivity
import com.tuya.lock.demo.ble.activity.PasswordProOnlineDetailActivity
import com.tuya.lock.demo.ble.adapter.PasswordProListAdapter

class PasswordProClickListener : View.OnClickListener{
    // 0 opens the offline revoke page, any other value the online detail
    val action: Int
    val item: ProTempPasswordItem
    val adapter: PasswordProListAdapter

    /**
     * Item first selects action 1, the online detail page.
     */
    constructor(item: ProTempPasswordItem, adapter: PasswordProListAdapter) {
        action = 1
        this.item = item
        this.adapter = adapter
    }

    /**
     * Adapter first selects action 0, the offline revoke page; the argument order alone picks the
     * page.
     */
    constructor(adapter: PasswordProListAdapter, item: ProTempPasswordItem) {
        action = 0
        this.adapter = adapter
        this.item = item
    }

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val context: Context? = v.context
                val deviceId = adapter.deviceId
                val unlockBindingId = item.unlockBindingId
                val name = item.name
                val intent = b_2.d(context, PasswordProOfflineRevokeActivity::class.java, "deviceId", deviceId)
                intent.putExtra("unlockBindingId", unlockBindingId)
                intent.putExtra("name", name)
                // With a null context the page is not opened and no error is raised.
                context?.startActivity(intent)
            }
            else -> PasswordProOnlineDetailActivity.start(v.context, item, adapter.deviceId, 1)
        }
    }

}
