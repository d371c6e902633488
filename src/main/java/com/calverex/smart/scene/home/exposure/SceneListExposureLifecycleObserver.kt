/*
 * Tracks list exposure for the ViewPager's tab pages. When the host is created and whenever a page
 * is selected, exposureTaskOnStart finds the current tab's fragment. If no live observer is
 * recorded for that position, it creates a LinkageFragmentLifecycleObserver with an exposure api
 * taken from SceneRecommendExposureService and adds it to that fragment's lifecycle. Observers are
 * kept per position by weak reference. When an observer already exists and the call is not from a
 * page selection, exposure is started again on that observer's RecyclerView. On destroy the
 * observer removes itself from the owner's lifecycle.
 */
package com.calverex.smart.scene.home.exposure

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.interfaces.SceneListViewExposureApi
import com.calverex.smart.scene.business.service.SceneRecommendExposureService
import com.calverex.smart.scene.home.tab.ScenePagerAdapter
import java.lang.ref.WeakReference

class SceneListExposureLifecycleObserver(
    private val fm: FragmentManager,
    private val viewpager: ViewPager,
) : DefaultLifecycleObserver {
    companion object {
        const val SCENE_EXPOSURE_TAG = "SceneListExposure"
    }

    /**
     * Keyed by pager position, in insertion order. The weak reference does not keep an observer
     * alive; once it is collected, get() returns null and the next call for that position builds a
     * new observer.
     */
    private val tabFragmentObserverMap = linkedMapOf<Int, WeakReference<LinkageFragmentLifecycleObserver>>()

    // FragmentPagerAdapter 保存fragment时使用的tag
    private fun makeFragmentName(viewId: Int, id: Long): String {
        // Builds the tag FragmentPagerAdapter uses for its fragments, so an already added page can
        // be found; for example, viewId 100 and id 2 give "android:switcher:100:2".
        return "android:switcher:" + viewId + ":" + id
    }

    /**
     * onPageSelected passes true, so it only attaches a missing observer and never restarts one
     * that exists; onCreate uses the default false, which also restarts exposure for an existing
     * observer.
     */
    fun exposureTaskOnStart(isPageSelect:Boolean = false) {
        val viewpager = viewpager
        val adapter = viewpager.adapter
        val currentItem = viewpager.currentItem

        // Does nothing unless the adapter is a ScenePagerAdapter with at least one page.
        if (adapter is ScenePagerAdapter && adapter.count > 0) {
            val currentItemId = adapter.getItemId(currentItem)

            // 当前的fragment对象
            val fragmentName: String =
                makeFragmentName(viewpager.id, currentItemId)
            // If no fragment is registered under the tag yet, it falls back to a fragment from
            // adapter.getItem, which this code does not add to the FragmentManager.
            val fragment: Fragment = fm.findFragmentByTag(fragmentName) ?: adapter.getItem(currentItem)

            // fragment对应的observer从这边map中get 取出
            val observerWeakrefOrNull : WeakReference<LinkageFragmentLifecycleObserver>? = tabFragmentObserverMap[currentItem]
            val observerOrNull: LinkageFragmentLifecycleObserver? = observerWeakrefOrNull?.get()

            // Null both when this position was never seen and when its weak reference has been
            // cleared.
            if (observerOrNull == null) {
                val service =
                    MicroContext.findServiceByInterface<SceneRecommendExposureService?>(
                        SceneRecommendExposureService::class.java.name
                    )

                // If the service cannot be found, the api is null, and the observer is still
                // created and attached with a null api.
                val sceneListViewExposureApi = service?.obtainSceneRecommendExposureApi(fragment = fragment)

                val realObserver = LinkageFragmentLifecycleObserver(
                    viewpager = viewpager,
                    position = currentItem,
                    sceneListViewExposureApi = sceneListViewExposureApi
                )
                fragment.lifecycle.addObserver(realObserver)
                L.d(
                    SCENE_EXPOSURE_TAG,
                    "LinkageFragment: " + fragment.javaClass.getName() + " add observer."
                )
                // 保存起来
                tabFragmentObserverMap.set(currentItem, WeakReference(realObserver))
            } else if (!isPageSelect) {
                // observer已存在: 取出rv,再次曝光
                val rvOrNull: RecyclerView? = observerOrNull.rv
                L.d(
                    SCENE_EXPOSURE_TAG,
                    "LinkageFragment observer already added, rv found? "
                            + (rvOrNull != null).toString() + ". " + (if (rvOrNull != null) "start now." else "")
                )
                // The list can be null when the fragment has no view yet; exposure is then skipped
                // without error.
                if (rvOrNull != null) {
                    observerOrNull.sceneListViewExposureApi?.start(currentItem, rvOrNull, "smart")
                }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        L.i(SCENE_EXPOSURE_TAG, "expose on page create")
        exposureTaskOnStart()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        L.d(SCENE_EXPOSURE_TAG, "SceneViewPagerFragment onPause")
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        L.d(SCENE_EXPOSURE_TAG, "SceneViewPagerFragment onResume")
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        L.d(SCENE_EXPOSURE_TAG, "SceneViewPagerFragment onStart")
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        L.d(SCENE_EXPOSURE_TAG, "SceneViewPagerFragment onStop")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        L.i(SCENE_EXPOSURE_TAG, "stop expose on page destroy")
        exposureTaskOnStop()
        // Unregisters from the host lifecycle so that it gets no further callbacks.
        owner.lifecycle.removeObserver(this)
    }

    fun exposureTaskOnStop() {
    }

    /**
     * Runs after tabFragmentObserverMap is set, because initializers run in textual order; of the
     * three callbacks, only page selection does any work.
     */
    init {
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                L.d(SCENE_EXPOSURE_TAG, "expose on page selected: $position")
                exposureTaskOnStart(true)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }
}
