/*
 * Hosts one device panel or mini app at a time in a child container and switches between them on
 * request. A panel switch asks the view model to preload. Its LiveData results reach the companion
 * handlers, which build the container fragment through the factory and put it in the child
 * fragment manager. A mini app switch builds its container at once. `containerFrag` holds the
 * current key and container, and during a switch a loading state or a snapshot of the old content
 * covers the container until a shift-done handler hides it.
 */
package com.calverex.smart.paneltab.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.calverex.sdk.blelib.BluetoothContext
import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.paneltab.api.IContainerFragment
import com.calverex.smart.paneltab.api.IThingPanelTabEntranceView
import com.calverex.smart.paneltab.factory.ThingPanelTabFactory
import com.calverex.smart.paneltab.viewmodel.PanelTabResultBean
import com.calverex.smart.paneltab.viewmodel.ShiftPanelDataBean
import com.calverex.smart.paneltab.viewmodel.ThingPanelTabEntranceVM
import com.calverex.smart.panelcaller.R

class ThingPanelTabEntranceFragment : ThingPanelTabMiniAppProxy(), IThingPanelTabEntranceView {
    private val entranceVM by viewModels<ThingPanelTabEntranceVM>()
    /**
     * The key is `deviceId + groupId` for panels, so "abc" with group 5 gives "abc5" and a null id
     * gives "null5". For mini apps the key is the entry code.
     */
    private var containerFrag: Pair<String, IContainerFragment>? = null

    private val statusV: ThingPanelTabStatusView?
        // This is looked up in the current view on each use, so it is null only while there is no view.
        get() = view?.findViewById<ThingPanelTabStatusView>(R.id.paneltab_status_ui)

    companion object {
        @JvmStatic
        fun newInstance(): ThingPanelTabEntranceFragment {
            return ThingPanelTabEntranceFragment()
        }

        @JvmStatic
        fun onStateChanged(fragment: ThingPanelTabEntranceFragment, loading: Boolean) {
            if (loading) {
                fragment.showLoading()
            } else {
                fragment.hideLoading()
            }
        }

        @JvmStatic
        fun onPanelTabResult(fragment: ThingPanelTabEntranceFragment, result: PanelTabResultBean) {
            if (!result.isSuccess) {
                fragment.showException(result.errorCode ?: "", result.errorMsg ?: "") {
                    true
                }
            }
        }

        @JvmStatic
        fun onPreloadPanelResult(vm: ThingPanelTabEntranceVM, fragment: ThingPanelTabEntranceFragment, result: PanelTabResultBean) {
            val params = result.params
            if (params == null) {
                return
            }
            if (result.isSuccess) {
                vm.shiftPanel(params.deviceId, params.groupId, params.initialParams)
            } else {
                fragment.showException(result.errorCode ?: "", result.errorMsg ?: "") {
                    fragment.shiftPanel(params.deviceId, params.groupId, params.initialParams, null, false)
                    true
                }
            }
        }

        @JvmStatic
        fun onShiftPanelData(fragment: ThingPanelTabEntranceFragment, data: ShiftPanelDataBean) {
            // The factory chooses the tab implementation by UI type. When the factory or
            // `createOrGetPanelFragment` returns null, nothing is stored or committed, so the
            // loading or snapshot state stays on screen.
            val frag = ThingPanelTabFactory.getPanelTabFragInstance(data.uiInfo.type, data.deviceId, data.groupId)
            if (frag != null) {
                val containerFrag = frag.createOrGetPanelFragment(data.deviceId, data.groupId, data.uiInfo, data.params,
                    PanelTabFragLifecycleAdapter(fragment, 0))
                if (containerFrag != null) {
                    fragment.containerFrag = data.deviceId + data.groupId to containerFrag
                    // `commitAllowingStateLoss` keeps a commit made after the host saved its state
                    // from throwing, but the replacement may then be lost when the state is
                    // restored. The tag is the container object's class name.
                    fragment.childFragmentManager.beginTransaction().apply {
                        replace(R.id.paneltab_container_ui, containerFrag.containerFrag, containerFrag::class.java.name)
                        commitAllowingStateLoss()
                    }
                }
            }
        }

        @JvmStatic
        fun onPanelShiftDone(fragment: ThingPanelTabEntranceFragment) {
            // This clears both the spinner and the snapshot that `screenshotAndShowEmpty` may have
            // set.
            fragment.hideLoading()
            fragment.hideEmptyDrawable()
        }

        @JvmStatic
        fun onMiniAppShiftDone(fragment: ThingPanelTabEntranceFragment) {
            fragment.hideLoading()
            fragment.hideEmptyDrawable()
        }

        @JvmStatic
        fun resetStatusBar(fragment: ThingPanelTabEntranceFragment) {
            // Colour int 0 is fully transparent ARGB.
            ThingBarUtils.setStatusBarColor(fragment.requireActivity(), 0)
        }
    }

    override fun getEntranceFragment(): Fragment {
        return this
    }

    override fun shiftPanel(deviceId: String?, groupId: Long, initialParams: Bundle?, contextParams: Bundle?, isTab: Boolean) {
        // A request for the key already shown only hides loading and returns. The first switch
        // shows a spinner, and later switches show a picture of the outgoing content instead.
        val cid = deviceId + groupId
        containerFrag?.run {
            if (cid == first) {
                hideLoading()
                return
            }
        }
        if (containerFrag == null) {
            showLoading()
        } else {
            screenshotAndShowEmpty()
        }
        // Clearing the key before the async preload means that asking again for the old key is not
        // taken as a duplicate while loading.
        containerFrag = null
        val fragmentActivity = requireActivity()
        // The result returns through the `preloadPanelResult` observer that `onViewCreated`
        // registers. If the view is gone by then, nothing observes it.
        entranceVM.preloadPanel(fragmentActivity, deviceId, groupId, initialParams, contextParams, isTab)
    }

    override fun shiftMiniApp(entryCode: String, initialParams: Bundle?) {
        containerFrag?.run {
            if (entryCode == first) {
                hideLoading()
                return
            }
        }
        if (containerFrag == null) {
            showLoading()
        } else {
            screenshotAndShowEmpty()
        }
        containerFrag = null
        // This path has the same duplicate check and cover screen as `shiftPanel`, but it builds
        // and commits the container synchronously, with no view model step.
        val mpFrag = ThingPanelTabFactory.getHybirdContainerTabFragmnet(entryCode)
        if (mpFrag != null) {
            val containerFrag = mpFrag.createOrGetPanelFragment(entryCode, initialParams,
                PanelTabFragLifecycleAdapter(this, 1))
            if (containerFrag != null) {
                this.containerFrag = entryCode to containerFrag
                childFragmentManager.beginTransaction().apply {
                    replace(R.id.paneltab_container_ui, containerFrag.containerFrag, containerFrag::class.java.name)
                    commitAllowingStateLoss()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The inflater is built from `context` rather than taken from the `inflater` argument.
        val viewInflater = LayoutInflater.from(context)
        return viewInflater.inflate(R.layout.paneltab_fragment_entrance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are bound to `viewLifecycleOwner`, so they detach when the view is
        // destroyed and are added again for each new view.
        entranceVM.run {
            loadingStatus.observe(viewLifecycleOwner, PanelTabObserverAdapter(this@ThingPanelTabEntranceFragment, 0))
            exceptionStatus.observe(viewLifecycleOwner, PanelTabObserverAdapter(this@ThingPanelTabEntranceFragment, 1))
            preloadPanelResult.observe(viewLifecycleOwner, Observer {
                onPreloadPanelResult(this, this@ThingPanelTabEntranceFragment, it)
            })
            shiftPanelFrag.observe(viewLifecycleOwner, PanelTabObserverAdapter(this@ThingPanelTabEntranceFragment, 2))
        }
    }

    // Shows a snapshot of the current panel while the next one is loading
    private fun screenshotAndShowEmpty() {
        containerFrag?.run {
            val view = second?.containerFrag?.view
            // `Bitmap.createBitmap` rejects zero sizes, so a view that is not laid out gets no
            // snapshot. A 1080×1920 view at ARGB_8888 takes 1080×1920×4 = 8,294,400 bytes.
            if (view != null && view.width > 0 && view.height > 0) {
                val screenshot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(screenshot)
                view.draw(canvas)
                showEmptyDrawable(BitmapDrawable(screenshot))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result is passed to every child fragment, not only the current container.
        val frgs = childFragmentManager.fragments
        for (fg in frgs) {
            fg.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        val frgs = childFragmentManager.fragments
        for (fg in frgs) {
            fg.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Entry and leave events are passed only to the current container. After entry the status bar
     * is reset 20 ms later through `BluetoothContext.postDelayed`.
     */
    override fun onEnter() {
        containerFrag?.run {
            second?.onEnter()
        }
        BluetoothContext.postDelayed({ resetStatusBar(this) }, 20L)
    }

    override fun onLeave() {
        containerFrag?.run {
            second?.onLeave()
        }
    }

    override fun showLoading() {
        statusV?.showLoading()
    }

    override fun showException(errorCode: String, errorMsg: String, retryCallback: () -> Boolean) {
        // Loading is hidden before the error state is shown, so both are never visible at once.
        hideLoading()
        statusV?.showException(errorCode, errorMsg, retryCallback)
    }

    override fun showEmptyDrawable(drawable: Drawable) {
        statusV?.showEmptyDrawable(drawable)
    }

    override fun hideLoading() {
        statusV?.hideLoading()
    }

    override fun hideException() {
        statusV?.hideException()
    }

    override fun hideEmptyDrawable() {
        statusV?.hideEmptyDrawable()
    }
}
