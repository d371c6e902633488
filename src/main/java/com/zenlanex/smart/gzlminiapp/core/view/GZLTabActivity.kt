/*
 * Builds a pager of inner pages, one per tabBar entry, and a bottom menu whose item ids equal tab
 * indexes, then ties both to a TabViewModel. onCreate must settle tabPaths and a pageIds list at
 * least as long as it before the adapter is set, since createFragment indexes both by position.
 * The tab bar calls from ITabSpec only change the view model's maps or config and post them, and
 * the observers set up in onCreate redraw badges, visibility, titles and the checked item from
 * those posts.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zenlanex.smart.gzlminiapp.core.api.ICacheActivityBundle
import com.zenlanex.smart.gzlminiapp.core.api.tabbar.ITabSpec
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PageBean
import com.zenlanex.smart.gzlminiapp.core.view.bean.MiniPageBean
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.TabViewModel
import com.zenlanex.smart.gzlminiapp.databinding.ActivityTabPage2Binding
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.auto.page.track.api.eum.Track
import com.calverex.smart.auto.page.track.api.eum.TrackPageType
import java.lang.ref.WeakReference

/**
 * Host of a mini app's tab pages, started by NavigatorSpecImp.startTabActivity: one inner page
 * per entry of the app's tabBar config, in a pager that only the bottom bar switches. The intent
 * carries the tab page ids ("pageIds", in tab order) and the path of the tab to show
 * ("pagePath").
 */
@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.MINI_APP)
open class GZLTabActivity : GZLBaseActivity(), ICacheActivityBundle, ITabSpec, Loggable by Tag("GZLTabActivity") {

    /**
     * Set in onCreate before any observer reads it; touching it earlier throws, as it is lateinit.
     */
    lateinit var binding: ActivityTabPage2Binding

    /** Page id of each tab, in tab order. */
    var pageIds: ArrayList<String> = ArrayList()

    /** Page path of each tab, in tab order, from the app's tabBar config. */
    var tabPaths: List<String> = emptyList()

    /**
     * Scoped to this activity, so its badge maps and tab bar config outlive a configuration
     * change.
     */
    internal val tabViewModel: TabViewModel by lazy { ViewModelProvider(this)[TabViewModel::class.java] }

    override var innerFragment: GZLInnerFragment? = null

    override val tabBundle: Bundle?
        get() = intent?.extras

    /**
     * Built from the inner fragments the fragment manager holds when called, so a tab whose
     * fragment is not created yet is left out.
     */
    override val pageBeanList: List<PageBean>
        get() = supportFragmentManager.fragments.filterIsInstance<GZLInnerFragment>().map {
            PageBean(it.pageViewModel.pageId, it.arguments, it.pageViewModel.pageRoute, it.webContainer)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pagePath = intent.getStringExtra("pagePath")
        val tabItems = miniApp?.miniAppConfig?.tabBar?.list ?: emptyList()
        tabPaths = tabItems.map { it.pagePath ?: "" }
        pageIds = intent.getStringArrayListExtra("pageIds") ?: ArrayList()
        // The tab to show first is the one whose path the intent names; the first tab otherwise.
        val startIndex = tabPaths.indexOf(NavigatorDelegate.getPagePath2(pagePath)).coerceAtLeast(0)
        // Fills pageIds to one per tab. Example: three tabs, no "pageIds", startIndex 1 and
        // "pageId" "p7" give ["", "p7", ""]; with pageIds ["a"] and startIndex 2 it becomes ["a",
        // "", startPageId].
        if (pageIds.size < tabPaths.size) {
            // No ids were made for the tabs: the started page keeps the id the intent gives.
            val startPageId = intent.getStringExtra("pageId") ?: ""
            pageIds = ArrayList(tabPaths.indices.map { if (it == startIndex) startPageId else pageIds.getOrNull(it) ?: "" })
        }

        // Styles the status bar before the content view is set.
        MiniAppThemeUtil.applyStatusBarStyle(this, miniAppId)
        binding = ActivityTabPage2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // Holds a copy of the ids and a weak reference, so the stack entry does not keep this
        // activity alive.
        MiniAppStackUtil.getInstance(miniAppId, extraId).pageStack
            .add(MiniPageBean(ArrayList<Any>(pageIds), pagePath, WeakReference(this)))

        // Only the bottom bar switches tabs; the offscreen limit keeps every tab's page alive, and
        // at least 1 because ViewPager2 rejects 0.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.offscreenPageLimit = tabPaths.size.coerceAtLeast(1)
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabPaths.size

            // Each tab's page opens with its own id and path at the same position.
            override fun createFragment(position: Int): Fragment = GZLInnerFragment().apply {
                arguments = NavigatorSpecImp.createBundle(miniAppId, extraId, pageIds[position], tabPaths[position])
            }
        }

        val menu = binding.bottomNav.menu
        // Item id and order are the tab index, which the selection listener and the tabIndex
        // observer rely on.
        tabItems.forEachIndexed { index, item ->
            menu.add(Menu.NONE, index, index, item.getText(miniApp))
        }
        binding.bottomNav.setOnNavigationItemSelectedListener(TabNavigationListener(binding, this))

        miniApp?.miniAppConfig?.tabBar?.let { tabViewModel.setTabBarConfig(it) }
        // An index outside the menu is ignored.
        tabViewModel.tabIndexLiveData.observe(this) { index ->
            if (index in 0 until menu.size()) {
                menu.getItem(index).isChecked = true
            }
        }
        tabViewModel.distinctShowTabBar.observe(this) { show ->
            binding.bottomNav.visibility = if (show) View.VISIBLE else View.GONE
        }
        // A posted config retitles the items; entries past the menu's size are skipped.
        tabViewModel.tabBarConfigLiveData.observe(this) { config ->
            config.list.forEachIndexed { index, item -> if (index < menu.size()) menu.getItem(index).title = item.getText(miniApp) }
        }
        tabViewModel.mapBadgeViewLiveData.observe(this) { showBadges() }
        tabViewModel.mapRedDotViewLiveData.observe(this) { showBadges() }
        // Jumps without smooth scroll, then records the index so the matching item is checked.
        binding.viewPager.setCurrentItem(startIndex, false)
        tabViewModel.setTabIndex(startIndex)
    }

    /** A tab with badge text shows it; one with only a red dot shows a plain dot. */
    private fun showBadges() {
        // Both maps are keyed by the index as text. Example: badges {"0": "3"} and red dots {"1":
        // ""} show "3" on tab 0, a plain dot on tab 1, and no badge on tab 2.
        for (index in 0 until binding.bottomNav.menu.size()) {
            val text = tabViewModel.mapBadgeView[index.toString()]
            if (text == null && !tabViewModel.mapRedDotView.containsKey(index.toString())) {
                binding.bottomNav.removeBadge(index)
            } else {
                binding.bottomNav.getOrCreateBadge(index).apply { if (text != null) this.text = text else clearText() }
            }
        }
    }

    /**
     * The field changes at once; posting lets observers apply it on the main thread later.
     */
    private fun setTabBarShown(show: Boolean) {
        tabViewModel.showTabBar = show
        tabViewModel.showTabBarLiveData.postValue(show)
    }

    override fun hideTabBar(animation: Boolean) = setTabBarShown(false)

    override fun showTabBar(animation: Boolean) = setTabBarShown(true)

    override fun hideTabBarRedDot(index: Int) {
        // The map is changed in place and the same map posted, and every badge is redrawn from it.
        tabViewModel.mapRedDotView.remove(index.toString())
        tabViewModel.mapRedDotViewLiveData.postValue(tabViewModel.mapRedDotView)
    }

    override fun showTabBarRedDot(index: Int) {
        tabViewModel.mapRedDotView[index.toString()] = ""
        tabViewModel.mapRedDotViewLiveData.postValue(tabViewModel.mapRedDotView)
    }

    override fun removeTabBarBadge(index: Int, text: String?) {
        // The text is not used; a red dot set for this index still shows a dot.
        tabViewModel.mapBadgeView.remove(index.toString())
        tabViewModel.mapBadgeViewLiveData.postValue(tabViewModel.mapBadgeView)
    }

    override fun setTabBarBadge(index: Int, text: String?) {
        // A null text is stored as "" so the tab keeps a badge entry.
        tabViewModel.mapBadgeView[index.toString()] = text ?: ""
        tabViewModel.mapBadgeViewLiveData.postValue(tabViewModel.mapBadgeView)
    }

    override fun setTabBarItem(index: Int, text: String?, iconPath: String?, selectedIconPath: String?) {
        // Does nothing until a tab bar config is set; each null argument leaves its field
        // unchanged.
        val config = tabViewModel.tabBarConfig ?: return
        config.list.getOrNull(index)?.apply {
            text?.let { setText(it) }
            iconPath?.let { setIconPath(it) }
            selectedIconPath?.let { setSelectedIconPath(it) }
        }
        tabViewModel.tabBarConfigLiveData.postValue(config)
    }

    override fun setTabBarStyle(color: String?, selectedColor: String?, backgroundColor: String?, borderStyle: String?) {
        // Changes the shared config in place, then posts it so the titles are redrawn.
        val config = tabViewModel.tabBarConfig ?: return
        color?.let { config.setColor(it) }
        selectedColor?.let { config.setSelectedColor(it) }
        backgroundColor?.let { config.setBackgroundColor(it) }
        borderStyle?.let { config.setBorderStyle(it) }
        tabViewModel.tabBarConfigLiveData.postValue(config)
    }
}
