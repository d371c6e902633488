/*
 * Shows two six-column grids, palette colours and icons, fed by IconStyleViewModel flows that
 * start from the colour and icon passed in the intent. Taps send only the position to the view
 * model. The flows then re-emit, and each collector refreshes its adapter and the preview from the
 * first checked item. The right toolbar button packs the checked colour and icon into a JSON
 * result and finishes.
 */
package com.calverex.smart.scene.construct.extension

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.base.R
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.databinding.SceneActivityIconStyleExtensionBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The icon and colour style screen opened by the scene services (not for a result): the same
 * choice as IconStyleV2Activity, handed back as the result of the activity that opened it, with
 * whether a React Native page asked for it.
 */
@AndroidEntryPoint
class IconStyleActivity : Hilt_IconStyleActivity() {
    /**
     * Scoped to this activity by viewModels(), so it survives configuration changes.
     */
    private val viewModel: IconStyleViewModel by viewModels()

    /**
     * The binding and both adapters are set in onCreate; any access before that throws.
     */
    private lateinit var binding: SceneActivityIconStyleExtensionBinding
    private lateinit var paletteAdapter: ManualPaletteAdapter
    private lateinit var iconAdapter: ManualIconAdapter

    companion object {
        private const val TAG = "EditScene_IconStyle"
        /**
         * The caller's flag, echoed back unchanged in the result.
         */
        const val EXTRA_FROM_RN: String = "extra_from_rn"

        /**
         * Colour and icon travel under IconStyleV2Activity's extra keys, and either may be null.
         */
        fun launch(context: Context, color: String?, icon: String?, isFromRn: Boolean) {
            val intent = Intent(context, IconStyleActivity::class.java).apply {
                putExtra(IconStyleV2Activity.EXTRA_COLOR, color)
                putExtra(IconStyleV2Activity.EXTRA_ICON, icon)
                putExtra(EXTRA_FROM_RN, isFromRn)
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SceneActivityIconStyleExtensionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The right toolbar item confirms the choice.
        binding.toolbarTvRight.setOnClickListener { feedBackResult() }
        paletteAdapter = ManualPaletteAdapter(object : OnPaletteClickListener {
            // Only the position is passed on; the view model decides which item is checked.
            override fun onClick(color: String, position: Int) = viewModel.updatePaletteData(position)
        })
        iconAdapter = ManualIconAdapter(object : OnIconClickListener {
            override fun onClick(imageUri: String, position: Int) = viewModel.updateIconData(position)
        })
        binding.rlSceneIconEdit.rvSceneColor.layoutManager = GridLayoutManager(this, 6)
        binding.rlSceneIconEdit.rvSceneColor.adapter = paletteAdapter
        binding.rlSceneIconEdit.rvSceneIcon.layoutManager = GridLayoutManager(this, 6)
        binding.rlSceneIconEdit.rvSceneIcon.adapter = iconAdapter
        // Missing extras arrive as null.
        viewModel.loadIconStyle(
            intent.getStringExtra(IconStyleV2Activity.EXTRA_COLOR),
            intent.getStringExtra(IconStyleV2Activity.EXTRA_ICON)
        )
        // Each collector runs in lifecycleScope until the activity is destroyed.
        lifecycleScope.launch {
            viewModel.loadFailed.collect {
                UIUtil.showToast(this@IconStyleActivity, getString(R.string.load_error))
            }
        }
        lifecycleScope.launch {
            viewModel.paletteData.collect { list ->
                paletteAdapter.submitList(list)
                // If no colour is checked, the preview background is left as it was.
                list.firstOrNull { it.checked == true }?.let { updateManualColor(it.color) }
            }
        }
        lifecycleScope.launch {
            viewModel.iconData.collect { list ->
                iconAdapter.submitList(list)
                list.firstOrNull { it.checked == true }?.let {
                    // The chosen icon is drawn tinted white over the colour background.
                    binding.rlSceneIconEdit.rlSceneIcon.ivStyleIcon.setImageURI(it.imageUri)
                    binding.rlSceneIconEdit.rlSceneIcon.ivStyleIcon.setColorFilter(Color.WHITE)
                }
            }
        }
    }

    private fun updateManualColor(color: String) {
        try {
            // The colour is stored without a leading '#': "FF8800" becomes "#FF8800". A parse
            // failure is logged, and the preview keeps its old tint.
            binding.rlSceneIconEdit.rlSceneIcon.ivStyleColorBg.setColorFilter(Color.parseColor("#$color"))
        } catch (e: Exception) {
            L.e(TAG, e.message, e)
        }
    }

    private fun feedBackResult() {
        // A value is null when nothing in that list is checked. By default fastjson leaves null
        // entries out of the JSON.
        val style = mapOf(
            IconStyleV2Activity.EXTRA_COLOR to viewModel.paletteData.value.firstOrNull { it.checked == true }?.color,
            IconStyleV2Activity.EXTRA_ICON to viewModel.iconData.value.firstOrNull { it.checked == true }?.imageUri,
        )
        setResult(RESULT_OK, Intent().apply {
            putExtra(IconStyleV2Activity.RESULT_MANUAL_STYLE_DATA, JSON.toJSONString(style))
            // Defaults to false when the caller set no flag.
            putExtra(EXTRA_FROM_RN, intent.getBooleanExtra(EXTRA_FROM_RN, false))
        })
        // Called after setResult so the result reaches the opener.
        finish()
    }
}
