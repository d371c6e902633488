/*
 * Shows a title and subtitle in one of two inflated view sets, the short views or the long views,
 * chosen by whether the measured text width plus an icon allowance exceeds the screen width minus
 * reserved margins. Setters store text and flags and then post updateLayout, which switches
 * visibilities, sets the texts and adjusts the row height. In short mode the height is at least
 * 56dp, or fixedHeight when that is positive; in long mode the height is wrap_content. Height
 * changes apply only once both the constructor has finished and onLayout has run at least once.
 * Color image mode hides the subtitle and shows a tinted circle instead.
 */
package com.calverex.smart.family.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.dimencompat.R;

public class CustomAdaptiveItemView extends RelativeLayout {

    /**
     * When true, the subtitle views are hidden, the circle is shown, and getLength adds 28dp
     * instead of 5dp.
     */
    private boolean isColorImageMode;
    /**
     * Together with layoutInited, gates changeLayoutParam so the row height is written only after
     * construction and a first layout pass.
     */
    private boolean viewInited;
    private boolean layoutInited;
    private Context context;
    private String title;
    private String subtitle;
    /**
     * Set from getMeasuredHeight in every onLayout, then raised to the 56dp floor or replaced by
     * fixedHeight in short mode.
     */
    private int measuredHeight;

    private static final String TAG = "AdaptiveItemView:";

    /**
     * Only a positive value is added to the reserved width in willCover; zero or negative values
     * are ignored.
     */
    private float widthOffset;
    private boolean hideArrow;

    private TextView tv_short_title, tv_short_subtitle, tv_long_title, tv_long_subtitle;
    private ImageView iv_short_arrow, iv_long_arrow;
    private ImageView mImg_circle;

    /**
     * A value of zero or less means no fixed height; it is read only in short mode.
     */
    int fixedHeight;

    /**
     * Unlike the attribute constructor, this one neither sets the 56dp minimum height nor calls
     * updateLayout, so title and subtitle stay null until a setter runs.
     */
    public CustomAdaptiveItemView(Context context) {
        super(context);
        viewInited = false;
        layoutInited = false;
        hideArrow = false;
        this.context = context;
        initLayout();
        viewInited = true;
    }

    /**
     * The new height is written into the existing params object. The flags skip this step while
     * getLayoutParams can still be null before the view is attached.
     */
    private void changeLayoutParam(int height) {
        if (viewInited && layoutInited) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = height;
        }
    }

    /**
     * 获取当前 title 和 subtitle 占用的宽度
     *
     * @return 占用的宽度
     */
    private float getLength() {
        // Both texts are measured with the short views' paints. Example at density 3 with title
        // 200px and subtitle 100px: not in color mode this gives 300 + 15 = 315px; in color mode
        // it gives 300 + 60 + 24 = 384px.
        float result = 0f;
        if (title != null) {
            result += tv_short_title.getPaint().measureText(title);
        }
        if (subtitle != null) {
            result += tv_short_subtitle.getPaint().measureText(subtitle);
        }
        if (isColorImageMode){
            return result
                    + getResources().getDimension(R.dimen.thing_dp_20)
                    + getResources().getDimension(R.dimen.thing_dp_8);
        }else {
            return result + getResources().getDimension(R.dimen.thing_dp_5);
        }

    }

    /**
     * Inflating into this view creates both the short and the long view sets at once, so
     * updateLayout only toggles their visibility and never re-inflates.
     */
    private void initLayout() {
        int id = com.calverex.smart.family.main.view.R.layout.custom_uipsecs_layout_adaptive_itemview;
        LayoutInflater.from(context).inflate(id, this);

        tv_short_title  = findViewById(com.calverex.smart.family.main.view.R.id.tv_short_title);
        tv_short_subtitle = findViewById(com.calverex.smart.family.main.view.R.id.tv_short_subtitle);
        iv_short_arrow = findViewById(com.calverex.smart.family.main.view.R.id.iv_short_arrow);

        mImg_circle = findViewById(com.calverex.smart.family.main.view.R.id.iv_circle);

        tv_long_title = findViewById(com.calverex.smart.family.main.view.R.id.tv_long_title);
        tv_long_subtitle = findViewById(com.calverex.smart.family.main.view.R.id.tv_long_subtitle);;
        iv_long_arrow = findViewById(com.calverex.smart.family.main.view.R.id.iv_long_arrow);
    }

    /**
     * 根据实际情况，刷新列表布局
     */
    private void updateLayout() {
        if (willCover()) {
            tv_short_title.setVisibility(View.GONE);
            tv_short_subtitle.setVisibility(View.GONE);
            iv_short_arrow.setVisibility(View.GONE);

            tv_long_title.setVisibility(View.VISIBLE);
            tv_long_subtitle.setVisibility(isColorImageMode ? View.GONE : View.VISIBLE);
            mImg_circle.setVisibility(isColorImageMode ? View.VISIBLE : View.GONE);
            iv_long_arrow.setVisibility(View.VISIBLE);

            // The long views may need more than one line, so the row is allowed to grow to its
            // content.
            changeLayoutParam(LayoutParams.WRAP_CONTENT);
            tv_long_title.setText(title);

            if (isColorImageMode){
                RelativeLayout.LayoutParams rlp = (LayoutParams) tv_long_title.getLayoutParams();
                // A 51dp right margin (20dp plus 31dp) keeps the long title clear of the circle;
                // the margin stays on the params after it is set.
                rlp.rightMargin = (int) (getResources().getDimension(R.dimen.thing_dp_20)+getResources().getDimension(R.dimen.thing_dp_31));
                tv_long_title.setLayoutParams(rlp);
            }
            tv_long_subtitle.setText(subtitle);
        } else {
            tv_short_title.setVisibility(View.VISIBLE);
            iv_short_arrow.setVisibility(View.VISIBLE);
            tv_short_subtitle.setVisibility(isColorImageMode ? View.GONE : View.VISIBLE);
            mImg_circle.setVisibility(isColorImageMode ? View.VISIBLE : View.GONE);

            tv_long_title.setVisibility(View.GONE);
            tv_long_subtitle.setVisibility(View.GONE);
            iv_long_arrow.setVisibility(View.GONE);

            // Keeps the short row at least 56dp tall even when the last layout measured less.
            if (measuredHeight < (int)getResources().getDimension(R.dimen.thing_dp_56)) {
                measuredHeight = (int)getResources().getDimension(R.dimen.thing_dp_56);
            }

            // 设定固定高度
            if (fixedHeight > 0) {
                measuredHeight = fixedHeight;
            }

            changeLayoutParam(measuredHeight);

            tv_short_title.setText(title);
            tv_short_subtitle.setText(subtitle);
        }

        // Runs after both branches, so it overrides the VISIBLE state that either branch just gave
        // the arrows.
        if (hideArrow) {
            iv_short_arrow.setVisibility(View.GONE);
            iv_long_arrow.setVisibility(View.GONE);
        }
    }

    /**
     * 文字是否超出可用宽度
     *
     * @return 超出时使用长布局
     */
    private boolean willCover() {
        // 屏幕宽度
        int width = getResources().getDisplayMetrics().widthPixels;

        // 两侧预留的宽度
        float offsetR = getResources().getDimension(R.dimen.thing_dp_16) + getResources().getDimension(R.dimen.thing_dp_31);

        // Example at density 3 on a 1080px screen: offsetR = 48 + 93 = 141px and spaceLeft =
        // 939px, so a getLength of 315px keeps the short views.
        if (widthOffset > 0) {
            offsetR += widthOffset;
        }

        // The screen width is used here, not this view's own width, so padding on parent views is
        // not counted unless it is passed through setWidthOffset.
        float spaceLeft = width - offsetR;

        return (getLength() > spaceLeft);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Records the height on every pass; the short branch of updateLayout reads it later as the
        // base for the row height.
        measuredHeight = getMeasuredHeight();
        layoutInited = true;
    }

    /**
     * 替换箭头样式
     *
     * @param resource
     */
    public void replaceArrow(int resource) {
        // Both arrows are replaced so the icon stays the same when the layout switches between
        // short and long views.
        iv_short_arrow.setImageResource(resource);
        iv_long_arrow.setImageResource(resource);
    }

    /**
     * 设置额外占用的宽度，计算可用宽度时扣除
     *
     * @param offset
     */
    public void setWidthOffset(float offset) {
        // Takes effect only on the next updateLayout, which only the text and arrow setters post.
        widthOffset = offset;
    }

    /**
     * 短布局下使用固定高度
     */
    public void setFixedHeight(int height) {
        fixedHeight = height;
    }

    public CustomAdaptiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewInited = false;
        layoutInited = false;
        hideArrow = false;
        this.context = context;

        // Matches the 56dp floor that updateLayout applies in short mode.
        setMinimumHeight((int)getResources().getDimension(R.dimen.thing_dp_56));

        TypedArray t = context.obtainStyledAttributes(attrs, com.calverex.smart.family.main.view.R.styleable.CustomAdaptiveItemView);
        // A value of -1 means the attribute is absent, and the text then becomes an empty string
        // instead of null.
        int titleRes = t.getResourceId(com.calverex.smart.family.main.view.R.styleable.CustomAdaptiveItemView_adapterTitle, -1);
        int subtitleRes = t.getResourceId(com.calverex.smart.family.main.view.R.styleable.CustomAdaptiveItemView_adapterSubtitle, -1);
        t.recycle();

        title = (titleRes != -1) ? context.getString(titleRes) : "";
        subtitle = (subtitleRes != -1) ? context.getString(subtitleRes) : "";

        initLayout();

        // Runs before viewInited is set, so only visibility and text change here; the row height
        // is left alone.
        updateLayout();

        viewInited = true;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 隐藏箭头
     */
    public void hideArrow() {
        hideArrow = true;
        // Posting runs updateLayout later on the UI thread, after views and flags are set; before
        // the view is attached, the task waits in the view's queue.
        post(new Runnable() {
            @Override
            public void run() {
                updateLayout();
            }
        });
    }

    /**是否为彩色圆形图标模式*/
    public void isImgColorMode(boolean mImgColorMode){
        // Does not refresh the view; the new mode shows only after a later setter posts
        // updateLayout.
        this.isColorImageMode = mImgColorMode;
    }


    /**
     * 设置圆形图标颜色
     *
     * @param colorText
     */
    public void setImgColorFilter(int colorText){
        mImg_circle.setColorFilter(colorText);
    }

    public void setSubtitle(String subtitle) {
        // The current title is kept, with null turned into an empty string.
        setText(title == null ? "" : title, subtitle);
    }

    public void setText(String title, String subtitle) {
        // Null values are stored as empty strings, so after any setter getLength always measures
        // both texts.
        this.title = title == null ? "" : title;
        this.subtitle = subtitle == null ? "" : subtitle;
        post(new Runnable() {
            @Override
            public void run() {
                updateLayout();
            }
        });
    }

    public void setTitle(String title) {
        setText(title, subtitle == null ? "" : subtitle);
    }

    /**
     * 显示箭头
     */
    public void showArrow() {
        hideArrow = false;
        post(new Runnable() {
            @Override
            public void run() {
                updateLayout();
            }
        });
    }

    public void setSubtitle(int resid) {
        // Resolves the string resource now and keeps the current title, with null turned into an
        // empty string.
        setText(title == null ? "" : title, getResources().getString(resid));
    }

    public void setTitle(int resid) {
        setText(getResources().getString(resid), subtitle == null ? "" : subtitle);
    }

    /**
     * Both ids must be valid string resources; getString throws otherwise.
     */
    public void setText(int titleId, int subtitleId) {
        setText(getResources().getString(titleId), getResources().getString(subtitleId));
    }
}
