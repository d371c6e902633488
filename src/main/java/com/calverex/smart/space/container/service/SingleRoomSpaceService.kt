/*
 * Supplies room page views built from state captured when the hosting fragment is created.
 * onFragmentCreated stores the fragment and result launcher and builds a SpacePageViewModel over a
 * SpaceRepository instance. getSpaceRoomPage then passes those three values into each new
 * SpacePage, which fills its parent. A lifecycle observer on the fragment clears the stored values
 * when that fragment is destroyed, so pages requested before the first onFragmentCreated or after
 * a destroy receive nulls.
 */
package com.calverex.smart.space.container.service

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.api.interf.OnRoomActiveListener
import com.calverex.smart.home.adv.api.interf.SpaceRoomSelectCallback
import com.calverex.smart.space.api.lifewrapper.LifecycleWrapper
import com.calverex.smart.space.api.service.AbsSingleRoomSpaceService
import com.calverex.smart.space.container.repository.SpaceBusiness
import com.calverex.smart.space.container.repository.SpaceRepository
import com.calverex.smart.space.container.room.SpacePage
import com.calverex.smart.space.container.room.SpacePageViewModel
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.calverex.smart.space.api.service.AbsSingleRoomSpaceService")
class SingleRoomSpaceService : AbsSingleRoomSpaceService() {

    /**
     * The fragment, launcher and view model below are set together in onFragmentCreated and
     * cleared together by SimpleLifecycle, so they always refer to the same fragment or are all
     * null.
     */
    private  var mFragment: Fragment? = null

    private  var mActivityResultLauncher: ActivityResultLauncher<Intent>? = null

    private  var viewModel: SpacePageViewModel? = null

    override fun getSpaceRoomPage(
        context: Context,
        pool: RecyclerView.RecycledViewPool,
        roomActiveListener: OnRoomActiveListener,
        scrollToScene: Boolean,
        scrollToStandard: Boolean,
    ): View {
        SpaceLogUtil.e("SingleRoomSpaceService>>>getSpaceRoomPage")
        // The scroll flags are written onto the held view model before the page is built. With no
        // view model held, the safe call drops both flags and the page gets a null view model.
        viewModel?.mScrollToScene = scrollToScene
        viewModel?.mScrollToStandard = scrollToStandard
        return SpacePage(
            context,
            pool,
            roomActiveListener,
            mFragment,
            viewModel,
            mActivityResultLauncher
        ).apply {
            // MATCH_PARENT in both directions makes the page take the whole area of whatever
            // container it is added to.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onFragmentCreated(
        fragment: Fragment,
        activityResultLauncher: ActivityResultLauncher<Intent>?,
        defaultSelect: Long,
        onRoomSelectCallback: SpaceRoomSelectCallback,
    ) {
        SpaceLogUtil.e("SingleRoomSpaceService>>>onFragmentCreated")
        mFragment = fragment
        mActivityResultLauncher = activityResultLauncher

        val context = fragment.requireContext()
        val repository = SpaceRepository.getInstance(SpaceBusiness())
        viewModel = SpacePageViewModel(context, fragment, defaultSelect, repository, onRoomSelectCallback)
        // Each call adds a new observer. The identity check in SimpleLifecycle keeps an older
        // fragment's destroy from wiping state that a newer fragment has already replaced.
        fragment.lifecycle.addObserver(SimpleLifecycle(this))
    }

    companion object {
        const val TAG = "SingleRoomSpaceService"
    }

    /**
     * Clears all three fields on destroy when they still belong to the destroyed fragment. Later
     * getSpaceRoomPage calls then build pages with nulls
     * until the next onFragmentCreated.
     */
    class SimpleLifecycle(private val service: SingleRoomSpaceService) : LifecycleWrapper() {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            SpaceLogUtil.e("SingleRoomSpaceService>>>SimpleLifecycle>>>onDestroy")
            // For example, fragment A is created and then fragment B. When A is destroyed,
            // mFragment is B, so the method returns and B's launcher and view model stay in place.
            if (service.mFragment !== owner) return

            service.mFragment = null
            service.mActivityResultLauncher = null
            service.viewModel = null
        }
    }
}
