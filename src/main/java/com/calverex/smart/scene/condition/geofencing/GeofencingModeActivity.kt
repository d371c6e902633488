/*
 * Lets the user pick a geofence trigger mode and then an area on a map, and saves the result as a
 * scene condition. launchGeofencingMode shows an explanation dialog before entry. onCreate loads
 * the existing condition for the given index and source, and opens the permission screen if
 * permission is missing. A tap on a mode opens the map, and the map callback updates the modes
 * before saveGeofencingCondition reads the checked one, saves it under the same index and closes
 * the screen. The list on screen follows the geofencingModes flow.
 */
package com.calverex.smart.scene.condition.geofencing

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.calverex.scene.core.protocol.b.usualimpl.GeofenceConditionBuilder
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.condition.databinding.GeofencingModeActivityBinding
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.GeofencingType
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.pedestal.utils.SceneBuildUtil
import com.calverex.smart.theme.ThingTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
internal class GeofencingModeActivity : Hilt_GeofencingModeActivity() {
    private val viewModel: GeofencingModeViewModel by viewModels()
    /**
     * Condition position read from EXTRA_GEO_INDEX, or -1 when the extra is absent; it is passed
     * unchanged to both the load and the save.
     */
    private var index: Int = -1
    /**
     * Once onCreate has run this is never null, because a missing extra falls back to an empty
     * string.
     */
    private var source: String? = null
    private lateinit var binding: GeofencingModeActivityBinding

    companion object {
        /**
         * Request code for the permission screen; onActivityResult reacts only to results that
         * carry this code.
         */
        private const val EXTERNAL_PERMISSION_REQ_CODE = 1
        /**
         * Boolean extra read from the permission screen's result; when it is absent it counts as
         * false.
         */
        private const val RESULT_GET_PERMISSION = "location_permission_granted"
        private const val EXTRA_GEO_INDEX = "extra_geo_index"
        private const val EXTRA_SOURCE = "extra_source"

        /**
         * The explanation dialog appears whenever geofencing permission is missing, even after an
         * earlier confirmation, and also when the stored confirmation is not true. Confirming
         * starts the screen and records the confirmation. Only permission plus a prior
         * confirmation opens the screen directly.
         */
        fun launchGeofencingMode(context: Context, index: Int? = null, source: String? = null) {
            val intent =
                Intent(context, GeofencingModeActivity::class.java).apply {
                    putExtra(EXTRA_GEO_INDEX, index)
                    putExtra(EXTRA_SOURCE, source)
                }
            if (!MapUtil.checkGeofencingPermission(context)) {
                UIUtil.showCustomViewTintDialog(context, getGeoExplainView(context)) {
                    context.startActivity(intent)
                    MicroServiceUtil.getConditionService()?.writeGeofenceExplainConfig(context)
                }
                return
            }
            // A null service, null value or null data all give false here, so in those cases the
            // dialog is shown.
            val isConfirmed =
                MicroServiceUtil.getConditionService()
                    ?.readGeofenceExplainConfig(context)
                    ?.value
                    ?.data == true
            if (isConfirmed) {
                context.startActivity(intent)
                return
            } else {
                UIUtil.showCustomViewTintDialog(context, getGeoExplainView(context)) {
                    context.startActivity(intent)
                    MicroServiceUtil.getConditionService()?.writeGeofenceExplainConfig(context)
                }
            }
        }

        /**
         * Builds the dialog body as a padded TextView whose highlight phrase is a tappable
         * MClickableSpan.
         */
        private fun getGeoExplainView(context: Context): View {
            val styledText =
                SpannableString(
                    MicroContext.getApplication().getString(R.string.thing_scene_geofence_dialog_explain)
                )
            val linkText =
                MicroContext.getApplication().getString(R.string.thing_scene_geofence_dialog_explain_highlight)
            // The span is added only when the start is positive. A result of -1 (phrase not found)
            // skips it, and the full text still shows without a link.
            val startIndex = styledText.indexOf(linkText)
            val endIndex = startIndex + linkText.length
            if (startIndex > 0 && endIndex > 0) {
                styledText.setSpan(
                    MClickableSpan(context),
                    startIndex,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            val textView = TextView(context)
            // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
            textView.movementMethod = LinkMovementMethod.getInstance()
            // Horizontal padding uses theme dimen P4 and vertical padding uses P6, both converted
            // from dp to pixels.
            val padding = ThingThemeUtil.dp2px(context, ThingTheme.getDimen("P4"))
            val paddingVertical = ThingThemeUtil.dp2px(context, ThingTheme.getDimen("P6"))
            textView.setPadding(
                padding,
                paddingVertical,
                padding,
                paddingVertical
            )
            textView.setText(styledText)
            textView.setTextColor(
                ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b4_n2)
            )
            return textView
        }
    }

    override fun initSystemBarColor() {
        UIUtil.initSystemBarColor(
            this,
            ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Closes this screen when the permission step returns no data or does not report the
        // permission as granted.
        if (requestCode == EXTERNAL_PERMISSION_REQ_CODE) {
            if (data == null || !data.getBooleanExtra(RESULT_GET_PERMISSION, false)) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GeofencingModeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AnalysisUtil.eventMap("thing_c5n8tkudv7zhm65zv53xwh1d2lgd5qwq")
        index = intent.getIntExtra(EXTRA_GEO_INDEX, -1)
        source = intent.extras?.getString(EXTRA_SOURCE) ?: ""
        viewModel.loadGeofenceCondition(index, source)
        // The permission answer comes back through onActivityResult, which may close this screen.
        if (!MapUtil.checkGeofencingPermission(this)) {
            RouterManager.launchGeoPermission(this, EXTERNAL_PERMISSION_REQ_CODE)
        }

        // Each tap first logs an analytics event for the chosen position. The map opens only if
        // the device supports geofencing; otherwise the tap does nothing more.
        val geofencingModeAdapter =
            GeofencingModeAdapter { geofencingType ->
                when (geofencingType) {
                    GeofencingType.GEOFENCING_TYPE_INSIDE -> AnalysisUtil.eventMap("thing_rvmjvpttnwfqvvdbbp36w5d58tnslryt", "position", "inside")
                    GeofencingType.GEOFENCING_TYPE_OUTSIDE -> AnalysisUtil.eventMap("thing_rvmjvpttnwfqvvdbbp36w5d58tnslryt", "position", "outside")
                    GeofencingType.GEOFENCING_TYPE_ENTER -> AnalysisUtil.eventMap("thing_rvmjvpttnwfqvvdbbp36w5d58tnslryt", "position", "arrive")
                    GeofencingType.GEOFENCING_TYPE_EXIT -> AnalysisUtil.eventMap("thing_rvmjvpttnwfqvvdbbp36w5d58tnslryt", "position", "leave")
                }
                if (MapUtil.isSupportGeofence(this)) {
                    RouterManager.launchGeofencingMap(this, { address, latitude, longitude, radius ->
                        viewModel.updateGeofencingModes(geofencingType)
                        // Missing map values become zeros: a null radius is saved as 0, and null
                        // coordinates as 0.0, 0.0. updateGeofencingModes runs before the save,
                        // which reads the checked mode back from the view model.
                        val lat = latitude ?: 0.0
                        val lng = longitude ?: 0.0
                        val rad = radius ?: 0
                        val addr = address.orEmpty()
                        // A blank address such as "  " saves nothing and leaves the screen open,
                        // even though the modes were already updated.
                        if (addr.isNotBlank()) {
                            saveGeofencingCondition(rad, lat, lng, addr)
                        }
                    }, viewModel.extraInfo)
                }
            }
        binding.toolbar
            .setTitle(R.string.thing_scene_geofence_title)
            .addBackAction { finish() }
            .setToolbarBackgroundColor(Color.TRANSPARENT)
            .hideTitleBarLine()
        binding.rvGeofencingMode.adapter = geofencingModeAdapter
        val explainStr = MicroContext.getApplication().getString(R.string.thing_scene_geofence_explain)
        val updateStr =
            MicroContext.getApplication().getString(R.string.thing_scene_geofence_explain_highlight)
        // Same linking as the dialog: the highlight becomes clickable only when it is found at a
        // positive index.
        val updateStrIndex = explainStr.indexOf(updateStr)
        val spannableString = SpannableString(explainStr)
        if (updateStrIndex > 0) {
            spannableString.setSpan(
                MClickableSpan(this),
                updateStrIndex,
                updateStrIndex + updateStr.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.tvGeofenceExplain.movementMethod = LinkMovementMethod.getInstance()
        binding.tvGeofenceExplain.text = spannableString
        // Each emitted mode list replaces the adapter's contents; ListAdapter diffs it against the
        // previous list.
        lifecycleScope.launchWhenCreated {
            viewModel.geofencingModes.collect { geofencingModeAdapter.submitList(it) }
        }
    }

    /**
     * 設定したジオフェンス状態の保存
     *
     * @param radius 半径
     * @param lat 緯度
     * @param lon 経度
     * @param address ジオフェンスのエリア名
     */
    private fun saveGeofencingCondition(radius: Int, lat: Double, lon: Double, address: String) {
        // Falls back to GEOFENCING_TYPE_ENTER when the list is null or no mode is checked.
        val type = viewModel.geofencingModes.value?.find { it.checked }?.type ?: GeofencingType.GEOFENCING_TYPE_ENTER
        val areaType = type.type
        val geofenceConditionBuilder =
            GeofenceConditionBuilder(radius, lat, lon, address, areaType)
        // The area type from the enum entry goes into the builder together with the map values,
        // and the condition is built under the "geofence" key.
        val condition = SceneBuildUtil.buildCondition("geofence", geofenceConditionBuilder)
        val sceneCondition = SceneCondition(condition)
        sceneCondition.entityName = address
        // Saves under the index this screen was opened with; finish is called as soon as that call
        // returns.
        viewModel.saveGeoCondition(sceneCondition, index)
        finish()
    }
}
