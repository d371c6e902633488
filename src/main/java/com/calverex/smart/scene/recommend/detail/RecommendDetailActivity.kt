package com.calverex.smart.scene.recommend.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.recommend.databinding.RecommendDetailActivityBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The page of one recommended scene: its name, its conditions and actions, and a button that adds
 * it to the current home.
 * Started with [intent]; once the scene was added, [SaveResultCollector] finishes it with RESULT_OK
 * and answers the mini-app page that opened it.
 */
@AndroidEntryPoint
class RecommendDetailActivity : Hilt_RecommendDetailActivity(), OnRecommendClickListener {

    internal val viewModel: RecommendDetailViewModel by viewModels()
    private lateinit var binding: RecommendDetailActivityBinding
    /** Where the page was opened from ("home_device", "home_dialog", a list's tab ...). */
    internal var source: String = ""
    private val conditionAdapter = RecommendConditionAdapter(this)
    private val actionAdapter = RecommendActionAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecommendDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.actionBarLayout.setNavigationOnClickListener(RecommendDetailClickListener(this, 0))
        binding.rvCondition.layoutManager = LinearLayoutManager(this)
        binding.rvCondition.adapter = conditionAdapter
        binding.rvAction.layoutManager = LinearLayoutManager(this)
        binding.rvAction.adapter = actionAdapter

        val relationId = intent.getLongExtra(EXTRA_RELATION_ID, -1L).takeIf { it != -1L }
        val recommendId = intent.getStringExtra(EXTRA_RECOMMEND_ID).orEmpty()
        source = intent.getStringExtra(EXTRA_SOURCE).orEmpty()
        @Suppress("DEPRECATION")
        val preset = intent.getSerializableExtra(EXTRA_RECOMMEND_SCENE) as? RecommendScene

        binding.btnAddRecommend.setOnClickListener(RecommendDetailClickListener(this, 1))
        binding.tvReloadBtn.setOnClickListener(RecommendDetailClickListener(this, 2))

        lifecycleScope.launch {
            viewModel.detail.collect { scene ->
                binding.tvTitle.text = scene?.name.orEmpty()
                conditionAdapter.submitList(scene?.conditions.orEmpty())
                actionAdapter.submitList(scene?.actions.orEmpty())
                binding.btnAddRecommend.isEnabled = scene != null
            }
        }
        lifecycleScope.launch {
            viewModel.loadFailed.collect { failed ->
                binding.llLoadFailedLayer.visibility = if (failed) View.VISIBLE else View.GONE
                binding.nslRecommendContent.visibility = if (failed) View.GONE else View.VISIBLE
            }
        }
        lifecycleScope.launch {
            // A save that didn't add the scene lets the button be pressed again.
            viewModel.saveResult
                .onEach { if (it !is Result.Loading && it.getData() != true) binding.btnAddRecommend.isEnabled = true }
                .collect(SaveResultCollector(this@RecommendDetailActivity))
        }

        if (savedInstanceState == null || viewModel.detail.value == null) {
            viewModel.load(relationId, recommendId, preset)
        }
    }

    // The rows are shown only: the handlers of a row tap, and of the shopping entries of a device
    // the home lacks or of a paid push, are not in the tree.
    override fun onConditionClick(position: Int) = Unit
    override fun onActionClick(position: Int) = Unit
    override fun onShoppingService(actionExecutor: String?) = Unit
    override fun onShoppingDevice(productId: String) = Unit

    companion object {
        const val EXTRA_RELATION_ID = "relationId"
        const val EXTRA_RECOMMEND_ID = "extra_recommend_string_id"
        const val EXTRA_SOURCE = "source"
        const val EXTRA_RECOMMEND_SCENE = "recommendScene"

        // The page's clicks, in the order it sets them, through RecommendDetailClickListener: back,
        // add, reload.
        @JvmStatic
        fun onFirstViewClick(activity: RecommendDetailActivity, view: View?) {
            activity.finish()
        }

        @JvmStatic
        fun onSecondViewClick(activity: RecommendDetailActivity, view: View?) {
            view?.isEnabled = false
            activity.viewModel.save(activity.source)
        }

        @JvmStatic
        fun onOtherViewClick(activity: RecommendDetailActivity, view: View?) {
            activity.viewModel.reload()
        }

        /** The intent that opens the detail of [recommendId] (and shows [scene] at once if given). */
        fun intent(context: Context, relationId: Long?, recommendId: String, source: String, scene: RecommendScene? = null): Intent =
            Intent(context, RecommendDetailActivity::class.java)
                .putExtra(EXTRA_RECOMMEND_ID, recommendId)
                .putExtra(EXTRA_SOURCE, source)
                .apply {
                    relationId?.let { putExtra(EXTRA_RELATION_ID, it) }
                    scene?.let { putExtra(EXTRA_RECOMMEND_SCENE, it) }
                }
    }
}
