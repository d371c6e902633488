/*
 * Shows one message group card in the message list. create inflates the row layout, and the
 * constructor finds the views and gives the card and its bottom strip the same themed shadow.
 * bindView first runs the base edit-mode handling, then fills the icon, title, time with content,
 * unread dot and an optional home label from the MessageBean.
 */
package com.calverex.smart.message.base.adapter.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.utils.TimeUtils;
import com.calverex.smart.message.weiget.drawable.ShadowDrawable;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.theme.ThingTheme;

public class MessageGroupViewHolder extends MessageBaseViewHolder {
    private SimpleDraweeView mIvIcon;
    private ImageView mIvRedDot;
    private TextView mTvContent;
    private TextView mTvHomeName;
    private TextView mTvTitle;

    public MessageGroupViewHolder(View view) {
        super(view);
        this.mIvIcon = (SimpleDraweeView) view.findViewById(R.id.iv_icon);
        this.mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        this.mTvContent = (TextView) view.findViewById(R.id.tv_content);
        this.mIvRedDot = (ImageView) view.findViewById(R.id.iv_red_dot);
        this.mTvHomeName = (TextView) view.findViewById(R.id.tv_home_name);
        View findViewById = view.findViewById(R.id.cv_content);
        Context context = view.getContext();
        ThingTheme thingTheme = ThingTheme.INSTANCE;
        // Both shadowed views get identical arguments: theme color b3, the c3_3 theme dimen, the
        // personal card shadow color and the 4, 0 and 2 dp dimens. A change to one call should be
        // mirrored in the other.
        ShadowDrawable.setShadowDrawable(findViewById, thingTheme.getColor(view.getContext(), com.calverex.smart.theme.R.color.thing_theme_color_b3), context.getResources().getDimensionPixelOffset(com.calverex.smart.theme.R.dimen.thing_theme_dimen_c3_3), ContextCompat.getColor(context, R.color.personal_card_shadows), context.getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.thing_dp_4), context.getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.thing_dp_0), context.getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.thing_dp_2));
        // Raises the card to the top of its parent's z-order, so sibling views are drawn beneath
        // it.
        findViewById.bringToFront();
        ShadowDrawable.setShadowDrawable(view.findViewById(R.id.fl_content_bottom), thingTheme.getColor(view.getContext(), com.calverex.smart.theme.R.color.thing_theme_color_b3), context.getResources().getDimensionPixelOffset(com.calverex.smart.theme.R.dimen.thing_theme_dimen_c3_3), ContextCompat.getColor(context, R.color.personal_card_shadows), context.getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.thing_dp_4), context.getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.thing_dp_0), context.getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.thing_dp_2));
    }

    public static MessageGroupViewHolder create(ViewGroup viewGroup) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself; the
        // parent supplies only the layout params.
        return new MessageGroupViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.personal_item_message_group, viewGroup, false));
    }

    @Override
    public void bindView(MessageStatusBean messageStatusBean, int i, boolean z, MessageListAdapter.OnItemClickListener onItemClickListener) {
        super.bindView(messageStatusBean, i, z, onItemClickListener);
        MessageBean data = messageStatusBean.getData();
        // The icon is set to VISIBLE (0) on every bind, so a recycled row always shows it.
        this.mIvIcon.setVisibility(0);
        this.mIvIcon.setImageURI(data.getIcon());
        this.mTvTitle.setText(data.getMsgTypeContent());
        // The time is multiplied by 1000 as a long, treating it as seconds; for example, 60
        // becomes 60000 ms. The text reads as the formatted time, a bar, then the message content.
        this.mTvContent.setText(TimeUtils.format(MicroContext.getApplication(), data.getTime() * 1000L) + " | " + data.getMsgContent());
        // Both branches set the dot, either VISIBLE (0) or GONE (8), so a recycled row never keeps
        // the previous message's state.
        if (data.isHasNotRead()) {
            this.mIvRedDot.setVisibility(0);
        } else {
            this.mIvRedDot.setVisibility(8);
        }
        // The home label is GONE when the home name is empty or home management is unsupported.
        // Otherwise it shows the name with the home icon on its left.
        if (TextUtils.isEmpty(messageStatusBean.getData().getHomeName()) || !FamilyConfigUtil.isSupportHomeManager()) {
            this.mTvHomeName.setVisibility(8);
            return;
        }
        this.mTvHomeName.setVisibility(0);
        this.mTvHomeName.setText(messageStatusBean.getData().getHomeName());
        this.mTvHomeName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.personal_icon_home, 0, 0, 0);
    }
}
