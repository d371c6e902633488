/*
 * Shows the scene logs held by SceneLogsViewModel and turns user actions into view-model calls.
 * onCreate inflates the binding, then initView wires the adapter, the scroll listener, the refresh
 * control and four flow collectors, and initData requests the first load. The view model's flows
 * drive the screen: the log list fills the adapter and the empty text, the load state drives the
 * refresh spinner, a resolved scene opens its detail screen, and navigation results appear as
 * toasts. Each list callback and each scroll-end event maps to one view-model call.
 */
package com.calverex.smart.scene.record.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.record.databinding.SceneLogsActivityBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SceneLogsActivity : Hilt_SceneLogsActivity() {
    private val viewModel by viewModels<SceneLogsViewModel>()

    /**
     * Assigned in onCreate before initView runs, so any earlier access throws.
     */
    private lateinit var binding: SceneLogsActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SceneLogsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    override fun onDestroy() {
        // Removes the scroll listener, which holds the layout manager and the view model, before
        // the activity is torn down.
        binding.rvMessage.clearOnScrollListeners()
        super.onDestroy()
    }

    /**
     * Runs after initView, so the collectors have already started when the first load begins.
     */
    private fun initData() {
        viewModel.loadSceneLogs()
    }

    private fun initView() {
        binding.apply {
            toolbar.setTitle(R.string.thing_scene_menu_log).addBackAction {
                finish()
            }
        }
        val adapter = SceneLogsAdapter(object : SceneLogItemClickListenerV1 {
            override fun onItemClick(sceneId: String?) {
                // Navigation sits inside the lambda, so it runs only if
                // RelationUtil.adminWithRestrictionCheck invokes it.
                RelationUtil.adminWithRestrictionCheck(
                    this@SceneLogsActivity
                ) {
                    viewModel.checkSceneAndAutoDetail(sceneId)
                }
            }

            override fun onItemClick(sceneId: String?, ruleStatus: Int?) {
                RelationUtil.adminWithRestrictionCheck(
                    this@SceneLogsActivity
                ) {
                    viewModel.checkSceneAndAutoDetail(sceneId, ruleStatus)
                }
            }

            override fun onClickCheckLogDetail(eventId: String?) {
                // A null event id is ignored, and nothing opens when logService is null.
                eventId?.let {
                    L.d("SceneLogsViewModel", "onClickCheckLogDetail: $it")
                    MicroServiceUtil.logService?.launchLogDetail(
                        this@SceneLogsActivity,
                        it
                    )
                }
            }

            override fun onCollapseClick(eventId: String?, isCollapse: Boolean) {
                eventId?.let {
                    viewModel.updateLogStatusList(it, isCollapse)
                }
            }

            override fun onLoadMoreClick() {
                // Passing true is the same request the scroll listener makes at the end of the
                // list.
                viewModel.loadSceneLogs(true)
            }
        })
        val layoutManager = LinearLayoutManager(this)
        // Loads the next page once the list settles on its last item after an upward swipe
        val scrollListener = object : RecyclerView.OnScrollListener() {
            var isSlidingUpward = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                L.i("SceneLogsViewModel", "onScrollStateChanged: $newState, isSlidingUpward: $isSlidingUpward")
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // For example, with 20 items the last fully visible position must be 19.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) {
                        if (isSlidingUpward) {
                            viewModel.loadSceneLogs(true)
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                L.i("SceneLogsViewModel", "onScrolled: $dx, $dy")
                // Only the latest scroll delta counts. A dy of 12 sets the flag to true, but a
                // final dy of -4 sets it to false, so a swipe back toward the top never triggers a
                // load.
                isSlidingUpward = dy > 0
            }
        }
        binding.rvMessage.layoutManager = layoutManager
        binding.rvMessage.addOnScrollListener(scrollListener)
        binding.rvMessage.adapter = adapter

        lifecycleScope.launch {
            viewModel.normalScene.collect {
                // A null emission is skipped, so only a resolved scene opens its detail screen.
                if (it != null) {
                    MicroServiceUtil.constructService?.launchSceneDetailActivity(
                        this@SceneLogsActivity,
                        it.id
                    )
                }
            }
        }

        lifecycleScope.launch {
            viewModel.logNavigationAction.collect {
                UIUtil.showToast(this@SceneLogsActivity, getString(it.first), it.second)
            }
        }

        lifecycleScope.launch {
            viewModel.logStatusList.collect {
                // An empty list shows the placeholder text instead of rows.
                binding.tvMessageNone.isVisible = it.isEmpty()
                adapter.submitList(it.toMutableList<LogStatus?>())
            }
        }

        lifecycleScope.launch {
            viewModel.loadState.collect { (loading, loadMore) ->
                L.d("SceneLogsViewModel", "loadState on collect, loading: $loading, loadMore: $loadMore")
                // Load-more requests leave the pull-to-refresh spinner alone, so only full reloads
                // show or hide it.
                if (!loadMore) {
                    binding.refreshMessage.isRefreshing = loading
                }
            }
        }

        binding.refreshMessage.setOnRefreshListener {
            L.d("SceneLogsViewModel", "OnRefresh")
            // A pull reloads with no argument, the same request as the first load.
            viewModel.loadSceneLogs()
        }
        binding.refreshMessage.setColorSchemeResources(
            android.R.color.holo_red_light,
            android.R.color.holo_green_light,
            android.R.color.holo_blue_light,
            android.R.color.holo_orange_light
        )
    }

    companion object {
        /**
         * Starts the screen with a plain Intent that carries no extras.
         */
        fun launchSceneLogs(context: Context) {
            val intent = Intent(context, SceneLogsActivity::class.java)
            context.startActivity(intent)
        }
    }
}
