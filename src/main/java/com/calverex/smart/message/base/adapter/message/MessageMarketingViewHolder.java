/*
 * Binds a marketing message row: title, unread dot, icon and, for beans whose extendParams JSON
 * contains a "marketing" key, the content text and a clickable card. URLs that UrlMatchUtils finds
 * in the content become spans that open through UrlRouter. Card taps reach the adapter's listener
 * as onGoNextClick unless the row is in edit mode. The card shadow is set once, when the holder is
 * created.
 */
package com.calverex.smart.message.base.adapter.message;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.utils.UrlMatchUtils;
import com.calverex.smart.message.weiget.drawable.ShadowDrawable;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.theme.ThingTheme;

import java.util.ArrayList;

public class MessageMarketingViewHolder extends MessageBaseViewHolder {
    private SimpleDraweeView mIvIcon;
    private TextView mTvTitle, mTvContent;
    private ImageView mIvRedDot, mIvArrow;
    private FrameLayout frameLayout;

    public MessageMarketingViewHolder(View itemView) {
        super(itemView);

        mIvIcon = (SimpleDraweeView) itemView.findViewById(R.id.iv_icon);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
        mIvRedDot = (ImageView) itemView.findViewById(R.id.iv_red_dot);
        mIvArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
        frameLayout = (FrameLayout) itemView.findViewById(R.id.cv_content);

        //设置阴影
        Context context = itemView.getContext();
        // The shadow uses theme colour and dimension resources and is set in the constructor, so
        // rebinding a recycled holder does not repeat it.
        ShadowDrawable.setShadowDrawable(frameLayout, ThingTheme.INSTANCE.getColor(itemView.getContext(), com.calverex.smart.theme.R.color.thing_theme_color_b3),
                context.getResources().getDimensionPixelOffset(com.calverex.smart.theme.R.dimen.thing_theme_dimen_c3_3),
                ContextCompat.getColor(context, R.color.personal_card_shadows),
                context.getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.thing_dp_4),
                context.getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.thing_dp_0),
                context.getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.thing_dp_2));
    }

    public static MessageMarketingViewHolder create(ViewGroup parent) {
        // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
        return new MessageMarketingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_item_message_marketing,
                parent, false));
    }

    @Override
    public void bindView(final MessageStatusBean messageStatusBean, final int pos,
                         boolean isAnim, final MessageListAdapter.OnItemClickListener onClickListener) {
        super.bindView(messageStatusBean, pos, isAnim, onClickListener);
        MessageBean messageBean = messageStatusBean.getData();

        // With a non-empty icon on a TYPE_MESSAGE bean, this branch sets only the icon; content,
        // arrow and card click keep what the views already hold.
        if(!TextUtils.isEmpty(messageBean.getIcon()) && messageStatusBean.getType() == MessageListAdapter.TYPE_MESSAGE){
            mIvIcon.setImageURI(Uri.parse(messageBean.getIcon()));
        }else{
            String extendParams = messageStatusBean.getData().getExtendParams();

            // extendParams must parse as a JSON object; fastjson throws on malformed text. Without
            // the "marketing" key the content, arrow and card click are cleared.
            if (!TextUtils.isEmpty(extendParams) && JSON.parseObject(extendParams).containsKey("marketing")) {
                // A null icon clears the image instead of parsing.
                mIvIcon.setImageURI(messageBean.getIcon() == null ? null : Uri.parse(messageBean.getIcon()));
                addActionUrlToButton(messageStatusBean,onClickListener,pos);

                mTvContent.setText(messageBean.getMsgContent());
                // Replaces the plain text just set with a spanned copy; when no links are found,
                // the shown text is unchanged.
                addUrlLinkSpan(mTvContent, messageBean.getMsgContent());
            } else {
                mTvContent.setText("");
                mIvArrow.setVisibility(View.GONE);
                frameLayout.setOnClickListener(null);
            }

        }

        // Set on every bind, so a recycled row shows the unread dot only for its current bean.
        if (messageBean.isHasNotRead()) {
            mIvRedDot.setVisibility(View.VISIBLE);
        } else {
            mIvRedDot.setVisibility(View.GONE);
        }

        mTvTitle.setText(messageBean.getMsgTypeContent());

    }

    /**
     * Nothing is dispatched while the row is in edit mode or when no listener is set.
     */
    public static void dispatchGoNextClick(MessageListAdapter.OnItemClickListener onClickListener,
                                           MessageStatusBean messageStatusBean, int pos, View view) {
        if (onClickListener != null && !messageStatusBean.isEdit()) {
            onClickListener.onGoNextClick(view, pos, messageStatusBean);
        }
    }

    /**
     * The arrow shows only for a non-empty action URL, but the card click is attached either way,
     * so the listener also gets taps on cards without a URL.
     */
    private void addActionUrlToButton(MessageStatusBean messageStatusBean,MessageListAdapter.OnItemClickListener onClickListener, int pos) {
        String url = messageStatusBean.getData().getActionURL();
        if (url != null && !url.isEmpty()) {
            mIvArrow.setVisibility(View.VISIBLE);
        } else {
            mIvArrow.setVisibility(View.GONE);
        }
        frameLayout.setOnClickListener(view -> dispatchGoNextClick(onClickListener, messageStatusBean, pos, view));

    }

    /**
     * The url parameter receives the whole content text. Each link that gatherLink finds gets a
     * span over its start to end range, and the span routes that link's URL through UrlRouter.
     */
    private void addUrlLinkSpan(final TextView textView, String url) {
        final ArrayList<UrlMatchUtils.LinkSpec> linkSpecArr = UrlMatchUtils.gatherLink(url);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(url);

        for (final UrlMatchUtils.LinkSpec linkSpec : linkSpecArr) {
            MyClickableSpan mySpan = new MyClickableSpan(textView.getContext(), new View.OnClickListener() {
                public void onClick(View view) {
                    UrlRouter.execute(view.getContext(), linkSpec.getUrl());
                }
            });
            spanBuilder.setSpan(mySpan, linkSpec.getStart(), linkSpec.getEnd(), 33);
        }

        textView.setText(spanBuilder);
    }

    /**
     * Colours link text with the action colour. The override does not call super, so
     * ClickableSpan's default link colour and underline are not applied, and an underline appears
     * only when mShowUnderLine is set.
     */
    public static class MyClickableSpan extends ClickableSpan {
        private final Context mContext;
        private final boolean mShowUnderLine;
        private final View.OnClickListener mOnClickListener;

        public MyClickableSpan(Context context, View.OnClickListener onClickListener) {
            // Defaults to no underline.
            this(context, false, onClickListener);
        }

        public MyClickableSpan(Context context, boolean showUnderLine, View.OnClickListener onClickListener) {
            this.mContext = context;
            this.mShowUnderLine = showUnderLine;
            this.mOnClickListener = onClickListener;
        }

        public void onClick(View view) {
            if (this.mOnClickListener != null) {
                this.mOnClickListener.onClick(view);
            }
        }

        public void updateDrawState(TextPaint textPaint) {
            textPaint.setColor(ContextCompat.getColor(this.mContext, R.color.personal_text_action));
            if (this.mShowUnderLine) {
                textPaint.setUnderlineText(true);
            }

        }
    }


}
