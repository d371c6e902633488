/*
 * Shows or hands off one message media item, chosen by the type string passed in the launching
 * intent. onCreate inflates the layout, binds the views in initView, then calls initData, which
 * reads the URL, type and rotation extras and branches on the type. PIC shows one zoomable Fresco
 * image, and PICS parses the URL extra as JSON and fills a paged gallery. ENCRYPT_PIC, VIDEO,
 * ENCRYPT_VIDEO and AUDIO copy selected extras into a new bundle, route it to a camera page
 * through UrlRouter and finish at once. Tapping the background container or the close icon also
 * finishes the activity.
 */
package com.calverex.smart.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.utils.ViewUtils;
import com.calverex.smart.video.R;
import com.calverex.smart.video.adapter.PicsAdapter;
import com.calverex.smart.video.bean.MediaType;
import com.calverex.smart.video.bean.PicsBean;
import com.calverex.smart.video.utils.StatusBarCompat;
import com.calverex.smart.video.weiget.ThingCirclePageIndicator;
import com.calverex.smart.video.weiget.draweeview.DoubleTapGestureListener;
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeViewSupport;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.utilscore.config.ThingAppConfig;
import com.calverex.utilscore.config.ThingRegionEnum;

public class VideoActivity extends BaseActivity {

    /**
     * Extra keys read back in initData; the type extra holds a MediaType constant's name(), which
     * initData compares against each constant's name().
     */
    public static final String MESSAGE_MEDIA_TYPE = "message_media_type";
    public static final String MESSAGE_MEDIA_URL = "message_media_url";
    private static final String TAG = "VideoActivity";
    /**
     * View
     */
    private ZoomableDraweeViewSupport mIvPic;
    private View mViewGroup;
    private ViewPager mViewPager;
    private ImageView mIvClose;
    private ThingCirclePageIndicator mIndicator;
    private View mLPics;

    /**
     * Data
     */
    private String mUriString;
    private String mType;
    private int mRotate;

    private PicsAdapter mPicsAdapter;

    /**
     * The caller's bundle is copied in first, so the URL and type put afterwards replace any
     * values the bundle held under the same keys; a null mediaType throws at name().
     */
    public static Intent getVideoActivity(String media_url, MediaType mediaType, Bundle bundle, Context context) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtras(bundle);
        intent.putExtra(MESSAGE_MEDIA_URL, media_url);
        intent.putExtra(MESSAGE_MEDIA_TYPE, mediaType.name());
        return intent;
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_activity_message_vedio);
        hideToolBarView();
        initView();
        initData();
    }

    private void initView() {

        // Clicking the outer container closes the screen, the same as the close icon below.
        mViewGroup = findViewById(R.id.ll);
        mViewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIvPic = findViewById(R.id.iv_pic);
        mViewPager = findViewById(R.id.pager);
        mIndicator = findViewById(R.id.indicator);
        mLPics = findViewById(R.id.ll_pics);
        // The adapter starts empty and receives URLs only in the PICS branch; the indicator is
        // bound to the pager here so it follows that pager's pages.
        mPicsAdapter = new PicsAdapter();
        mViewPager.setAdapter(mPicsAdapter);
        mIndicator.setViewPager(mViewPager);

        mIvClose = findViewById(R.id.iv_close);
        // Tints the close icon white over the dark background set in initSystemBarColor.
        mIvClose.setColorFilter(ContextCompat.getColor(this, com.calverex.smart.base.R.color.white));
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Each branch compares the type extra with a MediaType name; a missing or unknown type matches
     * none of them, so the layout stays as inflated with nothing loaded and the activity stays
     * open.
     */
    private void initData() {
        mUriString = getIntent().getStringExtra(MESSAGE_MEDIA_URL);
        mType = getIntent().getStringExtra(MESSAGE_MEDIA_TYPE);
        // Only 90, 180 and 270 are honoured; any other value, including the default 0 or something
        // like 45, falls back to RotationOptions.autoRotate(). The rotation is applied only in the
        // single-picture branch.
        mRotate = getIntent().getIntExtra("message_media_rotate", 0);

        RotationOptions rotate;

        if (mRotate == 90) {
            rotate = RotationOptions.forceRotation(90);
        } else if (mRotate == 180) {
            rotate = RotationOptions.forceRotation(180);
        } else if (mRotate == 270) {
            rotate = RotationOptions.forceRotation(270);
        } else {
            rotate = RotationOptions.autoRotate();
        }

        if (MediaType.PIC.name().equals(mType)) {
            // Reads the same URL extra again, so mUriString does not change here.
            mUriString = getIntent().getStringExtra(MESSAGE_MEDIA_URL);
            ViewUtils.setViewVisible(mIvPic);
            ViewUtils.setViewGone(mLPics);
            // Sizes the image view to the display's pixel metrics, for example 1080 by 2340, so
            // the zoomable view fills the screen.
            WindowManager windowManager = this.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            mIvPic.setLayoutParams(
                    new FrameLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels));
            // Lets the parent take touch events while zoomed, turns off long-press, and gives
            // double-tap handling to a listener bound to this same view.
            mIvPic.setAllowTouchInterceptionWhileZoomed(true);
            mIvPic.setIsLongpressEnabled(false);
            mIvPic.setTapListener(new DoubleTapGestureListener(mIvPic));
            // The URL is parsed as a URI and given the rotation chosen above, forced or automatic,
            // before the controller is built and attached.
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(mUriString));
            builder.setRotationOptions(rotate);
            AbstractDraweeController controller = (AbstractDraweeController) Fresco.newDraweeControllerBuilder()
                    .setImageRequest(builder.build()).build();
            mIvPic.setController(controller);
        } else if (MediaType.ENCRYPT_PIC.name().equals(mType)) {
            // In this branch each optional string extra becomes "" when missing or empty, the
            // scheme defaults to "https", message_obj defaults to true and the date to 0; 102 is
            // the type code sent with a photo.
            Bundle bundle = new Bundle();
            bundle.putString("message_media_url", mUriString);
            String cameraUUID = TextUtils.isEmpty(getIntent().getStringExtra("extra_camera_uuid")) ? ""
                    : getIntent().getStringExtra("extra_camera_uuid");
            bundle.putString("extra_camera_uuid", cameraUUID);

            String schema = TextUtils.isEmpty(getIntent().getStringExtra("message_media_scheme")) ? "https"
                    : getIntent().getStringExtra("message_media_scheme");
            bundle.putString("message_media_scheme", schema);
            bundle.putBoolean("message_obj", getIntent().getBooleanExtra("message_obj", true));

            String title = TextUtils.isEmpty(getIntent().getStringExtra("message_media_title")) ? ""
                    : getIntent().getStringExtra("message_media_title");
            bundle.putString("message_media_title", title);
            bundle.putLong("message_media_date", getIntent().getLongExtra("message_media_date", 0));
            String extend = TextUtils.isEmpty(getIntent().getStringExtra("message_media_extend")) ? ""
                    : getIntent().getStringExtra("message_media_extend");
            bundle.putString("message_media_extend", extend);
            String id = TextUtils.isEmpty(getIntent().getStringExtra("message_media_id")) ? ""
                    : getIntent().getStringExtra("message_media_id");
            bundle.putString("message_media_id", id);
            bundle.putInt("message_media_type", 102);
            // The page is opened with the application context, not this activity.
            UrlRouter.execute(UrlRouter.makeBuilder(MicroContext.getApplication(), "camera_photo_panel", bundle));
            // Finishing right after routing keeps this pass-through screen off the back stack.
            finish();
        } else if (MediaType.VIDEO.name().equals(mType)) {
            // Plain video forwards only the URL; no other extras reach "camera_video_view".
            Bundle bundle = new Bundle();
            bundle.putString("message_media_url", mUriString);
            UrlRouter.execute(UrlRouter.makeBuilder(MicroContext.getApplication(), "camera_video_view", bundle));
            finish();
        } else if (MediaType.ENCRYPT_VIDEO.name().equals(mType)) {
            Bundle bundle = new Bundle();
            bundle.putString("message_media_url", mUriString);
            String cameraUUID = TextUtils.isEmpty(getIntent().getStringExtra("extra_camera_uuid")) ? ""
                    : getIntent().getStringExtra("extra_camera_uuid");
            bundle.putString("extra_camera_uuid", cameraUUID);
            String schema = TextUtils.isEmpty(getIntent().getStringExtra("message_media_scheme")) ? "https"
                    : getIntent().getStringExtra("message_media_scheme");
            bundle.putString("message_media_scheme", schema);
            // The message_obj default depends on the region check: when it returns true the
            // default is false, otherwise true. Outside the INTERNATION region the check always
            // returns true, so the default there is false.
            if (isSupportVideoMessageMediaPlayerByNG()) {
                bundle.putBoolean("message_obj", getIntent().getBooleanExtra("message_obj", false));
            } else {
                bundle.putBoolean("message_obj", getIntent().getBooleanExtra("message_obj", true));
            }
            String title = TextUtils.isEmpty(getIntent().getStringExtra("message_media_title")) ? "" :
                getIntent().getStringExtra("message_media_title");
            bundle.putString("message_media_title", title);
            bundle.putLong("message_media_date", getIntent().getLongExtra("message_media_date", 0));
            String extend =
                TextUtils.isEmpty(getIntent().getStringExtra("message_media_extend")) ? "" :
                    getIntent().getStringExtra("message_media_extend");
            bundle.putString("message_media_extend", extend);
            String id = TextUtils.isEmpty(getIntent().getStringExtra("message_media_id")) ?
                "" : getIntent().getStringExtra("message_media_id");
            bundle.putString("message_media_id", id);
            // 100 is the type code sent with an encrypted video, against 102 for the encrypted
            // photo and 101 for audio.
            bundle.putInt("message_media_type", 100);
            UrlRouter.execute(UrlRouter.makeBuilder(MicroContext.getApplication(), "camera_video_panel", bundle));
            finish();
        } else if (MediaType.AUDIO.name().equals(mType)) {
            // Audio forwards the URL, camera UUID, scheme, message_obj, title and date, but no
            // extend or id extras.
            Bundle bundle = new Bundle();
            bundle.putString("message_media_url", mUriString);
            String cameraUUID =
                TextUtils.isEmpty(getIntent().getStringExtra("extra_camera_uuid")) ?
                    "" : getIntent().getStringExtra("extra_camera_uuid");
            bundle.putString("extra_camera_uuid", cameraUUID);
            String schema = TextUtils.isEmpty(getIntent().getStringExtra("message_media_scheme")) ?
                "https" : getIntent().getStringExtra("message_media_scheme");
            bundle.putString("message_media_scheme", schema);
            bundle.putBoolean("message_obj", getIntent().getBooleanExtra("message_obj", true));
            String title =
                TextUtils.isEmpty(getIntent().getStringExtra("message_media_title")) ?
                    "" : getIntent().getStringExtra("message_media_title");
            bundle.putString("message_media_title", title);
            bundle.putLong("message_media_date", getIntent().getLongExtra("message_media_date", 0));
            bundle.putInt("message_media_type", 101);
            UrlRouter.execute(UrlRouter.makeBuilder(MicroContext.getApplication(), "camera_audio_panel", bundle));
            finish();
        } else if (MediaType.PICS.name().equals(mType)) {
            // For PICS the URL extra carries JSON describing the picture list and selected index,
            // not a single URL.
            PicsBean picsBean = JSON.parseObject(mUriString, PicsBean.class);
            // A null parse result or an empty URL list closes the screen instead of showing an
            // empty pager.
            if (picsBean != null && picsBean.getUrls().size() != 0) {
                ViewUtils.setViewGone(mIvPic);
                ViewUtils.setViewVisible(mLPics);
                mPicsAdapter.setData(picsBean.getUrls());
                mPicsAdapter.notifyDataSetChanged();
                // The selected index is applied only when it is below the list size. For example,
                // with 3 URLs and selectIndex 5 the pager stays on its first page.
                if (picsBean.getSelectIndex() < picsBean.getUrls().size()) {
                    mViewPager.setCurrentItem(picsBean.getSelectIndex());
                }
            } else {
                this.finish();
            }
        }
    }


    private void initMenu() {
        setDisplayHomeAsUpEnabled();
    }

    @Override
    public void initSystemBarColor() {
        // Sets a fixed dark status bar colour to match the full-screen media view.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#1B1B1B"));
    }

    /**
     * Decides the message_obj default for encrypted videos. Only in the INTERNATION region is a
     * config flag read, with the packaged video_message_media_player boolean as its default; every
     * other region returns true.
     */
    public static boolean isSupportVideoMessageMediaPlayerByNG() {
        if (ThingRegionEnum.INTERNATION == ThingAppConfig.getRegionType()) {
            return PackConfig.getBoolean("video_message_media_player",
                    MicroContext.getApplication().getResources().getBoolean(R.bool.video_message_media_player));
        }
        return true;
    }
}
