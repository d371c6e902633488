/*
 * Shows the available share channels as tappable rows, each with a logo, a title and a tinted
 * background, and reports the tapped channel through a callback. The list given to the constructor
 * is kept as the same reference, so the caller's later changes to it are what the adapter shows
 * once it is notified. Each bind works out the background tint from whether the theme's B1 colour
 * is dark. It tints the logo only for channels that follow the theme. The tap handler is attached
 * once per holder and looks up the channel by position when the tap happens.
 */
package com.calverex.smart.sharedevice.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.sharedevice.api.bean.BaseShareChannel;
import com.calverex.smart.theme.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.util.ColorUtil;

import java.util.ArrayList;

public class ShareByApplicationAdapter extends RecyclerView.Adapter<ShareByApplicationAdapter.ViewHolder> {

    /**
     * The caller's list itself, read directly by getItemCount and onBindViewHolder, so any change
     * to it needs a matching notify call.
     */
    private ArrayList<BaseShareChannel> mShareItemBeans;

    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private onApplicationItemClickCallback mOnApplicationItemClickCallback;

    public ShareByApplicationAdapter(ArrayList<BaseShareChannel> shareItemBeans) {
        mShareItemBeans = shareItemBeans;
    }

    @Override
    public int getItemCount() {
        return mShareItemBeans.size();
    }

    public void setOnItemClickListener(onApplicationItemClickCallback applicationItemClickCallback) {
        mOnApplicationItemClickCallback = applicationItemClickCallback;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BaseShareChannel bean = mShareItemBeans.get(position);
        int color;
        // A dark B1 gets a faint white overlay and a light one a faint black; the factors 0.1 and
        // 0.05 go to ColorUtil.getColor with the base colour.
        if(ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB1())){
            color = ColorUtil.getColor(Color.WHITE, 0.1f);
        }else{
            color = ColorUtil.getColor(Color.BLACK, 0.05f);
        }
        holder.mIvBg.setBackgroundTintList(ColorStateList.valueOf(color));
        holder.mTvName.setText(bean.getTitle());
        // getIconRes is a drawable resource id resolved with the row's context, and it is set as
        // the logo's background, not its image, so the tint below acts on it.
        Drawable logoDrawable = ContextCompat.getDrawable(holder.mItemView.getContext(), bean.getIconRes());
        holder.mLogo.setBackground(logoDrawable);
        // Clearing the tint in the other branch matters because holders are recycled, so a row
        // that last showed a themed channel would otherwise keep its tint.
        if (bean.isFollowByTheme()) {
            holder.mLogo.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(holder.mItemView.getContext(), R.color.thing_theme_color_b4_n1)));
        } else {
            holder.mLogo.setBackgroundTintList(null);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(com.calverex.smart.sharedevice.R.layout.sharedevice_recycle_item_share_by_app, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        // Registered once per holder instead of on every bind; the position is read at tap time,
        // so the handler stays right after rows move.
        viewHolder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnApplicationItemClickCallback) {
                    mOnApplicationItemClickCallback.onApplicationClicked(mShareItemBeans.get(viewHolder.getAdapterPosition()));
                }
            }
        });
        return viewHolder;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView mLogo;
        public TextView mTvName;
        public ImageView mIvBg;
        public View mItemView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLogo = itemView.findViewById(com.calverex.smart.sharedevice.R.id.iv_share_logo);
            mTvName = itemView.findViewById(com.calverex.smart.sharedevice.R.id.tv_share_name);
            mIvBg = itemView.findViewById(com.calverex.smart.sharedevice.R.id.iv_bg);
            mItemView = itemView;
        }
    }

    public interface onApplicationItemClickCallback {
        void onApplicationClicked(BaseShareChannel bean);
    }


}
