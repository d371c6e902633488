package app.device2

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.migration.bean.MigrationInfo

/**
 * Turns the raw status map into a MigrationInfo for the caller's listener.
 */
public class GatewayStateResultListener(val listener: Business.ResultListener<MigrationInfo>) :
    Business.ResultListener<Map<String, Any?>> {

    override fun onSuccess(
        businessResponse: BusinessResponse?,
        data: Map<String, Any?>?,
        s: String?
    ) {
        // A success with no data is reported as a failure, so the caller never gets a null
        // MigrationInfo.
        if (data == null) {
            listener.onFailure(businessResponse, null, s)
            return
        }

        val result = MigrationInfo().apply {
            // Missing keys leave null fields; a non-String value throws ClassCastException.
            status = data["transferStatus"] as String?
            sourceGwId = data["sourceGwId"] as String?
            targetGwId = data["targetGwId"] as String?
        }
        listener.onSuccess(businessResponse, result, s)
    }

    override fun onFailure(businessResponse: BusinessResponse?, data: Map<String, Any?>?, s: String?) {
        // The raw error data is dropped; only the response and message are passed on.
        listener.onFailure(businessResponse, null, s)
    }
}
