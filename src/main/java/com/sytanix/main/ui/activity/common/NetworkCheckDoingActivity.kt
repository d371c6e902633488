/*
 * Runs a network diagnostic while showing a timed progress bar that only reaches 100% when the
 * result arrives. startProgress launches a coroutine in the view model's scope that raises the
 * counter every 100 ms and mirrors it into the text and bar while it is below 100. The
 * diagnostic's success or failure callback then writes the final message, forces 100% and cancels
 * that coroutine. onDestroy cancels it as well, in case the activity closes before a result comes
 * back.
 */
package com.sytanix.main.ui.activity.common

import android.app.Activity
import android.view.View
import com.sytanix.baselib.utils.LogTools
import com.sytanix.baselib.utils.NetworkDiagnostics
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.main.databinding.ActivityNetworkCheckDoingBinding
import com.sytanix.main.viewmodel.MainViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NetworkCheckDoingActivity : BaseCustomActivity<MainViewModel, ActivityNetworkCheckDoingBinding>(), View.OnClickListener {
    companion object {
        fun launch(activity: Activity) {
            ActivityLaunchUtils.launchByActivity(activity, NetworkCheckDoingActivity::class.java)
        }
    }

    /**
     * Tick counter written only by the progress coroutine, starting at 0 and rising by one per
     * tick with no upper bound.
     */
    private var progress = 0
    private var progressJob: Job? = null

    // Advances the displayed progress every 100 ms until the diagnostics finish
    private fun startProgress() {
        // The job is kept so that both result callbacks and onDestroy can stop the loop.
        progressJob = mViewModel.scope.launch {
            delay(100)
            while (true) {
                progress++
                if (progress < 100) {
                    binding.tvProgress.text = "$progress%"
                    binding.progressPar.progress = progress
                }
                delay(100)
            }
        }

    }

    override fun initView() {
        super.initView()
        titleView.text = getString(com.sytanix.common.resource.R.string.net_check)
        LogTools.debug("NetworkCheck_", "start")
        startProgress()
        // Started after the progress loop so the bar moves while the check runs. Either callback
        // sets 100% whatever the counter has reached.
        NetworkDiagnostics.start(object : NetworkDiagnostics.ResultCallBack {
            override fun onSuccess() {
                // The callback may not arrive on the main thread, so the view updates are posted
                // to it.
                runOnUiThread {
                    binding.tvTop.text = getString(com.sytanix.common.resource.R.string.net_check_completed)
                    binding.tvBottom.text = getString(com.sytanix.common.resource.R.string.network_good)
                    binding.tvProgress.text = "100%"
                    binding.progressPar.progress = 100
                    // A null job or one that is already cancelled is skipped. Otherwise the loop
                    // stops here so it cannot change the final values.
                    if (progressJob?.isCancelled != true) {
                        progressJob?.cancel()
                    }
                }
            }

            override fun onFailed() {
                runOnUiThread {
                    binding.tvTop.text = getString(com.sytanix.common.resource.R.string.net_check_completed)
                    binding.tvBottom.text = getString(com.sytanix.common.resource.R.string.network_exception)
                    binding.tvProgress.text = "100%"
                    binding.progressPar.progress = 100
                    if (progressJob?.isCancelled != true) {
                        progressJob?.cancel()
                    }
                }

            }
        })
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun onClick(v: View) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the loop if no result arrived before the activity was destroyed.
        if (progressJob?.isCancelled != true) {
            progressJob?.cancel()
        }
    }

    override fun layoutContentId(): Int {
        return com.sytanix.main.R.layout.activity_network_check_doing
    }
}
