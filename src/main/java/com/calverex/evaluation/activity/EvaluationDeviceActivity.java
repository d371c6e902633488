/*
 * Shows the device-evaluation screen as a popup and acts as the view for
 * EvaluationDevicePresenter. onCreate binds the views, then builds the presenter from this
 * activity and its launch intent and asks it to show the last evaluation. The presenter drives the
 * screen back through the IEvaluationDeviceView methods, which set the stars, level text,
 * recommend icons, labels and commit state and close the window. User input flows the other way:
 * star taps, like and no-like taps, label selection and commit are each forwarded to the
 * presenter. Every close path goes through finish, which adds the exit transition.
 */
package com.calverex.evaluation.activity;

import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.calverex.evaluation.R;
import com.calverex.evaluation.adapter.EvaluationChooseAdapter;
import com.calverex.evaluation.presenter.EvaluationDevicePresenter;
import com.calverex.evaluation.utils.GridSpaceDecoration;
import com.calverex.evaluation.view.FiveStarView;
import com.calverex.evaluation.view.IEvaluationDeviceView;
import com.calverex.smart.scene.home.widget.MaxHeightRecyclerView;
import com.calverex.smart.device.evaluation.bean.EvaluationLabelBean;
import com.calverex.smart.device.evaluation.bean.LabelsBean;
import com.calverex.smart.device.evaluation.bean.UserEvaluationBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.DensityUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.utils.PadUtil;

import java.util.ArrayList;
import java.util.List;

public class EvaluationDeviceActivity extends BaseActivity implements IEvaluationDeviceView {
    EvaluationChooseAdapter adapter;
    private FiveStarView fiveStarView;
    private ImageView ivLike;
    private ImageView ivNoLike;
    private ViewGroup llChooseTitle;
    private ViewGroup llLike;
    private ViewGroup llNoLike;
    private ViewGroup llRecommendTitle;
    private MaxHeightRecyclerView maxHeightRecyclerView;
    private EvaluationDevicePresenter presenter;
    private ViewGroup rlContent;
    private TextView tvCommit;
    private TextView tvDialogTitle;
    private TextView tvLevelDesc;
    private TextView tvToEvalution;

    /**
     * Must run after initView, because the presenter gets this activity as its view, and
     * showLastEvaluation may call back into fields such as adapter and fiveStarView that initView
     * assigns.
     */
    private void initPresenter() {
        this.presenter = new EvaluationDevicePresenter(this, this, getIntent());
        this.presenter.showLastEvaluation();
    }

    private void initStatusBar() {
        Window window = getWindow();
        window.clearFlags(67108864);
        window.getDecorView().setSystemUiVisibility(1280);
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(0);
    }

    private void initView() {
        this.tvToEvalution = (TextView) findViewById(R.id.tv_to_evaluation_title);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EvaluationDeviceActivity.this.onCloseClick(view);
            }
        });
        // The empty-space view is optional in the layout, so its listener is attached only when
        // the view is found; tapping it closes the screen the same way as the close icon.
        View findViewById = findViewById(R.id.sp_empty);
        if (findViewById != null) {
            findViewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EvaluationDeviceActivity.this.onEmptySpaceClick(view);
                }
            });
        }
        this.tvDialogTitle = (TextView) findViewById(R.id.tv_dialog_title);
        this.tvLevelDesc = (TextView) findViewById(R.id.tv_level_desc);
        this.rlContent = (ViewGroup) findViewById(R.id.rl_evaluation_content);
        this.fiveStarView = (FiveStarView) findViewById(R.id.five_star_view);
        this.llChooseTitle = (ViewGroup) findViewById(R.id.ll_choose_title);
        this.llRecommendTitle = (ViewGroup) findViewById(R.id.ll_recommend_title);
        this.ivLike = (ImageView) findViewById(R.id.iv_like);
        this.ivNoLike = (ImageView) findViewById(R.id.iv_like_no);
        this.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The like icon sends 1 and the no-like icon sends 2; refreshRecommendedView reads
                // the same codes back from the bean.
                EvaluationDeviceActivity.this.presenter.clickLike(1);
            }
        });
        this.ivNoLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EvaluationDeviceActivity.this.presenter.clickLike(2);
            }
        });
        this.llLike = (ViewGroup) findViewById(R.id.ll_recommend);
        this.llNoLike = (ViewGroup) findViewById(R.id.ll_no_recommend);
        this.tvCommit = (TextView) findViewById(R.id.tv_commit);
        this.tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EvaluationDeviceActivity.this.presenter.commit();
            }
        });
        // Star taps go to the presenter, which can then update the stars through showScore and the
        // text through showLevelDesc.
        this.fiveStarView.setFiveStarListener(new FiveStarView.FiveStarListener() {
            @Override
            public void onClickStar(int i) {
                EvaluationDeviceActivity.this.presenter.selectStar(i);
            }
        });
        this.maxHeightRecyclerView = (MaxHeightRecyclerView) findViewById(R.id.rv_choose);
        this.adapter = new EvaluationChooseAdapter(this);
        this.adapter.setListener(labels -> EvaluationDeviceActivity.this.onLabelsSelected((List) labels));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, 1, false);
        this.maxHeightRecyclerView.setLayoutManager(gridLayoutManager);
        // Two-span grid for the labels; the 20 dp spacing is converted to pixels with DensityUtil
        // before it reaches the decoration.
        this.maxHeightRecyclerView.addItemDecoration(new GridSpaceDecoration(0.0f, DensityUtil.dip2px(this, 20.0f), false));
        this.maxHeightRecyclerView.setAdapter(this.adapter);
    }

    /**
     * finishWindow, the close icon, the empty space and key code 4 all end here, so each of them
     * gets the same pending transition from ActivityUtils.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityUtils.overridePendingTransition(this, 4);
    }

    @Override
    public void finishWindow() {
        finish();
    }

    @Override
    public String getPageName() {
        return EvaluationDeviceActivity.class.getName();
    }

    /**
     * On SDK level 26 only, it requests orientation -1 and returns false; every other level
     * returns true and keeps the default orientation handling.
     */
    @Override
    public boolean isDefaultScreenOrientation() {
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(-1);
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.evaluation_activity_evaluation_device);
        initView();
        initPresenter();
        initStatusBar();
        // On pads the window is resized to the popup size from PadUtil, with index 0 as width and
        // index 1 as height, and its gravity is set to 17.
        if (PadUtil.isPad()) {
            int[] padPopupSizeSpec = PadUtil.getPadPopupSizeSpec(this);
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = padPopupSizeSpec[0];
            attributes.height = padPopupSizeSpec[1];
            attributes.gravity = 17;
            getWindow().setAttributes(attributes);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is set in onCreate, so it is released here after the base-class cleanup.
        this.presenter.onDestroy();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 closes the screen through finish and consumes the event; any other key goes
        // to the default handling.
        if (i == 4) {
            finish();
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void refreshRecommendedView(UserEvaluationBean userEvaluationBean) {
        // Recommend code 2 highlights the no-like icon and code 1 the like icon in the accent
        // color, and the other icon is dimmed to the theme color; any other code, such as 0, dims
        // both.
        if (userEvaluationBean.getRecommend() == 2) {
            this.ivNoLike.setColorFilter(getResources().getColor(R.color.color_FFBD28), PorterDuff.Mode.SRC_IN);
            this.ivLike.setColorFilter(getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b4_n7), PorterDuff.Mode.SRC_IN);
        } else if (userEvaluationBean.getRecommend() == 1) {
            this.ivLike.setColorFilter(getResources().getColor(R.color.color_FFBD28), PorterDuff.Mode.SRC_IN);
            this.ivNoLike.setColorFilter(getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b4_n7), PorterDuff.Mode.SRC_IN);
        } else {
            this.ivLike.setColorFilter(getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b4_n7), PorterDuff.Mode.SRC_IN);
            this.ivNoLike.setColorFilter(getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b4_n7), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void setCommitEnable(boolean enabled) {
        this.tvCommit.setEnabled(enabled);
    }

    @Override
    public void setLastLabels(List<LabelsBean> list) {
        // Marks labels from an earlier evaluation as selected in the adapter; the grid data itself
        // comes from showLastEvaluation.
        this.adapter.setSelectedLabelsBean(list);
    }

    @Override
    public void showEvaluationStepOne() {
    }

    @Override
    public void showLastEvaluation(UserEvaluationBean userEvaluationBean, EvaluationLabelBean evaluationLabelBean, boolean expand) {
        // Sets the stars from the saved score, then fills the label grid; a null label bean gives
        // the adapter an empty list instead of null.
        this.fiveStarView.setLikeLevel(userEvaluationBean.getScore());
        if (evaluationLabelBean == null) {
            this.adapter.setData(new ArrayList());
        } else {
            this.adapter.setData(evaluationLabelBean.getLabels());
        }
        // Hides the start title and places the commit button below the content block, with margins
        // of 24, 25, 24 and 15 dp converted to pixels.
        this.tvToEvalution.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.tvCommit.getLayoutParams();
        layoutParams.setMargins(DensityUtil.dip2px(this, 24.0f), DensityUtil.dip2px(this, 25.0f), DensityUtil.dip2px(this, 24.0f), DensityUtil.dip2px(this, 15.0f));
        layoutParams.addRule(RelativeLayout.BELOW, R.id.rl_evaluation_content);
        this.tvCommit.setLayoutParams(layoutParams);
        // With expand set, the content grows in through the animation; otherwise its measured
        // height is applied at once and it is made visible.
        if (expand) {
            startExpandAnimation();
            return;
        }
        this.rlContent.measure(-1, -2);
        int measuredHeight = this.rlContent.getMeasuredHeight();
        ViewGroup.LayoutParams layoutParams2 = this.rlContent.getLayoutParams();
        layoutParams2.height = measuredHeight;
        this.rlContent.requestLayout();
        this.rlContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLevelDesc(String desc) {
        // An empty or null description hides the text with INVISIBLE rather than GONE, so the line
        // keeps its space and the layout below does not shift.
        if (TextUtils.isEmpty(desc)) {
            this.tvLevelDesc.setVisibility(View.INVISIBLE);
            return;
        }
        this.tvLevelDesc.setText(desc);
        this.tvLevelDesc.setVisibility(View.VISIBLE);
    }

    @Override
    public void showScore(int i) {
        this.fiveStarView.setLikeLevel(i);
    }

    @Override
    public void showTitle(DeviceBean deviceBean) {
    }

    /**
     * Measures the content's full height, shrinks the content to 1 pixel and makes it visible,
     * then grows it over 400 ms in proportion to the interpolated time.
     */
    public void startExpandAnimation() {
        this.rlContent.measure(-1, -2);
        final int measuredHeight = this.rlContent.getMeasuredHeight();
        ViewGroup.LayoutParams layoutParams = this.rlContent.getLayoutParams();
        layoutParams.height = 1;
        this.rlContent.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float f, Transformation transformation) {
                ViewGroup.LayoutParams layoutParams2 = EvaluationDeviceActivity.this.rlContent.getLayoutParams();
                // For a measured height of 300 px, f = 0.5 gives 150 px; at f = 1.0 the height is
                // set to the value -2 rather than a pixel count.
                layoutParams2.height = f == 1.0f ? -2 : (int) (measuredHeight * f);
                EvaluationDeviceActivity.this.rlContent.requestLayout();
            }

            // Tells the animation framework that the bounds change on each frame, so the parent
            // lays out again as the height grows.
            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(400L);
        this.rlContent.startAnimation(animation);
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onEmptySpaceClick(View view) {
        finish();
    }

    /**
     * Forwards the adapter's current label selection to the presenter without changing it.
     */
    private void onLabelsSelected(List list) {
        this.presenter.setSelectedLabels(list);
    }
}
