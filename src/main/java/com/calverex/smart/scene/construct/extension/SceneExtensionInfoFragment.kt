package com.calverex.smart.scene.construct.extension

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.construct.databinding.ConstructExtensionInfoActivityBinding
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The scene's extension settings as a dialog over the scene detail: how its conditions combine
 * (any or all), save as, and delete. The settings are the scene being edited, shared with the
 * detail screen; closing the dialog saves them. Save as and delete are handed back to the detail
 * screen as the fragment result [RESULT_KEY] ([RESULT_ACTION] is [ACTION_SAVE_AS] or
 * [ACTION_DELETE]).
 */
@AndroidEntryPoint
class SceneExtensionInfoFragment : Hilt_SceneExtensionInfoFragment() {

    private val viewModel: SceneExtensionInfoViewModel by viewModels(ownerProducer = { viewModelProducer(this) })

    private lateinit var binding: ConstructExtensionInfoActivityBinding

    private val closeMode: Boolean get() = arguments?.getBoolean(ARG_CLOSE_MODE) ?: false
    private val deleteMode: Boolean get() = arguments?.getBoolean(ARG_DELETE_MODE) ?: false

    companion object {
        const val RESULT_KEY = "scene_extension_info_result"
        const val RESULT_ACTION = "action"
        const val ACTION_SAVE_AS = "save_as"
        const val ACTION_DELETE = "delete"
        private const val ARG_CLOSE_MODE = "close_mode"
        private const val ARG_DELETE_MODE = "delete_mode"
        private const val ARG_SCENE_NAME = "scene_name"
        private const val ARG_OPERATE_SCHEMA = "operate_schema"

        @JvmStatic
        fun newInstance(
            closeMode: Boolean,
            deleteMode: Boolean,
            sceneName: String?,
            operateSchema: OperateSceneSchemeEnum?,
        ): SceneExtensionInfoFragment = SceneExtensionInfoFragment().apply {
            arguments = bundleOf(
                ARG_CLOSE_MODE to closeMode,
                ARG_DELETE_MODE to deleteMode,
                ARG_SCENE_NAME to sceneName,
                ARG_OPERATE_SCHEMA to operateSchema?.name,
            )
        }

        /** The settings are those of the activity's scene, so the view model is the activity's. */
        @JvmStatic
        fun viewModelProducer(fragment: SceneExtensionInfoFragment): ViewModelStoreOwner =
            fragment.requireActivity()

        /** Saves the settings and closes the dialog. */
        @JvmStatic
        fun onToolbarBackClick(fragment: SceneExtensionInfoFragment, view: View?) {
            fragment.viewModel.saveExtension()
            fragment.dismiss()
        }

        /** The keyboard's done key ends editing the name; other keys are left to the view. */
        @JvmStatic
        fun onNameEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
            if (actionId != EditorInfo.IME_ACTION_DONE) return false
            textView?.clearFocus()
            return true
        }

        /** A tap on the execute mode switches how the scene's conditions combine. */
        @JvmStatic
        fun onInfoDialogClick(fragment: SceneExtensionInfoFragment, scene: NormalScene?, view: View?) {
            val current = fragment.viewModel.extConditionParams.value.conditionMatch
                ?: ConditionMatch.getByValue(scene?.matchType)
            fragment.viewModel.updateExtInfo(
                conditionMatch = if (current == ConditionMatch.MATCH_TYPE_AND) {
                    ConditionMatch.MATCH_TYPE_OR
                } else {
                    ConditionMatch.MATCH_TYPE_AND
                }
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ConstructExtensionInfoActivityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getString(ARG_SCENE_NAME)?.let { binding.toolbar.setTitle(it) }
        binding.toolbar.addBackAction { onToolbarBackClick(this, it) }
        binding.groupSaveAs.visibility = if (closeMode) View.GONE else View.VISIBLE
        binding.tvDelete.visibility = if (deleteMode) View.VISIBLE else View.GONE
        binding.tvAnotherDelete.visibility = if (deleteMode) View.VISIBLE else View.GONE
        binding.cellExecuteMode.setOnClickListener { onInfoDialogClick(this, viewModel.sceneDetail.value, it) }
        binding.tvSaveAs.setOnClickListener { handBack(ACTION_SAVE_AS) }
        binding.tvDelete.setOnClickListener { handBack(ACTION_DELETE) }
        binding.tvAnotherDelete.setOnClickListener { handBack(ACTION_DELETE) }
        viewModel.loadExtInfo()
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.extConditionParams.collect { params ->
                binding.cellExecuteMode.isSelected = params.conditionMatch == ConditionMatch.MATCH_TYPE_AND
            }
        }
    }

    private fun handBack(action: String) {
        viewModel.saveExtension()
        // The detail screen deletes the scene when told so through its close callback.
        if (action == ACTION_DELETE) (activity as? CloseDialogCallback)?.callBack(false, true)
        setFragmentResult(RESULT_KEY, bundleOf(RESULT_ACTION to action))
        dismiss()
    }
}
