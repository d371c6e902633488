/*
 * Shows the customer-service web page in a full-window activity. onCreate reads the current user's
 * alias and nickname and builds a URL from them with Constants.buildPushUrl. It appends a
 * home-back flag and passes that URL, with display options, to a CustomerServiceWebViewFragment
 * placed in the web container. Because isSystemBarsPadding returns false, the activity pads its
 * own root view in applyWindowInsets.
 */
package com.calverex.smart.personal.customer.service

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.calverex.smart.personal.cloud.project.proxy.UserProxy
import com.calverex.smart.personal.customer.service.common.Constants
import com.calverex.smart.personal.customer.service.databinding.ActivityCustomerServiceBinding
import com.calverex.stencil.base.activity.BaseActivity

class CustomerServiceActivity : BaseActivity() {

    private lateinit var binding: ActivityCustomerServiceBinding

    private val TAG = "CustomerServiceActivity"

    override fun getPageName(): String? {
        return TAG
    }

    override fun isSystemBarsPadding(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCustomerServiceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The listener runs each time insets are dispatched to the root, for example when the
        // keyboard opens or closes, so the padding follows the current window state.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            applyWindowInsets(view, windowInsets)
        }

        // 安全获取用户信息，避免空指针异常
        val userAlias = UserProxy.getUserInstance()?.user?.userAlias?.toString().orEmpty()
        // A missing user instance, user or field gives an empty string, so buildPushUrl always
        // receives two non-null values.
        val nickName = UserProxy.getUserInstance()?.user?.nickName?.toString().orEmpty()

        val pushUrl = Constants.buildPushUrl(userAlias, nickName)
        val loadingMinTimeUrl = pushUrl + "&isShowHomeBack=1"

        // FragmentTransaction使用
        val customerServiceWebViewFragment = CustomerServiceWebViewFragment.newInstance()
        // These are the options passed to the fragment: the page URL, no toolbar, a page-loading
        // indicator, back press left enabled and tab mode off.
        val bundle = Bundle().apply {
            putString("Uri", loadingMinTimeUrl)
            putBoolean("Toolbar", false)
            putBoolean("enablePageLoading", true)
            putBoolean("disableBackPressed", false)
            putBoolean("tab_mode", false)
        }
        customerServiceWebViewFragment.arguments = bundle
        
        // On recreation the fragment manager restores the fragment that was added earlier, so
        // adding it again would place a second copy in the container.
        if (savedInstanceState == null) {
            val tx = supportFragmentManager.beginTransaction()
            tx.add(
                binding.webContainer.id,
                customerServiceWebViewFragment,
                null
            )
            tx.commit()
        }
    }

    /**
     * 根据系统栏和输入法的Insets设置内边距
     */
    private fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
        
        // The bottom padding uses the keyboard height while the keyboard is shown. For example, a
        // 700 px IME inset with a 48 px navigation bar gives 700; once the keyboard is hidden, its
        // inset is 0 and the padding returns to 48.
        val bottomPadding = if (imeInsets.bottom > 0) {
            imeInsets.bottom
        } else {
            systemBarsInsets.bottom
        }
        
        view.setPadding(
            systemBarsInsets.left,   // left
            systemBarsInsets.top,    // top  
            systemBarsInsets.right,  // right
            bottomPadding
        )
        // Returning CONSUMED stops these insets from reaching child views, so the fragment's views
        // do not pad a second time.
        return WindowInsetsCompat.CONSUMED
    }
}
