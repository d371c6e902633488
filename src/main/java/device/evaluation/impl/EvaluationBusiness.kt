/*
 * Holds the server API names for device rating calls on top of Business, whose async request
 * methods DeviceEvaluationManagerImpl uses.
 */
package device.evaluation.impl

import com.calverex.smart.android.network.Business

internal class EvaluationBusiness : Business() {
    /**
     * 获取设备评价内容
     */
    val evaluationLabelsApi = "thing.app.bach.evaluation.labels.query"

    /**
     * 用户评价设备
     */
    val evaluationUpdateApi = "thing.m.app.dev.evaluate.update"

    /**
     * 设备评价列表
     */
    val evaluationQueryApi = "thing.app.bach.evaluation.query"


}
