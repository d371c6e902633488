/*
 * Hosts the category search screen: onCreate inflates the view binding, sets it as content and
 * then places a new CategorySearchFragment into the search container. Callers open it through
 * actionStart. System bar colours follow the activator theme colour.
 */
package com.calverex.smart.activator.home.entrance.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import com.calverex.smart.activator.home.entrance.databinding.ActivatorActivityCategorySearchBinding
import com.calverex.smart.activator.home.entrance.search.ui.CategorySearchFragment
import com.calverex.smart.activator.ui.kit.theme.getActivatorColor
import com.calverex.smart.activator.ui.kit.theme.isDarkActivatorColor
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils

/**
 * Category search Activity.
 *
 * Slim shell that hosts [CategorySearchFragment].
 */
class CategorySearchActivity : BaseActivity() {

    /**
     * Set in onCreate before initView reads searchContainer from it, so it must not be touched
     * earlier.
     */
    private lateinit var binding: ActivatorActivityCategorySearchBinding

    companion object {
        const val TAG = "CategorySearchActivity"
        const val EXTRA_CATEGORY_CODE = "extra_category_code"

        /**
         * Builds a bare explicit intent with no extras and leaves the transition direction and
         * whether to finish the caller to BaseActivityUtils.
         */
        fun actionStart(
            activity: Activity,
            direction: Int,
            finishLast: Boolean,
        ) {
            val intent = Intent(activity, CategorySearchActivity::class.java)
            BaseActivityUtils.startActivity(activity, intent, direction, finishLast)
        }
    }

    override fun getPageName(): String = TAG

    override fun initSystemBarColor() {
        // The last argument is the negation of isDarkActivatorColor, so it flips between dark and
        // light theme colours.
        CommonUtil.initSystemBarColor(this, getActivatorColor(this), true, !isDarkActivatorColor(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflation must come before setContentView and initView, because the fragment container
        // id comes from this binding.
        binding = ActivatorActivityCategorySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        // replace, not add, so the container holds only the new CategorySearchFragment after each
        // onCreate.
        supportFragmentManager.commit {
            replace(
                binding.searchContainer.id,
                CategorySearchFragment.newInstance(),
            )
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
