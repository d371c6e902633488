package app.lock.listeners

import android.content.Intent
import android.view.View
import com.alibaba.fastjson.JSON
import com.calverex.smart.sdk.optimus.lock.bean.ble.MemberInfoBean
import com.tuya.lock.demo.ble.activity.MemberDetailActivity
import com.tuya.lock.demo.ble.activity.MemberTimeActivity
import com.tuya.lock.demo.ble.activity.OpModeListActivity
import com.tuya.lock.demo.ble.adapter.MemberListAdapter

// action 0 opens the member detail, 1 the member time page, any other value the member's unlock mode list
class MemberListClickListener(val memberInfo: MemberInfoBean, val adapter: MemberListAdapter, val action: Int) :
    View.OnClickListener {

    /**
     * The two-argument constructor, with the adapter first, always uses action 2, so it opens the
     * unlock mode list.
     */
    constructor(adapter: MemberListAdapter, memberInfo: MemberInfoBean) : this(memberInfo, adapter, 2)

    override fun onClick(v: View) {
        when (action) {
            0 -> MemberDetailActivity.start(v.context, memberInfo, adapter.deviceId, 1)
            1 -> {
                val context = v.context
                val deviceId = adapter.deviceId
                val intent = Intent(context, MemberTimeActivity::class.java)
                intent.putExtra("deviceId", deviceId)
                // The member travels as a fastjson string under "user_data", so the time page has
                // to parse it back into a MemberInfoBean.
                intent.putExtra("user_data", JSON.toJSONString(memberInfo))
                context.startActivity(intent)
            }
            else -> {
                val context = v.context
                val deviceId = adapter.deviceId
                val userId = memberInfo.userId
                val lockUserId = memberInfo.lockUserId
                val intent = Intent(context, OpModeListActivity::class.java)
                intent.putExtra("deviceId", deviceId)
                // Both ids are passed: userId and the lock's own lockUserId.
                intent.putExtra("userId", userId)
                intent.putExtra("lockUserId", lockUserId)
                context.startActivity(intent)
            }
        }
    }

}
