/*
 * Hosts a two-stage fragment flow in one activity. onCreate puts a list fragment in R.id.container
 * on a fresh start, and every emission of the view model's activatorList replaces it with
 * ActivatorFragment. The canShow flag gates that replacement: both onSaveInstanceState overloads
 * clear it and onStart sets it again, so no fragment commit runs after state is saved. The
 * companion launch helper starts the activity for a result only from an Activity context, and
 * onDestroy calls ActivatorConnectCloudManager.destory.
 */
package com.calverex.smart.activator.activation.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider

import com.calverex.smart.activator.activation.ui.ActivatorConnectCloudManager
import com.calverex.smart.activator.activation.ui.R
import com.calverex.smart.activator.activation.ui.fragment.ActivatorFragment
import com.calverex.smart.activator.activation.ui.fragment.ActivatorListFragment
import com.calverex.smart.activator.activation.ui.state.ActivatorModelFactory
import com.calverex.smart.activator.activation.ui.state.ActivatorViewModel
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils

class ActivatorActivity : BaseActivity() {

    /**
     * launch is exposed as a static method, with overloads for Java callers and requestCode
     * defaulting to 0. Given any Context that is not an Activity, the call returns without
     * starting anything.
     */
    companion object {
        @JvmStatic
        @JvmOverloads
        fun launch(
            context: Context,
            requestCode: Int = 0
        ) {
            val intent = Intent(context, ActivatorActivity::class.java)
            if (context is Activity) {
                BaseActivityUtils.startActivityForResult(
                    context,
                    intent,
                    requestCode,
                    3,
                    false
                )
            }
        }

        /**
         * Ignores the content of the emitted triple, null included, so every emission replaces
         * whatever the container holds. While canShow is false the emission is dropped rather than
         * queued, so a change that arrives after state is saved has no effect until the next
         * emission.
         */
        private fun onActivatorListChanged(
            activity: ActivatorActivity,
            triple: Triple<*, *, *>?
        ) {
            if (activity.canShow) {
                val beginTransaction = activity.supportFragmentManager.beginTransaction()
                beginTransaction.replace(R.id.container, ActivatorFragment.newInstance())
                beginTransaction.commit()
            }
        }
    }

    /**
     * On API 35 the base system bar colouring is skipped entirely, and every other level uses the
     * base behaviour.
     */
    override fun initSystemBarColor() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return
        }
        super.initSystemBarColor()
    }

    /**
     * Only on API 26 does this force an unspecified orientation and report false; every other
     * level returns true.
     */
    override fun isDefaultScreenOrientation(): Boolean {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            return false
        }
        return true
    }

    override fun getPageName(): String = "ActivatorActivity"

    // Cleared once the instance state is saved and set again at start, so no fragment
    // transaction runs in between.
    private var canShow: Boolean = true

    /**
     * Created on first access, which initView triggers from onCreate. ViewModelProvider keeps
     * returning the same instance for this activity across configuration changes.
     */
    private val mActivatorViewModel by lazy<ActivatorViewModel> {
        ViewModelProvider(
            this,
            ActivatorModelFactory()
        ).get(ActivatorViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.config_activity_activator)
        initView();
        // After recreation the fragment manager restores the fragments itself, so adding one again
        // here would stack a second list fragment.
        if (null == savedInstanceState) {
            val beginTransaction = supportFragmentManager.beginTransaction()
            beginTransaction.add(R.id.container, ActivatorListFragment.newInstance())
            beginTransaction.commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivatorConnectCloudManager.destory();
    }

    override fun onSaveInstanceState(
        outState: Bundle,
        outPersistentState: PersistableBundle
    ) {
        super.onSaveInstanceState(outState, outPersistentState)
        canShow = false;
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        canShow = false
    }

    /**
     * Re-enables fragment replacement, then stretches the window to fill the screen in both
     * directions.
     */
    override fun onStart() {
        super.onStart()
        canShow = true
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun initView() {
        // The observer is bound to this activity's lifecycle, so it only receives values while the
        // activity is started and is removed on destroy.
        mActivatorViewModel.activatorList.observe(this) {
            onActivatorListChanged(this, it)
        }
    }
}
