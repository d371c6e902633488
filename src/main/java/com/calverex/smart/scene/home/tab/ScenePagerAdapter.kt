/*
 * Supplies the scene home ViewPager with one child fragment per tab, ordered by the tab
 * configuration of the scene tab container and limited to tab types that have a fragment creator.
 * The first read of tabFragmentsCreators, usually through getCount, runs
 * queryPagerTabConfigsInternal. That call builds the type-to-creator map and also replaces
 * indexListV2, so positions match tab types only after it has run. getItem and getPageTitle both
 * turn a position into a tab type through indexListV2, and the other overrides only log around the
 * base adapter.
 */
package com.calverex.smart.scene.home.tab

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.home.aircraft.SceneHomePlugUtil
import com.calverex.smart.scene.home.optimize.OptimizeHomeAutomationListFragment
import com.calverex.smart.scene.home.optimize.OptimizeHomeManualListFragment
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabContainer

/**
 * The scene main page viewpager pages
 *
 * @ClassName ScenePagerAdapter
 * @Description The scene main page viewpager pages
 */
class ScenePagerAdapter(private val fragment: Fragment) : FragmentStatePagerAdapter(
    fragment.childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {
    private val instanceTag: String = "$TAG@${this.hashCodeHexStr()}"

    /**
     * Built once on first use, so the automation creator always returns this same instance and its
     * page id stays stable.
     */
    private val automationListFragment by lazy {
        val instance =
            OptimizeHomeAutomationListFragment.newInstance()
        LogUtils.logInfoPair("create Automation@",instance.hashCodeHexStr(),instanceTag)
        instance
    }

    private val manualListFragment by lazy {
        val instance =
            OptimizeHomeManualListFragment.newInstance()
        LogUtils.logInfoPair("create Manual@",instance.hashCodeHexStr(),instanceTag)
        instance
    }

    /**
     * the plug tab containers
     */
    private val sceneTabContainer: ISceneTabContainer =
        SceneHomePlugUtil.mPlugSceneHomeApi.sceneTabContainer.result as ISceneTabContainer

    // Tab types: 2 = automation, 1 = manual, 3000 = recommend, 3001 = energy AI
    private var indexListV2: List<Int> = listOf(2,1,3000)
    /**
     * Types 3000 and 3001 get a creator only if their service exists when this map is first read,
     * so later changes to service availability are not seen.
     */
    private val fragmentConstructionMapV2 by lazy {
        val mmm = mutableMapOf<Int, () -> Fragment>(
            2 to { automationListFragment },
            1 to { manualListFragment },
        )
        if(MicroServiceUtil.recommendService != null){
            mmm[3000] = { discoverListFragment!! }
        }
        if(MicroServiceUtil.sceneEnergyService != null){
            mmm[3001] = { energyAiFragment!! }
        }
        L.d(instanceTag, "fragmentMapV2 size= " + mmm.size)
        mmm
    }


    private var discoverListFragment: Fragment? = null
        get() {
            // Reuses the cached page unless it is absent, being removed or detached, and in those
            // cases asks the service for a new one. A null service leaves the field null.
            if (field == null || field!!.isRemoving || field!!.isDetached) {
                field = MicroServiceUtil.recommendService?.providerSceneHomeRecommendV2Fragment()
                LogUtils.logInfoPair("create Discover@",field.hashCodeHexStr(),instanceTag)
            }
            return field
        }

    private var energyAiFragment: Fragment? = null
        get() {
            if (field == null || field!!.isRemoving || field!!.isDetached) {
                field = MicroServiceUtil.sceneEnergyService?.providerSceneEnergyAiFragment()
                LogUtils.logInfoPair("create energy page@",field.hashCodeHexStr(),instanceTag)
            }
            return field
        }

    override fun getItem(position: Int): Fragment{
        L.i(instanceTag, "getItem: " + position)
        // A position past the end of the list throws here instead of falling back to another page.
        val tabType = indexListV2.getOrNull(position)
            ?: throw IndexOutOfBoundsException(
                "position=$position, size=${indexListV2.size}"
            )

        // Reading the creators here may build the map for the first time, which replaces
        // indexListV2. The lookup above used the list as it stood before that.
        val creator = tabFragmentsCreators[tabType]
            ?: throw IllegalStateException(
                "No fragment creator for tabType=$tabType, position=$position"
            )
        return creator.invoke()
    }

    private val tabFragmentsCreators by lazy {
        queryPagerTabConfigsInternal().toMutableMap()
    }


    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        L.i(instanceTag, "-----destroyItem: " + position)
        super.destroyItem(container, position, `object`)
    }

    override fun finishUpdate(container: ViewGroup) {
        super.finishUpdate(container)
        L.d(instanceTag,"finishUpdate------------------")
    }

    override fun getCount(): Int {
        // Counts the filtered tabs. indexListV2 is set to the same keys in the same step, so both
        // sizes agree.
        return tabFragmentsCreators.size
    }


    override fun getPageTitle(position: Int): CharSequence? {
        return getTabTitle(position)
    }

    /**
     * A tab whose getter builds a new fragment also gets a new id.
     */
    fun getItemId(position: Int) = getItem(position).hashCode().toLong()

    /**
     * The tab types in display order.
     */
    fun getTabIndexList() = indexListV2

    private fun getTabTitle(position: Int): String? {
        val tabInfos = sceneTabContainer.homeTabsV2(SceneViewPagerFragment.homeTabConfigV2)
        // This indexes directly, so a bad position throws the list's own exception. A missing
        // config or a missing tabTitle entry yields null.
        val tabType = indexListV2[position]
        val titleInfo =
            tabInfos?.get(tabType)
         return   titleInfo?.get("tabTitle") as String?
    }


    /**
     * 过滤出 index list.
     * 根据服务端返回的 二级 tabs 列表进行过滤.
     */
    private fun queryPagerTabConfigsInternal(): Map<Int, (() -> Fragment)?> {
        val indexInfos = sceneTabContainer.homeTabsV2(SceneViewPagerFragment.homeTabConfigV2)
        val serverOrderTabs = indexInfos?.keys?.toList().orEmpty()
        // An empty or missing config falls back to 2, 1, 3000, 3001. For example, config keys
        // 3000, 2, 5 with only the recommend service present give creators for 2, 1 and 3000, so
        // the list becomes 3000, 2 and the count is 2.
        val orderIndexList = serverOrderTabs.ifEmpty {
            listOf(2,1,3000,3001)
        }
        val filteredIndexList = orderIndexList.filter { key -> fragmentConstructionMapV2.containsKey(key) }
        if(filteredIndexList.isEmpty()){
            L.w(TAG,"No valid tabs after filtering, rawIndexList=$orderIndexList, constructors=${fragmentConstructionMapV2.keys}")
        }
        indexListV2 = filteredIndexList
        // Each value is non-null because every kept key passed containsKey, and the map keeps the
        // list's order.
        val fragmentConstructionMap = filteredIndexList.associateWith { key -> fragmentConstructionMapV2[key] }

        return fragmentConstructionMap
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        L.i(instanceTag, "-----instantiateItem: " + position)
        return super.instantiateItem(container, position)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        L.d(instanceTag, "setPrimaryItem: " + position)
        super.setPrimaryItem(container, position, `object`)
    }

    override fun startUpdate(container: ViewGroup) {
        super.startUpdate(container)
        L.d(instanceTag,"startUpdate------------------")
    }

    companion object {
        private const val TAG = "SceneViewPagerFragment_ScenePagerAdapter"
    }

}
