package com.calverex.smart.scene.home.sort.zigbee

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.DialogFragment
import com.calverex.smart.scene.business.R as BusinessR
import com.calverex.smart.scene.construct.R as ConstructR
import com.calverex.smart.scene.construct.databinding.SceneDialogZigbeeValidateBinding
import com.calverex.smart.scene.construct.zigbee.SceneValidateKeyListener

/**
 * Shown on the sort page while a scene with local Zigbee actions is removed from its devices, before
 * it is deleted in the cloud: the scene's name and a pulsing mark. The back key does not close it;
 * the page dismisses it when the devices have answered.
 */
class SceneDeleteValidatingDialogFragment : DialogFragment() {

    companion object {
        private const val EXTRA_SCENE_NAME = "extra_scene_name"

        @JvmStatic
        fun newInstance(sceneName: String) = SceneDeleteValidatingDialogFragment().apply {
            arguments = Bundle().apply { putString(EXTRA_SCENE_NAME, sceneName) }
        }

        /** Swallows the back key so that the removal cannot be left half done. */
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
        dialog?.setOnKeyListener(SceneValidateKeyListener(2))
        binding.tvSceneName.text = arguments?.getString(EXTRA_SCENE_NAME).orEmpty()
        binding.tvIsValidating.setText(BusinessR.string.scene_zigbee_deleting)
        binding.ivValidateAnim.startAnimation(AnimationUtils.loadAnimation(requireContext(), ConstructR.anim.anim_scene_zigbee_alpha))
    }
}
