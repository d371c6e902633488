/*
 * A Fragment that forwards mini-app container, navigation bar, navigator, background, debug-script
 * and pull-refresh calls to the child fragments it hosts, and keeps no state of its own. Most
 * methods take only the first entry of childFragmentManager.fragments, cast it to the interface
 * the call belongs to, and call it. Background and pull-refresh calls go instead to every child
 * that implements the interface. When the proxy is not added, has no children, or the chosen child
 * lacks the interface, a call does nothing, a property gives null and a check gives false. The
 * host therefore has to add the real container fragment before these calls mean anything.
 */
package com.calverex.smart.paneltab.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenlanex.smart.gzlminiapp.core.api.background.BackgroundProtocol
import com.zenlanex.smart.gzlminiapp.core.api.bean.GZLBoardItem
import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback
import com.zenlanex.smart.gzlminiapp.core.api.container.IContainerView
import com.zenlanex.smart.gzlminiapp.core.api.debug.IDebugKitSpec
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.AnimPropObject
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack
import com.zenlanex.smart.gzlminiapp.core.api.navigator.INavigatorSpec
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec

/**
 * Each interface method is delegation only, and the interface the first child is cast to depends
 * on the method, not on the interface that declares it. For example, hideHomeButton casts to
 * NavigationBarProtocol while hideMenuButton casts to IContainerView, so a child must implement
 * all of them for every call to take effect.
 */
open class ThingPanelTabMiniAppProxy : Fragment(), IUniScrollManagerSpec, IDebugKitSpec,
    NavigationBarProtocol, BackgroundProtocol, INavigatorSpec, IContainerView {

    /**
     * isAdded is checked first because AndroidX throws IllegalStateException from
     * childFragmentManager while the fragment is not attached to a host, so the guard's order
     * matters.
     */
    override fun evaluateScript(script: String?) {
        if (isAdded && childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? IDebugKitSpec)?.evaluateScript(script)
        }
    }

    /**
     * Gives null in three cases: the proxy is not added, it has no children, or the first child is
     * not an IContainerView.
     */
    override val currentBundle: Bundle? get() {
        if (!isAdded) {
            return null
        }
        if (childFragmentManager.fragments.isEmpty()) {
            return null
        }
        // Only index 0 is asked, so if several children are present, the others' bundles are never
        // seen.
        return (childFragmentManager.fragments[0] as? IContainerView)?.currentBundle
    }

    /**
     * Same three-step guard as currentBundle, so a detached proxy gives null rather than an
     * exception.
     */
    override val currentPageId: String? get() {
        if (!isAdded) {
            return null
        }
        if (childFragmentManager.fragments.isEmpty()) {
            return null
        }
        return (childFragmentManager.fragments[0] as? IContainerView)?.currentPageId
    }

    override fun hideCustomMiniAppPageLoading() {
        if (isAdded && childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? IContainerView)?.hideCustomMiniAppPageLoading()
        }
    }

    override fun hideHomeButton(callBack: VoidCallBack?) {
        if (isAdded && childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? NavigationBarProtocol)
                ?.hideHomeButton(callBack)
        }
    }

    override fun hideMenuButton() {
        if (isAdded && childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? IContainerView)?.hideMenuButton()
        }
    }

    override fun hideNavigationBarLoading(callBack: VoidCallBack?) {
        if (isAdded && childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? NavigationBarProtocol)
                ?.hideNavigationBarLoading(callBack)
        }
    }

    /**
     * The key is non-null and passed on unchanged, together with the onlyCurrent flag, to the
     * first child only.
     */
    override fun hideRedBot(key: String, onlyCurrent: Boolean) {
        if (isAdded && childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? IContainerView)
                ?.hideRedBot(key, onlyCurrent)
        }
    }

    override fun hideStatusBar() {
        if (isAdded && childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? IContainerView)?.hideStatusBar()
        }
    }

    /**
     * The chain of checks gives a plain Boolean: if the first child is not an
     * IUniScrollManagerSpec, the safe call gives null, and null == true is false.
     */
    override fun isCurrentMiniAppFragment(miniAppId: String?): Boolean {
        if (!isAdded) {
            return false
        }
        if (childFragmentManager.fragments.isEmpty()) {
            return false
        }
        return (childFragmentManager.fragments[0] as? IUniScrollManagerSpec)
            ?.isCurrentMiniAppFragment(miniAppId) == true
    }

    /**
     * The callback is non-null, but when the guard fails or the cast gives null, nothing here
     * calls it, so the caller gets no reply at all.
     */
    override fun navigateBack(url: String?, delta: Int?, callback: IChannelCallback) {
        if (isAdded && childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? INavigatorSpec)
                ?.navigateBack(url, delta, callback)
        }
    }

    /**
     * Like the other navigator calls, url and type pass through unchecked, and null values are
     * left to the child to handle.
     */
    override fun navigateTo(url: String?, type: String?, callback: IChannelCallback) {
        if (isAdded && childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? INavigatorSpec)
                ?.navigateTo(url, type, callback)
        }
    }

    override fun reLaunch(url: String?, callback: IChannelCallback) {
        if (isAdded && childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? INavigatorSpec)?.reLaunch(url, callback)
        }
    }

    override fun redirectTo(url: String?, callback: IChannelCallback) {
        if (isAdded && childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? INavigatorSpec)
                ?.redirectTo(url, callback)
        }
    }

    /**
     * The menu list is handed over as is, including any null items, and onlyCurrent is passed
     * through unchanged.
     */
    override fun resetBordMenus(onlyCurrent: Boolean, menus: List<GZLBoardItem?>) {
        if (isAdded && childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? IContainerView)
                ?.resetBordMenus(onlyCurrent, menus)
        }
    }

    override fun resetSystemMenus(onlyCurrent: Boolean, menus: List<GZLBoardItem?>) {
        if (isAdded && childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? IContainerView)
                ?.resetSystemMenus(onlyCurrent, menus)
        }
    }

    /**
     * No emptiness check is needed here: with no children the loop runs zero times. Every child
     * that implements BackgroundProtocol gets the same colour, not only the first one.
     */
    override fun setBackgroundColor(backgroundColor: String?) {
        if (isAdded) {
            for (fragment in childFragmentManager.fragments) {
                (fragment as? BackgroundProtocol)?.setBackgroundColor(backgroundColor)
            }
        }
    }

    /**
     * Broadcast like setBackgroundColor, so children that do not implement BackgroundProtocol are
     * skipped one by one and do not stop the loop.
     */
    override fun setBackgroundTextStyle(textStyle: String?) {
        if (isAdded) {
            for (fragment in childFragmentManager.fragments) {
                (fragment as? BackgroundProtocol)?.setBackgroundTextStyle(textStyle)
            }
        }
    }

    /**
     * isColor is passed with data unchanged, and how data is read under that flag is left to the
     * child.
     */
    override fun setMiniAppPageBackground(data: String?, isColor: Boolean) {
        if (isAdded && childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? IContainerView)
                ?.setMiniAppPageBackground(data, isColor)
        }
    }

    /**
     * Both colours, the animation and the callback go through unchanged; the proxy applies no
     * defaults for null values.
     */
    override fun setNavigationBarColor(
        frontColorIn: String?,
        backgroundColorIn: String?,
        animation: AnimPropObject?,
        callBack: VoidCallBack?
    ) {
        if (isAdded && childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? NavigationBarProtocol)
                ?.setNavigationBarColor(frontColorIn, backgroundColorIn, animation, callBack)
        }
    }

    /**
     * Two separate callbacks are passed on in the same order, resultCallback and then the (Int) ->
     * Unit callBack, and the proxy calls neither itself.
     */
    override fun setNavigationBarColorAnim(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        resultCallback: VoidCallBack?,
        callBack: ((Int) -> Unit)?
    ) {
        if (isAdded && childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? NavigationBarProtocol)
                ?.setNavigationBarColorAnim(
                    frontColor,
                    backgroundColor,
                    animation,
                    resultCallback,
                    callBack
                )
        }
    }

    override fun setNavigationBarTitle(title: String?, callBack: VoidCallBack?) {
        if (isAdded && childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? NavigationBarProtocol)
                ?.setNavigationBarTitle(title, callBack)
        }
    }

    override fun showBoard() {
        if (isAdded && childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? IContainerView)?.showBoard()
        }
    }

    override fun showMenuButton() {
        if (isAdded && childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? IContainerView)?.showMenuButton()
        }
    }

    override fun showNavigationBarLoading(callback: VoidCallBack?) {
        if (isAdded && childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? NavigationBarProtocol)
                ?.showNavigationBarLoading(callback)
        }
    }

    override fun showRedBot(key: String, onlyCurrent: Boolean) {
        if (isAdded && childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? IContainerView)
                ?.showRedBot(key, onlyCurrent)
        }
    }

    override fun showStatusBar() {
        if (isAdded && childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? IContainerView)?.showStatusBar()
        }
    }

    /**
     * Every child that implements IUniScrollManagerSpec gets the same miniAppId, so two such
     * children would both be asked to refresh.
     */
    override fun startPullDownRefresh(miniAppId: String?) {
        if (isAdded) {
            for (fragment in childFragmentManager.fragments) {
                (fragment as? IUniScrollManagerSpec)?.startPullDownRefresh(miniAppId)
            }
        }
    }

    /**
     * The same broadcast as startPullDownRefresh, so a stop reaches each child that could have
     * received the start.
     */
    override fun stopPullDownRefresh(miniAppId: String?) {
        if (isAdded) {
            for (fragment in childFragmentManager.fragments) {
                (fragment as? IUniScrollManagerSpec)?.stopPullDownRefresh(miniAppId)
            }
        }
    }

    /**
     * switchTab goes only to the first child, unlike the pull-refresh calls, which reach every
     * child.
     */
    override fun switchTab(url: String?, callback: IChannelCallback) {
        if (isAdded && childFragmentManager.fragments.isNotEmpty()) {
            (childFragmentManager.fragments[0] as? INavigatorSpec)?.switchTab(url, callback)
        }
    }

    /**
     * An overload that adds extraId, with the same guards: with no children it gives false, and
     * with a child that lacks the interface, null == true also gives false.
     */
    override fun isCurrentMiniAppFragment(miniAppId: String?, extraId: String?): Boolean {
        if (!isAdded) {
            return false
        }
        if (childFragmentManager.fragments.isEmpty()) {
            return false
        }
        return (childFragmentManager.fragments[0] as? IUniScrollManagerSpec)
            ?.isCurrentMiniAppFragment(miniAppId, extraId) == true
    }
}
