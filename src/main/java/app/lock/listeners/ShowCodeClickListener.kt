package app.lock.listeners

import android.view.View
import com.alibaba.fastjson.JSON
import com.calverex.smart.optimus.lock.api.bean.Record
import com.tuya.lock.demo.ble.activity.ShowCodeActivity

// both action values open the same code page
class ShowCodeClickListener(val data: Record.DataBean, val action: Int) : View.OnClickListener {
    /**
     * action is ignored; the record is sent as a fastjson string.
     */
    override fun onClick(v: View) {
        val context = v.context
        ShowCodeActivity.goToShowCode(context, JSON.toJSONString(data))
    }
}
