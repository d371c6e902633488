/*
 * Renders the shared-devices tip row for HomeUIShareTip items. The view holder tints the share
 * icon with a color from the app theme, then sends taps on it to the controller's share-management
 * handler. All the work happens when the holder is created; this class adds no binding step of its
 * own.
 */
package com.calverex.smart.device.list.delegate;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.device.list.R;
import com.calverex.smart.device.list.api.bean.ui.HomeUIShareTip;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;
import com.calverex.smart.device.list.api.ui.IDeviceListController;
import com.calverex.smart.theme.ThingTheme;

public class NaShareTipDelegate extends NaTipDelegate {
    public NaShareTipDelegate(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.homepage_item_share;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The controller is read when the holder is created and captured by the icon's click
        // listener.
        return new ViewHolder(getLayoutInflater().inflate(getLayoutResId(), parent, false), getController());
    }

    @NonNull
    @Override
    public Class<? extends IHomeUIItem> provideDataType() {
        // Lets the adapter send HomeUIShareTip items to this delegate.
        return HomeUIShareTip.class;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivShare;

        public ViewHolder(View itemView, final IDeviceListController mPresenter) {
            super(itemView);
            ivShare = itemView.findViewById(R.id.iv_share);
            // The theme's N4 color is wrapped in a single-state ColorStateList, so the icon has
            // the same tint in every view state.
            ImageViewCompat.setImageTintList(ivShare, ColorStateList.valueOf(ThingTheme.INSTANCE.B1().getN4()));
            // SRC_IN keeps the icon's alpha shape and replaces its colors with the tint.
            ImageViewCompat.setImageTintMode(ivShare, PorterDuff.Mode.SRC_IN);

            // The listener is set once per holder and does not depend on which item is bound
            // later.
            ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.onShareDevManagerClick();
                }
            });
        }

    }

}
