/*
 * Ties a LifecycleProvider to a real fragment activity and records the calls it gets. onCreate on
 * an already resumed page gives one reloadProvider(true) followed by onResume. A later pause and
 * resume adds only another onResume, with no reload. Destroying the page reaches onDestroy and
 * leaves the provider's own lifecycle DESTROYED. The container is a minimal IContainer whose only
 * real part is the fragment it hands back.
 */
package com.calverex.smart.dpc.provider.extension

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.datasource.DataSourceManager
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LifecycleProviderTest {

    @Test
    fun theProviderLoadsOnceOnItsPagesFirstResumeAndEndsWithThePage() {
        val events = ArrayList<String>()
        // setup() takes the activity through create, start and resume, so the provider is created
        // on a page already resumed.
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = Fragment()
        // commitNow attaches the fragment at once, so getFragment() returns an added fragment by
        // the time the provider starts.
        page.get().supportFragmentManager.beginTransaction().add(fragment, "page").commitNow()
        val container = object : IContainer {
            override val dataSourceManager = DataSourceManager()
            override fun getFragment() = fragment
            override fun scrollToTop() {}
            override fun refreshProvider(provider: AbstractDPCProvider) {}
        }
        val provider = object : LifecycleProvider() {
            override fun getAdapter(): RecyclerView.Adapter<*> = throw UnsupportedOperationException()
            override fun reloadProvider(isInit: Boolean) { events += "load:$isInit" }
            override fun onResume() { events += "resume" }
            // super.onDestroy() runs before the record, so the base class's own teardown still
            // happens.
            override fun onDestroy() { super.onDestroy(); events += "destroy" }
        }
        provider.onCreate(page.get(), container, ExtParam())
        assertEquals(listOf("load:true", "resume"), events)

        // The second resume shows the load comes only with the first one.
        page.pause().resume()
        assertEquals(listOf("load:true", "resume", "resume"), events)
        page.pause().stop().destroy()
        assertEquals("destroy", events.last())
        assertEquals(Lifecycle.State.DESTROYED, provider.lifecycle.currentState)
    }
}
