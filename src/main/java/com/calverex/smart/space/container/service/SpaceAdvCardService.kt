/*
 * Holds a registry of item view controllers keyed by item view type and a list of lifecycle
 * listeners for the space home cards. The registry is created only by onSpaceHomeFragmentCreated.
 * Before that, adding and removing do nothing and lookups return null. Each fragment creation
 * attaches a SimpleCardBehavior observer that receives the same registry and the same listener
 * list instance, so later registrations change the list it holds.
 */
package com.calverex.smart.space.container.service

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.IItemViewController
import com.calverex.smart.space.api.lifewrapper.LifecycleWrapper
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.api.service.AbsSpaceHomeCardService
import com.calverex.smart.space.container.controller.ItemViewControllerHandler
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.thingmodule_annotation.ThingService
import java.util.concurrent.CopyOnWriteArrayList

@ThingService("com.calverex.smart.space.api.service.AbsSpaceHomeCardService")
class SpaceAdvCardService: AbsSpaceHomeCardService() {

    /**
     * The registry is kept across fragment recreations, so controllers added for one fragment are
     * still registered for the next.
     */
    private var _itemViewControllerHandler: ItemViewControllerHandler? = null

    /**
     * A copy-on-write list lets the list be iterated while listeners are added or removed without
     * a ConcurrentModificationException.
     */
    private var _lifecycleListeners = CopyOnWriteArrayList<LifecycleWrapper>()

    override fun addItemViewController(itemViewController: IItemViewController<out RecyclerView.ViewHolder, out ISpaceLayoutUIModel<*>>) {
        val isExist =
            _itemViewControllerHandler?.itemViewControllerMap?.containsKey(itemViewController.itemViewType)
                ?: false
        // The first controller registered for a view type wins. A later controller with the same
        // type is ignored rather than replacing it.
        if (isExist) return
        _itemViewControllerHandler?.add(itemViewController.itemViewType, itemViewController)
    }

    override fun getItemViewController(itemViewType: Int): IItemViewController<RecyclerView.ViewHolder, ISpaceLayoutUIModel<*>>? {
        return _itemViewControllerHandler?.get(itemViewType)
    }

    override fun onSpaceHomeFragmentCreated(fragment: Fragment) {
        SpaceLogUtil.i("onSpaceHomeFragmentCreated")
        // A second fragment creation reuses the existing registry instead of discarding its
        // controllers.
        if (_itemViewControllerHandler == null) {
            _itemViewControllerHandler = ItemViewControllerHandler()
        } else {
            SpaceLogUtil.i("onSpaceHomeFragmentCreated  has init _itemViewControllerHandler")
        }

        _itemViewControllerHandler?.let {
            // A new observer is attached on every call, each one sharing the single registry and
            // listener list.
            fragment.lifecycle.addObserver(SimpleCardBehavior(it, _lifecycleListeners))
        }
    }

    override fun registerLifecycleListener(listener: LifecycleWrapper) {
        // Duplicates are judged by equals, so registering the same listener twice leaves one
        // entry.
        if (!_lifecycleListeners.contains(listener)) {
            _lifecycleListeners.add(listener)
        }
    }

    override fun removeItemViewController(itemViewController: IItemViewController<out RecyclerView.ViewHolder, out ISpaceLayoutUIModel<*>>) {
        val isExist =
            _itemViewControllerHandler?.itemViewControllerMap?.containsKey(itemViewController.itemViewType) ?: false
        // Removal is by view type, so it removes whichever controller is registered for that type,
        // even when that is a different instance from the argument.
        if (isExist) {
            _itemViewControllerHandler?.remove(itemViewController.itemViewType)
        }
    }

    override fun unRegisterLifecycleListener(listener: LifecycleWrapper) {
        if (_lifecycleListeners.contains(listener)) {
            _lifecycleListeners.remove(listener)
        }
    }
}
