/*
 * Sends device-rating requests through an injected EvaluationBusiness: it fetches the label list,
 * loads a user's last rating of a device, and saves a score. Each call builds session-bound
 * ApiParams at version 1.0 and passes it to one of the business object's async methods, which
 * report to the caller's listener. While evaluationBusiness is null, every method returns without
 * sending anything or calling the listener.
 */
package device.evaluation.impl

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.evaluation.IDeviceEvaluationManager
import com.calverex.smart.device.evaluation.bean.EvaluationLabelBean
import com.calverex.smart.device.evaluation.bean.UserEvaluationBean

internal class DeviceEvaluationManagerImpl : IDeviceEvaluationManager {

    var evaluationBusiness: EvaluationBusiness? = null

    override fun getEvaluationLabels(listener: Business.ResultListener<ArrayList<EvaluationLabelBean>>) {
        evaluationBusiness?.let {
            val api = ApiParams(it.evaluationLabelsApi, "1.0").apply {
                sessionRequire = true
                // The bizSpace value is built at runtime by replacing a substring of the literal.
                // getLastEvaluation repeats the same expression, so both must change together.
                putPostData("bizSpace", "thing_app".replace("hing","uya"))
            }
            it.asyncArrayList(api, EvaluationLabelBean::class.java, listener)
        }
    }

    override fun getLastEvaluation(uid: String, devId: String, listener: Business.ResultListener<UserEvaluationBean>) {
        evaluationBusiness?.let {
            val api = ApiParams(it.evaluationQueryApi, "1.0")
            val param = HashMap<String, String>().apply {
                put("bizSpace", "thing_app".replace("hing","uya"))
                put("uid", uid)
                put("targetId", devId)
                put("targetType", "device")
            }
            // Unlike the other two requests, the query fields are serialized into one JSON string
            // and sent as inputJson, rather than posted as separate fields.
            val inputJson =JSON.toJSONString(param)
            api.run {
                sessionRequire = true
                putPostData("inputJson",inputJson)
            }
            it.asyncRequest(api, UserEvaluationBean::class.java, listener)
        }
    }


    override fun updateEvaluation(
        productId: String,
        devId: String,
        score: Int,
        labels: List<Int?>,
        showBadge: Int,
        listener: Business.ResultListener<Any>,
    ) {
        evaluationBusiness?.let {
            val api = ApiParams(it.evaluationUpdateApi, "1.0").apply {
                sessionRequire = true
                putPostData("productId", productId)
                putPostData("devId", devId)
                putPostData("score", score)
                putPostData("labels", labels)
                // The showBadge argument is posted under the key recommend, not under its own
                // name.
                putPostData("recommend", showBadge)
            }
            it.asyncRequest(api, Any::class.java, listener)
        }
    }


    /**
     * release all source
     */
    override fun onDestroy() {
        evaluationBusiness?.onDestroy()
    }
}
