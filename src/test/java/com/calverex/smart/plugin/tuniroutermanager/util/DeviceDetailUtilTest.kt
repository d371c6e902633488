/*
 * Checks how DeviceDetailUtil.getMenuType picks a menu number from a Bundle and from a device or
 * group bean. For devices, the share flag is checked first, then mesh, then group support. For
 * groups, it checks whether the group counts as a mesh group. Helper builders set only the fields
 * that the choice reads.
 */
package com.calverex.smart.plugin.tuniroutermanager.util

import android.app.Application
import android.os.Bundle
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceDetailUtilTest {
    private val plain = Bundle()
    /**
     * Only the share flag set to true differs from the plain bundle.
     */
    private val shared = Bundle().apply { putBoolean("share", true) }

    /**
     * A mesh device gets a mesh id and a node id; a non-mesh device gets null for both.
     */
    private fun device(mesh: Boolean, group: Boolean) = DeviceBean().apply {
        setBleMesh(mesh)
        setMeshId(if (mesh) "m1" else null)
        setNodeId(if (mesh) "n1" else null)
        setSupportGroup(group)
    }

    private fun group(meshId: String?, type: Int, standard: Boolean) = GroupBean().apply {
        setMeshId(meshId)
        setGroupType(type)
        setStandard(standard)
    }

    @Test
    fun aDeviceMenuFollowsSharingThenMeshThenGroupSupport() {
        // Sharing wins: a shared device gives 4 even though it is mesh and supports groups.
        assertEquals(4, DeviceDetailUtil.getMenuType(shared, device(mesh = true, group = true)))
        // With no sharing, the results are: non-mesh with groups 2, non-mesh without groups 1,
        // mesh with groups 6, mesh without groups 8.
        assertEquals(2, DeviceDetailUtil.getMenuType(plain, device(mesh = false, group = true)))
        assertEquals(1, DeviceDetailUtil.getMenuType(plain, device(mesh = false, group = false)))
        assertEquals(6, DeviceDetailUtil.getMenuType(plain, device(mesh = true, group = true)))
        assertEquals(8, DeviceDetailUtil.getMenuType(plain, device(mesh = true, group = false)))
    }

    @Test
    fun aGroupIsAMeshGroupOnlyWithAMeshIdAndAMeshType() {
        // A shared mesh group gives 5, the counterpart of 4 for devices.
        assertEquals(5, DeviceDetailUtil.getMenuType(shared, group("m1", 1, false)))
        // Type 1 with a mesh id counts as a mesh group whether or not it is standard.
        assertEquals(7, DeviceDetailUtil.getMenuType(plain, group("m1", 1, true)))
        // Type 3 is a mesh group only while it is not standard.
        assertEquals(7, DeviceDetailUtil.getMenuType(plain, group("m1", 3, false)))
        assertEquals(3, DeviceDetailUtil.getMenuType(plain, group("m1", 3, true)))
        // Without a mesh id, a group gives 3 even with type 1.
        assertEquals(3, DeviceDetailUtil.getMenuType(plain, group(null, 1, false)))
    }
}
