/*
 * Shows a full-screen, swipeable pager of photos passed in the launching intent, with an optional
 * dot or text page indicator, up to three action buttons and drag-to-close. onCreate fixes the
 * order of setup: status bar colour, toolbar, view lookup and adapter wiring in initView, action
 * button lookup, and then initData. initData reads the intent extras, finishes the activity when
 * the photo list is null or empty, and otherwise loads the list into the adapter. The page-change
 * listener keeps mCurrentSelectItem and the text indicator in step with the pager, and both the
 * action buttons and the permission result read the photo at that index. Taps on a page toggle the
 * toolbar, action row and status bar, while each touch goes first to the drag-close helper when
 * one exists.
 */
package com.calverex.smart.gallery.preview.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.calverex.smart.gallery.preview.PreviewAction
import com.calverex.smart.gallery.preview.R
import com.calverex.smart.gallery.preview.adapter.ImagePreviewAdapter
import com.calverex.smart.gallery.preview.contract.ImagePreviewContract
import com.calverex.smart.gallery.preview.presenter.ImagePreviewPresenter
import com.calverex.smart.gallery.preview.tool.util.DragCloseHelper
import com.calverex.smart.gallery.preview.viewpager.PreviewViewPager
import com.calverex.smart.gallery.preview.widget.bar.FuncItemView
import com.calverex.smart.gallery.preview.widget.indicatorView.ThingCirclePageIndicator
import com.calverex.smart.gallerypick.bean.PhotoInfo
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.smart.base.R as BaseR

/**
 * Serves as the presenter's view, since the presenter is built with this, and as the adapter's tap
 * listener, so both call back into this activity.
 */
class ImagePreviewActivity : BaseActivity(), ImagePreviewContract.View, ImagePreviewAdapter.OnGalleryViewClickListener {
    private var rlPhotoContainer: RelativeLayout? = null
    private var flContainer: FrameLayout? = null
    private var funcContainer: LinearLayout? = null
    private var viewPager: PreviewViewPager? = null
    private var mIndicator: ThingCirclePageIndicator? = null
    private var tvPageIndicator: TextView? = null
    private var viewPagerAdapter: ImagePreviewAdapter? = null
    /**
     * Kept from setFullScreen so that hideStatusBar and showStatusBar change and re-apply the same
     * bar settings.
     */
    private var mImmersionBar: ImmersionBar? = null
    /**
     * This stays -1 until initData sets the pager's page, and then follows the selected page.
     */
    private var mCurrentSelectItem = -1

    private var mDragCloseHelper: DragCloseHelper? = null

    /**
     * Built on first use, which is a button click, a permission result or onDestroy, so onDestroy
     * creates a presenter if nothing touched it before.
     */
    private val imagePreviewPresenter: ImagePreviewPresenter by lazy {
        ImagePreviewPresenter(this)
    }

    private var funcView1: FuncItemView? = null
    private var funcView2: FuncItemView? = null
    private var funcView3: FuncItemView? = null
    private var toolbarContainer: FrameLayout? = null

    // 图片类型
    private var mType: String? = null

    private var mUriString: String? = null

    // 图片资源
    private var mPhotoInfos: ArrayList<PhotoInfo>? = null

    // 是否显示指示器
    private var isDisplayIndicator = false

    // 指示器类型
    private var useTextIndicator = false
    /**
     * Decides whether each visible action button also shows its title under the icon; read from
     * IMAGE_DISPLAY_TITLE.
     */
    private var isDisplayTitle = false

    //是否开启手势下滑
    private var isDragClose = false

    //图片分页间隔大小
    private var pageSpacing = 30

    //图片最大缩放倍数
    private var maxZoomScale = 3.0f

    //是否具有 action item
    private var isContainActionItem = false

    //是否需要申请权限
    private var isApplyPermission = true

    override fun getPageName(): String {
        return TAG
    }

    /**
     * initData has to run last: it needs the adapter and pager from initView and the buttons from
     * initFuncView, and it may finish the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_phote_preview)
        setFullScreen()
        settingToolbar()
        initView()
        initFuncView()
        initData()
    }

    private fun initFuncView() {
        funcContainer = findViewById(R.id.ll_func_container)
        funcView1 = findViewById(R.id.fv_content_1)
        funcView2 = findViewById(R.id.fv_content_2)
        funcView3 = findViewById(R.id.fv_content_3)

        // Each button passes its slot (0, 1 or 2), the current page index and the photo at that
        // index, so the index must be a valid adapter position; initData and onPageSelected keep
        // it that way once data is loaded.
        funcView1?.setOnClickListener { _ ->
            if (isApplyPermission && imagePreviewPresenter.checkSelfPermission(this)) {
                PreviewAction.instance.invokeItemClick(this, 0, mCurrentSelectItem, viewPagerAdapter!!.getData()[mCurrentSelectItem])
            } else {
                PreviewAction.instance.invokeItemClick(this, 0, mCurrentSelectItem, viewPagerAdapter!!.getData()[mCurrentSelectItem])
            }
        }
        funcView2?.setOnClickListener { _ ->
            if (isApplyPermission && imagePreviewPresenter.checkSelfPermission(this)) {
                PreviewAction.instance.invokeItemClick(this, 1, mCurrentSelectItem, viewPagerAdapter!!.getData()[mCurrentSelectItem])
            } else {
                PreviewAction.instance.invokeItemClick(this, 1, mCurrentSelectItem, viewPagerAdapter!!.getData()[mCurrentSelectItem])
            }
        }
        funcView3?.setOnClickListener { _ ->
            if (isApplyPermission && imagePreviewPresenter.checkSelfPermission(this)) {
                PreviewAction.instance.invokeItemClick(this, 2, mCurrentSelectItem, viewPagerAdapter!!.getData()[mCurrentSelectItem])
            } else {
                PreviewAction.instance.invokeItemClick(this, 2, mCurrentSelectItem, viewPagerAdapter!!.getData()[mCurrentSelectItem])
            }
        }
    }

    /**
     * Uses the base activity's toolbar with the preview back icon, set both through the helper and
     * directly on mToolBar, and paints the main content area black.
     */
    private fun settingToolbar() {
        initToolbar()
        setDisplayHomeAsUpEnabled(R.drawable.icon_preview_back, null)
        mToolBar?.setNavigationIcon(R.drawable.icon_preview_back)
        val main_content = findViewById<View>(BaseR.id.main_content)
        main_content?.setBackgroundResource(BaseR.color.black)
        hideTitleBarLine()
    }

    override fun initSystemBarColor() {
    }

    private fun setFullScreen() {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar?.let { bar ->
            // status bar color
            bar.barParams.statusBarColor = ContextCompat.getColor(this, BaseR.color.black)
            // init applies the parameters, so the colour assigned above takes effect only here.
            bar.init()
        }
    }

    private fun initView() {
        rlPhotoContainer = findViewById(R.id.rl_photo_container)
        flContainer = findViewById(R.id.vp_container)
        viewPager = findViewById(R.id.vp_preview)
        toolbarContainer = findViewById(BaseR.id.main_content)
        mIndicator = findViewById(R.id.indicator)
        tvPageIndicator = findViewById(R.id.tv_page_indicator)
        // Read here as well as in initData because the adapter is created now and takes the scale
        // in its constructor; the default is 3.0.
        maxZoomScale = intent.getFloatExtra(IMAGE_ZOOM_SCALE, 3.0f)
        viewPagerAdapter = ImagePreviewAdapter(this, ArrayList(), maxZoomScale)
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Swipes and programmatic page changes both land here, keeping the selected index and
            // the text indicator current.
            override fun onPageSelected(position: Int) {
                mCurrentSelectItem = position
                updatePageIndicator(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        viewPagerAdapter?.setGalleryViewClickListener(this)
        viewPager?.adapter = viewPagerAdapter
        // The dot indicator is bound to the pager before the pager has any data; whether it is
        // shown is decided later in initData.
        mIndicator?.viewPager = viewPager
    }

    private fun initData() {
        mUriString = intent.getStringExtra(MESSAGE_MEDIA_URL)
        mType = intent.getStringExtra(MESSAGE_MEDIA_TYPE)
        mPhotoInfos = intent.getParcelableArrayListExtra(IMAGE_CONTENT_KEY)
        isDisplayIndicator = intent.getBooleanExtra(IMAGE_SHOW_INDICATOR, false)
        isDisplayTitle = intent.getBooleanExtra(IMAGE_DISPLAY_TITLE, false)
        isDragClose = intent.getBooleanExtra(IMAGE_DRAG_CLOSE_KEY, false)
        pageSpacing = intent.getIntExtra(IMAGE_PAGE_SPACE, 30)
        maxZoomScale = intent.getFloatExtra(IMAGE_ZOOM_SCALE, 3.0f)
        isContainActionItem = intent.getBooleanExtra(IMAGE_CONTAIN_ACTION_ITEM, false)
        isApplyPermission = intent.getBooleanExtra(IS_APPLY_PERMISSION, true)
        useTextIndicator = intent.getBooleanExtra(USE_TEXT_INDICATOR, false)
        val position = intent.getIntExtra(IMAGE_POSITION_KEY, 0)
        // A missing or empty list closes the screen at once; the return stops the rest of the
        // setup, which indexes the list with force unwraps.
        if (mPhotoInfos != null && mPhotoInfos?.size != 0) {
            initFuncData()
        } else {
            finish()
            return
        }
        // In the onCreate order the adapter already exists, so this branch only matters when
        // initData is reached without initView.
        if (viewPagerAdapter == null) {
            viewPagerAdapter = ImagePreviewAdapter(this, ArrayList(), maxZoomScale)
            viewPagerAdapter?.setGalleryViewClickListener(this)
        }
        viewPagerAdapter?.setData(mPhotoInfos!!)
        // Example: five photos with useTextIndicator hides the dots and shows "1/5" text; a single
        // photo hides both indicators whatever the flags say.
        if (isDisplayIndicator) {
            if (mPhotoInfos!!.size == 1) {
                mIndicator?.visibility = View.GONE
                tvPageIndicator?.visibility = View.GONE
            } else if (useTextIndicator) {
                mIndicator?.visibility = View.GONE
                tvPageIndicator?.visibility = View.VISIBLE
                // The pager is still on its earlier page here, usually 0; when the position below
                // moves it, the listener from initView rewrites the text.
                updatePageIndicator(viewPager?.currentItem ?: 0)
            } else {
                mIndicator?.visibility = View.VISIBLE
                tvPageIndicator?.visibility = View.GONE
            }
        } else {
            mIndicator?.visibility = View.GONE
            tvPageIndicator?.visibility = View.GONE
        }
        // Assigning the adapter again makes the pager rebuild its pages from the list just passed
        // to setData.
        viewPager?.let {
            it.adapter = viewPagerAdapter
        }
        // An out-of-range position from the intent is ignored: position 7 with 5 photos leaves the
        // pager on its current page, normally 0.
        if (position >= 0 && position < mPhotoInfos!!.size) {
            viewPager?.currentItem = position
        }
        viewPagerAdapter?.notifyDataSetChanged()
        // Read back from the pager so the index matches the page on screen, even when the
        // requested position was rejected.
        mCurrentSelectItem = viewPager?.currentItem ?: 0
    }

    /**
     * Runs only after the photo list is known to be non-null and non-empty.
     */
    private fun initFuncData() {
        if (isDragClose) {
            setDragClose()
        }
        displayActionItem()
    }

    /**
     * Shows one button per configured action, capped at three; with two items, buttons 1 and 2 get
     * an icon and optional title, and button 3 keeps the visibility it has in the layout.
     */
    private fun displayActionItem() {
        if (!isContainActionItem) {
            funcView1?.visibility = View.GONE
            funcView2?.visibility = View.GONE
            funcView3?.visibility = View.GONE
            return
        }
        // actionItems lives on the shared PreviewAction instance; a null or empty list hides all
        // three buttons, the same as turning the action row off.
        if (PreviewAction.instance.actionItems == null || PreviewAction.instance.actionItems?.size!! <= 0) {
            funcView1?.visibility = View.GONE
            funcView2?.visibility = View.GONE
            funcView3?.visibility = View.GONE
            return
        }
        //遍历
        for (position in 0 until minOf(3, PreviewAction.instance.actionItems!!.size)) {
            when (position) {
                0 -> {
                    funcView1?.visibility = View.VISIBLE
                    // actionResId is force-unwrapped, so every configured item in the first three
                    // slots must carry an icon resource.
                    funcView1?.setIconImageResource(PreviewAction.instance.actionItems!![0].actionResId!!)
                    if (isDisplayTitle) {
                        funcView1?.titleView?.visibility = View.VISIBLE
                        funcView1?.title = PreviewAction.instance.actionItems!![0].actionTitle
                    } else {
                        funcView1?.titleView?.visibility = View.GONE
                    }
                }

                1 -> {
                    funcView2?.visibility = View.VISIBLE
                    funcView2?.setIconImageResource(PreviewAction.instance.actionItems!![1].actionResId!!)
                    if (isDisplayTitle) {
                        funcView2?.titleView?.visibility = View.VISIBLE
                        funcView2?.title = PreviewAction.instance.actionItems!![1].actionTitle
                    } else {
                        funcView2?.titleView?.visibility = View.GONE
                    }
                }

                2 -> {
                    funcView3?.visibility = View.VISIBLE
                    funcView3?.setIconImageResource(PreviewAction.instance.actionItems!![2].actionResId!!)
                    if (isDisplayTitle) {
                        funcView3?.titleView?.visibility = View.VISIBLE
                        funcView3?.title = PreviewAction.instance.actionItems!![2].actionTitle
                    } else {
                        funcView3?.titleView?.visibility = View.GONE
                    }
                }

                else -> {
                    funcView1?.visibility = View.GONE
                    funcView2?.visibility = View.GONE
                    funcView3?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The helper drags the photo container and the pager container; in share-element mode a
     * finished drag calls onBackPressed, the action row hides when a drag starts and comes back if
     * it is cancelled.
     */
    private fun setDragClose() {
        mDragCloseHelper = DragCloseHelper(this).apply {
            shareElementMode = true
            minScale = 0.2f
            maxExitY = 200
            setDragCloseViews(rlPhotoContainer, flContainer)
            dragCloseListener = object : DragCloseHelper.OnDragCloseListener {
                override fun intercept(): Boolean = false
                override fun onDragClose(isShareElementMode: Boolean) {
                    if (isShareElementMode) {
                        onBackPressed()
                    }
                }

                override fun onDragStart() {
                    funcContainer?.visibility = View.GONE
                }

                override fun onDragCancel() {
                    funcContainer?.visibility = View.VISIBLE
                }

                override fun onDragging(percent: Float) {}
            }
        }
    }


    /**
     * Only request code 1 is handled; for each granted permission, the current photo's originalUrl
     * is downloaded through the presenter.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            for (position in permissions.indices) {
                if (grantResults[position] == PackageManager.PERMISSION_GRANTED) {
                    if (viewPagerAdapter == null || viewPagerAdapter?.getData() == null) continue
                    val picUrl: String?
                    picUrl = if (0 <= mCurrentSelectItem && mCurrentSelectItem < viewPagerAdapter!!.getData().size) {
                        viewPagerAdapter!!.getData()[mCurrentSelectItem].originalUrl
                    } else {
                        viewPagerAdapter!!.getData()[0].originalUrl
                    }
                    // Photos without an originalUrl are skipped, so nothing is downloaded for
                    // them.
                    if (picUrl != null) {
                        imagePreviewPresenter.downloadPicture(picUrl)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        imagePreviewPresenter.onDestroy()
        super.onDestroy()
    }

    /**
     * Toolbar visibility is the switch: if it is showing, toolbar, action row and status bar are
     * hidden, otherwise all three are shown.
     */
    override fun onGalleryViewClick() {
        if (toolbarContainer?.visibility == View.VISIBLE) {
            toolbarContainer?.visibility = View.GONE
            funcContainer?.visibility = View.GONE
            hideStatusBar()
        } else {
            showStatusBar()
            funcContainer?.visibility = View.VISIBLE
            toolbarContainer?.visibility = View.VISIBLE
        }
    }

    private fun hideStatusBar() {
        // hideBar only records the flag on the builder; init applies it to the window.
        mImmersionBar?.hideBar(BarHide.FLAG_HIDE_BAR)
        mImmersionBar?.init()
    }

    private fun showStatusBar() {
        mImmersionBar?.hideBar(BarHide.FLAG_SHOW_BAR)
        mImmersionBar?.init()
    }

    /**
     * When drag-close is on, the helper sees each touch first, and a true result consumes it so
     * the pager and its child views never receive that event.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (mDragCloseHelper != null) {
            if (mDragCloseHelper!!.handleEvent(ev)) {
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Writes only when the text indicator is in use and visible; position is zero-based, so
     * position 2 of 5 photos shows "3/5".
     */
    private fun updatePageIndicator(position: Int) {
        if (useTextIndicator && tvPageIndicator != null && tvPageIndicator!!.visibility == View.VISIBLE) {
            tvPageIndicator!!.text = "${position + 1}/${mPhotoInfos?.size ?: 0}"
        }
    }

    /**
     * Keys for the intent extras that initView and initData read to configure this screen, with
     * TAG as the page name.
     */
    companion object {
        private const val TAG = "ImagePreviewActivity"

        const val MESSAGE_MEDIA_URL = "media_url"
        const val MESSAGE_MEDIA_TYPE = "media_type"
        const val IMAGE_POSITION_KEY = "position"
        const val IMAGE_SHOW_INDICATOR = "isShowIndicator"
        const val IMAGE_CONTENT_KEY = "picture_content"
        const val IMAGE_CONFIGURATION_KEY = "configuration"
        const val IMAGE_DRAG_CLOSE_KEY = "isDragClose"
        const val IMAGE_DISPLAY_TITLE = "isDisplayTitle"
        const val IMAGE_ZOOM_SCALE = "maxZoomScale"
        const val IMAGE_CONTAIN_ACTION_ITEM = "isContainAction"
        const val IS_APPLY_PERMISSION = "isApplyPermission"
        const val IMAGE_PAGE_SPACE = "pageSpace"
        const val USE_TEXT_INDICATOR = "useTextIndicator"
    }
}
