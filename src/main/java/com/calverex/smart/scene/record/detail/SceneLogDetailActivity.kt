/*
 * Shows the failed actions of one scene execution log in a dialog, then closes. launchLogDetail
 * puts the event id in the intent. onCreate hands that id to the view model and collects the view
 * model's result flow. A non-empty success opens a dialog whose rows lead to the exception detail
 * screen. An empty list or an error shows a not-found toast instead. Each of these paths ends in
 * finish().
 */
package com.calverex.smart.scene.record.detail

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.record.databinding.LogDetailListBinding
import com.calverex.smart.scene.record.databinding.SceneLogDetailActivityBinding
import com.calverex.smart.scene.record.exception.ExceptionDetailActivity
import com.calverex.smart.scene.record.list.SceneLogsViewModel
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import com.calverex.smart.scene.business.util.Api35E2EUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SceneLogDetailActivity : Hilt_SceneLogDetailActivity() {

    companion object {
        const val EXTRA_EVENT_ID = "extra_event_id"

        fun launchLogDetail(context: Context, eventId: String) {
            Intent(context, SceneLogDetailActivity::class.java).apply {
                putExtra(EXTRA_EVENT_ID, eventId)
            }.also {
                context.startActivity(it)
            }
        }
    }

    private val viewModel: SceneLogsViewModel by viewModels()

    private lateinit var binding: SceneLogDetailActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SceneLogDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Null if the activity was started without the extra, and the null is passed to the view
        // model as it is.
        val eventId = intent.getStringExtra(EXTRA_EVENT_ID)
        viewModel.getSceneLogDetail(eventId)

        // Tapping a row opens the exception detail for that action with the same event id, and
        // this activity closes.
        val adapter = SceneLogDetailAdapter { actionId ->
            ExceptionDetailActivity.launchExceptionDetailActivity(this, actionId, eventId)
            finish()
        }

        // Collection starts once the lifecycle is at least CREATED. Loading is ignored, so nothing
        // is shown until a success or an error arrives.
        lifecycleScope.launchWhenCreated {
            viewModel.executeLogDetailList.collect {
                when (it) {
                    Result.Loading -> {}

                    is Result.Success -> {
                        if (it.data.isNotEmpty()) {
                            val dialogRootView = LogDetailListBinding.inflate(
                                layoutInflater,
                                null,
                                false
                            )
                            dialogRootView.root.adapter = adapter
                            adapter.submitList(it.data)

                            // Touching outside does not close the dialog. Its dismiss listener
                            // finishes the activity, so closing the dialog also closes the screen.
                            ThingCommonDialog.Builder(this@SceneLogDetailActivity)
                                .setTitle(getString(R.string.scene_log_exec_failure))
                                .setCustomView(dialogRootView.root)
                                .setDismissOnTouchOutside(false)
                                .setPositiveButton(getString(R.string.thing_confirm))
                                .setOnDismissListener(object :
                                    IThingCommonDialog.OnDismissListener {
                                    override fun onDismiss(dialog: IThingCommonDialog) {
                                        finish()
                                    }
                                })
                                .show()
                        } else {
                            emptyFinish()
                        }
                    }

                    is Result.Error -> {
                        emptyFinish()
                    }
                }
            }
        }
    }

    /**
     * Used by both the empty-success and the error branch: it shows the not-found toast, then
     * closes.
     */
    private fun emptyFinish() {
        UIUtil.showToast(
            this@SceneLogDetailActivity,
            getString(R.string.thing_scene_log_not_found)
        )
        finish()
    }

    override fun initSystemBarColor() {
        // Makes the system bars transparent only when Api35E2EUtil does not force edge-to-edge.
        if (!Api35E2EUtil.forceEdge2Edge(application)) {
            UIUtil.transparentSystemBar(this)
        }
    }

    override fun isDefaultScreenOrientation(): Boolean {
        // Only on API level 26, clears the requested orientation and returns false. All other
        // levels return true.
        return if (Build.VERSION.SDK_INT == 26) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            false
        } else true
    }
}
