/*
 * A fragment that runs an optional Runnable once on creation and forwards scene clicks and detail
 * launches to SceneDashboardViewModel. It also collects the view model's navigation actions and
 * performs each one against the host activity and the child fragment manager.
 */
package com.calverex.smart.scene.home.dashboard

import android.os.Bundle

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NoneUISceneFragment(
    private var runner: Runnable? = null,
) : Hilt_NoneUISceneFragment() {

    private val viewModel: SceneDashboardViewModel by viewModels()

    /**
     * Requires the fragment to be attached, because requireActivity throws otherwise.
     */
    fun clickScene(sceneId: String, source: String) {
        viewModel.clickScene(requireActivity(), sceneId, source)
    }

    fun launchSceneDetail(sceneId: String) {
        viewModel.launchSceneDetail(sceneId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        runner?.run()
        runner = null
        lifecycleScope.launchWhenCreated {
            viewModel.navigationActions.collect {
                it.navigation(requireActivity(), childFragmentManager)
            }
        }
    }
}
