package com.calverex.smart.scene.record.exception

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.record.databinding.SceneExceptionDetailActivityBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Lists the failed steps of one action of a scene run: opened from the run's failure dialog with
 * the action id and, when known, the run's event id.
 */
@AndroidEntryPoint
class ExceptionDetailActivity : Hilt_ExceptionDetailActivity() {

    private val viewModel: ExceptionDetailViewModel by viewModels()

    private lateinit var binding: SceneExceptionDetailActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SceneExceptionDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setTitle(R.string.scene_log_exec_failure)
            .addBackAction { onDetailClick(this, it) }

        val adapter = ExceptionDetailAdapter()
        binding.rvMessage.adapter = adapter
        lifecycleScope.launchWhenStarted {
            viewModel.logDetailList.collect { adapter.submitList(it) }
        }
        // Without an action id there is nothing to look up; the list stays empty.
        val actionId = intent.getStringExtra(EXTRA_ACTION_ID) ?: return
        viewModel.loadLogDetail(actionId, intent.getStringExtra(EXTRA_EVENT_ID))
    }

    companion object {
        private const val EXTRA_ACTION_ID = "extra_action_id"
        private const val EXTRA_EVENT_ID = "extra_event_id"

        fun launchExceptionDetailActivity(context: Context, actionId: String, eventId: String?) {
            Intent(context, ExceptionDetailActivity::class.java).apply {
                putExtra(EXTRA_ACTION_ID, actionId)
                putExtra(EXTRA_EVENT_ID, eventId)
            }.also { context.startActivity(it) }
        }

        /** The toolbar's back action. */
        @JvmStatic
        fun onDetailClick(activity: ExceptionDetailActivity, view: View) {
            activity.finish()
        }
    }
}
