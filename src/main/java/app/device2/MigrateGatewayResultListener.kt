package app.device2

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.migration.bean.MigrationInfo

/**
 * Turns the raw map returned by the start call into a MigrationInfo for the caller.
 */
public class MigrateGatewayResultListener(val listener: Business.ResultListener<MigrationInfo>) :
    Business.ResultListener<Map<String, Any?>> {

    override fun onSuccess(
        businessResponse: BusinessResponse?,
        data: Map<String, Any?>?,
        s: String?
    ) {
        // A success with no data becomes a failure rather than a null result.
        if (data == null) {
            listener.onFailure(businessResponse, null, s)
            return
        }

        val result = MigrationInfo().apply {
            // Missing keys give null fields; a non-String value throws ClassCastException.
            status = data["transferStatus"] as String?
            sourceGwId = data["sourceGwId"] as String?
            targetGwId = data["targetGwId"] as String?
        }
        listener.onSuccess(businessResponse, result, s)
    }

    override fun onFailure(businessResponse: BusinessResponse?, data: Map<String, Any?>?, s: String?) {
        // The error map is not forwarded, only the response and message.
        listener.onFailure(businessResponse, null, s)
    }
}
