/*
 * Bundles a caption cell, a view holder and the values for a device caption into one Runnable, so
 * the caption binding can be posted and run later. run() hands every stored field unchanged to one
 * of two static caption methods, chosen by variant, and casts the holder to the type that method
 * takes. The holder must match the variant: a mismatch shows up as a ClassCastException only when
 * run() executes, not when the task is built.
 */
package com.calverex.smart.scene.construct.detail;

import android.content.Context;
import android.text.SpannableStringBuilder;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.scene.recommend.detail.RecommendDetailViewHolder;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.widget.common.cell.ThingCommonCell;

public final class CellBindTask implements Runnable {
    // 0 runs the scene detail holder's caption update, anything else the recommend detail holder's
    public final int variant;
    public final ThingCommonCell cell;
    public final RecyclerView.ViewHolder viewHolder;
    public final Context context;
    public final DeviceBean deviceBean;
    public final int detailColor;
    public final int photoFilm;
    public final boolean smith;
    public final int srgb;
    public final SpannableStringBuilder tillable;
    public final boolean virginia;

    /**
     * Each field is final and set once here, so the task keeps these exact references until it
     * runs; parameter order differs from the call order in run(), so the fields are matched by
     * name.
     */
    public CellBindTask(ThingCommonCell thingCommonCell, int detailColor, int photoFilm, int srgb, SpannableStringBuilder spannableStringBuilder, RecyclerView.ViewHolder viewHolder, Context context, boolean virginia, DeviceBean deviceBean, boolean smith, int variant) {
        this.variant = variant;
        this.cell = thingCommonCell;
        this.detailColor = detailColor;
        this.photoFilm = photoFilm;
        this.srgb = srgb;
        this.tillable = spannableStringBuilder;
        this.viewHolder = viewHolder;
        this.context = context;
        this.virginia = virginia;
        this.deviceBean = deviceBean;
        this.smith = smith;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                SceneDetailViewHolder.applyDeviceCaptionEllipsis(this.cell, this.detailColor, this.photoFilm, this.srgb, this.tillable, (SceneDetailViewHolder) this.viewHolder, this.context, this.virginia, this.deviceBean, this.smith);
                return;
            // Any variant other than 0, such as 1 or -1, takes this branch.
            default:
                RecommendDetailViewHolder.bindDeviceCaptionCell(this.cell, this.detailColor, this.photoFilm, this.srgb, this.tillable, (RecommendDetailViewHolder) this.viewHolder, this.context, this.virginia, this.deviceBean, this.smith);
                return;
        }
    }
}
