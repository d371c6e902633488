/*
 * Shows the weather condition types a scene can use and opens a detail screen for the one the user
 * taps. The condition genre is read from the launching intent, falling back to the trigger style,
 * and is passed both to the view model's load call and on to the detail screen. The view model's
 * weatherList flow feeds the adapter, and the full-page loading view shown before collecting is
 * hidden when a list arrives. A row without a conflict logs an analytics event and starts the
 * detail screen through the result launcher; a conflicting row only shows a toast.
 */
package com.calverex.smart.scene.condition.weather

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.service.SceneConditionService
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.condition.databinding.WeatherListActivityBinding
import com.calverex.smart.scene.core.getWeatherType
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.uispecs.component.ProgressUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WeatherListActivity : Hilt_WeatherListActivity() {
    private lateinit var binding: WeatherListActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WeatherListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val conditionGenre = intent.getIntExtra(EXTRA_CONDITION_GENRE, CONDITION_STYLE_TRIGGER)

        // Loading runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launchWhenCreated {
            viewModel.loadWeatherListData(conditionGenre)
        }
        // Close the list once a weather condition has been confirmed in the detail screen
        val launcher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    finish()
                }
            }
        // A background colour of 0 is a fully transparent ARGB value.
        binding.toolbar.setTitle(R.string.scene_weather_change).setToolbarBackgroundColor(0)
            .hideTitleBarLine().addBackAction {
                finish()
            }
        // The adapter hands back the tapped row's entitySubId as weatherType, together with that
        // row's conflict flag.
        val adapter = WeatherListAdapter { weatherType, conflict ->
            if (!conflict) {
                AnalysisUtil.eventMap(
                    "thing_rj6nv24u0nz0nmgxcsd5uoo97t44y2cu",
                    "position",
                    getWeatherType(weatherType)
                )
                // If no condition service is available, the tap does nothing and no detail screen
                // opens.
                MicroServiceUtil.getConditionService()?.let { conditionService ->
                    conditionService.launchWeatherDetailActivity(
                        this, weatherType, null, launcher, conditionGenre
                    )
                }
            } else {
                UIUtil.showToast(
                    this,
                    getString(R.string.thing_scene_not_support_and_multi_condition)
                )
            }
        }
        binding.rvWeatherList.adapter = adapter

        // The loader is shown before collection starts and is hidden after each list the flow
        // emits, so it stays up until the first list is submitted.
        ProgressUtils.showLoadingViewFullPage(this)
        // launchWhenStarted suspends collection while the activity is below STARTED and resumes it
        // once the activity is started again.
        lifecycleScope.launchWhenStarted {
            viewModel.weatherList.collect {
                adapter.submitList(it)
                ProgressUtils.hideLoadingViewFullPage()
            }
        }
    }

    companion object {
        private const val EXTRA_CONDITION_GENRE = "extra_condition_genre"
        /**
         * The default genre matches the fallback used in onCreate, so callers that omit it get the
         * trigger style either way.
         */
        fun launchWeatherList(context: Context, conditionGenre: Int = CONDITION_STYLE_TRIGGER) {
            val intent = Intent(context, WeatherListActivity::class.java)
            intent.putExtra(EXTRA_CONDITION_GENRE, conditionGenre)
            context.startActivity(intent)
        }
    }

    /**
     * Created lazily on first access, which happens inside the coroutines launched in onCreate.
     */
    private val viewModel by viewModels<WeatherListViewModel>()

    override fun initSystemBarColor() {
        UIUtil.initSystemBarColor(
            this, ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1)
        )
    }
}
