/*
 * Shows a non-cancelable dialog that pages through a private copy of GuideItem steps in a
 * ViewPager, with a row of step indicators and one action button. The Builder collects the list
 * and a dismiss listener, then calls the private constructor, which inflates the layout and wires
 * views, adapter, indicators and listeners in that order. Every page change, whether from a swipe
 * or the button, arrives in onPageSelected. That callback stops or starts animations through the
 * adapter, stores the new position, and repaints the indicators and the button icon. The adapter
 * loads each step's image with Fresco and records a per-position Animatable, so GIF steps animate
 * only while they are shown.
 */
package com.calverex.smart.scene.home.widget.guidewindow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.dimencompat.R;
import com.calverex.smart.scene.business.util.PadWrapperUtil;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 新手教程引导弹窗
 */
public class GuideLayerDialog extends Dialog {

    private ImageView mIvActionBtn;      //箭头或关闭按钮
    private ViewPager mScrollViewPager;         //水平ViewPager左右滑动，切换教程
    private LinearLayout mLlCircleGuide;         //显示教程的数量和当前显示的教程序号

    private int mCurrentPosition = 0;     //viewpager当前的位置
    private InnerPagerAdapter mInnerPagerAdapter;
    private ImageView[] mIvStepPointers;
    /**
     * Copied in the constructor, so later writes to the caller's array do not change the pages;
     * the GuideItem objects themselves are shared, not copied.
     */
    private final GuideItem[] mGuideDataArray; //接收从外部传进来的教程列表

    /**
     * Private, so instances come only from Builder.build(), which turns a null list into an empty
     * array before it gets here.
     */
    private GuideLayerDialog(@NonNull Context context, GuideItem[] guideDataArray, DialogInterface.OnDismissListener onDismissListener) {
        super(context, com.calverex.smart.uispecs.R.style.FamilyDialog);
        mGuideDataArray = new GuideItem[guideDataArray.length];
        System.arraycopy(guideDataArray, 0, mGuideDataArray, 0, guideDataArray.length);
        setOnDismissListener(onDismissListener);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // setContentView must come first because initView looks views up in this layout. initView
        // must run before initData, because the adapter and indicators use the pager and the
        // indicator container that initView assigns.
        setContentView(com.calverex.smart.scene.home.R.layout.scene_ui_activity_guide_layer);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        mInnerPagerAdapter = new InnerPagerAdapter();
        mScrollViewPager.setAdapter(mInnerPagerAdapter);
        initPointer();

    }

    private void initListener() {
        mIvActionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With 3 steps at position 1, the tap calls setCurrentItem(2); onPageSelected(2)
                // then updates mCurrentPosition and switches the icon to close, so the next tap
                // dismisses.
                if (isLastPage()) {
                    GuideLayerDialog.this.dismiss();
                } else {
                    if (mCurrentPosition <  mGuideDataArray.length - 1) {
                        mScrollViewPager.setCurrentItem(mCurrentPosition + 1);
                    }
                }
            }
        });

        mScrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Must run before mCurrentPosition is reassigned, because it needs the old
                // position to stop the previous page's animation.
                mInnerPagerAdapter.playNextAnimation(mCurrentPosition, i);
                mCurrentPosition = i;
                refreshPointer();
                refreshActionButton();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void initPointer() {
        //动态生成教程的步骤指示器
        mIvStepPointers = new ImageView[mGuideDataArray.length];
        for (int index = 0; index < mIvStepPointers.length; index++) {
            ImageView pointer = new ImageView(getContext());
            int dp8 = (int) getContext().getResources().getDimension(R.dimen.thing_dp_8);

            // The indicator size is 25 by 25 raw pixels, while the start margin is the resolved
            // thing_dp_8 dimension.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(25, 25);
            layoutParams.setMargins(dp8, 0, 0, 0);
            pointer.setLayoutParams(layoutParams);

            if (index == 0) {
                pointer.setBackgroundResource(com.calverex.smart.scene.home.R.drawable.scene_ui_guide_layer_step_checked);
            } else {
                pointer.setBackgroundResource(com.calverex.smart.scene.home.R.drawable.scene_ui_guide_layer_step_unchecked);
            }
            mIvStepPointers[index] = pointer;
            mLlCircleGuide.addView(pointer);
        }
    }

    private void initView() {
        mIvActionBtn = findViewById(com.calverex.smart.scene.home.R.id.iv_action_button);
        mScrollViewPager = findViewById(com.calverex.smart.scene.home.R.id.svp_content);
        mLlCircleGuide = findViewById(com.calverex.smart.scene.home.R.id.ll_circle_guide);
        // Sets the gap between adjacent pages to 40 pixels.
        mScrollViewPager.setPageMargin(40);

        // In pad mode, the pager's top, start and end are pointed at cl_status_light_view and its
        // bottom constraint is cleared.
        if (PadWrapperUtil.INSTANCE.isPadMode()) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mScrollViewPager.getLayoutParams();
            layoutParams.topToTop = com.calverex.smart.scene.home.R.id.cl_status_light_view;
            layoutParams.startToStart = com.calverex.smart.scene.home.R.id.cl_status_light_view;
            layoutParams.endToEnd = com.calverex.smart.scene.home.R.id.cl_status_light_view;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            mScrollViewPager.setLayoutParams(layoutParams);
        }
    }

    private boolean isLastPage() {
        // With an empty list this is always true, so the action button can still close the dialog.
        return mCurrentPosition >= mGuideDataArray.length - 1;
    }

    private void refreshActionButton() {
        if (isLastPage()) {
            mIvActionBtn.setImageResource(com.calverex.smart.scene.home.R.drawable.scene_ui_guide_close_icon);
        } else {
            mIvActionBtn.setImageResource(com.calverex.smart.scene.home.R.drawable.scene_ui_guide_next_icon);
        }
    }

    private void refreshPointer() {
        // Repaints every indicator, so exactly one shows the checked drawable whenever
        // mCurrentPosition is within the array.
        for (int i = 0; i < mIvStepPointers.length; i++) {
            if (mCurrentPosition == i) {
                mIvStepPointers[mCurrentPosition].setBackgroundResource(com.calverex.smart.scene.home.R.drawable.scene_ui_guide_layer_step_checked);
            } else {
                mIvStepPointers[i].setBackgroundResource(com.calverex.smart.scene.home.R.drawable.scene_ui_guide_layer_step_unchecked);
            }
        }
    }


    /**
     * 教程数据类
     */
    public static class GuideItem implements Parcelable{
        private  String mContent;
        private  String mImgUrl;

        public GuideItem(String content, String imgUrl) {
            mContent = content;
            mImgUrl = imgUrl;
        }

        public String getContent() {
            return mContent;
        }
        public String getImgUrl() {
            return mImgUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes content before the image URL; the Parcel constructor reads the two strings back
         * in that same order, and both must change together.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(mContent);
            parcel.writeString(mImgUrl);
        }

        public GuideItem(Parcel in) {
            mContent = in.readString();
            mImgUrl = in.readString();
        }

        public static final Creator<GuideItem> CREATOR = new Creator<GuideItem>() {
            @Override
            public GuideItem createFromParcel(Parcel in) {
                return new GuideItem(in);
            }

            @Override
            public GuideItem[] newArray(int size) {
                return new GuideItem[size];
            }
        };
    }

    /**
     * viewPager的adapter
     */
    public class InnerPagerAdapter extends PagerAdapter {

        //为每个位置的元素保存一个Animatable对象，当即将显示该位置的元素时，可以播放动画（当onFinalImageSet回调的时候，说明图片已加载出来）
        private Map<Integer, Pair<String, Animatable>> animatables = new ConcurrentHashMap<>();

        @Override
        public int getCount() {
            return mGuideDataArray.length;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (object instanceof View) {
                int i = container.indexOfChild((View) object);
                if (i != -1) {
                    // Drops the recorded Animatable so a page that no longer has a view cannot be
                    // started or stopped later.
                    animatables.remove(position); // view被销毁后，清除顺序与其保持一致的Animatable对象
                    container.removeViewAt(i);
                }
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull final ViewGroup container, int position) {
            // The page is inflated without a parent and then added by hand, and the same view is
            // returned as the page key that isViewFromObject compares.
            View view = LayoutInflater.from(container.getContext()).inflate(com.calverex.smart.scene.home.R.layout.scene_guide_item, null);
            container.addView(view);
            final GuideItem guideItem = mGuideDataArray[position];

            // A step without an image URL records no entry, so playNextAnimation finds nothing for
            // that position and does nothing.
            if (!TextUtils.isEmpty(guideItem.getImgUrl())) {
                SimpleDraweeView simpleDraweeView = view.findViewById(com.calverex.smart.scene.home.R.id.sdv_guide_icon);

                // onSubmit records the position with a null Animatable, and onFinalImageSet fills
                // it in once Fresco delivers the image.
                BaseControllerListener listener = new BaseControllerListener() {
                    @Override
                    public void onSubmit(String id, Object callerContext) {
                        //将位置position与请求id绑定，供onFinalImageSet时查找对应的位置
                        animatables.put(position, new Pair<String, Animatable>(id, null));
                    }

                    @Override
                    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                        //按id找到对应的位置，保存其Animatable对象
                        Set<Map.Entry<Integer, Pair<String, Animatable>>> entries = animatables.entrySet();
                        for (Map.Entry<Integer, Pair<String, Animatable>> next : entries) {
                            int key = next.getKey();
                            Pair<String, Animatable> pair = next.getValue();
                            if (pair == null) {
                                continue;
                            }
                            if (TextUtils.equals(pair.first, id)) {
                                animatables.put(key, new Pair<>(id, animatable));
                                // This covers an image that finishes loading after its page was
                                // already selected, when playNextAnimation found no Animatable yet
                                // and could not start it.
                                if (key == mCurrentPosition) {
                                    if (canPlayAnimation(key) && animatable != null) {
                                        animatable.start();
                                    }
                                }
                                // Stops at the first position bound to this request id.
                                break;
                            }
                        }
                    }
                };

                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
                builder.setUri(Uri.parse(guideItem.getImgUrl()));
                builder.setControllerListener(listener);
                simpleDraweeView.setController(builder.build());

            }

            TextView tvContent = view.findViewById(com.calverex.smart.scene.home.R.id.tv_guide_content);
            tvContent.setText(guideItem.getContent());

            return view;
        }

        /**
         * Moving from page 0 to page 1 stops the loaded animation of page 0 and starts that of
         * page 1, each only if canPlayAnimation allows it and its Animatable has arrived.
         */
        public void playNextAnimation(int currentPosition, int nextPosition) {
            Pair<String, Animatable> pair = animatables.get(currentPosition);

            if (canPlayAnimation(currentPosition) && pair != null && pair.second != null) {
                pair.second.stop();
            }

            Pair<String, Animatable> pair2 = animatables.get(nextPosition);
            if (canPlayAnimation(nextPosition) && pair2 != null && pair2.second != null) {
                pair2.second.start();
            }
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int i) {
            return "";
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        /**
         * True only for a non-empty URL ending exactly in ".gif", which is case-sensitive, so
         * "a.GIF" gives false. The position must be a valid index into mGuideDataArray.
         */
        private boolean canPlayAnimation(int position) {
            return !TextUtils.isEmpty(mGuideDataArray[position].getImgUrl()) &&
                    mGuideDataArray[position].getImgUrl().endsWith(".gif");
        }
    }

    /**
     * 将构造GuideLayerDialog的数据传给GuideLayerDialog进行图层绘制
     */
    public static class Builder {
        private GuideItem[] mGuideDataArray;
        private DialogInterface.OnDismissListener mOnDismissListener;
        private Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Keeps the caller's array reference; the dialog constructor makes the copy. A null list
         * becomes a zero-length array, which gives a dialog with no pages and no indicators.
         */
        public Builder setGuideList(GuideItem[] guideList) {
            if (guideList == null) {
                this.mGuideDataArray = new GuideItem[0];
            } else {
                this.mGuideDataArray = guideList;
            }
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.mOnDismissListener = listener;
            return this;
        }

        /**
         * Each call creates a new dialog from the current settings, and the dialog is not shown
         * here.
         */
        public GuideLayerDialog build() {
            return new GuideLayerDialog(mContext, mGuideDataArray, mOnDismissListener);
        }
    }
}
