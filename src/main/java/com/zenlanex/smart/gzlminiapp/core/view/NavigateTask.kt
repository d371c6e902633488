/*
 * Runnable that either recolors the navigation bar or opens a new page, chosen by type. For
 * TYPE_SET_NAVIGATION_BAR_COLOR, url and pageName are resolved into text and background colors,
 * and any missing color falls back to the page config. The colors are then written back to the
 * config and shown either through the custom capsule or through the animated navigation bar. For
 * any other type, propObject and extraObject carry the channel callback and animation type for
 * NavigatorDelegate.navigateTo.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.AnimPropObject
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil

class NavigateTask(private val fragment: GZLBaseFragment, private val url: String, private val pageName: String,
                   private val propObject: Any?, private val extraObject: Any?, private val type:Int): Runnable {
    override fun run() {
        when (type) {
            TYPE_SET_NAVIGATION_BAR_COLOR -> {
                // In this branch propObject holds the animation properties and extraObject the
                // completion callback, and either may be null.
                val animPropObject = propObject as AnimPropObject?
                val animCallBack = extraObject as VoidCallBack?
                fragment.navigationBarTextColor = GZLColorUtil.resolveColor(fragment.appId, url, null)
                fragment.navigationBarBackgroundColor = GZLColorUtil.resolveColor(fragment.appId, pageName, null)

                if (fragment.navigationBarTextColor == null) {
                    fragment.navigationBarTextColor = fragment.pageViewModel.pageConfigLiveData.value?.getNavigatorBarTextColor(fragment.miniApp?.miniAppId)
                }
                if (fragment.navigationBarBackgroundColor == null) {
                    fragment.navigationBarBackgroundColor = fragment.pageViewModel.pageConfigLiveData.value?.getBackgroundColor(fragment.appId)
                }
                // Resolved colors are saved into the page config so later reads of the config see
                // them, and a null color leaves the config value unchanged.
                fragment.apply {
                    val textColor = navigationBarTextColor
                    val backgroundColor = navigationBarBackgroundColor
                    val config = pageViewModel().pageConfigLiveData
                    if (textColor != null) {
                        config.value?.setNavigationBarTextStyle(textColor)
                    }
                    if (backgroundColor != null) {
                        config.value?.setNavigationBarBackgroundColor(backgroundColor)
                    }
                }

                //判断是否设置自定义导航栏了
                if (fragment.pageViewModel.pageConfigLiveData.value?.isNavigationStyleCustom() == true) {
                    // Any exception from styling or the capsule reports fail to the caller instead
                    // of success.
                    try {
                        fragment.applyNavigationBarStyle()
                        fragment.capsuleView?.setNavigationBarColor(fragment.navigationBarTextColor, fragment.navigationBarBackgroundColor, animPropObject, null)
                        animCallBack?.success()
                    } catch (e: Exception) {
                        animCallBack?.fail()
                    }
                } else {
                    // The default bar animates between colors and reports through
                    // NavigationColorAnimCallback, which receives the caller's callback.
                    fragment.navigationBar?.setNavigationBarColorAnim(
                            fragment.navigationBarTextColor,
                            fragment.navigationBarBackgroundColor,
                            animPropObject,
                            NavigationColorAnimCallback(fragment, animCallBack),
                            NavigationColorAnimEndCallback)
                }
            }

            else -> {
                // This branch requires propObject to be an IChannelCallback and extraObject an
                // AnimType, since these casts throw on null or on any other type.
                val callback = propObject as IChannelCallback
                val animType  = extraObject as AnimType
                // The window environment is set before navigating: true on phone layouts and false
                // on pad layouts.
                fragment.miniApp?.setWindowEnv(!GZLPadUtil.isPadLayout())
                NavigatorDelegate.navigateTo(fragment.appId, fragment.path, url, pageName, callback,false, animType)
            }
        }
    }

    companion object{

        const val TYPE_SET_NAVIGATION_BAR_COLOR = 0
    }
}
