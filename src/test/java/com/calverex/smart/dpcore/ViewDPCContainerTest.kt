package com.calverex.smart.dpcore

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.dpcore.bean.DSLTemplate
import com.calverex.smart.dpcore.container.base.ViewDPCContainer
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.dpcore.provider.proxy.Adapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewDPCContainerTest {
    private class P : AbstractDPCProvider() {
        var reloads = 0
        override fun getAdapter(): RecyclerView.Adapter<*> = Adapter.empty
        override fun reloadProvider() { reloads++ }
    }

    private class C : ViewDPCContainer() {
        override fun initContentLayout(): View = RecyclerView(mContext!!)
    }

    private val p1 = P()
    private val p2 = P()
    private val container = C().apply {
        init(RuntimeEnvironment.getApplication(), DSLTemplate())
        mEmptyProvider = P()
        mContentProvider.add(p1)
        mContentProvider.add(p2)
        // The overlays change by View.post, which runs once the view is in a window.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(getView())
    }

    private fun emptyVisibility(): Int {
        shadowOf(Looper.getMainLooper()).idle()
        return container.mEmptyView!!.visibility
    }

    @Test
    fun emptyOverlayStaysUntilEveryProviderHidesIt() {
        container.showEmptyContainer(p1)
        container.showEmptyContainer(p2)
        container.hideEmptyContainer(p1)
        assertEquals(View.VISIBLE, emptyVisibility())
        container.hideEmptyContainer(p2)
        assertEquals(View.GONE, emptyVisibility())
    }

    @Test
    fun reloadSkipsTheGivenProvidersAndShowsContent() {
        container.reloadContainer(listOf(p2))
        assertEquals(1, p1.reloads)
        assertEquals(0, p2.reloads)
        assertEquals(View.VISIBLE, container.contentView!!.visibility)
    }
}
