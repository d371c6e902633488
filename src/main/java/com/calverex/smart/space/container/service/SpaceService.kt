/*
 * Acts as the space feature's entry point. It creates a SpaceFragment for a room, fetches panel
 * data, builds room pages and exposes space change events as a Flow. Panel fetching and the change
 * Flow share one SpaceBusiness that is created lazily. onFragmentCreated instead hands a separate
 * SpaceBusiness to SpaceRepository.getInstance. Room pages depend on onFragmentCreated having run
 * first. Until it does, and again after that fragment is destroyed, SpacePage receives a null
 * fragment, view model and launcher.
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
import com.calverex.smart.android.network.Business
import com.calverex.smart.home.adv.api.interf.OnRoomActiveListener
import com.calverex.smart.home.adv.api.interf.SpaceRoomSelectCallback
import com.calverex.smart.space.api.bean.SpaceMqttInfo
import com.calverex.smart.space.api.bean.SpacePanelBean
import com.calverex.smart.space.api.lifewrapper.LifecycleWrapper
import com.calverex.smart.space.api.service.AbsSpaceService
import com.calverex.smart.space.container.mix.SpaceFragment
import com.calverex.smart.space.container.mqtt.SpaceChangeCallback
import com.calverex.smart.space.container.repository.SpaceBusiness
import com.calverex.smart.space.container.repository.SpaceRepository
import com.calverex.smart.space.container.room.SpacePage
import com.calverex.smart.space.container.room.SpacePageViewModel
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.thingmodule_annotation.ThingService
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

@ThingService("com.calverex.smart.space.api.service.AbsSpaceService")
class SpaceService : AbsSpaceService() {

    private  var mFragment: Fragment? = null

    private  var mActivityResultLauncher: ActivityResultLauncher<Intent>? = null

    private  var viewModel: SpacePageViewModel? = null


    override fun getSpaceFragment(roomId: Long): Fragment {
        return SpaceFragment.newInstance(roomId)
    }

    /**
     * Nothing is created until getSpacePanel or a collector of the change Flow first reads
     * business.
     */
    private val businessDelegate = lazy { SpaceBusiness() }

    private val business by businessDelegate
    override fun getSpacePanel(
        spaceId: Long,
        roomIdList: List<String>,
        listener: Business.ResultListener<ArrayList<SpacePanelBean>>,

    ) {
        // The call returns at once. Results and errors reach the caller only through the listener.
        business.getSpacePaneAsync(spaceId, roomIdList, listener)
    }

    override fun getSpaceRoomPage(
        context: Context,
        pool: RecyclerView.RecycledViewPool,
        roomActiveListener: OnRoomActiveListener,
        scrollToScene: Boolean,
        scrollToStandard: Boolean,
    ): View {
        SpaceLogUtil.e("SpaceService>>>getSpaceRoomPage")
        // Unlike the single-room service, no scroll flags are set on the view model here before
        // the page is built.
        return SpacePage(
            context,
            pool,
            roomActiveListener,
            mFragment,
            viewModel,
            mActivityResultLauncher
        ).apply {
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
        SpaceLogUtil.e("SpaceService>>>onFragmentCreated")
        mFragment = fragment
        mActivityResultLauncher = activityResultLauncher

        val context = fragment.requireContext()
        // A fresh SpaceBusiness is passed here rather than the lazy business used by the panel and
        // change-event calls.
        val repository = SpaceRepository.getInstance(SpaceBusiness())
        viewModel = SpacePageViewModel(context, fragment, defaultSelect, repository, onRoomSelectCallback)
        // The observer nulls the held fragment, launcher and view model when this fragment is
        // destroyed while it is still the held one.
        fragment.lifecycle.addObserver(SimpleLifecycle(this))
    }

    companion object {
        const val TAG = "SpaceService"
    }

    /**
     * This observer is attached once per onFragmentCreated call and listens only for that
     * fragment's destroy event.
     */
    class SimpleLifecycle(private val service: SpaceService) : LifecycleWrapper() {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            SpaceLogUtil.e("SpaceService>>>SimpleLifecycle>>>onDestroy")
            // The check compares by identity, so a destroy from a fragment that has since been
            // replaced leaves the newer fragment's state untouched.
            if (service.mFragment !== owner) return

            service.mFragment = null
            service.mActivityResultLauncher = null
            service.viewModel = null
        }
    }


    override fun registerSpaceMqttListener(): Flow<SpaceMqttInfo> {
        // Each collector runs this block separately, registering its own callback for as long as
        // it collects.
        return callbackFlow {
            val callback = object : SpaceChangeCallback {
                override fun onChange(familyId: Long, spaceId: Long?) {
                    // trySend does not suspend. It fails when the channel is closed or its buffer
                    // is full, and in that case the event is logged and dropped rather than
                    // retried.
                    val result = trySend(SpaceMqttInfo(familyId, spaceId))
                    if (result.isFailure) {
                        SpaceLogUtil.e("SpaceService>>>getSpaceMqttFlow>>>onChange>>> familyId:$familyId spaceId:$spaceId")
                    }
                }
            }
            // Registration happens after the callback exists and before awaitClose, so events that
            // arrive during collection are sent into the channel.
            business.registerSpaceMqttListener(callback)
            // awaitClose keeps the Flow active until the collector cancels or the channel closes.
            // Only then is the listener unregistered, which stops further onChange calls.
            awaitClose {
                business.unRegisterSpaceMqttListener()
            }
        }
    }
}
