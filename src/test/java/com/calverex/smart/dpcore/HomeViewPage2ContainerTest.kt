/*
 * Builds a HomeViewPage2Container from a template whose pages key names devicePages and whose
 * sticky key names no provider. Two providers with config names are added before the container is
 * created. The provider named devicePages becomes the ViewPager2's adapter and leaves the content
 * provider list, and the sticky group is GONE. A ViewPager2DataSource asked of the container's
 * data source manager then carries that same pager.
 */
package com.calverex.smart.dpcore

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.dpcore.bean.ConfigWrapper
import com.calverex.smart.dpcore.bean.DSLTemplate
import com.calverex.smart.dpcore.container.HomeViewPage2Container
import com.calverex.smart.dpcore.datasource.source.ViewPager2DataSource
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.dpcore.provider.proxy.Adapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeViewPage2ContainerTest {
    /**
     * Keeps its adapter as a field so assertSame can compare it with the pager's adapter.
     */
    private class P : AbstractDPCProvider() {
        // A ConcatAdapter over the shared empty one: each provider has an adapter of its own.
        val adapter = ConcatAdapter(Adapter.empty)
        override fun getAdapter(): RecyclerView.Adapter<*> = adapter
    }

    @Test
    fun pagesProviderGoesToThePagerAndItsSourceSharesThePager() {
        val list = P()
        val pages = P()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The theme is set before the container builds its views, so they inflate under an
        // AppCompat theme.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val container = HomeViewPage2Container().apply {
            init(activity, DSLTemplate(DSLTemplate.Config(JSONObject().apply {
                // Matches no provider's config name, so no sticky provider is chosen and the
                // sticky group stays hidden.
                put("sticky", "none-of-them")
                put("pages", "devicePages")
            })))
            mContentProvider.add(list)
            mContentProvider.add(pages)
            // Names are matched against the template: devicePages is the pages value, while
            // devices matches neither key.
            providerConfigMap[list] = ConfigWrapper(name = "devices")
            providerConfigMap[pages] = ConfigWrapper(name = "devicePages")
            // onCreate runs only once the providers and their names are in place.
            onCreate(Fragment())
        }
        val root = container.getView()!!
        activity.setContentView(root)

        val pager = container.contentView!!.findViewById<ViewPager2>(R.id.viewpager2)
        assertSame(pages.adapter, pager.adapter)
        // Once it is the pager's adapter, the pages provider is no longer in the content list.
        assertFalse(container.mContentProvider.contains(pages))
        assertEquals(View.GONE, container.contentView!!.findViewById<View>(R.id.stickyGroup).visibility)
        // A provider asking for the same source gets the container's, with the pager in it.
        val shared = container.dataSourceManager.createShareDataSourceToWhiteList(ViewPager2DataSource::class.java)
        assertSame(pager, shared.dataSource!!.viewPager2)
    }
}
