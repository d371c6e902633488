/*
 * Binds share channels into a RecyclerView, one row per channel, and reports taps to a single
 * callback set through setOnItemClickListener. Each row gets a theme-dependent backdrop tint, a
 * title, and an icon from a drawable resource. The row at adapter position 0 is handled as the
 * share-to-account entry, while any other row hands its channel bean to the callback.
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

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.sharedevice.api.bean.BaseShareChannel;
import com.calverex.smart.theme.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.util.ColorUtil;

import java.util.ArrayList;

public class ShareTypeListAdapter extends RecyclerView.Adapter<ShareTypeListAdapter.ViewHolder> {
    private onApplicationItemClickCallback mOnApplicationItemClickCallback;
    /**
     * Held by reference, not copied. getItemCount and the click handler read it directly, so
     * changes the caller makes show only after a notify call.
     */
    private ArrayList<BaseShareChannel> mShareItemBeans;

    public ShareTypeListAdapter(ArrayList<BaseShareChannel> itemBeans) {
        this.mShareItemBeans = itemBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int size = mShareItemBeans.size();
        return size;
    }

    public void setOnItemClickListener(onApplicationItemClickCallback listener) {
        mOnApplicationItemClickCallback = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        BaseShareChannel bean = mShareItemBeans.get(i);
        // A dark B1 theme colour picks white with factor 0.1, and a light one picks black with
        // factor 0.05, as the backdrop tint.
        int color = ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB1())
                ? ColorUtil.getColor(Color.WHITE, 0.1f)
                : ColorUtil.getColor(Color.BLACK, 0.05f);
        viewHolder.mIvBg.setBackgroundTintList(ColorStateList.valueOf(color));

        viewHolder.mTvName.setText(bean.getTitle());

        Drawable d = ContextCompat.getDrawable(
                viewHolder.mItemView.getContext(), bean.getIconRes()
        );

        // The icon is set as the view's background rather than as an image, so the tint calls
        // below act on it.
        viewHolder.mLogo.setBackground(d);

        // No image source is given to the builder. The new controller only takes the place of the
        // holder's previous one.
        AbstractDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setOldController(viewHolder.mLogo.getController());
        AbstractDraweeController controller = builder.build();
        viewHolder.mLogo.setController(controller);

        // Sizes the view to the drawable's proportions: for example, a 96x48 icon gives an aspect
        // ratio of 2.0.
        viewHolder.mLogo.setAspectRatio(
                (float)d.getIntrinsicWidth() / (float) d.getIntrinsicHeight());

        if (bean.isFollowByTheme()) {
            viewHolder.mLogo.setBackgroundTintList(
                    ColorStateList.valueOf(ContextCompat.getColor(
                            viewHolder.mItemView.getContext(),
                            R.color.thing_theme_color_b4_n1)));
        } else {
            // Clearing the tint matters because holders are recycled. A row bound earlier to a
            // theme-following channel would otherwise keep that tint.
            viewHolder.mLogo.setBackgroundTintList(null);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(com.calverex.smart.sharedevice.R.layout.new_share_type_list_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, not at creation, so it matches the row the
                // recycled holder currently shows.
                int layoutPosition = viewHolder.getAdapterPosition();

                if (null != mOnApplicationItemClickCallback) {
                    // Position 0 always triggers onShareToAccountClicked, whatever channel sits
                    // there. Nothing happens when no callback has been set.
                    if (layoutPosition == 0) {
                        mOnApplicationItemClickCallback.onShareToAccountClicked();
                    } else {
                        mOnApplicationItemClickCallback.onApplicationClicked(mShareItemBeans.get(viewHolder.getAdapterPosition()));
                    }
                }
            }
        });
        return viewHolder;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView mLogo;
        public ImageView mIvBg;
        public TextView mTvName;
        public View mItemView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The logo and backdrop are looked up inside the icon container, while the name is
            // looked up directly in the row.
            View RLLlIcon = itemView.findViewById(com.calverex.smart.sharedevice.R.id.iv_share_type_icon);

            mLogo = (SimpleDraweeView) RLLlIcon.findViewById(com.calverex.smart.sharedevice.R.id.iv_share_logo);
            mIvBg = (ImageView) RLLlIcon.findViewById(com.calverex.smart.sharedevice.R.id.iv_bg);
            mTvName = (TextView) itemView.findViewById(com.calverex.smart.sharedevice.R.id.tv_share_name);
            mItemView = itemView;
        }
    }

    /**
     * Receives row taps: one method for the first row, and one for every other row, which also
     * gets that row's channel.
     */
    public interface onApplicationItemClickCallback{
        void onShareToAccountClicked();
        void onApplicationClicked(BaseShareChannel applicationBean);
    }
}
