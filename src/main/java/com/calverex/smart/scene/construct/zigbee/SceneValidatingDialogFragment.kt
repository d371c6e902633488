package com.calverex.smart.scene.construct.zigbee

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.DialogFragment
import com.calverex.smart.scene.business.R as BusinessR
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.databinding.SceneDialogZigbeeValidateBinding
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum

/**
 * Shown while a gateway-less (Zigbee local) scene is checked against its devices: the scene's name
 * and a pulsing mark. The back key does not close it; the screen that showed it dismisses it.
 */
class SceneValidatingDialogFragment : DialogFragment() {

    companion object {
        private const val EXTRA_VALIDATE_ACTION = "extra_validate_action"
        private const val EXTRA_SCENE_NAME = "extra_scene_name"

        /** validateAction is the ordinal of a [ValidateSceneActionEnum]. */
        @JvmStatic
        fun newInstance(validateAction: Int, sceneName: String) = SceneValidatingDialogFragment().apply {
            arguments = Bundle().apply {
                putInt(EXTRA_VALIDATE_ACTION, validateAction)
                putString(EXTRA_SCENE_NAME, sceneName)
            }
        }

        /** Swallows the back key so that the check cannot be left half done. */
        @JvmStatic
        fun onDialogKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent?): Boolean =
            keyCode == KeyEvent.KEYCODE_BACK
    }

    private lateinit var binding: SceneDialogZigbeeValidateBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SceneDialogZigbeeValidateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        dialog?.setOnKeyListener(SceneValidateKeyListener(1))
        binding.tvSceneName.text = arguments?.getString(EXTRA_SCENE_NAME).orEmpty()
        val action = ValidateSceneActionEnum.values().getOrNull(arguments?.getInt(EXTRA_VALIDATE_ACTION, -1) ?: -1)
        binding.tvIsValidating.setText(
            if (action == ValidateSceneActionEnum.ACTION_DELETE_SCENE) BusinessR.string.scene_zigbee_deleting else BusinessR.string.scene_zigbee_validating
        )
        binding.ivValidateAnim.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.anim_scene_zigbee_alpha))
    }
}
