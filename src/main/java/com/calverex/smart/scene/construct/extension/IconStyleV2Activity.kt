/*
 * Lets the user pick a colour and an icon for a scene and returns the pair to the caller as a JSON
 * string. onCreate builds two six-column grids, asks IconStyleViewModel to load data seeded from
 * the colour and icon extras, then collects its flows. Clicks only send a position to the view
 * model. The updated lists come back through the paletteData and iconData collectors, which
 * refresh the adapters and the preview. The toolbar's right button reads the checked items from
 * the same view-model state and finishes with RESULT_OK.
 */
package com.calverex.smart.scene.construct.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSON
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.base.R
import com.calverex.smart.scene.business.util.SceneActivityUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.databinding.SceneActivityIconStyleExtensionBinding
import com.calverex.smart.scene.home.optimize.filter.GridSpacingItemDecoration
import com.calverex.smart.theme.ThingTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class IconStyleV2Activity : Hilt_IconStyleV2Activity() {
    private val viewModel: IconStyleViewModel by viewModels()

    private lateinit var binding: SceneActivityIconStyleExtensionBinding

    private lateinit var paletteAdapter: ManualPaletteAdapter
    private lateinit var iconAdapter: ManualIconAdapter

    companion object {
        private const val TAG = "EditScene_ManualStyle"

        /**
         * Builds the intent with both extras, even when they are null. The context must be an
         * Activity, because it is cast to one before SceneActivityUtil starts the screen through
         * resultLauncher.
         */
        fun launchIconStyleActivity(
            context: Context,
            color: String?,
            icon: String?,
            resultLauncher: ActivityResultLauncher<Intent>
        ) {
            val intent = Intent().apply {
                putExtra(IconStyleV2Activity.EXTRA_COLOR, color)
                putExtra(IconStyleV2Activity.EXTRA_ICON, icon)
            }
            intent.setClass(context, IconStyleV2Activity::class.java)
            SceneActivityUtil.startActivityForResult(
                context as Activity,
                intent,
                resultLauncher,
                3,
                false
            )
        }

        /**
         * Key of the result extra. Its JSON object reuses EXTRA_COLOR and EXTRA_ICON as field
         * names.
         */
        const val RESULT_MANUAL_STYLE_DATA: String = "result_manual_style_data"
        const val EXTRA_COLOR: String = "extra_color"
        const val EXTRA_ICON: String = "extra_icon"
    }

    override fun initSystemBarColor() {
        UIUtil.initSystemBarColor(
            this,
            ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SceneActivityIconStyleExtensionBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        initView()
        loadIconStyleData()
        // Collection starts after initView because the collectors call submitList on
        // paletteAdapter and iconAdapter, which are lateinit and only assigned there.
        initIconStyleDataFlowCollect()
    }

    /**
     * Takes the first checked entry of each list. If nothing is checked, that field is null. For
     * example, a checked colour "FF8800" gives a map with extra_color = "FF8800", which fastjson
     * serialises into the result extra.
     */
    private fun feedBackResult() {
        val resultIntent = Intent()
        val iconStyle = viewModel.iconData.value.firstOrNull { it.checked == true }?.imageUri
        val colorStyle = viewModel.paletteData.value.firstOrNull { it.checked == true }?.color
        val iconData = mapOf<String, String?>(
            EXTRA_COLOR to colorStyle,
            EXTRA_ICON to iconStyle
        )
        resultIntent.putExtra(RESULT_MANUAL_STYLE_DATA, JSON.toJSONString(iconData))
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * collect suspends for as long as the flow is active, so each flow gets its own coroutine in
     * lifecycleScope. All three are cancelled when the activity is destroyed.
     */
    private fun initIconStyleDataFlowCollect() {
        lifecycleScope.launch {
            viewModel.loadFailed.collect {
                UIUtil.showToast(this@IconStyleV2Activity, this@IconStyleV2Activity.getString(R.string.load_error))
            }
        }
        lifecycleScope.launch {
            viewModel.paletteData.collect { list ->
                paletteAdapter.submitList(list)
                // The preview changes only when some entry is checked and its colour is non-null.
                // An empty list, or one with nothing checked, leaves the previous tint in place.
                list.firstOrNull { it.checked==true }?.let {
                    color -> color.color?.let { updateManualColor(it) }
                }
            }
        }
        lifecycleScope.launch {
            viewModel.iconData.collect { list ->
                iconAdapter.submitList(list)
                list.firstOrNull { it.checked==true }?.let {
                    icon -> icon.imageUri?.let { updateManualIcon(it) }
                }
            }
        }
    }

    private fun initView() {
        binding.toolbarTvRight.setOnClickListener {
            feedBackResult()
        }
        binding.rlSceneIconEdit.rvSceneColor.apply {
            // Six columns, the same count used for the icon grid.
            this.layoutManager = GridLayoutManager(this@IconStyleV2Activity, 6)
            paletteAdapter = ManualPaletteAdapter(
                object : OnPaletteClickListener {
                    override fun onClick(
                        color: String,
                        position: Int
                    ) {
                        // Only the position is forwarded; the colour argument is not used. The new
                        // selection reaches the screen through the paletteData collector.
                        viewModel.updatePaletteData(position)
                    }
                }
            )
            adapter = paletteAdapter
        }
        binding.rlSceneIconEdit.rvSceneIcon.apply {
            layoutManager = GridLayoutManager(this@IconStyleV2Activity, 6)
            // The spacing is the theme dimension "P4", converted from dp to pixels, in a
            // six-column grid that matches the layout manager.
            addItemDecoration(
                GridSpacingItemDecoration(
                    6,
                    ThingThemeUtil.dp2px(context, ThingTheme.getDimen("P4")), true
                )
            )

            iconAdapter = ManualIconAdapter(
                object : OnIconClickListener {
                    override fun onClick(
                        imageUri: String,
                        position: Int
                    ) {
                        viewModel.updateIconData(position)
                    }
                }
            )
            adapter = iconAdapter
        }
    }

    /**
     * Either extra may be null when the caller had no previous style; it is passed on unchanged.
     */
    private fun loadIconStyleData() {
            viewModel.loadIconStyle(
                intent.getStringExtra(EXTRA_COLOR),
                intent.getStringExtra(EXTRA_ICON)
            )
    }

    private fun updateManualColor(currentColor: String) {
        binding.rlSceneIconEdit.rlSceneIcon.apply {
            try {
                // The colour is stored without a leading '#', so "FF8800" becomes "#FF8800".
                // parseColor throws on a malformed value; the catch logs it and keeps the previous
                // tint.
                ivStyleColorBg.setColorFilter(Color.parseColor("#$currentColor"))
            } catch (e: Exception) {
                L.e(TAG, e.message, e)
            }
        }
    }

    private fun updateManualIcon(currentIcon: String) {
        binding.rlSceneIconEdit.rlSceneIcon.apply {
            ivStyleIcon.setImageURI(currentIcon)
            // The white filter tints the icon, whatever colour its image has.
            ivStyleIcon.setColorFilter(Color.WHITE)
        }
    }
}
