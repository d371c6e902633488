/*
 * Checks that GatewayStateResultListener and MigrateGatewayResultListener turn a status map into a
 * MigrationInfo for the wrapped listener. They hand over a failure with no result when the map is
 * null, and also when they are called on failure. Each callback appends one string to got, so got
 * keeps the order of the calls.
 */
package app.device2

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.migration.bean.MigrationInfo
import org.junit.Assert.assertEquals
import org.junit.Test

class GatewayStateResultListenerTest {
    private val got = mutableListOf<String>()
    /**
     * Each outcome becomes one string, so the test can check status, both gateway ids and the api
     * name with a single list.
     */
    private val listener = object : Business.ResultListener<MigrationInfo> {
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: MigrationInfo?, apiName: String?) {
            got.add("fail:$bizResult:$apiName")
        }

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: MigrationInfo?, apiName: String?) {
            got.add("ok:${bizResult?.status}:${bizResult?.sourceGwId}:${bizResult?.targetGwId}")
        }
    }

    @Test
    fun statusMapBecomesMigrationInfoAndMissingDataAFailure() {
        GatewayStateResultListener(listener).onSuccess(null, mapOf("transferStatus" to "done", "sourceGwId" to "g1", "targetGwId" to "g2"), "api")
        GatewayStateResultListener(listener).onSuccess(null, null, "api")
        MigrateGatewayResultListener(listener).onSuccess(null, mapOf("transferStatus" to "running", "sourceGwId" to "g1"), "start")
        MigrateGatewayResultListener(listener).onFailure(null, mapOf("transferStatus" to "x"), "start")
        // Trace: the full map gives "ok:done:g1:g2", and null data turns into "fail:null:api". The
        // map with no targetGwId gives null for that field. A failure passes no MigrationInfo even
        // though a map was given.
        assertEquals(listOf("ok:done:g1:g2", "fail:null:api", "ok:running:g1:null", "fail:null:start"), got)
    }
}
