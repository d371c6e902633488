package com.calverex.smart.scene.business

import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.scene.business.util.RelationUtil
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: RelationUtil looks its relation service up once, and the scene services
// other tests start read it before this test registers one.
@Config(application = android.app.Application::class, instrumentedPackages = ["com.calverex.smart.scene.business.util"])
class RelationUtilTest {
    /** The current home as the relation service keeps it. */
    private class Relation : AbsRelationService() {
        var gid = 0L
        override fun getCurrentGid() = gid
        override fun shiftCurrentRelation(gid: Long, name: String) {
            this.gid = gid
            notifyRelationShift(gid, name)
        }
    }

    @Test
    fun currentHomeFollowsTheRelationService() = runBlocking { withTimeout(5_000) {
        MicroContext.setApplication(RuntimeEnvironment.getApplication())
        val relation = Relation()
        MicroServiceManager.getInstance().registerService(AbsRelationService::class.java.name, relation)
        // No home yet: no home bean, not an admin.
        assertEquals(0L, RelationUtil.getRelationId())
        assertNull(RelationUtil.getHomeBean())
        assertFalse(RelationUtil.isAdmin())

        val next = async(start = CoroutineStart.UNDISPATCHED) { RelationUtil.relationPair.first() }
        repeat(3) { yield() }
        relation.shiftCurrentRelation(42L, "Flat")
        assertEquals(42L to "Flat", next.await())
        assertEquals(42L, RelationUtil.getRelationId())
        // A collection that starts after the shift gets the current home at once (the initial fetch).
        assertEquals(42L, RelationUtil.relationId.first())
    } }
}
