/*
 * Dispatches deferred UI work for mini app fragments and activities. Each branch casts r and p to
 * the types it needs, so a caller that passes the wrong pair for a branch gets a
 * ClassCastException at run time. Branch 0 finishes a page launch: it wires load-state
 * observation, handles a failed check, registers tab mini apps, sets up the navigation bar and
 * theme, pushes the page onto the stack and schedules a prepared-time stamp. The other branches
 * forward orientation and fold changes, toggle the navigation bar and capsule, set a title, or
 * show error dialogs and error states.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.app.MiniAppUiStateManager
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.callback.MiniAppLaunchListener
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageShowErrorModel
import com.zenlanex.smart.gzlminiapp.core.event.PageLoadErrorModel
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLaunchManager
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLifeCycleListenerManager
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.view.bean.MiniPageBean
import com.sytanix.R
import java.lang.ref.WeakReference

// Runs one of several deferred UI actions; branch selects the action, r and p carry its inputs.
class ViewActionRunnable(val branch: Int, val r: Any?, val p: Any?) : Runnable {
    override fun run() {
        when (branch) {
            0 -> {
                val fragment: GZLExternalFragment = r as GZLExternalFragment
                val checkResult = p as GZLCheckResult<Any?>?

                val app: MiniApp? = fragment.miniApp
                val ui: MiniAppUiStateManager? = app?.uiStateManager
                val loadState = ui?.pageStates

                // Observation is bound to the view lifecycle owner, so LoadStateObserver stops
                // receiving page states once the fragment's view is destroyed. It is registered
                // even when the check below fails.
                loadState?.observe(
                    fragment.viewLifecycleOwner,
                    Observer(LoadStateObserver(fragment))
                )

                // A failed check shows the error and unloads the app under extraId, and also under
                // the TAB_MINI key for tab mini apps. It then returns before any page setup. A
                // null result counts as success.
                if (checkResult != null && !checkResult.isSuccess) {
                    val appId: MiniApp? = fragment.miniApp
                    fragment.showCheckError(checkResult, appId?.panelId)
                    GZLMiniAppManager.getInstance()
                        .unloadMiniApp(fragment.miniAppId, fragment.extraId, null)

                    if (fragment.isTabMini) {
                        GZLMiniAppManager.getInstance()
                            .unloadMiniApp(fragment.miniAppId, "TAB_MINI", null)
                    }
                    return
                }

                if (fragment.isTabMini) {
                    val tabApp: MiniApp? = fragment.miniApp
                    // A pendingCount of 1 marks the first tab launch. Only then is the app
                    // registered under TAB_MINI, pendingCount moved to 2, and waiting launch
                    // listeners told state 2. Later switches only allocate a page id and call
                    // onSwitchTab.
                    if (tabApp == null || tabApp.pendingCount != 1) {
                        val tabPageId = tabApp?.allocateProductPageId("onSwitchTab")
                        CommonUtils.logGzl("[PAGE_ID_BINDING] onSwitchTab pageId=", tabPageId.orEmpty(), "launch step")
                        // With no mini app the log still runs with an empty id, but onSwitchTab is
                        // skipped.
                        if (tabApp != null) {
                            val pageViewModel = fragment.pageViewModel
                            tabApp.onSwitchTab(tabPageId, pageViewModel?.pageId)
                        }
                    } else {
                        val pageId2 = tabApp.allocateProductPageId("onSwitchTab")
                        CommonUtils.logGzl("[PAGE_ID_BINDING] onSwitchTab pageId=", pageId2, "launch step")
                        val pageViewModel2 = fragment.pageViewModel
                        tabApp.onSwitchTab(pageId2, pageViewModel2.pageId)
                        tabApp.pendingCount = 2
                        GZLMiniAppManager.getInstance()
                            .addMiniApp(fragment.miniApp, fragment.miniAppId, "TAB_MINI")

                        val launchListenerList =
                            MiniAppLaunchManager.launchRecords[fragment.miniAppId] as MutableList<MiniAppLaunchListener?>?
                        if (launchListenerList != null) {
                            val it: MutableIterator<MiniAppLaunchListener?> =
                                launchListenerList.iterator()
                            // Each non-null listener is notified and then removed through the
                            // iterator, which avoids a ConcurrentModificationException. Null
                            // entries are left in place.
                            while (it.hasNext()) {
                                val listener: MiniAppLaunchListener? = it.next()
                                if (listener != null) {
                                    listener.launchStateChange(2)
                                    it.remove()
                                }
                            }
                        }
                    }

                    // Only tab mini apps hide loading and report a successful open here.
                    fragment.hideLoading()
                    MiniAppLifeCycleListenerManager.getInstance().didOpenMiniAppSuccess(
                        fragment.miniAppId,
                        fragment.miniApp?.let { it.contextManager.extraBundle }
                    )
                }

                fragment.setupNavigationBar()
                fragment.isWebLoaded = true
                fragment.loadPageConfig()
                fragment.applyTheme(!fragment.isDarkNav)
                fragment.updateStatusBar()

                val pageViewModel = fragment.pageViewModel
                // pageRoute must be set before pageRoutes is built below. With no mini app it
                // stays null, and the stack entry gets an empty route list.
                pageViewModel.pageRoute = fragment.miniApp?.let { it.productPageId.toString() }

                val stack: MiniAppStackUtil = MiniAppStackUtil.getInstance(
                    fragment.miniAppId, fragment.extraId
                )
                val pageRoutes = listOfNotNull(fragment.pageViewModel.pageRoute)
                val pageId: String? = fragment.pageViewModel.pageId
                val activity = fragment.activity
                // The page is pushed onto the stack for this miniAppId and extraId pair only when
                // it has a pageId. The activity is held weakly, so the stack does not keep it
                // alive.
                pageId?.let {
                    stack.pageStack
                        .add(
                            MiniPageBean(
                                pageRoutes,
                                it, WeakReference(activity)
                            )
                        )
                }

                fragment.addMiniAppView()
                fragment.hideHomeAndTitle()

                val appTimeRec: MiniApp? = fragment.miniApp
                // LoadTimeRecorder stamps fragment.preparedTime when the service reports that it
                // has loaded.
                appTimeRec?.addServiceLoadedListener(LoadTimeRecorder(fragment))
            }

            // Branch 1: r is a GZLBaseActivity and p is the new Configuration.
            1 -> (r as GZLBaseActivity).notifyOrientationChange(p as Configuration)

            // Branch 2: p is the visibility value to apply. With the full navigation style, a
            // missing mini app or a nonzero retryCount shows the capsule below the status bar and
            // hides the navigation bar. A retryCount of 0 shows the navigation bar and hides the
            // capsule. Any other style hides both and sets menuButtonStatus to GONE.
            2 -> {
                val fragment3: GZLBaseFragment = r as GZLBaseFragment
                if ("full" == fragment3.pageViewModel.pageConfigLiveData.value?.navigationStyle) {
                    val fragment4: GZLBaseFragment = r as GZLBaseFragment
                    val appStatus: MiniApp? = fragment4.miniApp
                    if (appStatus == null || appStatus.retryCount != 0) {
                        val fragment2: GZLBaseFragment = r as GZLBaseFragment
                        val bar: View? = fragment2.capsuleView
                        if (bar != null) {
                            val params = bar.layoutParams
                            var marginParams: MarginLayoutParams? =
                                (if (params is MarginLayoutParams) params else null)
                            if (marginParams != null) {
                                // Pushes the capsule down by the status bar height so it is not
                                // drawn under the status bar in the full layout.
                                marginParams.topMargin = StatusBarUtil.getStatusBarHeight(
                                    fragment2.context
                                )
                            }
                            bar.layoutParams = marginParams!!
                        }
                        val navBar2: View? = fragment2.capsuleView
                        if (navBar2 != null) {
                            navBar2.visibility = p as Int
                        }
                        val navBarContainer2: View? = fragment2.navigationBar
                        if (navBarContainer2 != null) {
                            navBarContainer2.visibility = View.GONE
                        }
                    } else {
                        val fragment1: GZLBaseFragment = r as GZLBaseFragment
                        val navBar: View? = fragment1.navigationBar
                        if (navBar != null) {
                            navBar.visibility = p as Int
                        }
                        val navBarContainer: View? = fragment1.capsuleView
                        if (navBarContainer != null) {
                            navBarContainer.visibility = View.GONE
                        }
                    }
                } else {
                    val fragment: GZLBaseFragment = r as GZLBaseFragment
                    val namingbar: View? = fragment.navigationBar
                    namingbar?.visibility = View.GONE
                    val bar: View? = fragment.capsuleView
                    bar?.visibility = View.GONE
                    fragment.pageViewModel.menuButtonStatus = View.GONE
                }
            }

            // Branch 3: p is the title text, which may be null.
            3 -> (r as GZLBaseFragment).setNavigationBarTitle(p as String?, null)

            // Branch 4 reports the size to the mini app and to the web view page. An orientation
            // change, or no known previous orientation, goes through onOrientationChange; anything
            // else is treated as a fold state change with the new size.
            4 -> {
                val txt: GZLExternalFragment = r as GZLExternalFragment
                val newConfig = p as Configuration
                val context = txt.requireContext()
                val lastOrientation: Int? = txt.orientation
                val orientationChanged: Boolean =
                    lastOrientation == null || lastOrientation != newConfig.orientation
                // Any orientation that is not portrait, including undefined, is reported as
                // landscape.
                val orientationTxt: String =
                    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) "portrait" else "landscape"
                // screenWidth and screenHeight are the screen size in dp, falling back to 0 by 0
                // when the util returns null.
                val metrics = HashMap<String, Int>()
                val sizeDp = GZLMiniAppUtil.getScreenSizeDp(context, false, false) ?: intArrayOf(0, 0)
                metrics.put("screenWidth", sizeDp[0])
                metrics.put("screenHeight", sizeDp[1])
                val statusBarH: Int =
                    DPUtils.pxToDp(context, StatusBarUtil.getStatusBarHeight(context))
                val navStyle: MiniAppPageConfig? =
                    txt.pageViewModel.pageConfigLiveData.value as MiniAppPageConfig?
                val navBarH: Int =
                    if (TextUtils.equals(navStyle?.navigationStyle, "custom")) 0
                    else DPUtils.pxToDp(
                        context,
                        txt.getResources().getDimensionPixelSize(R.dimen.mini_app_navbar_height)
                    )
                val tabBarH: Int = DPUtils.pxToDp(
                    context,
                    txt.getResources().getDimensionPixelSize(R.dimen.mini_app_tabbar_height)
                )
                metrics.put("windowWidth", sizeDp[0])
                // Window height is the screen height minus the status bar, navigation bar and tab
                // bar, all in dp. For example, 800 - 24 - 44 - 50 = 682, or 800 - 24 - 0 - 50 =
                // 726 with the custom navigation style.
                metrics.put("windowHeight", sizeDp[1] - statusBarH - navBarH - tabBarH)
                if (orientationChanged) {
                    val orientAppId: MiniApp? = txt.miniApp
                    orientAppId?.onOrientationChange(
                        txt.pageViewModel.pageRoute,
                        orientationTxt,
                        metrics
                    )
                    val foldPageName: IWebViewPage? = txt.webViewPage
                    foldPageName?.onOrientationChange(orientationTxt, sizeDp[0], sizeDp[1])
                } else {
                    val foldPageName: IWebViewPage? = txt.webViewPage
                    foldPageName?.onFoldStateChange(sizeDp[0], sizeDp[1])
                }
            }

            // Branch 5: p is a PageLoadErrorModel. A missing checkResult gives the title CODE:null
            // and a null message.
            5 -> {
                val fragment2: GZLInnerFragment = r as GZLInnerFragment
                fragment2.showErrorDialog(
                    "CODE:" + (p as PageLoadErrorModel).checkResult?.errorCode,
                    (p as PageLoadErrorModel).checkResult?.errorMessage,
                    null,
                    null
                )
            }

            // Branch 6 swaps the roles: r is the LoadingPageShowErrorModel and p is the
            // GZLLoadingActivity.
            6 -> {
                val loadingActivity: GZLLoadingActivity = p as GZLLoadingActivity
                val errorCode: String? = (r as LoadingPageShowErrorModel).checkResult?.errorCode
                // A takedown or code 10022 shows the raw error message with the
                // R.string.miniapp_known label and LoadingBackClickListener branch 1. Any other
                // code shows the error detail with a retry label and branch 2. Matching either
                // code implies checkResult was non-null, which the !! below relies on.
                if (BIZ_PROGRAM_TAKEN_DOWN_BECAUSE_OF_INFRINGEMENT == errorCode || "10022" == errorCode) {
                    loadingActivity.showErrorState(
                        loadingActivity,
                        (r as LoadingPageShowErrorModel).checkResult!!.errorMessage,
                        loadingActivity.getString(R.string.miniapp_known),
                        LoadingBackClickListener(loadingActivity, 1)
                    )
                } else {
                    loadingActivity.showErrorState(
                        loadingActivity,
                        (r as LoadingPageShowErrorModel).checkResult
                            ?.getErrorDetail(loadingActivity),
                        loadingActivity.getString(R.string.gzl_miniapp_retry),
                        LoadingBackClickListener(loadingActivity, 2)
                    )
                }
            }

            else -> {
                // Any other branch: r is a GZLThirdPartyFragment and p is the MiniApp. A fresh
                // failed GZLCheckResult is shown against the app's panelId.
                val fragment3: GZLThirdPartyFragment = r as GZLThirdPartyFragment
                fragment3.showCheckError(GZLCheckResult<Any?>(false), (p as MiniApp).panelId)
            }
        }
    }

    companion object {
        /**
         * The error code compared against checkResult.errorCode in branch 6.
         */
        private const val BIZ_PROGRAM_TAKEN_DOWN_BECAUSE_OF_INFRINGEMENT: String =
            "BIZ_PROGRAM_TAKEN_DOWN_BECAUSE_OF_INFRINGEMENT"
    }
}
