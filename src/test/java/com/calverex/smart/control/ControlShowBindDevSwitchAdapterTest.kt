/*
 * Checks how ControlShowBindDevSwitchAdapter sizes its rows against a maximum. With fewer beans
 * than the maximum, it appends a footer row of view type 2 after the beans. With as many beans as
 * the maximum, the last row is a bean row of type 1. With null data, it holds no rows.
 */
package com.calverex.smart.control

import android.app.Application
import com.calverex.smart.control.adapter.ControlShowBindDevSwitchAdapter
import com.calverex.smart.control.bean.GroupExprBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ControlShowBindDevSwitchAdapterTest {

    /**
     * Builds n beans whose devId runs "d1".."dn" and whose dpId runs 1..n, so the rows can be
     * checked by id.
     */
    private fun beans(n: Int) = (1..n).map { i -> GroupExprBean.GroupDetailBean().apply { devId = "d$i"; dpId = i } }

    @Test
    fun aFooterToAddADeviceFollowsOnlyAListBelowTheMaximum() {
        val adapter = ControlShowBindDevSwitchAdapter(RuntimeEnvironment.getApplication())
        // Three beans under a maximum of 4: three bean rows plus the footer give itemCount 4, with
        // the footer at position 3.
        adapter.setData(beans(3), 4)
        assertEquals(4, adapter.itemCount)
        assertEquals(2, adapter.getItemViewType(3))
        // getDataWithoutFooter returns only the beans, in the order they were set.
        assertEquals(listOf("d1", "d2", "d3"), adapter.getDataWithoutFooter().map { it.devId })
        // At the maximum, no footer is added, so position 3 holds the fourth bean.
        adapter.setData(beans(4), 4)
        assertEquals(4, adapter.itemCount)
        assertEquals(1, adapter.getItemViewType(3))
        // With null data and any maximum, the adapter is left with no rows at all, not even a
        // footer.
        adapter.setData(null, 4)
        assertEquals(0, adapter.itemCount)
    }
}
