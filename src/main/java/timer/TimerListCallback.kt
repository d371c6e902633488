/*
 * Turns the timer task list from the SDK into one flat list of AlarmTimerBean for the timer result
 * callback. Tasks are filtered by the optional category. Each timer in a kept task is copied field
 * by field into a new bean, and the beans are appended in task order. A null result is reported as
 * a failure instead.
 */
package timer

import android.text.TextUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.TimerTask
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback

class TimerListCallback(
    private val category: String?,
    private val callback: IThingSmartResultCallback<List<AlarmTimerBean>>?
) : IThingDataCallback<List<TimerTask>> {
    override fun onSuccess(result: List<TimerTask>?) {
        val list = result as List<TimerTask>?
        L.i("Timer", "getAllTimerList,onSuccess,result")
        if (list == null) {
            callback!!.onFailure("", "result is null ")
            return
        }

        val flattenedList = mutableListOf<AlarmTimerBean>()
        list.forEach { timerTask ->
            val categoryFilter = category
            val taskCategory = timerTask.category

            // Skip tasks that belong to another category
            if (categoryFilter != null
                && !TextUtils.isEmpty(taskCategory)
                && categoryFilter != taskCategory
            ) {
                // This return only skips the current task, and the loop goes on to the next one.
                return@forEach
            }

            flattenedList.addAll(
                timerTask.timerList.map { timer ->
                    AlarmTimerBean().apply {
                        id = timer.id
                        loops = timer.loops
                        value = timer.value
                        time = timer.time
                        status = timer.status
                        // The bean's groupId is filled from the timer's timerId, and aliasName is
                        // filled from its remark.
                        groupId = timer.timerId
                        aliasName = timer.remark
                        setIsAppPush(timer.isAppPush)
                    }
                }
            )
        }

        // An empty input, or one where every task was filtered out, still succeeds with an empty
        // list.
        callback!!.onSuccess(flattenedList)
    }

    override fun onError(code: String?, message: String?) {
        L.i("Timer", "getAllTimerList,onError,$code,$message")
        callback!!.onFailure(code, message)
    }
}
