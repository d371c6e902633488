/*
 * Turns a long press on a row of one of three lock list adapters into a confirmation dialog
 * carrying that row's data and position. The type code picks which adapter class and row class to
 * cast to. Each branch takes the host object from the adapter's listener1 and hands it to
 * DialogUtils, together with a DialogAction that carries its own action code. Nothing is shown
 * when the adapter has no listener, except in the temporary password branch, which requires one.
 */
package app.lock.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.device.DialogAction
import com.calverex.smart.optimus.lock.api.bean.TempPassword
import com.calverex.smart.optimus.lock.api.bean.WifiLockUser
import com.calverex.smart.optimus.lock.api.zigbee.response.MemberInfoBean
import com.tuya.lock.demo.common.utils.DialogUtils
import com.tuya.lock.demo.wifi.adapter.MemberListAdapter
import com.tuya.lock.demo.wifi.adapter.PasswordListAdapter

class ListItemLongClickListener(
    @JvmField val adapter: RecyclerView.Adapter<*>,
    @JvmField val data: Any?,
    @JvmField val position: Int,
    @JvmField val type: Int
) : View.OnLongClickListener {
    // type 0: wifi member list, 1: wifi temporary password list, otherwise: zigbee member list
    override fun onLongClick(view: View): Boolean {
        when (type) {
            0 -> {
                // The casts throw ClassCastException if the adapter or data class does not match
                // type, so callers must pair them correctly; data itself may be null.
                val adapter = adapter as MemberListAdapter
                val data = data as WifiLockUser?
                val listener = adapter.listener1
                listener?.let { adapter1 ->
                    val member = adapter1.adapter0
                    DialogUtils.showConfirmDialog(
                        member,
                        DialogAction(member, data, position, 4)
                    )
                }
            }
            1 -> {
                val adapter = adapter as PasswordListAdapter
                val data = data as TempPassword?
                val listener = adapter.listener1
                listener!!.let { listener ->
                    DialogUtils.showConfirmDialog(
                        listener.adapter0,
                        DialogAction(
                            listener.adapter0,
                            data,
                            position,
                            5
                        )
                    )
                }
            }
            else -> {
                val adapter = adapter as com.tuya.lock.demo.zigbee.adapter.MemberListAdapter
                val data = data as MemberInfoBean?
                val listener = adapter.listener1
                listener?.let { listener ->
                    // Only user types 10 and 50 may open the dialog
                    if (listener.adapter0.userInfoBean!!.userType == 10 ||
                        listener.adapter0.userInfoBean!!.userType == 50
                    ) {
                        // Each branch passes the same host, data and position arguments and
                        // differs only in its action code: 4, 5 or 6.
                        DialogUtils.showConfirmDialog(
                            listener.adapter0,
                            DialogAction(listener.adapter0, data, position, 6)
                        )
                    }
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view can still dispatch an ordinary
        // click afterwards.
        return false
    }
}
