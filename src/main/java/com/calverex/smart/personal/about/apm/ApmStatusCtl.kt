/*
 * Keeps the APM debug switches in one eagerly built singleton and unlocks them by a hidden tap
 * gesture on the About toolbar title. The gesture is armed only when the ApmStatus:config switch
 * allows it; five quick taps set showApmButton and post the singleton on ThingLiveBus. Memory and
 * thread-stack work goes to services looked up once at construction.
 */
package com.calverex.smart.personal.about.apm

import android.app.Application
import android.content.Context
import android.view.View
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.apm.memoryflyapi.MemoryFlyService
import com.calverex.smart.android.tangram.api.ConfigValueGetter
import com.calverex.smart.api.MicroContext
import com.calverex.smart.thingtangramapi.TangramApiService
import com.calverex.smart.uispecs.R
import com.calverex.stencil.base.activity.BaseActivity
import com.fenveno.smart.threadstackapi.ThreadStackService

class ApmStatusCtl private constructor() {

	companion object {
		const val CONFIG = "ApmStatus:config"
		const val THREAD_STACK_KEY: String = "dumpThreadStack"
		const val MEMORY_KEY: String = "dumpMemory"

		val instance = ApmStatusCtl()
	}

	var dumpMemoryWhenUpload: Boolean = false
		set(value) {
			// Enabling memory dumps initializes the memory service first; turning it off does not
			// undo that.
			if (value) {
				memoryFlyService?.initIfNeed(MicroContext.getApplication())
			}
			field = value
		}

	var dumpStackWhenUpload: Boolean = false
		set(value) {
			field = value
		}

	var showApmButton: Boolean = false
		set(value) {
			field = value
		}

	private var memoryFlyService: MemoryFlyService? =
		MicroContext.findServiceByInterface(MemoryFlyService::class.java.name)
	private var threadStackService: ThreadStackService? =
		MicroContext.findServiceByInterface(ThreadStackService::class.java.name)

	private fun canOpen(ctx: Context?): Boolean {
		val configPath: ConfigValueGetter? =
			MicroContext.findServiceByInterface<TangramApiService>(TangramApiService::class.java.name)
				?.path(
					CONFIG
				)
		// Defaults to open: a missing Tangram service, a missing config path or a missing open key
		// all yield true.
		return if (configPath == null) {
			true
		} else {
			configPath.valueBoolean("open", true);
		}
	}

	fun canOpenMemoryDump(ctx: Context?): Boolean {
		return memoryFlyService?.isSupportMemoryDump(ctx) ?: false;
	}

	fun canOpenThreadStackTracker(ctx: Context?): Boolean {
		return threadStackService?.isReporting() ?: false
	}

	fun onAboutActCreate(act: BaseActivity) {
		val app: Application = act.application
		if (!canOpen(app)) {
			return;
		} else {
			act.toolBar.findViewById<View>(R.id.toolbar_title)
				?.setOnClickListener(ApmStatusCtl.ClickCounter(act))
		}
	}

	fun openThreadStackTrace(ctx: Context?) {
		// A missing service counts as collecting, so no dump happens without it or while
		// isCollecting is true.
		if (threadStackService?.isCollecting() ?: true) {
			return;
		}
		threadStackService?.dumpStacks();
	}

	open class ClickCounter(val act: BaseActivity) : View.OnClickListener {
		var counter: Int = 0
		var lastTime: Long = 0

		override fun onClick(v: View?) {
			// Example: taps at 0, 0.5, 1, 1.5 and 2 s count 1 to 5 and unlock on the fifth;
			// lastTime moves on each tap, so the 2 s limit applies between consecutive taps.
			if (lastTime == 0L) {
				lastTime = System.currentTimeMillis()
				counter++
			} else {
				var now = System.currentTimeMillis()
				if (now - lastTime > 2000) { // 两次点击间隔超过2秒，重新计数
					lastTime = now;
					counter = 1
					return;
				} else {
					counter++
					if (counter < 5) {
						lastTime = now;
						return;
					}
					counter = 0
					lastTime = 0
					instance.showApmButton = true
					ThingLiveBus.with(ApmStatusCtl::class.java).send(instance);
					// Removing the listener makes the unlock fire only once for this counter.
					v?.setOnClickListener(null)
				}
			}
		}
	}
}
