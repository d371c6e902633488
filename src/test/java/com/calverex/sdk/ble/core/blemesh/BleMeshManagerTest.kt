/*
 * Checks how BleMeshManager's in-memory mesh state is filled by CreateBleMeshListener and
 * updateBleMeshBean. The shared callback records each result as a string. On success it also asks
 * the manager for the bean by its meshId, so a recorded "ok:true" shows the bean was stored before
 * the callback ran. The second test resets nid and then feeds meshes with a valid app key, a key
 * that is not hex and a different valid key, to see how nid follows the key.
 */
package com.calverex.sdk.ble.core.blemesh

import android.app.Application
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.bean.BleMeshBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BleMeshManagerTest {
    /**
     * Results in call order; the first test compares the whole list.
     */
    private val got = mutableListOf<String>()
    private val callback = object : IThingResultCallback<BleMeshBean?> {
        override fun onSuccess(result: BleMeshBean?) {
            got.add("ok:${BleMeshManager.getBleMeshBean(result?.meshId) === result}")
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            got.add("err:$errorCode:$errorMessage")
        }
    }

    private fun bean(id: String, key: String?) = BleMeshBean().apply { meshId = id; appKey = key }

    @Test
    fun createdMeshIsStoredBeforeTheCallbackAndFailuresPassTheirCode() {
        val mesh = bean("m1", "00112233445566778899aabbccddeeff")
        CreateBleMeshListener(callback).onSuccess(null, mesh, "api")
        // The failure's code and message, "E1" and "down", reach onError unchanged, giving
        // "err:E1:down".
        CreateBleMeshListener(callback).onFailure(BusinessResponse("api", "E1", "down"), null, "api")
        assertEquals(listOf("ok:true", "err:E1:down"), got)
        assertSame(mesh, BleMeshManager.getBleMeshBean("m1"))
        assertNull(BleMeshManager.getBleMeshBean("m2"))
    }

    @Test
    fun nidFollowsTheAppKeyAndABadKeyKeepsTheLastOne() {
        // nid is static state shared across tests, so it is set to 0 before the first update.
        BleMeshManager.nid = 0
        BleMeshManager.updateBleMeshBean(listOf(bean("m1", "00112233445566778899aabbccddeeff")))
        val nid = BleMeshManager.nid
        // A key that is not hex leaves nid at the value from m1, while the current bean still
        // becomes m2.
        BleMeshManager.updateBleMeshBean(listOf(bean("m2", "not hex")))
        assertEquals(nid, BleMeshManager.nid)
        assertEquals("m2", BleMeshManager.bleMeshBean?.meshId)
        // A different valid key is expected to give a different nid.
        BleMeshManager.updateBleMeshBean(listOf(bean("m3", "ffeeddccbbaa99887766554433221100")))
        assertNotEquals(nid, BleMeshManager.nid)
    }
}
