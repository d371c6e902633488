/*
 * Shows the family members of a lock device as a selectable list and saves the choice as a scene
 * lock condition. The device id and lock index come in as intent extras; the device id is handed
 * to the view model before the condition is loaded. The list is driven by the view model's
 * lockMemberList flow, and each tap sends a new selection back to the view model. Next saves the
 * condition under a name built from a string resource and the device name, then finishes with
 * RESULT_OK.
 */
package com.calverex.smart.scene.condition.member

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.condition.databinding.LockMemberActivityBinding
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LockMemberActivity : Hilt_LockMemberActivity() {

    private lateinit var binding: LockMemberActivityBinding
    private val viewModel: LockMemberViewModel by viewModels()

    /**
     * variable of lock index
     */
    private val index: Int? by lazy {
        // Null when the intent has no extras at all; -1 when extras exist but this key is absent.
        intent.extras?.getInt(EXTRA_LOCK_INDEX, -1)
    }

    /**
     * variable of device id
     */
    private val deviceId: String? by lazy {
        intent.extras?.getString(EXTRA_DEVICE_ID)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LockMemberActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The view model's copy of the id is what onNextClick later reads to look up the device
        // name.
        viewModel.deviceId = deviceId
        viewModel.loadLockCondition(index)

        binding.toolbar
            .setTitle(R.string.family_member)
            .addBackAction { onBackClick(it) }
            .addRightAction(ToolbarBean(ToolbarActionType.Text, R.string.next, TextType.Bold) {
                // Passes the index read from the launching intent, so the save targets the same
                // lock index that was loaded.
                onNextClick(index, it)
            })


        val adapter = LockMemberAdapter { memberId ->
            onMemberIdSelected(memberId)
        }
        binding.rvFamilyMember.adapter = adapter

        // Collection pauses while the activity is below STARTED, so the adapter only gets lists
        // while visible.
        lifecycleScope.launchWhenStarted {
            viewModel.lockMemberList.collect {
                adapter.submitList(it)
            }
        }
    }

    private fun onMemberIdSelected(memberId: Long) {
        // Replaces the selection with a one-element list, so each tap leaves a single chosen
        // member.
        viewModel.updateLockMemberList(listOf(memberId))
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBackClick(view: View) {
        finish()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onNextClick(index: Int?, view: View) {
        val device = viewModel.deviceId?.let { DeviceUtil.getDevice(it) }
        // E.g. the go-home text plus ":Front Door"; if no id or no device is found, the name ends
        // with a bare colon.
        val lockConditionName = "${getString(R.string.scene_family_member_go_home)}:${device?.name ?: ""}"
        viewModel.saveLockCondition(lockConditionName, index)
        // Set before finish so the caller's result launcher receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }



    companion object {

        /**
         * extra key of [index]
         */
        private const val EXTRA_LOCK_INDEX = "extra_lock_index"
        /**
         * extra key of [deviceId]
         */
        private const val EXTRA_DEVICE_ID = "extra_device_id"


        /**
         * launch lock member page
         * @param context context used to start the page
         * @param deviceId current device id
         * @param index index of lock
         * @param resultLauncher result launcher to notify member selected
         */
        fun launchLockMember(
            context: Context,
            deviceId: String? = null,
            index: Int? = null,
            resultLauncher: ActivityResultLauncher<Intent>? = null
        ) {
            val intent = Intent(context, LockMemberActivity::class.java)
            intent.putExtra(EXTRA_DEVICE_ID, deviceId)
            intent.putExtra(EXTRA_LOCK_INDEX, index)
            // With a launcher the result is delivered to it; without one the page is started
            // plainly and the result goes nowhere.
            resultLauncher?.launch(intent) ?: context.startActivity(intent)
        }


    }


}
