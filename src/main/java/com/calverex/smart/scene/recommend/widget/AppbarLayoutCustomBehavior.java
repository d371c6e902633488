/*
 * Turns an over-pull of a fully expanded AppBarLayout into a zoom of the header background image,
 * pushing the header, info views and bar bottom down, then springs them back when the nested
 * scroll stops. onLayoutChild looks up the views by id and records baseline heights through
 * initView; it must run before any scroll callback because those callbacks dereference the views.
 * onNestedPreScroll accumulates mTotalDy and either scales, consuming the scroll, or recolors the
 * toolbar. onStopNestedScroll calls recovery, which animates back over 300 ms unless a fast fling
 * cleared isAnimate.
 */
package com.calverex.smart.scene.recommend.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.drawable.DrawableCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.calverex.smart.scene.recommend.R;
import com.calverex.smart.theme.ThingTheme;

/**
 * 主要高度计算：AppBarLayout高度-Toolbar高度=偏移量，这里是为了监听重点关注的控件在偏移到多少时作出变化
 * 左上角背景图（SimpleDraweeView）：
 * {@link DrawableCompat#setTint} 设置Toolbar左侧图标颜色，onNestedPreScroll中scale方法
 * 向下移动：onLayoutChild中获得所需控件、initView中size监测、
 * onNestedPreScroll中updateToolbar、scale计算移动—放大缩小、recovery方法
 * */
public class AppbarLayoutCustomBehavior extends AppBarLayout.Behavior {
    /**
     * 在还原时根据该属性还原到 mTargetViewHeight 大小 高度（等于 mHeadView 的高度）
     */
    private int mTargetViewHeight;

    /**
     * Running sum of negated dy since the last recovery; pulling down makes it positive, pushing
     * up makes it negative, and recovery resets it to zero.
     */
    private float mTotalDy;

    /***
     * 记录 mAppBarLayout 的高度， mAppBarLayout高度-Toolbar高度=偏移
     */
    private int mAppBarLayoutMeasuredHeight;

    /**
     * 记录图片时的 bacImageHeight，用来真正的缩放时使用
     */
    private int mBackImageHeight;

    /**
     * Pixels the enlarged image extends below its original bottom; it drives the translations and
     * the new bottoms and is the starting point of the recovery animation.
     */
    private int mMoveDy;

    /**
     * 在 scale 方法中计算出来的 mLastScale
     */
    private float mLastScale;

    /**
     * 记录最后 mAppBarLayout 的 bottom 位置
     */
    private int mLastBottom;

    /**
     * Head view bottom set by the last scale step; the recovery animation interpolates from here
     * down to mTargetViewHeight.
     */
    private int mLastHeadBottom;

    /**
     * Reset to true at every nested scroll start and cleared by a fast fling; recovery animates
     * only while it is true.
     */
    private boolean isAnimate;

    /**
     * Scroll distance at which the toolbar switches to its opaque style: bar height minus toolbar
     * height.
     */
    private int offset;

    /**
     * While true, onNestedPreScroll skips scaling and toolbar updates and defers to the default
     * behavior.
     */
    private boolean isRecovering = false;

    private TextView mTvHotLevel;
    private LinearLayout mllInfo;
    private Toolbar mToolbar;

    private View mHeadView;
    private SimpleDraweeView mSimpleDraweeView;

    private ValueAnimator mValueAnimator;

    public AppbarLayoutCustomBehavior() {
        super();
    }

    public AppbarLayoutCustomBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * 判断动画是否在移动

     * @return 动画结果
     */
    public boolean checkAnimatorIsRunning() {
        return mValueAnimator != null && mValueAnimator.isRunning();
    }

    /**
     * 初始化
     */
    public void initView(AppBarLayout appBarLayout) {
        //去掉剪切，防止放大处理后边界被切
        appBarLayout.setClipChildren(false);
        //appBarLayout 可以直接获取测量后的高度
        mAppBarLayoutMeasuredHeight = appBarLayout.getMeasuredHeight();
        // mHeadView, mToolbar and mSimpleDraweeView are dereferenced here, so the ids looked up in
        // onLayoutChild must exist in the parent.
        mTargetViewHeight = mHeadView.getMeasuredHeight();
        int mToolbarMeasuredHeight = mToolbar.getMeasuredHeight();
        mBackImageHeight = mSimpleDraweeView.getMeasuredHeight();
        // For example, a 600 px bar with a 150 px toolbar gives offset 450.
        offset = mAppBarLayoutMeasuredHeight - mToolbarMeasuredHeight;
    }

    /**
     * Applies the current pull distance: scales the image, shifts the text views and stretches the
     * head view and bar bottoms.
     */
    public void scale(AppBarLayout appBarLayout, View target) {
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        // Caps the pull at the bar's scroll range, so the scale never exceeds 2.
        mTotalDy = Math.min(mTotalDy, totalScrollRange);
        //取大值，防止缩小
        // 这里的计算是为了缩小时，使用最小为原始大小 1
        mLastScale = Math.max(1f, mTotalDy / totalScrollRange + 1f);
        mSimpleDraweeView.setScaleX(mLastScale);
        mSimpleDraweeView.setScaleY(mLastScale);
        // Integer division halves the image height; height 400 at scale 1.5 gives (0.5) * 200 =
        // 100 px.
        mMoveDy = (int) ((mLastScale - 1) * (mBackImageHeight / 2));
        //加上 mMoveDy，把放大的部分往下移，基本拉多少移多少
        mLastBottom = mAppBarLayoutMeasuredHeight + (mMoveDy);
        mLastHeadBottom = mAppBarLayoutMeasuredHeight + (mMoveDy);
        // The title block moves a third as far as the hot-level text, which moves the full
        // distance.
        int y = mMoveDy / 3;
        mllInfo.setTranslationY(y);
        mTvHotLevel.setTranslationY(mMoveDy);
        mHeadView.setBottom(mLastHeadBottom);
        //同步 AppBarLayout 的 bottom
        appBarLayout.setBottom(mLastBottom);
        // Keeps the list pinned at its top while the header is stretched.
        target.setScrollY(0);
    }

    /**
     * 当 AppBarLayout 在 RecyclerView 滚动之前先监听滚动。
     * <p>
     * 我们通过检测一个可以做缩放处理的 View 的 bottom 来判断：
     * 当 bottom 值大于 AppBarLayout 的初始高度时去做相应缩放处理即可。
     *
     * @param coordinatorLayout coordinatorLayout
     * @param child        cl
     * @param target      target是列表
     * @param dx        横向滚动的距离
     * @param dy        竖向滚动的距离
     * @param consumed  父层消费的滚动数据
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child,
                                  View target, int dx, int dy, int[] consumed, int type) {
        boolean isUp = dy > 0;//手指向上移动
        boolean isScaling;
        if (!isRecovering) {
            //目标滚动
            mTotalDy -= dy;
            // Scaling applies when pulling down with the bar at or beyond its baseline, or pushing
            // up while it is still stretched, which shrinks it back.
            isScaling = (!isUp && child.getBottom() >= mAppBarLayoutMeasuredHeight) || (isUp
                    && child.getBottom() > mAppBarLayoutMeasuredHeight);
            if (mHeadView != null && isScaling) {
                scale(child, target);
                // Consuming all of dy stops the bar and the list from also scrolling during the
                // zoom.
                consumed[1] = dy;
                return;
            } else {
                updateToolbar();
            }
        }
        // Reached when recovering or not scaling, so the normal collapse and expand scrolling
        // applies.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    /**
     * 在滚动结束时处理恢复动画
     * <p>
     * 当 bottom > 初始高度时监听手指抬起事件，即调用 onStopNestedScroll 方法时，
     * 去做还原 View 的操作即可，可以使用一个属性动画去做过渡效果。
     *
     * @param coordinatorLayout coordinatorLayout
     * @param abl abl
     * @param target target
     * @param type type
     */
    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl, View target, int type) {
        // Only a stretched bar needs restoring; recovery itself also returns early when mTotalDy
        // is not positive.
        if (abl.getBottom() > mAppBarLayoutMeasuredHeight) {
            recovery(abl);
        }
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
    }

    @Override
    public boolean onStartNestedScroll(
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull AppBarLayout child, @NonNull View directTargetChild,
            View target, int axes, int type) {
        isAnimate = true;
        // No new nested scroll starts while the recovery animation runs, so a touch cannot fight
        // it.
        if (checkAnimatorIsRunning()){
            return false;
        }
        return super
                .onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, float velocityX, float velocityY) {
        // A vertical fling velocity above 100 makes the next recovery jump straight back;
        // returning false leaves the fling to the list.
        if (velocityY > 100) {
            isAnimate = false;
        }
        return false;
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {

        return false;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull MotionEvent ev) {
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout abl, int layoutDirection) {
        // Views are looked up once and cached. initView runs on every layout, but setBottom does
        // not change measured heights, so the baselines stay at the unstretched sizes.
        super.onLayoutChild(parent, abl, layoutDirection);
        if (mTvHotLevel == null) {
            mTvHotLevel = parent.findViewById(R.id.tv_hot_level);
        }
        if (mllInfo == null) {
            mllInfo = parent.findViewById(R.id.ll_title);
        }
        if (mToolbar == null) {
            mToolbar = parent.findViewById(R.id.action_bar_layout);
        }
        if (mHeadView == null) {
            mHeadView = parent.findViewById(R.id.cl_detail_head);
        }
        if (mSimpleDraweeView == null) {
            mSimpleDraweeView = parent.findViewById(R.id.iv_recommend_background);
        }
        initView(abl);
        return true;
    }

    public void updateToolbar() {
        Drawable drawable = mToolbar.getNavigationIcon();
        MenuItem menuItemShare = mToolbar.getMenu().findItem(R.id.action_menu_more);
        // The title style shows once the content has moved up by at least offset; with offset 450,
        // mTotalDy of -450 or less switches it on.
        boolean isTitleShow = offset <= -mTotalDy;
        if (isTitleShow) {
            if (drawable != null) {
                DrawableCompat.setTint(drawable, ThingTheme.INSTANCE.B3().getN1());
            }
            if (menuItemShare != null) {
                menuItemShare.setIcon(R.drawable.recommend_menu_with_padding_black);
            }
            mToolbar.setBackgroundColor(ThingTheme.INSTANCE.getB3());
        } else {
            if (drawable != null) {
                DrawableCompat.setTint(drawable, Color.WHITE);
            }
            if (menuItemShare != null) {
                menuItemShare.setIcon(R.drawable.recommend_menu_with_padding);
            }
            // Color 0 is fully transparent, so the header image shows behind the toolbar.
            mToolbar.setBackgroundColor(0);//透明
        }
    }

    private void recovery(AppBarLayout appBarLayout) {
        //正在恢复且动画未结束，或没有下拉距离时什么都不做
        if ((isRecovering && checkAnimatorIsRunning()) || mTotalDy <= 0) {
            return;
        }
        isRecovering = true;
        // Cleared before restoring, so the next pull starts from zero.
        mTotalDy = 0;
        if (isAnimate) {
            // Animates the scale from its last value back to 1 over 300 ms, redrawing each frame
            // through applyRecoveryFrame.
            mValueAnimator = ValueAnimator
                    .ofFloat(mLastScale, 1f)
                    .setDuration(300);
            mValueAnimator.addUpdateListener(animation -> applyRecoveryFrame(appBarLayout,
                    animation));
            mValueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Clearing the flag here re-enables scale handling in onNestedPreScroll once
                    // the bar is back.
                    isRecovering = false;
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            mValueAnimator.start();
        } else {
            // 直接赋值为1，
            mSimpleDraweeView.setScaleX(1);
            mSimpleDraweeView.setScaleY(1);
            mTvHotLevel.setTranslationY(0);
            mllInfo.setTranslationY(0);
            // 还原为初始大小(固定宽高)
            mHeadView.setBottom(mTargetViewHeight);
            appBarLayout.setBottom(mAppBarLayoutMeasuredHeight);
            appBarLayout.setScrollY(0);
            isRecovering = false;
        }
    }

    /**
     * Interpolates one recovery frame: the scale comes from the animated value, while the offsets
     * and bottoms shrink linearly with the animated fraction. For example, a last bottom of 700, a
     * baseline of 600 and a fraction of 0.5 give a bar bottom of 650, and mMoveDy 100 gives a
     * hot-level shift of 50 and a title shift of about 16.7.
     */
    private void applyRecoveryFrame(AppBarLayout animateAppBarLayout, ValueAnimator animation){
        float value = (float) animation.getAnimatedValue();
        // 更新头图宽高
        mSimpleDraweeView.setScaleX(value);
        mSimpleDraweeView.setScaleY(value);
        // 文字区域的位移随动画归零，mllInfo 按 1/3 的距离移动
        mTvHotLevel.setTranslationY(mMoveDy - mMoveDy * animation.getAnimatedFraction());
        mllInfo.setTranslationY((mMoveDy - mMoveDy * animation.getAnimatedFraction()) / 3);
        // 恢复到初始bottom高度
        mHeadView.setBottom((int) (mLastHeadBottom - (mLastHeadBottom - mTargetViewHeight) *
                animation.getAnimatedFraction()));
        // 恢复到初始bottom高度
        animateAppBarLayout.setBottom((int) (mLastBottom - (mLastBottom
                - mAppBarLayoutMeasuredHeight) * animation.getAnimatedFraction()));
        animateAppBarLayout.setScrollY(0);
    }
}
