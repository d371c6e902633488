/*
 * Builds the About screen: a toolbar, a RecyclerView filled by an ArcherContainer from JSON cell
 * config, and an ICP record line. onCreate must call initToolbar, initView and initData in that
 * order, because the APM hook in initView needs the toolbar title and initData attaches to the
 * recyclerView that initView assigns. An optional IPlugPersonalAboutCellConfigService can replace
 * the config and the cell lists. Result, permission and instance-state callbacks reach the
 * container after the base class has handled them.
 */
package com.calverex.smart.personal.about.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.api.loader.ArcherConfigJsonLoader
import com.calverex.smart.personal.about.apm.ApmStatusCtl
import com.calverex.smart.personal.account.security.plug.util.getLoginColor
import com.calverex.smart.personal.account.security.plug.util.isDarkColor
import com.calverex.smart.personal.archer.ArcherContainer
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.api.IPlugPersonalAboutCellConfigService
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.utilscore.config.ThingAppConfig
import com.calverex.utilscore.config.ThingRegionEnum

class AboutActivity : BaseActivity() {
	companion object {
		const val TAG = "AboutActivity"
	}

	/**
	 * Created in initData and null before that, hence the safe calls in the forwarded callbacks.
	 */
	private var archerListManager: ArcherContainer? = null
	private lateinit var recyclerView: RecyclerView

	private fun initData() {
		val tryConfig =
			MicroContext.findServiceByInterface<IPlugPersonalAboutCellConfigService>(
				IPlugPersonalAboutCellConfigService::class.java.name
			)
		var jsonPath = tryConfig?.replaceConfigFile()
		// The trailing elvis covers the whole if-expression, so the bundled
		// personal_about_config_list.json is read when the service is missing, when it gives no
		// path, or when reading its path yields null.
		val configBeans = if (tryConfig != null && jsonPath != null) {
			ArcherConfigJsonLoader(jsonPath).readJsonConfig()
		} else {
			null
		} ?: ArcherConfigJsonLoader("personal_about_config_list.json", "").readJsonConfig()

		val cells = tryConfig?.replaceCells() ?: emptyList()
		val shows = tryConfig?.replaceShows() ?: emptyList()
		archerListManager = ArcherContainer(this, this, configBeans, cells, shows)
		archerListManager?.attachToRecyclerView(recyclerView)
	}

	private fun initView() {
		recyclerView = findViewById(R.id.about_list)
		val itemAnimator = recyclerView.itemAnimator
		// Turning off change animations makes item updates redraw in place instead of
		// cross-fading; the type check skips animators that are not SimpleItemAnimator.
		if (itemAnimator is SimpleItemAnimator) {
			itemAnimator.supportsChangeAnimations = false
			itemAnimator.changeDuration = 0
		}
		// Must run after initToolbar, since it attaches the click counter to the toolbar title.
		ApmStatusCtl.instance.onAboutActCreate(this)

		if (ThingRegionEnum.CHINA == ThingAppConfig.getRegionType()) {
			val icp: String =
				PackConfig.getString("ICP_Record", getString(R.string.ICP_Record))
			if (TextUtils.isEmpty(icp)) {
				findViewById<TextView>(R.id.app_icp_tv).visibility = View.GONE
			} else {
				findViewById<TextView>(R.id.app_icp_tv).visibility = View.VISIBLE
				val icpStrBuilder = SpannableString(icp)
				// Both spans run from 0 to icp.length, so the whole record is underlined and
				// tinted with theme color m4.
				icpStrBuilder.setSpan(
					UnderlineSpan(), 0, icp.length,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE
				)
				icpStrBuilder.setSpan(
					ForegroundColorSpan(
						ThingTheme.getColor(
							MicroContext.getApplication(),
							com.calverex.smart.theme.R.color.thing_theme_color_m4
						)
					), 0, icp.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
				)
				findViewById<TextView>(R.id.app_icp_tv).text = icpStrBuilder
			}
		} else {
			findViewById<TextView>(R.id.app_icp_tv).visibility = View.GONE
		}
		// Set in every region; while the view is GONE it receives no clicks, and an empty icp_url
		// makes a click do nothing.
		findViewById<TextView>(R.id.app_icp_tv).setOnClickListener {
			if (!TextUtils.isEmpty(getString(R.string.icp_url))) {
				openWebPage(getString(R.string.icp_url))
			}
		}
	}

	private fun openWebPage(url: String) {
		val webpage: Uri = Uri.parse(url)
		val intent = Intent(Intent.ACTION_VIEW, webpage)
		// Starting only when some activity resolves the VIEW intent keeps startActivity from
		// throwing when no browser is installed.
		if (intent.resolveActivity(packageManager) != null) {
			startActivity(intent)
		}
	}

	override fun getPageName(): String {
		return TAG
	}

	override fun initSystemBarColor() {
		CommonUtil.initSystemBarColor(
			this,
			getLoginColor(this),
			true,
			!isDarkColor(this)
		)
	}

	override fun initToolbar() {
		super.initToolbar();
		setDisplayHomeAsUpEnabled()
		setTitle(com.calverex.smart.base.R.string.about)
		hideTitleBarLine()
		getToolBar().setBackgroundColor(
			resources
				.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1)
		)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		archerListManager?.onActivityResult(requestCode, resultCode, data)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.personal_about_activity)
		initToolbar()
		initView()
		initData()
	}

	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<out String>,
		grantResults: IntArray
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		archerListManager?.onRequestPermissionsResult(requestCode, permissions, grantResults)
	}

	override fun onRestoreInstanceState(savedInstanceState: Bundle) {
		super.onRestoreInstanceState(savedInstanceState)
		archerListManager?.onRestoreInstanceState(savedInstanceState)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		archerListManager?.onSaveInstanceState(outState)
	}
}
