/*
 * A RecyclerView adapter that lists gateways for a bottom chooser dialog and reports the one
 * picked. The constructor copies the given beans into its own list. Each bind styles a row by
 * online state and, when capability display is on, by the bean's ability category. Clicks apply
 * the same category rules to decide whether to notify the GatewayChooseListener.
 * updateGatewayAbility writes server ability data onto the stored beans by uuid and then rebinds
 * every row.
 */
package com.calverex.smart.activator.ui.kit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt;
import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean;
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext;
import com.calverex.smart.activator.ui.kit.dialog.BottomChooseGatewayDialog;
import com.calverex.smart.activator.ui.kit.utils.GatewayAbilityUtils;
import com.calverex.smart.sdk.bean.GatewayAvailableCategoryBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.core.color.ColorTextBlender;
import com.calverex.smart.uispecs.component.util.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomChooseGatewayAdatper extends RecyclerView.Adapter<BottomChooseGatewayAdatper.BottomGatewayViewHolder> {

    /**
     * A separate ArrayList, but it holds the same bean objects as the caller's list, so updates
     * made here also show in the caller's beans.
     */
    private List<DeviceGatewayBean> mGatewayBeanList;

    /**
     * Null until setOnItemClickListener is called; clicks made before then are ignored.
     */
    private BottomChooseGatewayDialog.GatewayChooseListener mOnItemClickListener;

    /**
     * When false, ability categories affect neither row colours nor whether a click is reported.
     */
    private final boolean mNeedShowCapability;

    private Context mContext;

    // Without a target category every gateway counts as matching.
    private boolean checkoutItemAbilityMatch(DeviceGatewayBean deviceGatewayBean) {
        // The target category is read again at every bind and click, so a change to it takes
        // effect on the next rebind.
        ActivatorContext activatorContext = ActivatorContext.INSTANCE;
        if (activatorContext.getTargetActivatorCategory() != null) {
            String firstCategoryCode = activatorContext.getTargetActivatorCategory().getFirstCategoryCode();
            // Only the target's first category code is checked against the gateway.
            return GatewayAbilityUtils.INSTANCE.checkAbilitySupport(deviceGatewayBean, firstCategoryCode);
        }
        return true;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.mGatewayBeanList.size();
    }

    public void setOnItemClickListener(BottomChooseGatewayDialog.GatewayChooseListener gatewayChooseListener) {
        this.mOnItemClickListener = gatewayChooseListener;
    }

    /**
     * Builds the adapter with capability display off.
     */
    public BottomChooseGatewayAdatper(Context context, List<DeviceGatewayBean> list) {
        this(context, list, false);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull final BottomGatewayViewHolder bottomGatewayViewHolder, int position) {
        // If this returns, the row keeps whatever a recycled holder last showed.
        if (this.mGatewayBeanList == null) {
            return;
        }
        final DeviceGatewayBean deviceGatewayBean = this.mGatewayBeanList.get(position);
        // Starts with the device name; an ability suffix is added only for online gateways when
        // capability display is on.
        StringBuilder sb = new StringBuilder(deviceGatewayBean.getDevName());
        // TextUtils.equals treats a null category as unequal, so a bean with no category sets
        // neither flag.
        final boolean noneSupported = TextUtils.equals(deviceGatewayBean.getAbilityCategory(), "SUPPORT_NONE");
        final boolean fixedSupported = TextUtils.equals(deviceGatewayBean.getAbilityCategory(), "SUPPORT_FIXED");
        // Reset on every bind because holders are reused; 8 is View.GONE and 0 is View.VISIBLE.
        bottomGatewayViewHolder.mIvTip.setVisibility(8);
        if (deviceGatewayBean.isOnline()) {
            bottomGatewayViewHolder.mStatusView.setVisibility(8);
            if (this.mNeedShowCapability) {
                sb.append(GatewayAbilityUtils.INSTANCE.getGatewayAbilityDisplay(deviceGatewayBean));
                // For a fixed-ability gateway the name is drawn in N1 when it fits the target
                // category and in N6 when it does not. The tip icon stays hidden in both cases.
                if (fixedSupported) {
                    bottomGatewayViewHolder.mNameView.setTextColor(checkoutItemAbilityMatch(deviceGatewayBean) ? ThingTheme.INSTANCE.B4().getN1() : ThingTheme.INSTANCE.B4().getN6());
                } else {
                    // The tip icon is shown only for SUPPORT_NONE, but its tinted drawable is set
                    // for every other category too.
                    bottomGatewayViewHolder.mIvTip.setVisibility(noneSupported ? 0 : 8);
                    bottomGatewayViewHolder.mIvTip.setImageDrawable(DrawableUtils.tintDrawable(this.mContext.getResources().getDrawable(R.drawable.gateway_none_support_fail), ThingTheme.INSTANCE.B4().getN6()));
                    TextView textView = bottomGatewayViewHolder.mNameView;
                    ColorTextBlender colorTextBlender = ThingTheme.INSTANCE.B4();
                    int textColor;
                    if (noneSupported) {
                        textColor = colorTextBlender.getN6();
                    } else {
                        textColor = colorTextBlender.getN1();
                    }
                    textView.setTextColor(textColor);
                }
            } else {
                // With capability display off, every online gateway gets the normal N1 colour
                // whatever its category.
                bottomGatewayViewHolder.mNameView.setTextColor(ThingTheme.INSTANCE.B4().getN1());
            }
            bottomGatewayViewHolder.mNameView.setText(sb);
        } else {
            // An offline row is dimmed and shows "name | offline text" plus the status view, with
            // no ability suffix even when capability display is on.
            bottomGatewayViewHolder.mNameView.setTextColor(ThingTheme.INSTANCE.B4().getN6());
            bottomGatewayViewHolder.mNameView.setText(deviceGatewayBean.getDevName() + " | " + this.mContext.getString(R.string.thing_smart_scene_device_offline));
            bottomGatewayViewHolder.mStatusView.setVisibility(0);
        }
        // A new listener is made on each bind, holding the flags computed for this bean at that
        // moment. notifyDataSetChanged in updateGatewayAbility rebinds the rows so the flags are
        // refreshed.
        bottomGatewayViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                onItemClicked(deviceGatewayBean, noneSupported, fixedSupported, view);
            }
        });
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public BottomGatewayViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself.
        return new BottomGatewayViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_bottom_choose_dialog, viewGroup, false));
    }

    /**
     * Always assigns a fresh list, so mGatewayBeanList is never null after construction.
     */
    public BottomChooseGatewayAdatper(Context context, List<DeviceGatewayBean> list, boolean needShowCapability) {
        this.mGatewayBeanList = new ArrayList();
        this.mOnItemClickListener = null;
        this.mContext = context;
        this.mGatewayBeanList.addAll(list);
        this.mNeedShowCapability = needShowCapability;
    }

    /**
     * Worked example: with capability display on and the gateway online, SUPPORT_NONE shows a
     * toast and chooses nothing. SUPPORT_FIXED that fails the target check does nothing at all.
     * Any other category reports the device id and name.
     */
    private void onItemClicked(DeviceGatewayBean deviceGatewayBean, boolean noneSupported, boolean fixedSupported, View view) {
        // Offline gateways, and any click while no listener is set, are ignored.
        if (this.mOnItemClickListener != null && deviceGatewayBean.isOnline()) {
            if (this.mNeedShowCapability) {
                if (noneSupported) {
                    GatewayAbilityUtils.INSTANCE.showAbilityUnsupportedToast(this.mContext);
                    return;
                } else if (fixedSupported && !checkoutItemAbilityMatch(deviceGatewayBean)) {
                    // A fixed-ability gateway that does not fit the target category cannot be chosen.
                    return;
                } else {
                    this.mOnItemClickListener.onGatewayChoose(deviceGatewayBean.getDevId(), deviceGatewayBean.getDevName());
                    return;
                }
            }
            // Reached only when capability display is off, in which case every online gateway is
            // chosen.
            this.mOnItemClickListener.onGatewayChoose(deviceGatewayBean.getDevId(), deviceGatewayBean.getDevName());
        }
    }

    public void updateGatewayAbility(List<GatewayAvailableCategoryBean> list) {
        // If either list is empty, a warning is logged and the rows are not refreshed.
        if (this.mGatewayBeanList.isEmpty() || list.isEmpty()) {
            ThingActivatorLogKt.logw("updateGatewayAbility: no data to update", "");
            return;
        }
        // Every bean is compared with every entry, so the work is the product of the two sizes. If
        // several entries share a uuid, the last one's category wins.
        for (DeviceGatewayBean deviceGatewayBean : this.mGatewayBeanList) {
            for (GatewayAvailableCategoryBean gatewayAvailableCategoryBean : list) {
                if (deviceGatewayBean.getUuId().equals(gatewayAvailableCategoryBean.getUuid())) {
                    deviceGatewayBean.setAbilityCategory(gatewayAvailableCategoryBean.getAvailableCategoryEnum());
                    // Category infos are replaced only by a non-empty list, so a bean keeps its
                    // earlier infos when the entry has none.
                    if (gatewayAvailableCategoryBean.getFirstCategoryInfos() != null && !gatewayAvailableCategoryBean.getFirstCategoryInfos().isEmpty()) {
                        deviceGatewayBean.setCategoryInfos(gatewayAvailableCategoryBean.getFirstCategoryInfos());
                    }
                }
            }
        }
        // Rebinds every row so colours, suffixes and click flags reflect the new categories.
        notifyDataSetChanged();
    }

    /**
     * Holds the name, status and tip views found once per inflated row, so binding does not look
     * them up again.
     */
    public static class BottomGatewayViewHolder extends RecyclerView.ViewHolder {

        final ImageView mIvTip;

        final TextView mStatusView;

        final TextView mNameView;

        public BottomGatewayViewHolder(@NonNull View view) {
            super(view);
            this.mNameView = (TextView) view.findViewById(R.id.tv_title);
            this.mStatusView = (TextView) view.findViewById(R.id.tv_status);
            this.mIvTip = (ImageView) view.findViewById(R.id.iv_tip);
        }
    }
}
