/*
 * Binds a report-style message item in the list: a title, a content line that starts with the
 * formatted time and may end in a clickable label, an alarm-level tag icon and at most one media
 * preview. create inflates the item layout, and the constructor looks up the views and paints the
 * card shadow once. bindView then runs for each item and resets every view it may have changed
 * before, since the holder is reused. The preview uses the first video, then the first audio, then
 * the picture string, in that priority order, and makeMediaType classifies the picture string.
 * Clicks on the label and on media go to the adapter's listener, except while the item is in edit
 * mode.
 */
package com.calverex.smart.message.base.adapter.message;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.utils.TimeUtils;
import com.calverex.smart.message.weiget.drawable.ShadowDrawable;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.video.bean.MediaType;

import java.util.Locale;

public class MessageReportViewHolder extends MessageBaseViewHolder {


    //emergency
    public static final int TYPE_ALARM = 1;
    //common
    public static final int TYPE_ALARM_AUTO = 2;

    private TextView mTvTitle;

    private TextView mTvContent;

    private ImageView mIvTag;

    /**
     * Preview image; setImageURI takes an optional salt byte array for encrypted sources and the
     * rotation from the message.
     */
    private DecryptImageView mIvBg;

    private View mViewLine;

    private ImageView mIvVideoFlag;

    /**
     * Container of the image preview; hidden at the start of each bind unless a video or picture
     * is then shown.
     */
    private View mRlBg;

    /**
     * Audio row; shown only when the message has audio and no video.
     */
    private View mRlAudio;

    private TextView mTvAudioLong;

    /**
     * Looks up all child views once per holder and styles the content frame, so bindView only
     * changes contents and visibility.
     */
    public MessageReportViewHolder(View itemView) {
        super(itemView);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
        mIvTag = (ImageView) itemView.findViewById(R.id.iv_tag);
        mIvBg = (DecryptImageView) itemView.findViewById(R.id.iv_bg);
        mViewLine = itemView.findViewById(R.id.view_line);
        mIvVideoFlag = (ImageView) itemView.findViewById(R.id.iv_video_flag);
        mRlBg = itemView.findViewById(R.id.rl_bg);
        mRlAudio = itemView.findViewById(R.id.rl_audio);
        mTvAudioLong = itemView.findViewById(R.id.tv_audio_long);
        View fl_content = itemView.findViewById(R.id.fl_content);
        Context context = itemView.getContext();

        // Uses a theme color, a theme dimension, the card-shadow color and three small pixel
        // offsets from dimension resources; done here because none of it varies between items.
        ShadowDrawable.setShadowDrawable(fl_content,
                ThingTheme.INSTANCE.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b3),
                context.getResources().getDimensionPixelOffset(com.calverex.smart.theme.R.dimen.thing_theme_dimen_c3_3),
                ContextCompat.getColor(context, R.color.personal_card_shadows),
                context.getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.thing_dp_4),
                context.getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.thing_dp_0),
                context.getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.thing_dp_2));
    }

    public static MessageReportViewHolder create(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent only
        // supplies layout params.
        return new MessageReportViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_item_message_report, parent, false));
    }

    /**
     * Not an override: it adds isLast and delegates shared binding to the four-argument base
     * bindView.
     */
    public void bindView(MessageStatusBean model, int position, boolean isLast, boolean isLight, MessageListAdapter.OnItemClickListener listener) {
        super.bindView(model, position, isLight, listener);
        MessageBean messageBean = model.getData();

        // The last item hides its divider with INVISIBLE rather than GONE, so the row keeps its
        // height.
        if (isLast) {
            mViewLine.setVisibility(View.INVISIBLE);
        } else {
            mViewLine.setVisibility(View.VISIBLE);
        }
        mTvTitle.setText(model.getData().getMsgTypeContent());
        // A null action URL gives plain text, a URL whose host is executeFail gets a failure
        // label, and any other URL gets a detail label.
        Uri uri = messageBean.getActionURL() != null ? Uri.parse(messageBean.getActionURL()) : null;
        // Message time is in seconds; the 1000L factor converts to milliseconds in long
        // arithmetic, e.g. 1,700,000,000 s becomes 1,700,000,000,000 ms, which an int could not
        // hold.
        String timeText = TimeUtils.format(MicroContext.getApplication(), model.getData().getTime() * 1000L);
        if (messageBean.getActionURL() == null) {
            String timePrefix = new StringBuilder().append(timeText)
                    .append(" | ")
                    .toString();
            // Plain text with no span, e.g. time 10:05 and content Door open give 10:05 | Door
            // open.
            mTvContent.setText(timePrefix +
                    messageBean.getMsgContent());
        } else if (uri != null && TextUtils.equals(uri.getHost(), "executeFail")) {
            String errorMessage = itemView.getContext().getString(R.string.message_center_execute_fail);
            String txt = "";
            // Empty content drops the time prefix as well, so the label stands alone.
            if (!TextUtils.isEmpty(messageBean.getMsgContent())) {
                String timePrefix = new StringBuilder().append(timeText)
                        .append(" | ")
                        .toString();
                String contentText = new StringBuilder().append(timePrefix)
                        .append(messageBean.getMsgContent())
                        .append(" ")
                        .toString();
                txt = contentText
                        + errorMessage;
            } else {
                txt = errorMessage;
            }
            SpannableString spannableString = new SpannableString(txt);
            // Only the trailing label is clickable. For 10:05 | Door open (17 chars) plus a space
            // and a 6-character label, the text is 24 long and the span covers 18 to 24.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored in edit mode, so selecting items does not navigate.
                    if (listener != null && !model.isEdit()) {
                        listener.onGoNextClick(view, position, model);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Keeps the default link styling from super, then draws the failure label in
                    // theme color m2 with an underline.
                    super.updateDrawState(ds);
                    ds.setColor(ThingTheme.INSTANCE.getColor(itemView.getContext(),com.calverex.smart.theme.R.color.thing_theme_color_m2));
                    ds.setUnderlineText(true);
                }
            }, spannableString.length() - errorMessage.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvContent.setText(spannableString);
            // LinkMovementMethod is what delivers taps on the text to the ClickableSpan.
            mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Same layout as the failure case, but with the detail label drawn in color m4.
            String detail = itemView.getContext().getString(R.string.message_center_detail);
            String txt = "";
            if (!TextUtils.isEmpty(messageBean.getMsgContent())) {
                String timePrefix = new StringBuilder().append(timeText)
                        .append(" | ")
                        .toString();
                String contentText = new StringBuilder().append(timePrefix)
                        .append(messageBean.getMsgContent())
                        .append(" ")
                        .toString();
                txt = contentText
                        + detail;
            } else {
                txt = detail;
            }
            SpannableString spannableString = new SpannableString(txt);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    if (listener != null && !model.isEdit()) {
                        listener.onGoNextClick(view, position, model);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(itemView.getContext(), com.calverex.smart.theme.R.color.thing_theme_color_m4));
                    ds.setUnderlineText(true);
                }
            }, spannableString.length() - detail.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvContent.setText(spannableString);
            mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Both media containers are hidden first, so an item with no media shows none even if the
        // reused view showed some before.
        mRlBg.setVisibility(View.GONE);
        mRlAudio.setVisibility(View.GONE);
        // Video wins over audio and pictures, and only the first attachment of each list is used.
        if (model.getData().getAttachVideos() != null && model.getData().getAttachVideos().size() > 0) {
            mRlBg.setVisibility(View.VISIBLE);
            mIvBg.setVisibility(View.VISIBLE);
            mIvVideoFlag.setVisibility(View.VISIBLE);
            // The picture string is the video thumbnail. If it splits on @ into two or more parts,
            // the first is the URL and the second becomes the salt bytes, e.g. thumb.jpg@dev1
            // gives URL thumb.jpg and the bytes of dev1.
            String pic = model.getData().getAttachPics();
            String[] picArr = pic.split("@");

            if (picArr.length > 1) {
                String url = picArr[0];
                String devId = picArr[1];
                byte[] salts = devId.getBytes();

                mIvBg.setImageURI(url, salts,model.getData().getImageRotate());

            } else {
                mIvBg.setImageURI(picArr[0],null,model.getData().getImageRotate());
            }
            // The click sends the first video as ENCRYPT_VIDEO with the position and model
            // captured at this bind.
            mIvBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && !model.isEdit()) {
                        listener.onMediaClick(view, MediaType.ENCRYPT_VIDEO, position, model.getData().getAttachVideos().get(0), model);
                    }
                }
            });
        } else if (model.getData().getAttachAudios() != null && model.getData().getAttachAudios().size() > 0) {
            mRlAudio.setVisibility(View.VISIBLE);
            // Duration text is cleared on every bind.
            mTvAudioLong.setText("");

            mRlAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && !model.isEdit()) {
                        listener.onMediaClick(v, MediaType.AUDIO, position, model.getData().getAttachAudios().get(0), model);
                    }
                }
            });
        } else if (!TextUtils.isEmpty(model.getData().getAttachPics())) {
            // Pictures are classified by makeMediaType; NA falls to default and leaves the
            // container hidden.
            final MediaType type = makeMediaType(messageBean.getAttachPics());
            switch (type) {
                case ENCRYPT_PIC:
                    mRlBg.setVisibility(View.VISIBLE);
                    mIvVideoFlag.setVisibility(View.GONE);
                    String pic = model.getData().getAttachPics();
                    String[] picArr = pic.split("@");
                    // With fewer than two "@" parts the container is hidden again, since no image
                    // or click handler is set in this bind.
                    if (picArr.length >= 2) {
                        String url = picArr[0];
                        String devId = picArr[1];
                        byte[] salts = devId.getBytes();
                        mIvBg.setImageURI(url, salts, model.getData().getImageRotate());
                        mIvBg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null && !model.isEdit()) {
                                    listener.onMediaClick(view, MediaType.ENCRYPT_PIC, position, model.getData().getAttachPics(), model);
                                }
                            }
                        });
                    } else {
                        mRlBg.setVisibility(View.GONE);
                    }

                    break;
                case PIC:
                    mRlBg.setVisibility(View.VISIBLE);
                    mIvVideoFlag.setVisibility(View.GONE);
                    // The whole string is the image source, loaded without salt.
                    mIvBg.setImageURI(model.getData().getAttachPics(),null,model.getData().getImageRotate());
                    mIvBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null && !model.isEdit()) {
                                listener.onMediaClick(view, MediaType.PIC, position, model.getData().getAttachPics(), model);
                            }
                        }
                    });
                    break;
                case VIDEO:

                    // A video entry is video;thumbnail and needs exactly two parts, e.g.
                    // a/clip.mp4;a/thumb.jpg shows a/thumb.jpg and passes a/clip.mp4 to the
                    // listener. Any other count hides the container.
                    final String[] videoStr = model.getData().getAttachPics().split(";");
                    if (videoStr.length == 2) {
                        mRlBg.setVisibility(View.VISIBLE);
                        mIvBg.setVisibility(View.VISIBLE);
                        mIvVideoFlag.setVisibility(View.VISIBLE);
                        mIvBg.setImageURI(videoStr[1],null,model.getData().getImageRotate());
                        mIvBg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null && !model.isEdit()) {
                                    listener.onMediaClick(v, type, position, videoStr[0], model);
                                }
                            }
                        });
                    } else {
                        mRlBg.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }

        }

        //set icon
        if (messageBean.getAlarmType() == TYPE_ALARM) {
            // Alarm types other than 1 and 2 clear the tag image.
            mIvTag.setImageResource(R.drawable.personal_message_report_emergency);
        } else if (messageBean.getAlarmType() == TYPE_ALARM_AUTO) {
            mIvTag.setImageResource(R.drawable.personal_message_report_common);
        } else {
            mIvTag.setImageDrawable(null);
        }

    }

    /**
     * Tests .mp4 only on the parsed URI path, case-insensitively with Locale.ROOT so the device
     * locale cannot change the result, and before testing the full string for @. For example,
     * a/clip.MP4 is VIDEO, img.jpg@dev1 is ENCRYPT_PIC, img.jpg is PIC, and a null path gives NA.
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
}
