/*
 * Binds an ordinary message item: time, title, content with clickable links, an optional icon, a
 * home name and a picture preview. bindView first sets the content text with addUrlLinkSpan, which
 * replaces the text, and only then lets addActionLinkSpan append the detail label.
 * handleMediaContent hides the preview container and shows it again only for plain or encrypted
 * pictures, using the same makeMediaType rules as the report holder. MyClickableSpan colors every
 * link in the action color and underlines only the detail label.
 */
package com.calverex.smart.message.base.adapter.message;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.login.core.impl.LoginUtils;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.utils.TimeUtils;
import com.calverex.smart.message.base.utils.UrlMatchUtils;
import com.calverex.smart.message.weiget.drawable.ShadowDrawable;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.video.bean.MediaType;

import java.util.ArrayList;
import java.util.Locale;

/**
 * description : ordinary message<br/>
 */

public class MessageViewHolder extends MessageBaseViewHolder {

    /**
     * Sender icon, shown only for type 2 messages that have an icon URL.
     */
    private SimpleDraweeView mIvIcon;

    /**
     * Standalone time view, hidden when the time moves into the content prefix.
     */
    private TextView mTvTime;

    private TextView mTvTitle;

    private TextView mTvContent;

    /**
     * Home name, shown with a home icon only under the conditions checked in bindView.
     */
    private TextView mTvHomeName;

    private RelativeLayout mRlBg;

    private DecryptImageView mIvBg;

    private ImageView mIvVideoFlag;

    /**
     * Looks up the child views once per holder and styles the content card, which stays the same
     * for every item bound later.
     */
    public MessageViewHolder(View view) {
        super(view);
        mIvIcon = view.findViewById(R.id.iv_icon);
        mTvTime = view.findViewById(R.id.tv_time);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvContent = view.findViewById(R.id.tv_content);
        mTvHomeName = view.findViewById(R.id.tv_home_name);
        mRlBg = view.findViewById(R.id.rl_bg);
        mIvBg = view.findViewById(R.id.iv_bg);
        mIvVideoFlag = view.findViewById(R.id.iv_video_flag);
        View contentView = view.findViewById(R.id.cv_content);
        Context context = view.getContext();

        ShadowDrawable.setShadowDrawable(contentView,
                ThingTheme.INSTANCE.getColor(view.getContext(), com.calverex.smart.theme.R.color.thing_theme_color_b3),
                context.getResources().getDimensionPixelOffset(com.calverex.smart.theme.R.dimen.thing_theme_dimen_c3_3),
                ContextCompat.getColor(context, R.color.personal_card_shadows),
                context.getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.thing_dp_4),
                context.getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.thing_dp_0),
                context.getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.thing_dp_2));

    }

    public static MessageViewHolder create(ViewGroup parent) {
        return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_item_message, parent, false));
    }

    /**
     * Order matters: the content text is set before the detail label is appended, and the content
     * description is read last from the finished views.
     */
    @Override
    public void bindView(MessageStatusBean statusBean, int position, boolean light, MessageListAdapter.OnItemClickListener listener) {
        super.bindView(statusBean, position, light, listener);
        String time = "";
        MessageBean mBean = statusBean.getData();
        // Seconds to milliseconds in long arithmetic, as TimeUtils.format takes milliseconds here.
        time = TimeUtils.format(MicroContext.getApplication(), mBean.getTime() * 1000L);
        mTvTime.setText(time);

        // For type 2 with an icon, the time becomes a prefix of the content, e.g. 10:05 | Door
        // open. Otherwise the prefix is empty and the time shows in its own view.
        if (!TextUtils.isEmpty(mBean.getIcon()) && statusBean.getType() == 2) {
            mIvIcon.setVisibility(View.VISIBLE);
            mIvIcon.setImageURI(Uri.parse(mBean.getIcon()));
            mTvTime.setVisibility(View.GONE);
            time += " | ";
        } else {
            mIvIcon.setVisibility(View.GONE);
            mTvTime.setVisibility(View.VISIBLE);
            time = "";
        }

        mTvTitle.setText(mBean.getMsgTypeContent());
        statusBean.getType();
        String context = LoginUtils.newBuilder(time)
                .append(mBean.getMsgContent())
                .toString();
        // addUrlLinkSpan calls setText and replaces any earlier text, while addActionLinkSpan
        // appends, so these two calls must stay in this order.
        addUrlLinkSpan(mTvContent, context);
        addActionLinkSpan(mTvContent, statusBean, listener, position);
        // Needed for taps to reach both the URL spans and the detail span.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        //display message image
        handleMediaContent(statusBean, position, listener);

        // display homeName
        if (FamilyConfigUtil.isSupportHomeManager() && !TextUtils.isEmpty(mBean.getHomeName()) && statusBean.getType() == 2) {
            // Needs feature support, a non-empty name and type 2. Otherwise the name is hidden and
            // cleared, so the content description below picks up no name from a reused view.
            mTvHomeName.setVisibility(View.VISIBLE);
            mTvHomeName.setText(mBean.getHomeName());
            mTvHomeName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.personal_icon_home, 0, 0, 0);
        } else {
            mTvHomeName.setVisibility(View.GONE);
            mTvHomeName.setText("");
        }

        // Reads back the displayed texts, so the description includes the detail label and any
        // home name, which is appended with no separator.
        itemView.setContentDescription(String.format("%s %s", mTvTitle.getText(), mTvContent.getText()) + mTvHomeName.getText());
    }

    /**
     * add detail text
     */
    private void addActionLinkSpan(TextView textView, MessageStatusBean statusBean,
                                   MessageListAdapter.OnItemClickListener listener, int pos) {

        // No action URL means no label and no trailing space.
        if (TextUtils.isEmpty(statusBean.getData().getActionURL()))
            return;

        String detail = textView.getContext().getString(R.string.message_center_detail);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(detail);
        // Underlined, unlike the URL link spans. The click does nothing without a listener or
        // while the item is in edit mode.
        MyClickableSpan span = new MyClickableSpan(textView.getContext(), true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null && !statusBean.isEdit()) {
                            listener.onGoNextClick(v, pos, statusBean);
                        }
                    }
                });
        stringBuilder.setSpan(span, 0, detail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The space separates the label from the content; appending keeps the URL spans already
        // set on the text.
        textView.append(" ");
        textView.append(stringBuilder);
    }

    /**
     * replace url to link
     *
     * @param textView
     * @param origialStr
     */
    private void addUrlLinkSpan(TextView textView, String origialStr) {
        // Each match supplies a start, an end and a URL; spans are set on a builder that is then
        // placed on the view in one call. With no matches, the plain string is set.
        ArrayList<UrlMatchUtils.LinkSpec> linkSpecs = UrlMatchUtils.gatherLink(origialStr);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(origialStr);
        for (final UrlMatchUtils.LinkSpec linkSpec : linkSpecs) {
            MyClickableSpan span = new MyClickableSpan(textView.getContext(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the matched URL to UrlRouter with the tapped view's context.
                    UrlRouter.execute(v.getContext(), linkSpec.getUrl());
                }
            });
            stringBuilder.setSpan(span, linkSpec.getStart(), linkSpec.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(stringBuilder);
    }

    private void handleMediaContent(MessageStatusBean statusBean, int pos, final MessageListAdapter.OnItemClickListener listener) {
        // Hidden first, so items without a picture do not keep the previous item's image; the null
        // checks let a layout without these views still bind.
        if (mRlBg != null) {
            mRlBg.setVisibility(View.GONE);
        }
        final MessageBean messageBean = statusBean.getData();
        if (!TextUtils.isEmpty(messageBean.getAttachPics())) {
            // Only ENCRYPT_PIC and PIC are displayed here; VIDEO and NA keep the container hidden,
            // and no click listener is set on the image.
            final MediaType type = makeMediaType(messageBean.getAttachPics());
            switch (type) {
                case ENCRYPT_PIC:
                    if (mRlBg != null && mIvBg != null) {
                        mRlBg.setVisibility(View.VISIBLE);
                        String picsPath = messageBean.getAttachPics();
                        // img.jpg@dev1 loads img.jpg with the bytes of dev1 as salt; with fewer
                        // than two parts no new image is set.
                        String[] picArr = picsPath.split("@");
                        if (picArr.length >= 2) {
                            mIvBg.setImageURI(picArr[0], picArr[1].getBytes(), messageBean.getImageRotate());
                        }
                    }
                    break;
                case PIC:
                    if (mRlBg != null && mIvBg != null) {
                        mRlBg.setVisibility(View.VISIBLE);
                        mIvBg.setImageURI(messageBean.getAttachPics(),null,messageBean.getImageRotate());
                    }

                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Same rules as in the report holder: the .mp4 test on the path comes first, then the @ test
     * on the whole string, and a null path gives NA.
     */
    private static MediaType makeMediaType(@NonNull String attachPics) {
        String lowerUrl=Uri.parse(attachPics).getPath();
        if(lowerUrl==null){
            return MediaType.NA;
        }
        if (lowerUrl.toLowerCase(Locale.ROOT).contains(".mp4")) {
            return MediaType.VIDEO;
        } else if (attachPics.contains("@")) {
            return MediaType.ENCRYPT_PIC;
        } else {
            return MediaType.PIC;
        }
    }

    /**
     * Link span colored with the action color resource. It skips super.updateDrawState, so the
     * default link color and underline are not applied and an underline appears only when
     * requested.
     */
    public static class MyClickableSpan extends ClickableSpan {

        private final Context mContext;
        private final View.OnClickListener mOnClickListener;
        private final boolean mShowUnderLine;

        /**
         * Defaults to no underline, which is how URL links are built.
         */
        public MyClickableSpan(Context context, View.OnClickListener onClickListener) {
            this(context, false, onClickListener);
        }

        public MyClickableSpan(Context context, boolean isShowdUnderLine, View.OnClickListener onClickListener) {
            mContext = context;
            mShowUnderLine = isShowdUnderLine;
            mOnClickListener = onClickListener;
        }

        @Override
        public void onClick(View widget) {
            // A null listener leaves the span styled but inert.
            if (mOnClickListener != null) {
                mOnClickListener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(mContext, R.color.personal_text_action));
            if (mShowUnderLine) {
                ds.setUnderlineText(true);
            }
        }
    }
}
