/*
 * Handles a tap on an unlock-method row: depending on type, it either opens OpModeDetailActivity
 * for the row's dpCode or shows a confirmation dialog for the row. Each branch acts only when the
 * adapter has a listener, whose adapter0 serves both as the Context and as the activity that
 * receives the result.
 */
package app.lock.listener

import android.content.Intent
import android.view.View
import app.picker.UnlockInfoDialogAction
import com.tuya.lock.demo.common.bean.WifiUnlockInfo
import com.tuya.lock.demo.common.utils.DialogUtils
import com.tuya.lock.demo.wifi.activity.OpModeDetailActivity
import com.tuya.lock.demo.wifi.adapter.OpModeListAdapter

class UnlockInfoClickListener(
    @JvmField val adapter: OpModeListAdapter,
    @JvmField val info: WifiUnlockInfo?,
    // accepted but not stored
    position: Int,
    @JvmField val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                adapter.listener?.let { listener ->
                    val member = listener.adapter0
                    val dpCode = info!!.dpCode
                    val intent = Intent(member, OpModeDetailActivity::class.java)
                    intent.putExtra("dpCode", dpCode)
                    // Type 0 always sends sn 0 rather than reading it from info.
                    intent.putExtra("sn", 0)
                    // Both launching branches use request code 9999, so the result handler cannot
                    // tell them apart by code.
                    member.startActivityForResult(intent, 9999)
                }
            }
            1 -> {
                adapter.listener?.let { listener ->
                    val member = listener.adapter0
                    DialogUtils.showConfirmDialog(
                        member,
                        UnlockInfoDialogAction(3, member, info)
                    )
                }
            }
            else -> {
                adapter.listener?.let { listener ->
                    val member = listener.adapter0
                    // sn must be a non-null decimal string: null throws NullPointerException and
                    // unparsable text throws NumberFormatException.
                    val sn = Integer.parseInt(info!!.sn!!)
                    val dpCode = info.dpCode
                    val intent = Intent(member, OpModeDetailActivity::class.java)
                    intent.putExtra("dpCode", dpCode)
                    intent.putExtra("sn", sn)
                    member.startActivityForResult(intent, 9999)
                }
            }
        }
    }
}
