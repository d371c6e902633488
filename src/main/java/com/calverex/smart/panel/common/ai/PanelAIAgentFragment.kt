/*
 * Shows a mini-app panel's AI agents two ways: as a floating agent and as a pull-down strip of
 * agents, both driven by LiveData from PanelAIAgentViewModel. create packs the mini-app bundle and
 * agent info into the arguments. onCreate parses them and initializes the cache and view model
 * only when both are present. onViewCreated then observes the floating config, the pull-down
 * config and router events. The host-facing setters must run on the main thread; they store their
 * value until the view or view model exists and forward it once it does. The pull-down path adds a
 * countdown hint, a horizontal snapping agent list and a close dialog, with AICacheUtils recording
 * whether the hint may show again.
 */
package com.calverex.smart.panel.common.ai

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Looper
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.panel.common.ai.utils.AICacheUtils
import com.calverex.smart.panel.common.ai.utils.StatUtils
import com.calverex.smart.panel.commons.R
import com.calverex.smart.panel.commons.databinding.FragmentPanelAiAgentBinding
import com.calverex.smart.theme.R as ThemeR
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import kotlin.math.sqrt

class PanelAIAgentFragment : Fragment(), FloatingAgentContainerView.FloatingAgentListener {

    companion object {
        private const val TAG = "PanelAIAgentFragment"
        private const val ARG_MINI_APP_ARGS = "miniAppArgs"
        private const val ARG_AI_AGENT_INFO = "aiAgent"

        /**
         * The two argument keys written here are read back by the lazy properties below, so a
         * fragment built without create ends up with both values null.
         */
        fun create(
            miniAppArgs: Bundle,
            aiAgentInfo: ProductAIInfoBean
        ): PanelAIAgentFragment {
            return PanelAIAgentFragment().apply {
                this.arguments = bundleOf(
                    ARG_MINI_APP_ARGS to miniAppArgs,
                    ARG_AI_AGENT_INFO to aiAgentInfo,
                )
            }
        }
    }

    /**
     * Resolved on first access, so arguments must already be set by then, which create guarantees.
     */
    val miniAppArgs: Bundle? by lazy { arguments?.getParcelable(ARG_MINI_APP_ARGS) }
    private val aiAgentInfo: ProductAIInfoBean? by lazy { arguments?.getParcelable(ARG_AI_AGENT_INFO) }
    /**
     * Null whenever miniAppArgs is null, which makes onCreate skip view model initialization.
     */
    private val miniAppArgsParser by lazy {
        miniAppArgs?.let {
            MiniAppArgsParser(
                it
            )
        }
    }

    private val viewModel by viewModels<PanelAIAgentViewModel>()
    private var darkMode: Boolean? = null
    /**
     * The disable flags are cached here so calls made before onCreate are not lost; onCreate
     * forwards them to the view model.
     */
    private var floatingDisabled: Boolean = false
    private var pullDownDisabled: Boolean = false
    /**
     * Mirrors the floating agent's drag state so suppressPulling is called only when that state
     * actually changes.
     */
    private var floatingSuppressed: Boolean = false
    /**
     * Set at the end of onCreate even when initialization was skipped; until then the setters only
     * store their flag.
     */
    private var viewModelCreated = false

    private val vibrator: Vibrator? by lazy {
        context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
    }

    /**
     * The consumed flag stops a re-delivered event from opening the route twice, since LiveData
     * hands its last value to each newly registered observer, for example after the view is
     * recreated. Args are used only when a context is available to build the request; otherwise
     * the plain uri form is executed.
     */
    private fun consumeRouterEvent(event: RouterEvent?) {
        if (event == null || event.consumed) return
        val context = context
        if (event.args != null && context != null) {
            UrlRouter.execute(UrlRouter.makeBuilder(context, event.uri, event.args))
        } else {
            UrlRouter.execute(context, event.uri)
        }
        event.consumed = true
    }

    /**
     * Holds at most one running countdown; startCountdown cancels any previous one before
     * launching.
     */
    private var countdownJob: Job? = null

    private var pullHintView: View? = null

    lateinit var binding: FragmentPanelAiAgentBinding

    /**
     * Inflates the hint without attaching it, loads the arrow animation with Glide and starts the
     * countdown immediately, so the timer runs from the moment the hint is created.
     */
    private fun createPullHintView(ctx: Context, parent: ViewGroup): View {
        val view = LayoutInflater.from(ctx).inflate(R.layout.pull_hint, parent, false)
        Glide.with(this)
            .load(R.raw.miniapp_ai_gif_arrow).into(view.findViewById<ImageView>(R.id.ivPullHint))
        val countdownString = ctx.getString(R.string.mini_app_pull_in_ai_countdown)
        // The countdown length comes from a string resource: a value of "3" gives 3 seconds, and
        // any non-integer text falls back to 5.
        val countdown = countdownString.toIntOrNull() ?: 5
        val tvInAIHint = view.findViewById<TextView>(R.id.tvInAIHint)
        startCountdown(tvInAIHint, countdown)
        return view
    }

    private fun startCountdown(view: TextView, countdown: Int) {
        countdownJob?.cancel()

        // Runs on the main dispatcher because it writes to the TextView; cancellation happens
        // through stopCountdown, which hidePullHintView and onDestroy call.
        countdownJob = CoroutineScope(Dispatchers.Main).launch {
            // With countdown 5 the label shows "(5s)" through "(1s)", each for one second, and
            // after the final second the hint is hidden.
            for (i in countdown downTo 1) {
                view.text = view.context.getString(R.string.mini_app_pull_in_ai) + "(${i}s)"
                delay(1000)
                // the last second has passed, so the hint goes away
                if (i == 1) {
                    hidePullHintView()
                }
            }
            // After the loop the label switches to the choose-AI text; if the fragment has no
            // activity the text becomes null.
            view.text = activity?.getString(R.string.mini_app_pull_choose_ai)
        }
    }

    private fun stopCountdown() {
        countdownJob?.cancel()
        countdownJob = null
    }

    /**
     * Builds the pull-down body from config: the tip text, the arrow animation and a horizontal
     * agent list, which is empty when config.info is null.
     */
    private fun createPulledView(
        ctx: Context,
        parent: ViewGroup,
        config: PullDownAgentsConfig
    ): View {
        val view = LayoutInflater.from(ctx).inflate(R.layout.pull, parent, false)
        val tipView = view.findViewById<TextView>(R.id.tip)
        val closeAIView = view.findViewById<TextView>(R.id.tvCloseAI)
        val ivPull = view.findViewById<ImageView>(R.id.ivPull)
        val rvAIInfo = view.findViewById<RecyclerView>(R.id.rvAIInfo)
        tipView.text = config.tip
        closeAIView.text = ctx.getString(R.string.mini_app_ai_close_notice)
        Glide.with(this)
            .load(R.raw.miniapp_ai_gif_arrow).into(ivPull)
        rvAIInfo.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
        val adapter = ProductAIAgentAdapter(activity, config.info ?: mutableListOf())
        rvAIInfo.adapter = adapter
        adapter.setItemClickListener(object : ProductAIAgentAdapter.ItemClickListener {
            // An item click logs a stat event, passes the agent to the view model with false (the
            // floating agent passes true), and closes the pull-down.
            override fun onItemClick(data: ProductAIAgentInfoBean) {
                StatUtils.event(
                    "thing_2MPvD0Zhn8A2uifv1G0v3dGRQGbBcKNG",
                    miniAppArgs
                )
                viewModel.onAIAgentClick(data, false)
                binding.pullDownContainer.dismiss(false)
            }
        })
        closeAIView.setOnClickListener { onCloseAIClick(ctx) }
        // The snap helper settles the list on one item after each fling.
        LinearSnapHelper().attachToRecyclerView(rvAIInfo)
        return view
    }

    /**
     * Asks for confirmation before turning the pull-down off, with an optional check mark that
     * also disables the hint permanently through the cache.
     */
    private fun onCloseAIClick(ctx: Context) {
        StatUtils.event("thing_LyJnCfBzlRHyMQHo9xjhS3d8AXVDEh3z", miniAppArgs)
        // A Ref.BooleanRef lets the icon's click listener and the dialog callback share one
        // mutable check state.
        val isSelected = Ref.BooleanRef().apply {
            element = false
        }
        val view = View.inflate(ctx, R.layout.dialog_custom, null)
        val ivSelect = view.findViewById<ImageView>(R.id.ivSelect)
        // The tinted unselected drawable is kept so toggling back reuses it instead of loading it
        // again.
        val tipDrawable = ContextCompat.getDrawable(ctx, R.drawable.miniapp_ai_icon_unselected)!!
        val wrappedDrawable = tipDrawable.also {
            DrawableCompat.setTint(
                it,
                ContextCompat.getColor(ctx, ThemeR.color.thing_theme_color_b1_n4)
            )
        }
        ivSelect.setImageDrawable(wrappedDrawable)
        ivSelect.setOnClickListener {
            // toggles the check mark of the dialog
            if (isSelected.element) {
                ivSelect.setImageDrawable(wrappedDrawable)
            } else {
                ivSelect.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.miniapp_ai_icon_selected))
            }
            isSelected.element = !isSelected.element
        }
        val message = ctx.getString(R.string.mini_app_ai_close_notice)
        FamilyDialogUtils.showCustomDialog(
            activity,
            message,
            view,
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                // Confirming always disables the pull-down for this fragment, and also clears the
                // hint flag when the box was checked; cancelling changes nothing.
                override fun onConfirmClick() {
                    if (isSelected.element) {
                        AICacheUtils.getInstance().setShowAIPullHint(false)
                    }
                    setPullDownAgentDisabled(true)
                }

                override fun onCancelClick() {}
            }
        )
    }

    /**
     * Does nothing when no hint is shown. Otherwise it stops the countdown and plays the dismiss
     * animation, clearing pullHintView only when the animation ends. Without a context there is no
     * animation and the reference stays set. The cache flag is cleared in both cases, so
     * showPullHintView will not add the hint again.
     */
    internal fun hidePullHintView() {
        if (pullHintView == null) return
        stopCountdown()
        val ctx = context
        if (ctx != null) {
            val anim = AnimationUtils.loadAnimation(ctx, R.anim.pull_hint_dismiss)
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(p0: Animation?) {
                    pullHintView?.visibility = View.GONE
                    pullHintView = null
                }

                override fun onAnimationRepeat(p0: Animation?) {}
            })
            pullHintView?.startAnimation(anim)
        }
        AICacheUtils.getInstance().setShowAIPullHint(false)
    }

    // screens with a diagonal of 7 inches or more count as tablets
    private fun isTablet(context: Context): Boolean {
        val metrics = context.resources.displayMetrics
        val widthInches = metrics.widthPixels / metrics.xdpi
        val heightInches = metrics.heightPixels / metrics.ydpi
        // Example: 1080 by 2340 pixels at 400 dpi gives 2.7 by 5.85 inches, a diagonal of about
        // 6.44, so the device is not a tablet.
        val diagonalInches = sqrt((widthInches * widthInches + heightInches * heightInches).toDouble())
        return diagonalInches >= 7.0
    }

    /**
     * The pull-down is offered only in portrait, on non-tablets, and when the cache's weekly check
     * passes.
     */
    private fun shouldShowPullDown(context: Context): Boolean {
        context.resources.configuration?.let {
            if (it.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return false
            }
        }
        if (isTablet(context)) return false
        if (!AICacheUtils.getInstance().isShowAIPullInWeek()) return false
        return true
    }

    private fun showPullHintView(ctx: Context) {
        // The guard keeps a second hint from being stacked while one is shown or still animating
        // out.
        if (pullHintView != null) return
        if (AICacheUtils.getInstance().isShowAIPullHint()) {
            val container = binding.panelAiAgentContainer
            val hintView = createPullHintView(ctx, container)
            pullHintView = hintView
            // Index 0 inserts the hint as the container's first child.
            container.addView(hintView, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val miniAppArgsParser = miniAppArgsParser
        val aiAgentInfo = aiAgentInfo
        // The cache manager must be initialized before the view model reads from it; both steps
        // run only when parser and agent info exist.
        if (miniAppArgsParser != null && aiAgentInfo != null) {
            AICacheUtils.getInstance().initManager(requireContext())
            viewModel.init(miniAppArgsParser, aiAgentInfo)
            viewModel.onFloatingAgentDisabled(floatingDisabled)
            viewModel.onPullDownAgentDisabled(pullDownDisabled)
        }
        viewModelCreated = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent; any dark mode set before the view existed is applied here.
        binding = FragmentPanelAiAgentBinding.inflate(layoutInflater)
        binding.panelAiAgentContainer.apply {
            setDarkMode(darkMode)
            setOnAgentClickListener(this@PanelAIAgentFragment)
        }
        return binding.root
    }

    private fun updateFloatingAgentConfig(config: FloatingAgentConfig?) {
        L.d(TAG, "updateFloatingAgentConfig -> $config")
        binding.panelAiAgentContainer.setAgentInfo(config)
    }

    private fun updatePullDownAgentsConfig(config: PullDownAgentsConfig?) {
        val context = requireContext()
        // When the device doesn't qualify, the method returns before touching any view, so the
        // pull-down keeps whatever state it already had.
        if (!shouldShowPullDown(context)) {
            return
        }
        L.d(TAG, "updatePullDownAgentsConfig -> $config")
        val pullDownView = binding.pullDownContainer
        // A null or disabled config removes the pulled body and its listener, so pulling shows
        // nothing.
        if (config == null || !config.enabled) {
            // hide ai pull body when disabled
            pullDownView.setPulledView(null)
            pullDownView.setPullListener(null)
            return
        }
        showPullHintView(requireContext())
        pullDownView.setPulledView(createPulledView(requireContext(), pullDownView, config))
        pullDownView.setPullListener(object : PullDownView.PullStateListener {
            override fun onOpenProgress(progress: Float) {
                // At zero progress the closed-state views are restored, undoing the swap made when
                // the strip opened.
                if (progress == 0f) {
                    pullDownView.findViewById<View>(R.id.ivPull)?.visibility = View.VISIBLE
                    pullDownView.findViewById<View>(R.id.tip)?.visibility = View.VISIBLE
                    pullDownView.findViewById<View>(R.id.tvInAI)?.visibility = View.INVISIBLE
                }
                // Alpha is clamped from 0.3 to 1: progress 0.1 gives 0.3 and 0.6 stays 0.6, so
                // agent images never fully vanish.
                val p = progress.coerceIn(0.3f, 1f)
                val rv = pullDownView.findViewById<RecyclerView>(R.id.rvAIInfo)
                (rv?.adapter as? ProductAIAgentAdapter)?.updateImageAlpha(p)
                pullDownView.findViewById<View>(R.id.ivLight)?.alpha = p
            }

            override fun onOpenStateChanged(isOpened: Boolean) {
                if (isOpened) {
                    // Opening vibrates for 200 ms and swaps the arrow and tip for the in-AI label.
                    vibrator?.vibrate(200)
                    pullDownView.findViewById<View>(R.id.ivPull)?.visibility = View.INVISIBLE
                    pullDownView.findViewById<View>(R.id.tip)?.visibility = View.INVISIBLE
                    pullDownView.findViewById<View>(R.id.tvInAI)?.visibility = View.VISIBLE
                }
            }

            override fun onPullStart() {
                // Starting a pull dismisses the hint at once.
                hidePullHintView()
            }

            override fun onPullEnd() {}
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers are bound to the view lifecycle, so they detach on view destruction and
        // receive the latest values again when a new view is created.
        viewModel.floatingAgentConfig.observe(viewLifecycleOwner, ::updateFloatingAgentConfig)
        viewModel.pullDownAgentsConfig.observe(viewLifecycleOwner, ::updatePullDownAgentsConfig)
        viewModel.routerEvent.observe(viewLifecycleOwner, ::consumeRouterEvent)
    }

    @MainThread
    fun setDarkMode(darkMode: Boolean?) {
        // Throws IllegalStateException when called off the main thread.
        check(Thread.currentThread() == Looper.getMainLooper().thread)
        this.darkMode = darkMode
        // Before the view exists the value is only stored, and onCreateView applies it later.
        view ?: return
        binding.panelAiAgentContainer.setDarkMode(darkMode)
    }

    @MainThread
    fun setFloatingAgentDisabled(disabled: Boolean) {
        check(Thread.currentThread() == Looper.getMainLooper().thread)
        this.floatingDisabled = disabled
        if (viewModelCreated) viewModel.onFloatingAgentDisabled(disabled)
    }

    @MainThread
    fun setPullDownAgentDisabled(disabled: Boolean) {
        check(Thread.currentThread() == Looper.getMainLooper().thread)
        this.pullDownDisabled = disabled
        if (viewModelCreated) viewModel.onPullDownAgentDisabled(disabled)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a countdown still running when the fragment is destroyed.
        stopCountdown()
    }

    override fun onFloatingAgentClick(config: FloatingAgentConfig) {
        // Clicks on a config without info are ignored.
        config.info?.let { viewModel.onAIAgentClick(it, true) }
    }

    override fun onFloatingAgentDragStateChanged(isDragging: Boolean) {
        // While the floating agent is dragged, pull-down gestures are suppressed so the two
        // gestures don't compete.
        if (floatingSuppressed != isDragging) {
            floatingSuppressed = isDragging
            binding.pullDownContainer.suppressPulling(isDragging)
        }
    }
}
