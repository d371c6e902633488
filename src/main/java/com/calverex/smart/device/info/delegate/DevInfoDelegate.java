/*
 * Renders device info rows for a RecyclerView through the adapter delegates library, and handles
 * only BaseDeviceInfo items that do not ask for a custom UI. Each bind fills a ViewHolder with a
 * title line and an optional operation label chosen by the row's target. It then attaches two
 * DelegateClickListener instances, which call back into the static entry points here. Row clicks
 * go to the supplied listeners; when the listener is absent, they fall into a counter that opens a
 * mini app after five quick taps on the device ID row. Operation clicks go to the operation
 * listener.
 */
package com.calverex.smart.device.info.delegate;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.device.info.R;
import com.calverex.smart.device.info.api.bean.BaseDeviceInfo;
import com.calverex.smart.device.info.api.bean.IThingItem;
import com.calverex.smart.device.info.api.custom.CustomClickListener;
import com.calverex.smart.device.info.utils.CubeBizDynamicUtil;
import com.calverex.smart.device.info.view.OnOperationClickListener;
import com.calverex.smart.sdk.ThingSdk;

import java.util.List;

/**
 * 设备信息Adapter
 */
public class DevInfoDelegate extends AdapterDelegate<List<IThingItem>> {
    /**
     * Used as the routing context when the mini app is opened.
     */
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final View.OnClickListener mListener;
    private final CustomClickListener mCustomClickListener;
    private final OnOperationClickListener mOperationClickListener;

    /**
     * The plain listener and the custom click listener may be null; when the one a row needs is
     * null, its clicks fall through to the tap counter.
     */
    public DevInfoDelegate(Context context, View.OnClickListener listener, CustomClickListener customClickListener, OnOperationClickListener operationClickListener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mListener = listener;
        mCustomClickListener = customClickListener;
        mOperationClickListener = operationClickListener;
    }

    // 记录第一次点击时间
    private long firstClickTime = 0;
    // 记录点击次数
    private int clickCount = 0;
    // 定义最大点击间隔时间常量
    private static final long MAX_INTERVAL = 1500;

    /**
     * Static bridges that let DelegateClickListener reach the private handlers of the given
     * delegate instance.
     */
    public static void onItemClick(DevInfoDelegate delegate, List list, int position, View view) {
        delegate.handleItemClick(list, position, view);
    }

    public static void onOperationClick(DevInfoDelegate delegate, List list, int position, View view) {
        delegate.handleOperationClick(list, position, view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleView;
        private TextView mOperationView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitleView = itemView.findViewById(R.id.tv_info);
            mOperationView = itemView.findViewById(R.id.tv_list_operation);
        }

        /**
         * Tags the item view with the bean and writes the title, the colon resource, a space and
         * the subtitle into one line, then picks the operation label from bean.target; the
         * position argument is not read here.
         */
        public void update(BaseDeviceInfo bean, int position) {
            if (bean == null) {
                return;
            }
            itemView.setTag(bean);
            String scnTitle = mTitleView.getContext().getResources().getString(R.string.thing_panel_dev_colon);
            mTitleView.setText(bean.getTitle() + scnTitle + " " + bean.getSubTitle());
            mOperationView.setVisibility(View.VISIBLE);

            // Identifier rows get a copy label, the IP row gets a show label, the signal
            // description row gets a title label, and the Zigbee channel row gets its raw subtitle
            // when it has one; every other target hides the button, so a recycled view keeps no
            // old label.
            if (TextUtils.equals(bean.target, "virtual_dev_id")
                    || TextUtils.equals(bean.target, "iccid")
                    || TextUtils.equals(bean.target, "mac_address")) {
                mOperationView.setText(ThingSdk.getApplication().getString(com.calverex.smart.base.R.string.thing_copy));
            } else if (TextUtils.equals(bean.target, "ip_address")) {
                mOperationView.setText(ThingSdk.getApplication().getString(R.string.device_info_show));
            } else if(TextUtils.equals(bean.target, "signal_strength_desc")) {
                mOperationView.setText(ThingSdk.getApplication().getString(R.string.device_info_signal_strength_desc_title));
            } else if (TextUtils.equals(bean.target, "zig_channel_communication") && !TextUtils.isEmpty(bean.getRawSubTitle())) {
                mOperationView.setText(bean.getRawSubTitle());
            } else {
                mOperationView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 在间隔内连续点击设备ID 5 次后打开可用性小程序
     */
    private void cubeUsabilityTriggerLogic(BaseDeviceInfo baseDeviceInfo) {
        // Only the device ID row counts taps, and only when the mini app is supported and its URL
        // is non-empty.
        if (TextUtils.equals(baseDeviceInfo.target, "virtual_dev_id")) {
            String miniAppUrl = CubeBizDynamicUtil.getUsabilityMiniAppUrl();
            if (CubeBizDynamicUtil.supportUsabilityMiniApp() && !TextUtils.isEmpty(miniAppUrl)) {
                long currentTime = System.currentTimeMillis();
                // The 1500 ms window is measured from the first tap of a series, not from the last
                // one, and the initial zero time makes the first tap ever start a fresh series.
                // For example, taps at 0, 300, 600, 900 and 1200 ms open the mini app, but if the
                // fifth tap comes at 1600 ms the count resets and that tap starts a new series.
                if (currentTime - firstClickTime > MAX_INTERVAL) {
                    clickCount = 0;
                }
                clickCount++;
                if (clickCount == 1) {
                    firstClickTime = currentTime;
                }
                if (clickCount == 5) {
                    // Resetting before routing means a sixth quick tap begins a new series instead
                    // of opening the mini app again at once.
                    clickCount = 0;
                    // The device ID, taken from the row's subtitle, is appended as a devId query
                    // parameter to the configured mini app URL.
                    UrlRouter.execute(UrlRouter.makeBuilder(mContext, "miniApp")
                            .putString("url", Uri.parse(miniAppUrl).buildUpon().appendQueryParameter("devId", baseDeviceInfo.getSubTitle()).toString()));
                }
            }
        }
    }

    /**
     * 精细化“点击事件”逻辑
     */
    private void handleItemClick(List<IThingItem> items, int position, View v) {
        // The customClick flag picks which listener handles the tap, and the tap counter runs only
        // when that listener is null. The cast holds because isForViewType accepts only
        // BaseDeviceInfo items.
        if (items.get(position).customClick) {
            if (mCustomClickListener != null) {
                mCustomClickListener.onCustomClick(items.get(position));
            } else {
                cubeUsabilityTriggerLogic((BaseDeviceInfo) items.get(position));
            }
        } else {
            if (mListener != null) {
                // The plain listener receives the clicked view rather than the item, and that view
                // carries the bean as the tag set in update.
                mListener.onClick(v);
            } else {
                cubeUsabilityTriggerLogic((BaseDeviceInfo) items.get(position));
            }
        }
    }

    private void handleOperationClick(List<IThingItem> items, int position, View v) {
        mOperationClickListener.onOperationClick((BaseDeviceInfo) items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        L.e("DevInfoActivity", "onCreateViewHolder next invoke update");
        View inflate = mInflater.inflate(R.layout.dev_info_list_item, parent, false);
        return new DevInfoDelegate.ViewHolder(inflate);
    }

    @Override
    public boolean isForViewType(@NonNull List<IThingItem> items, int position) {
        L.e("DevInfoActivity", "isForViewType next invoke update" + (items.get(position) instanceof BaseDeviceInfo));
        // Items flagged isCustomUI are left to other delegates even when they are BaseDeviceInfo.
        return items.get(position) instanceof BaseDeviceInfo && !items.get(position).isCustomUI;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IThingItem> items, int position, @NonNull RecyclerView.ViewHolder holder,
                                 @NonNull List<Object> payloads) {
        L.e("DevInfoActivity", "onBindViewHolder next invoke update");
        DevInfoDelegate.ViewHolder devInfoHolder = (DevInfoDelegate.ViewHolder) holder;
        devInfoHolder.update((BaseDeviceInfo) items.get(position), position);
        // New listeners are created on every bind so that each captures this bind's list and
        // position; type 0 handles the whole row and type 1 handles the operation button.
        devInfoHolder.itemView.setOnClickListener(new DelegateClickListener(this, items, position, 0));
        devInfoHolder.mOperationView.setOnClickListener(new DelegateClickListener(this, items, position, 1));
    }
}
