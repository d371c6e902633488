/*
 * Drives the scene tab's fragments in Robolectric under a Hilt component made of dynamic proxies.
 * TestHiltApp and HostActivity both hand out `component`, whose fragment injectors do nothing and
 * whose view model factory passes each view model to `viewModelComponent`, which creates it with
 * `build`. `build` turns each interface into a `fake` proxy that records every call in `calls` and
 * answers the scene list with `scenes`, and constructs any other class by building its single
 * constructor's parameters the same way. SceneTabScreensTest opens one fragment at a time with
 * `open`, which clears `calls` first, then checks the listed ids or the calls a tap recorded.
 * SceneDiscoverTabTest instead sets up the framework, logs in and creates a home before it opens
 * the tab.
 */
package com.calverex.smart.scene.home.optimize

import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.home.automation.NormalAutomationViewHolder
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.uibizcomponents.oneClickGo.ThingNativeOneClickGoItemView2
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import com.calverex.smart.scene.home.tab.SceneHomeViewModel
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.recommend.list.RecommendListAdapter
import com.calverex.smart.scene.recommend.list.RecommendListViewModel
import com.calverex.smart.scene.recommend.service.SceneRecommendServiceImpl
import com.calverex.smart.scene.recommend.optimize.HomeRecommendDiscoverViewModel
import com.calverex.smart.scene.recommend.optimize.OptimizeHomeRecommendV2ListFragment
import com.calverex.smart.scene.recommend.optimize.OptimizeHomeRecommendV2ListFragment_GeneratedInjector
import com.calverex.smart.scene.home.tab.SceneViewPagerFragment
import com.calverex.smart.scene.home.tab.SceneViewPagerFragment_GeneratedInjector
import javax.inject.Provider
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.wrapper.api.ThingWrapper
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The Hilt component stands in for the app's (still out of the build): the fragment component
// injects nothing, the view models are built as Hilt would, over a scene repository that holds
// the home's scenes.
private val calls = mutableListOf<Pair<String, List<Any?>>>()
/**
 * Every repository made by build answers getSimpleSceneListByType with these two, whatever type is
 * asked, so each list page shows s1 then s2.
 */
private val scenes = listOf(NormalScene(id = "s1", name = "Home"), NormalScene(id = "s2", name = "Away"))

// The view model component builds the scene tab's view model the same way.
private val viewModelComponent: Any = Proxy.newProxyInstance(
    SceneTabScreensTest::class.java.classLoader,
    arrayOf(
        dagger.hilt.internal.GeneratedComponent::class.java,
        ViewModelComponentBuilder::class.java,
        dagger.hilt.android.components.ViewModelComponent::class.java,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java,
    )
) { proxy, m, args ->
    when (m.name) {
        "getHiltViewModelMap" -> listOf(SceneHomeViewModel::class.java, RecommendListViewModel::class.java, HomeRecommendDiscoverViewModel::class.java).associateWith { Provider { build(it) as ViewModel } }
        "getHiltViewModelAssistedMap" -> emptyMap<Class<*>, Any>()
        "hashCode" -> 2
        "equals" -> proxy === args?.get(0)
        "toString" -> "viewModelComponent"
        else -> proxy
    }
}

/**
 * Both the application and HostActivity return this proxy as their generated component, so a
 * fragment's Hilt base class finds every injector interface here. Calls not named below fall to
 * the else branch and return the proxy itself, so inject calls change nothing and a builder chain
 * such as fragment(...).build() ends on this same object. hashCode and equals are answered so the
 * proxy behaves as a map key.
 */
private val component: Any = Proxy.newProxyInstance(
    SceneTabScreensTest::class.java.classLoader,
    arrayOf(
        dagger.hilt.internal.GeneratedComponent::class.java,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint::class.java,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint::class.java,
        FragmentComponentBuilder::class.java,
        dagger.hilt.android.components.FragmentComponent::class.java,
        OptimizeManualListFragment_GeneratedInjector::class.java,
        OptimizeAutomationListFragment_GeneratedInjector::class.java,
        OptimizeHomeManualListFragment_GeneratedInjector::class.java,
        OptimizeHomeAutomationListFragment_GeneratedInjector::class.java,
        SceneViewPagerFragment_GeneratedInjector::class.java,
        OptimizeHomeRecommendV2ListFragment_GeneratedInjector::class.java,
        DefaultViewModelFactories.FragmentEntryPoint::class.java,
    )
) { proxy, m, args ->
    when (m.name) {
        "getDisableFragmentGetContextFix" -> emptySet<Boolean>()
        "getHiltInternalFactoryFactory" -> DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            mapOf(SceneHomeViewModel::class.java to true, RecommendListViewModel::class.java to true, HomeRecommendDiscoverViewModel::class.java to true), viewModelComponent as ViewModelComponentBuilder
        )
        "hashCode" -> 1
        "equals" -> proxy === args?.get(0)
        "toString" -> "component"
        else -> proxy
    }
}

/**
 * Implements one interface, answering each call by its name and return type. Object's own methods
 * are answered without being recorded: equals never matches, hashCode is 0 and toString gives the
 * interface's simple name.
 */
private fun fake(type: Class<*>): Any = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args ->
    if (m.declaringClass == Any::class.java) return@newProxyInstance when (m.name) { "equals" -> false; "hashCode" -> 0; else -> type.simpleName }
    // Every other call is recorded with its arguments, so a test can check, for example, that a
    // tap called clickScene with the activity, the scene id and "smart".
    calls += m.name to args.orEmpty().toList()
    when {
        // The scene list request gets the two scenes above as a single emission.
        m.name == "getSimpleSceneListByType" -> flowOf(scenes)
        // The recommend list is always empty.
        m.name == "getRecommendV2List" -> emptyList<Any>()
        // StateFlow is tested before Flow because a StateFlow is also a Flow, and it needs a
        // current value, here null.
        StateFlow::class.java.isAssignableFrom(m.returnType) -> MutableStateFlow(null)
        // Any other flow completes without emitting.
        Flow::class.java.isAssignableFrom(m.returnType) -> emptyFlow<Any>()
        // A primitive boolean can't be null, so it is false; every other call returns null.
        m.returnType == java.lang.Boolean.TYPE -> false
        else -> null
    }
}

/**
 * Builds a whole object graph by reflection, with no Dagger bindings behind it.
 */
private fun build(type: Class<*>): Any = when {
    // Interfaces become recording proxies from fake.
    type.isInterface -> fake(type)
    // Unconfined starts a coroutine in the caller's thread and runs it there until its first
    // suspension, so no other dispatcher thread is involved.
    CoroutineDispatcher::class.java.isAssignableFrom(type) -> Dispatchers.Unconfined
    else -> type.constructors.single().let { c -> c.newInstance(*c.parameterTypes.map(::build).toTypedArray()) }
}


/**
 * The test application doubles as the Hilt application component manager by returning the shared
 * proxy.
 */
class TestHiltApp : Application(), GeneratedComponentManager<Any> {
    override fun generatedComponent(): Any = component

    // The app's start sets up the image pipeline (the mini-app pipeline does), the toolbar's
    // avatar needs it.
    override fun onCreate() {
        // Fresco has to be initialized before any drawee view is inflated; doing it in onCreate
        // has it ready before the first activity starts.
        super.onCreate()
        com.facebook.drawee.backends.pipeline.Fresco.initialize(this)
    }
}

/**
 * Hosts each fragment under test; as a component manager it gives the fragments' Hilt base classes
 * the same proxy.
 */
class HostActivity : FragmentActivity(), GeneratedComponentManager<Any> {
    override fun generatedComponent(): Any = component

    /**
     * View models asked of the activity itself go through build as well, so their dependencies are
     * recording proxies too.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(build(modelClass))!!
    }
}

/**
 * Each test opens one fragment in a new HostActivity, then reads what it lists or which calls a
 * tap recorded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestHiltApp::class)
class SceneTabScreensTest {

    private fun <F : androidx.fragment.app.Fragment> open(fragment: F): Pair<HostActivity, F> {
        // MicroContext is given the application before any fragment starts.
        MicroContext.setApplication(org.robolectric.RuntimeEnvironment.getApplication())
        // calls is shared at file level, so it is cleared for each test's assertions to see only
        // this fragment's calls.
        calls.clear()
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // commitNow attaches the fragment at once; idling the main looper then runs the work the
        // fragment posted.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to fragment
    }

    /**
     * A RecyclerView only binds its rows when measured and laid out, so this gives it a 1080 by
     * 1920 box before rows are looked up by position.
     */
    private fun laidOut(list: RecyclerView) = list.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }

    @Test
    fun theHomesManualScenesAreListedAndATapRunsOne() {
        val (activity, fragment) = open(OptimizeManualListFragment())
        val list = laidOut(fragment.binding.rvNormalLinkage)

        // The rows keep the order getSimpleSceneListByType emitted them in.
        assertEquals(listOf("s1", "s2"), fragment.normalManualAdapter!!.currentList.map { it.normalScene.id })
        // The one-click card sits two levels inside the row's item view, as the first child at
        // each level.
        val card = ((list.findViewHolderForAdapterPosition(1)!!.itemView as ViewGroup).getChildAt(0) as ViewGroup)
            .getChildAt(0) as ThingNativeOneClickGoItemView2
        card.performClick()
        // Exactly one clickScene call is recorded, with the activity, the tapped scene's id and
        // "smart".
        assertEquals(listOf(listOf(activity, "s2", "smart")), calls.filter { it.first == "clickScene" }.map { it.second })
    }

    @Test
    fun theManualListsRecommendAreaComesFromTheRecommendService() {
        val (_, fragment) = open(OptimizeManualListFragment())
        // The recommend service is looked up through the micro service framework, and the
        // implementation found must be SceneRecommendServiceImpl.
        assertEquals(SceneRecommendServiceImpl::class.java, MicroServiceUtil.recommendService?.javaClass)
        // The service's home page extension adds the collected and the recommended cards after the
        // scenes; the scene SDK stand-in recommends nothing.
        val lists = (fragment.binding.rvNormalLinkage.adapter as androidx.recyclerview.widget.ConcatAdapter).adapters
            .filterIsInstance<RecommendListAdapter>()
        // Exactly two RecommendListAdapter sections are expected, each with nothing in it.
        assertEquals(listOf(emptyList<Any>(), emptyList<Any>()), lists.map { it.currentList })
    }

    @Test
    fun theHomesAutomationsAreListedAndATapOpensOnesDetail() {
        val (_, fragment) = open(OptimizeAutomationListFragment())
        val list = laidOut(fragment.binding.rvNormalLinkage)

        // Position 1 is s2.
        assertEquals(listOf("s1", "s2"), fragment.normalAutomationAdapter!!.currentList.map { it.normalScene.id })
        (list.findViewHolderForAdapterPosition(1) as NormalAutomationViewHolder).componentView!!.performClick()
        // Exactly one launchSceneDetail call is recorded, and it carries only the tapped
        // automation's id.
        assertEquals(listOf(listOf("s2")), calls.filter { it.first == "launchSceneDetail" }.map { it.second })
    }

    @Test
    fun theSceneTabOpensWithItsListPages() {
        val (_, fragment) = open(SceneViewPagerFragment())
        val pager = fragment.requireView().findViewById<androidx.viewpager.widget.ViewPager>(com.calverex.smart.scene.home.R.id.vp_scene_list)
        // The pager creates its page fragments only once it is laid out and the looper is idled.
        pager.measure(1080, 1920)
        pager.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        // The default tab set: automations first, then tap-to-run scenes, each page holding its list.
        assertEquals(0, pager.currentItem)
        // The tab's child fragment manager holds both pages: the pager creates the page next to
        // the current one as well.
        val pages = fragment.childFragmentManager.fragments
        assertEquals(listOf(OptimizeHomeAutomationListFragment::class.java, OptimizeHomeManualListFragment::class.java), pages.map { it.javaClass })
        // Each page holds its inner list in its own child fragment manager; the tap-to-run page at
        // index 1 holds OptimizeManualListFragment.
        assertEquals(listOf(OptimizeManualListFragment::class.java), pages[1].childFragmentManager.fragments.map { it.javaClass })
    }
}

/** The discover tab: shown in a home the cloud reports as a space home, to its admin. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: RelationUtil and MicroServiceUtil look their services up once.
@Config(application = TestHiltApp::class, instrumentedPackages = ["com.calverex.smart.scene.business"])
class SceneDiscoverTabTest {

    /**
     * Creates a home through the SDK, sets its mode and makes it current in both the family and
     * relation services, and only then opens the scene tab, so the tab opens on that home.
     */
    private fun openSceneHome(homeMode: Int): Pair<SceneViewPagerFragment, androidx.viewpager.widget.ViewPager> {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // The app's start sets up the framework (its relation service keeps the current home).
        ThingWrapper.init(app, object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        // home is set by createHome's callback; if the callback has not run when home is next
        // read, or reported an error, reading it throws UninitializedPropertyAccessException.
        lateinit var home: HomeBean
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", listOf("Kitchen"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) {}
        })
        // The mode is set on the returned bean before the services are shifted to this home.
        home.homeMode = homeMode
        // The family service and the relation service each keep a current home, so both are
        // shifted.
        MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
            .shiftCurrentFamily(home.homeId, home.name)
        MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)
            .shiftCurrentRelation(home.homeId, home.name)
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val fragment = SceneViewPagerFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val pager = fragment.requireView().findViewById<androidx.viewpager.widget.ViewPager>(com.calverex.smart.scene.home.R.id.vp_scene_list)
        // Laying out and idling lets the pager create its pages before the caller reads them.
        pager.measure(1080, 1920)
        pager.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        return fragment to pager
    }

    @Test
    fun aSpaceHomesAdminSeesTheDiscoverTabWithTheRecommendServicesList() {
        val (fragment, pager) = openSceneHome(homeMode = 1)
        // Titles are read for every page the adapter has, so the list also shows which tabs exist
        // and in what order.
        val titles = (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() }
        assertEquals(listOf("Automation", "Tap-to-Run", "Discover"), titles)

        // Selecting index 2 has the pager create the discover page; idling lets it finish loading.
        pager.currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        val discover = fragment.childFragmentManager.fragments.filterIsInstance<OptimizeHomeRecommendV2ListFragment>().single()
        // The scene SDK stand-in recommends nothing: the page says so.
        val empty = discover.requireView().findViewById<android.widget.TextView>(com.calverex.smart.scene.recommend.R.id.tv_empty)
        // The empty-list text must be visible and say this exact string.
        assertEquals(android.view.View.VISIBLE, empty.visibility)
        assertEquals("No recommended scenes yet", empty.text.toString())
    }
}
