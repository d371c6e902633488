/*
 * Provides the customer-service bottom tab and its red dot. getIndicatorView builds the tab button
 * only when the pack config flag is on, chooses its icons and registers redDotCallback with
 * IPersonalRedDotService. getFragment lazily creates the one web fragment that the tab shows.
 * refreshCustomerServiceRedDot asks the service for a status and notifies it of the change, and
 * the registered callback then shows or hides the dot on tabView. A refresh runs when the
 * indicator is built, when the tab is entered or left, and when the fragment resumes after a
 * pause, while isRefreshing drops requests that overlap.
 */
package com.calverex.smart.personal.customer.service

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.calverex.smart.api.tab.BaseTabWidget
import com.calverex.smart.api.tab.bar.ITabItemUi
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.common.ktx.simple
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.personal.center.plug.api.IPersonalRedDotService
import com.calverex.smart.tab.TabUtils
import com.calverex.smart.tab.ThingTabConfig
import com.calverex.smart.thingpackconfig.PackConfig

class CustomerServiceTab : BaseTabWidget() {

    /**
     * The same fragment instance is returned by every later getFragment call.
     */
    private var customerServiceFragment: CustomerServiceWebViewFragment? = null
    /**
     * Set on ON_RESUME and cleared on ON_PAUSE, so the resume refresh runs once each time the
     * fragment comes back from a pause.
     */
    private var isForeground = false
    // Red-dot related state
    private var isRefreshing = false
    /**
     * Keeps a second getIndicatorView call on this instance from registering the observer again.
     */
    private var redDotRegistered = false
    private var tabView: ITabItemUi? = null
    /**
     * Held as one lambda instance so that the unregister call receives the same object that was
     * registered.
     */
    private val redDotCallback: (Boolean) -> Unit = { visible ->
        tabView?.setRedPointViewVisible(visible)
    }

    private val TAG = "CustomerServiceTab"

    override fun getFragment(): Fragment? {
        if (customerServiceFragment == null) {
            customerServiceFragment = CustomerServiceWebViewFragment.newInstance()
        }
        val webFragment = customerServiceFragment
        // The observer is added to the fragment's lifecycle on each call to getFragment.
        webFragment?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    if (!isForeground) {
                        isForeground = true
                        // Refresh red-dot when returning to foreground
                        refreshCustomerServiceRedDot()
                    }
                }
                Lifecycle.Event.ON_PAUSE -> {
                    isForeground = false
                }
                else -> {}
            }
        })
        return customerServiceFragment
    }

    /**
     * 创建Tab;返回一个Tab的Android普通View
     */
    override fun getIndicatorView(context: Context?): View? {
        // Defaults to false, so without this pack config entry no tab view is created.
        val enabled = PackConfig.getBoolean("is_customerservice_support", false)
        if (!enabled) return null
        val tabItemUi = ThingTabConfig.getInstance().makeTabItem(context)
        tabItemUi.contentView.contentDescription =
            context?.getString(R.string.tab_customerservice)
        tabView = tabItemUi
        tabItemUi.setTitle(R.string.tab_customerservice)

        // Drawables are looked up by name at runtime; getIdentifier returns 0 when no drawable
        // with that name exists in the app package.
        val normalDrawableId = getResourceId(context!!, "customerservice_tab_normal")
        val selectedDrawableId = getResourceId(context, "customerservice_tab_selected")
        
        // Both named drawables are needed. If either is missing, the bundled local pair is used
        // and tinted with the tab bar's normal and selected colors.
        if (normalDrawableId != 0 && selectedDrawableId != 0) {
            val tabDrawable = TabUtils.makeTabDrawable(
                context,
                normalDrawableId,
                selectedDrawableId,
            )
            tabItemUi.setIconDrawable(tabDrawable)
        } else {
            tabItemUi.setIconDrawable(
                R.drawable.customer_service_tab_normal_local,
                R.drawable.customer_service_tab_selected_local,
            )
            tabItemUi.setIconColorFilter(
                ThingTabConfig.getInstance().iconNormalColor,
                ThingTabConfig.getInstance().iconSelectedColor,
            )
        }

        // Register red-dot callback for CustomerService and pull initial status
        val redDotService = (com.calverex.smart.common.ktx.serviceOf(IPersonalRedDotService::class) as? IPersonalRedDotService)
        if (redDotService != null && !redDotRegistered) {
            // The cast throws if the resolved activity is not a FragmentActivity.
            val activity = context.resolveActivity() as FragmentActivity
            // The first block registers redDotCallback and the second unregisters the same
            // callback; when each block runs is decided by simple.
            activity.simple(
                {
                    redDotService.registerRedDotObserver(4, redDotCallback)
                },
                {
                    redDotService.unregisterRedDotObserver(4, redDotCallback)
                },
                {}
            )
            redDotRegistered = true
        }
        refreshCustomerServiceRedDot()
        return tabItemUi.contentView
    }

    /**
     * Tab 激活,tab点击进入
     */
    override fun onEnter() {
        super.onEnter()
        val serviceOf = com.calverex.smart.common.ktx.serviceOf(AbsHomeThemeService::class) as? AbsHomeThemeService
        serviceOf?.initSystemBarColor("customerservice", 0)
        // Update red-dot when entering tab
        refreshCustomerServiceRedDot()
    }

    /**
     * tab离开
     */
    override fun onLeave() {
        super.onLeave()
        val context = customerServiceFragment?.activity
        context?.let {
            // The keyboard is hidden on leaving the tab. The focused view's window token is used
            // when a view has focus, and the decor view's token otherwise.
            val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            if (customerServiceFragment?.activity?.currentFocus == null){
                manager?.hideSoftInputFromWindow(context.window.decorView.windowToken, 0) 
            } else{
                customerServiceFragment?.activity?.currentFocus?.let {
                    manager?.hideSoftInputFromWindow(customerServiceFragment?.activity?.currentFocus?.windowToken, 0)
                }
            }
        }
        // Update red-dot when leaving tab
        refreshCustomerServiceRedDot()
    }

    override fun getDeliveryCallbacks(): Int {
        return 3
    }

    override fun autoPadding(): Boolean = false

    /**
     * Any lookup exception gives 0, the same value getIdentifier returns for a missing name, so
     * callers handle both cases in one check.
     */
    private fun getResourceId(context: Context, resourceName: String): Int {
        return try {
            val resources = context.getResources()
            resources.getIdentifier(resourceName, "drawable", context.getPackageName())
        } catch (e: Exception) {
            0 // Return 0 on failure
        }
    }

    private fun refreshCustomerServiceRedDot() {
        // The flag is set before the service lookup and cleared only inside the service's
        // callback.
        if (isRefreshing) return
        isRefreshing = true
        val redDotService = (com.calverex.smart.common.ktx.serviceOf(
            IPersonalRedDotService::class
        ) as? IPersonalRedDotService) ?: return
        // A positive status shows the dot: 2 becomes true and 0 becomes false. The result is then
        // sent to every observer registered for that id.
        redDotService.requestCustomerServiceNew { status ->
            isRefreshing = false
            redDotService.notifyRedDotStatusChanged(
                4,
                status > 0
            )
        }
    }
}
