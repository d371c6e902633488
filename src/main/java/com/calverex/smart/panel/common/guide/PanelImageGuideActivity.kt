/*
 * Shows a set of guide images in a horizontally paging ViewPager2 that wraps around, with tab dots
 * and an optional timed auto-scroll. The caller builds the launch Intent with createIntent, and
 * the activity reads the images and fullscreen flag back out lazily. The adapter pads the list
 * with a copy at each end, and a page callback silently jumps off those copies once the pager
 * settles. Auto-scroll runs through a main-thread Handler only while four flags agree: enabled,
 * started, not being dragged, and more than one image. Tapping inside the drawn image opens a web
 * page or mini-app, logs a stat event and closes the activity.
 */
package com.calverex.smart.panel.common.guide

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.smart.panel.common.stat.getStatService
import com.calverex.smart.panel.commons.databinding.ActivityPanelImageGuideBinding
import com.calverex.smart.panel.commons.databinding.ActivityPanelImageGuideFullscreenBinding
import com.calverex.smart.panel.commons.databinding.ItemGuideImageBinding

class PanelImageGuideActivity: BaseGuideActivity() {
    /**
     * Hides the two generated layout bindings behind one set of views, so the rest of the activity
     * does not care which layout was inflated.
     */
    interface UiBinding{
        companion object {
            fun create(layoutInflater: LayoutInflater, isFullScreen: Boolean): UiBinding {
                if (isFullScreen) {
                    return FullScreenBinding(
                        ActivityPanelImageGuideFullscreenBinding.inflate(
                            layoutInflater
                        )
                    )
                } else {
                    return NormalBinding(ActivityPanelImageGuideBinding.inflate(layoutInflater))
                }
            }
        }

        class NormalBinding(private val binding: ActivityPanelImageGuideBinding): UiBinding{
            override val pager: ViewPager2 get() = binding.pager
            override val tabs: TabLayout get() = binding.tabs
            override val close: ImageView get() = binding.close
            override val guideContainer: ConstraintLayout get() = binding.guideContainer
            override val root: FrameLayout get() = binding.root
        }

        class FullScreenBinding(private val binding: ActivityPanelImageGuideFullscreenBinding): UiBinding{
            override val pager: ViewPager2 get() = binding.pager
            override val tabs: TabLayout get() = binding.tabs
            override val close: ImageView get() = binding.close
            override val guideContainer: ConstraintLayout get() = binding.guideContainer
            override val root: FrameLayout get() = binding.root
        }

        val pager: ViewPager2
        val tabs: TabLayout
        val close: View
        val guideContainer: View
        val root: View
    }

    companion object{
        private const val AUTO_SCROLL_DELAY = 2000L
        private const val EXTRA_IMAGE = "i"
        private const val EXTRA_FULLSCREEN = "f"

        private const val MSG_SCROLL = 1
        fun createIntent(
            context: Context,
            pid: String,
            images: List<PanelGuideImage>,
            isFullScreen: Boolean
        ): Intent {
            // The pid goes in under the plain "pid" key, while the images and the fullscreen flag
            // use the short private keys that the lazy properties below read back.
            val intent = CommonUtils.createIntentWithExtra(
                context,
                PanelImageGuideActivity::class.java,
                "pid",
                pid
            )
            intent.putExtra(EXTRA_FULLSCREEN, isFullScreen)
            // putParcelableArrayListExtra needs an ArrayList, so any List passed in is wrapped
            // first.
            intent.putParcelableArrayListExtra(EXTRA_IMAGE, ArrayList(images))
            return intent
        }
    }

    private val images by lazy{
        // A missing extra yields an empty list, which makes onCreate finish at once.
        intent.getParcelableArrayListExtra<PanelGuideImage>(EXTRA_IMAGE)?: emptyList()
    }

    private val fullScreen: Boolean by lazy{
        intent.getBooleanExtra(EXTRA_FULLSCREEN, false)
    }



    private lateinit var binding: UiBinding

    private val mainHandler by lazy{
        // Each MSG_SCROLL advances one page and posts the next message only if auto-scroll is
        // still active, so a single chain of delayed messages keeps itself going.
        Handler(Looper.getMainLooper()){
            if (it.what == MSG_SCROLL){
                scrollNext()
                if (scrolling){
                    scheduleNextScroll()
                }
            }
            true
        }
    }

    /**
     * These four flags are combined only in mayUpdateAutoScrollState, and scrolling records
     * whether a scroll message chain is currently live.
     */
    private var autoScrollEnabled = false
    private var isStarted = false
    private var isTouchDown = false
    private var scrolling = false

    inner class ImageHolder(
        private val binding: ItemGuideImageBinding,
    ): RecyclerView.ViewHolder(binding.root){
        private var lastMotionDown = floatArrayOf(Float.MIN_VALUE,Float.MIN_VALUE)
        private val tmpRect = RectF()
        /**
         * Sets the rect to the view's size, transforms it by the ImageView's image matrix and
         * tests whether the last ACTION_DOWN point falls inside it.
         */
        private fun isClickOnImage(iv: ImageView, clickPosition: FloatArray): Boolean{
            tmpRect.set(0f,0f, iv.width.toFloat(), iv.height.toFloat())
            iv.imageMatrix.mapRect(tmpRect)
            return tmpRect.contains(clickPosition[0], clickPosition[1])
        }

        @SuppressLint("ClickableViewAccessibility")
        fun bind(position: Int, image: PanelGuideImage){
            Glide.with(this@PanelImageGuideActivity)
                .load(image.imageUrl)
                .into(binding.guideImage)
            binding.guideImage.setOnClickListener listener@{
                val iv = binding.guideImage
                if (isClickOnImage(iv, lastMotionDown)){
                    val h5Url = image.h5Url
                    // A non-blank h5Url wins, and otherwise clickUrl is used; if clickUrl is null
                    // the tap does nothing and no event is logged.
                    val isH5 = !(h5Url.isNullOrBlank())
                    val url = if(isH5){
                        h5Url
                    }else{
                        image.clickUrl
                    }?: return@listener
                    // The reported position is the index in the padded list, so with images A,B,C
                    // the first real image reports 1, not 0.
                    getStatService()?.event(
                        "thing_fE8la4v8ea8oVI1AivTGVI4fjoGL865K", mapOf(
                            "pid" to this@PanelImageGuideActivity.pid,
                            "position" to position.toString()
                        )
                    )
                    if (isH5){
                        Navigator.navigateToWeb(this@PanelImageGuideActivity, url)
                    }else{
                        Navigator.navigateToMiniApp(this@PanelImageGuideActivity, url)
                    }
                    finish()
                }
            }
            // Remember where the finger went down so a click can be checked against the drawn image area
            binding.guideImage.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN){
                    lastMotionDown[0] = event.x
                    lastMotionDown[1] = event.y
                }
                // Returning false lets the click listener still receive the tap.
                false
            }
        }
    }

    inner class InfiniteScrollAdapter(images: List<PanelGuideImage>): RecyclerView.Adapter<ImageHolder>(){
        /**
         * With more than one image, the last image is prepended and the first appended, so A,B,C
         * becomes [C,A,B,C,A]. A single image or an empty list is used as is.
         */
        val internalImageList = if (images.size > 1){
            images.toMutableList().apply {
                add(0, images.last())
                add(images.first())
            }
        }else{
            images
        }

        fun prepare(pager: ViewPager2, tabs: TabLayout){
            // The raw images list, not the padded one, decides whether tabs show.
            tabs.isVisible = images.size > 1
            if (images.size <= 1){
                return
            }
            prepareInfiniteScroll(pager)
            // One tab is created per padded item, so the tabs at index 0 and size-1 are hidden
            // because they stand for the copies.
            TabLayoutMediator(tabs, pager, true) { tab, position ->
                tab.view.isVisible = position > 0 && position < internalImageList.size - 1
            }.attach()
            // Starts on the first real image rather than on the leading copy.
            pager.setCurrentItem(1)
        }

        fun prepareInfiniteScroll(viewPager: ViewPager2){
            viewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback(){
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    val size = internalImageList.size
                    when(state){
                        ViewPager2.SCROLL_STATE_IDLE ->{
                            val currentItem = viewPager.currentItem
                            // With size 5, settling on index 4 (the copy of A) jumps to 1, and
                            // settling on index 0 (the copy of C) jumps to 3, both without
                            // animation so the wrap is not seen.
                            if (currentItem == size - 1){
                                viewPager.setCurrentItem(1, false)
                            }else if (currentItem == 0){
                                viewPager.setCurrentItem(size - 2, false)
                            }
                        }
                    }
                }
            })
        }

        override fun getItemCount() = internalImageList.size

        override fun onBindViewHolder(holder: ImageHolder, position: Int) {
            holder.bind(position, internalImageList[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
            return ImageHolder(ItemGuideImageBinding.inflate(layoutInflater, parent, false))
        }
    }

    private fun initViews(){

        binding = UiBinding.create(layoutInflater, fullScreen)
        binding.close.setOnClickListener {
            finish()
        }
        // The size, when one is given, is read as width at index 0 and height at index 1.
        calculatePanelWidth()?.let {
            binding.guideContainer.updateLayoutParams {
                width = it[0]
                height = it[1]
            }
        }

        val viewPager = binding.pager
        viewPager.orientation = android.widget.LinearLayout.HORIZONTAL

        val adapter = InfiniteScrollAdapter(images)
        viewPager.adapter = adapter
        // prepare must run after the adapter is set, because TabLayoutMediator.attach needs the
        // pager to have an adapter.
        adapter.prepare(binding.pager, binding.tabs)

        // Dragging pauses auto-scroll, and idle resumes it. Programmatic smooth scrolls pass
        // through idle while scrolling is already true, so they do not restart the timer.
        viewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback(){
            override fun onPageScrollStateChanged(state: Int) {
                when(state){
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        isTouchDown = false
                        mayUpdateAutoScrollState()
                    }
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        isTouchDown = true
                        mayUpdateAutoScrollState()
                    }
                }
            }
        })

        setContentView(binding.root)
    }

    private fun mayUpdateAutoScrollState(){
        // The images.size check means an empty or single-image guide never starts the handler, and
        // this method never touches binding.
        if (autoScrollEnabled && isStarted && !isTouchDown && images.size > 1){
            if (!scrolling){
                scrolling = true
                scheduleNextScroll()
            }
        }else{
            if (scrolling){
                scrolling = false
                // Clears every pending message, which ends the self-rescheduling chain.
                mainHandler.removeCallbacksAndMessages(null)
            }
        }
    }

    private fun scheduleNextScroll(){
        // Removing pending messages first keeps at most one scroll message queued, so repeated
        // calls reset the 2000 ms delay instead of stacking scrolls.
        mainHandler.removeCallbacksAndMessages(null)
        if (scrolling){
            mainHandler.sendEmptyMessageDelayed(MSG_SCROLL, AUTO_SCROLL_DELAY)
        }
    }

    @MainThread
    private fun scrollNext(){
        val binding = binding
        val pager = binding.pager
        val adapter = pager.adapter?: return
        val currentItem = pager.currentItem
        val count = adapter.itemCount
        if (count > 1){
            // Moving onto the trailing copy is fine, because the wrap callback then jumps back to
            // index 1 once the scroll settles. The modulo only matters if the pager is already on
            // the last index.
            pager.setCurrentItem((currentItem + 1) % count, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Finishing before initViews means binding is never initialised for an empty guide.
        if (images.isEmpty()){
            finish()
            return
        }
        initViews()
        // Auto-scroll starts off here and runs only after setAutoScrollEnabled(true) is called.
        setAutoScrollEnabled(false)
        overridePendingTransition(
            com.calverex.smart.panel.commons.R.anim.fade_in,
            com.calverex.smart.panel.commons.R.anim.fade_out
        )
    }

    override fun onStart() {
        super.onStart()
        isStarted = true
        mayUpdateAutoScrollState()
    }

    /**
     * Stopping clears isStarted, so no scroll messages fire while the activity is not visible.
     */
    override fun onStop() {
        super.onStop()
        isStarted = false
        mayUpdateAutoScrollState()
    }

    fun setAutoScrollEnabled(enabled: Boolean){
        // Changes only reevaluate state when the value actually flips.
        if (autoScrollEnabled != enabled){
            autoScrollEnabled = enabled
            mayUpdateAutoScrollState()
        }
    }
}
