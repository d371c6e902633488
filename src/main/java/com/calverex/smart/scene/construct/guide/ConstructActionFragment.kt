/*
 * Lists the actions a new scene can start with, and opens the creation screen for the one the user
 * picks. The list comes from a ViewModel shared with the host activity and is pushed into
 * ConstructActionAdapter for as long as the view lives. A click either shows a toast for an
 * unsupported combination or launches creation through an activity-result launcher. The result
 * then decides whether to open the scene detail screen before finishing the host activity, or just
 * to finish it.
 */
package com.calverex.smart.scene.construct.guide

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.databinding.ConstructActionFragmentBinding
import com.calverex.smart.scene.model.action.ActionItem

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

@Deprecated("unused")
@AndroidEntryPoint
class ConstructActionFragment : Hilt_ConstructActionFragment() {

    /**
     * Assigned in onCreateView, so it may only be read after that point.
     */
    private lateinit var binding: ConstructActionFragmentBinding

    /**
     * Scoped to the host activity, so other fragments in the same activity see the same action
     * list.
     */
    private val viewModel: ConstructGuideViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ConstructActionFragmentBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        // Registered in onViewCreated, which runs before the fragment reaches STARTED, as the
        // Activity Result API requires.
        val launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            handleLaunchResult(it)
        }
        val adapter = ConstructActionAdapter {
            handleActionItemClick(
                launcher,
                it
            )
        }
        binding.rvConstructAction.adapter = adapter
        // Collects until the view's lifecycle scope is cancelled; each emitted list is diffed
        // into the adapter.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.actionItemList.collect {
                adapter.submitList(it)
            }
        }

    }

    private fun handleLaunchResult(result: ActivityResult) {
        // RESULT_OK (-1) opens the scene detail and then finishes; code 1 (the value of
        // RESULT_FIRST_USER) only finishes; any other code, such as RESULT_CANCELED, leaves this
        // screen open.
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // If constructService is null, no detail screen opens, but the activity still
                // finishes.
                MicroServiceUtil.constructService?.launchSceneDetailActivity(context = requireActivity())
                requireActivity().finish()
            }

            1 -> {
                requireActivity().finish()
            }
        }
    }

    private fun handleActionItemClick(launcher: ActivityResultLauncher<Intent>, item: ActionItem) {
        // A manual item of type appPushTrigger cannot be created here, so the user only gets a
        // toast.
        if (item.actionType == "appPushTrigger" && item.isManual) {
            UIUtil.showToast(
                requireContext(),
                getString(com.calverex.smart.scene.business.R.string.scene_manual_not_support_message)
            )
        } else {
            SceneUtil.launchCreateAction(
                item.actionType,
                context = requireActivity(),
                resultLauncher = launcher
            )
        }
    }
}
