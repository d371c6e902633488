/*
 * Lists timed do-not-disturb options plus a final cancel row, and each row shows nothing, a
 * spinner or a tick according to its bean's selected state (0, 1 or 2). Tapping a timed row asks
 * the presenter to add a one-off alarm for all devices, running from now to now plus that row's
 * hours. Tapping the cancel row removes the stored one-off alarm. The shared isLoading flag blocks
 * further taps while a request runs. A success is shown no sooner than 300 ms after the request
 * and then refreshes the device list through a service found by interface name; a failure puts the
 * rows back.
 */
package com.calverex.smart.message.base.adapter.nodisturb;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.base.R;
import com.calverex.smart.device.list.api.service.AbsDeviceListService;
import com.calverex.smart.message.base.bean.NodisturbSelectDevicesBean;
import com.calverex.smart.message.base.bean.TemperatureBean;
import com.calverex.smart.message.base.presenter.nodisturb.NoDisturbPresenter;
import com.calverex.smart.message.utils.NotificationSettingUtil;
import com.calverex.smart.utils.ToastUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class NoDisturbAlarmAdapter extends RecyclerView.Adapter<NoDisturbAlarmAdapter.NoDisturbViewHolder> {
    /**
     * View types: the last row is the cancel type 4, and every other row is type 3.
     */
    private static final int TYPE_CANCEL = 4;
    private static final int TYPE_ONCE_ALARM = 3;
    private NoDisturbPresenter mPresenter;
    private List<TemperatureBean> items = new ArrayList();
    /**
     * Index of the row that held the tick before a cancel request, used to give the tick back if
     * the request fails. It starts at 4.
     */
    Integer beforeSelect = 4;
    /**
     * True from the moment a request is sent until its reply is handled. Both click handlers
     * ignore taps while it is set.
     */
    private boolean isLoading = false;
    private Context context;
    /**
     * Selected states of a TemperatureBean as read by bind: none, loading spinner and tick.
     */
    private static final int SELECTED_NONE = 0;
    private static final int SELECTED_LOADING = 1;
    private static final int SELECTED_DOWN = 2;

    public NoDisturbAlarmAdapter(Context context, NoDisturbPresenter presenter) {
        this.context = context;
        this.mPresenter = presenter;
    }

    public static class NoDisturbViewHolder extends RecyclerView.ViewHolder {
        ImageView tickIcon;
        TextView textView;
        ProgressBar loading;

        public NoDisturbViewHolder(@NonNull View view) {
            super(view);
            this.textView = (TextView) view.findViewById(com.calverex.smart.message.R.id.tvTitle);
            this.tickIcon = (ImageView) view.findViewById(com.calverex.smart.message.R.id.ivSelector);
            this.loading = (ProgressBar) view.findViewById(com.calverex.smart.message.R.id.pbLoading);
        }

        /**
         * State 1 shows only the spinner, state 2 only the tick, and any other value hides both.
         */
        public void bind(TemperatureBean bean) {
            if (bean.isSelected() == 1) {
                this.tickIcon.setVisibility(View.GONE);
                this.loading.setVisibility(View.VISIBLE);
            } else if (bean.isSelected() == 2) {
                this.tickIcon.setVisibility(View.VISIBLE);
                this.loading.setVisibility(View.GONE);
            } else {
                this.tickIcon.setVisibility(View.GONE);
                this.loading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the local time plus the given hours as yyyy-MM-dd HH:mm in the default locale.
     * Calendar carries the time over midnight, so 23:30 plus 3 hours gives 02:30 on the next day.
     */
    public static String addHoursToCurrentTime(int hours) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Package-level entry points that reach the private click handlers.
     */
    static void dispatchAddOnceClick(NoDisturbAlarmAdapter adapter, int position, NoDisturbViewHolder holder, View view) {
        adapter.onAddOnceClick(position, holder, view);
    }

    static void dispatchRemoveOnceClick(NoDisturbAlarmAdapter adapter, int position, NoDisturbViewHolder holder, View view) {
        adapter.onRemoveOnceClick(position, holder, view);
    }

    private void onAddOnceClick(int position, NoDisturbViewHolder noDisturbViewHolder, View view) {
        if (!this.isLoading) {
            // Marks the tapped row as loading and clears every other row before the request is
            // sent, so at most one row shows a state while the request waits.
            for (int i = 0; i < this.items.size(); i++) {
                if (i == position) {
                    this.items.get(i).setSelected(1);
                } else {
                    this.items.get(i).setSelected(0);
                }
            }
            this.isLoading = true;
            notifyDataSetChanged();
            NodisturbSelectDevicesBean nodisturbSelectDevicesBean = new NodisturbSelectDevicesBean();
            // The request covers all devices, serialized with fastjson into the JSON string passed
            // to the presenter.
            nodisturbSelectDevicesBean.setAllDevIds(true);
            String selectDevicesJson = JSON.toJSONString(nodisturbSelectDevicesBean);
            // Hours per row: position 0 gives 1, 1 gives 3, 2 gives 12, and any other position
            // gives 24.
            int hours = 24;
            if (position == 0) {
                hours = 1;
            } else if (position == 1) {
                hours = 3;
            } else if (position == 2) {
                hours = 12;
            }
            // Time the request was sent, used to keep the spinner up for at least 300 ms.
            long requestStartTime = System.currentTimeMillis();
            this.mPresenter.addOnceNodisturbAlarm(NotificationSettingUtil.getCurrentTime(), addHoursToCurrentTime(hours), selectDevicesJson, new IBooleanCallback() {
                @Override
                public void onSuccess() {
                    // Keep the loading state visible for at least 300 ms
                    new Handler().postDelayed(() -> {
                        // Runs after max(300 - elapsed, 0) ms. A reply after 120 ms waits 180 ms
                        // more, while one after 500 ms gives max(-200, 0) = 0 and runs at once.
                        // The lock is then released, the tapped row is ticked and every other row
                        // is cleared.
                        NoDisturbAlarmAdapter.this.isLoading = false;
                        for (int i = 0; i < NoDisturbAlarmAdapter.this.items.size(); i++) {
                            // The position that was tapped is used, not the holder's position at
                            // reply time.
                            if (i == position) {
                                ((TemperatureBean) NoDisturbAlarmAdapter.this.items.get(i)).setSelected(2);
                            } else {
                                ((TemperatureBean) NoDisturbAlarmAdapter.this.items.get(i)).setSelected(0);
                            }
                        }
                        NoDisturbAlarmAdapter.this.notifyDataSetChanged();
                        AbsDeviceListService absDeviceListService = (AbsDeviceListService) MicroContext.findServiceByInterface(AbsDeviceListService.class.getName());
                        // The device list refresh runs only when the service, its config and its
                        // refresh action all exist; otherwise it is skipped.
                        if (absDeviceListService != null && absDeviceListService.getExternalDeviceListConfig() != null && absDeviceListService.getExternalDeviceListConfig().getRefreshAction() != null) {
                            absDeviceListService.getExternalDeviceListConfig().getRefreshAction().startRefresh(true, false);
                        }
                    }, Math.max(300L - (System.currentTimeMillis() - requestStartTime), 0L));
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    // On failure the lock is released and the tapped row is reset. The other rows
                    // were already cleared at the tap, so no row stays ticked.
                    NoDisturbAlarmAdapter.this.isLoading = false;
                    ((TemperatureBean) NoDisturbAlarmAdapter.this.items.get(position)).setSelected(0);
                    NoDisturbAlarmAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    private void onRemoveOnceClick(int position, NoDisturbViewHolder noDisturbViewHolder, View view) {
        if (!this.isLoading) {
            // Acts only when a one-off alarm id is stored (non-zero) and the entry at index 4 is
            // in state 0, meaning it is neither loading nor ticked.
            if (ThingSecurityUserSharePreferenceUtil.getLong("once_nodisturb_id") != 0L && this.items.get(4).isSelected() == 0) {
                this.isLoading = true;
                for (int i = 0; i < this.items.size(); i++) {
                    if (i == position) {
                        this.items.get(i).setSelected(1);
                    } else {
                        // While the rows are cleared, the row that held the tick is remembered in
                        // beforeSelect. If no row held it, beforeSelect keeps its previous value.
                        if (this.items.get(i).isSelected() == 2) {
                            beforeSelect = i;
                        }
                        this.items.get(i).setSelected(0);
                    }
                }
                // Send time, used for the same 300 ms padding as when adding.
                long requestStartTime = System.currentTimeMillis();
                notifyDataSetChanged();
                // The stored id is read again from storage for the request itself.
                this.mPresenter.removeOnceNodisturb(ThingSecurityUserSharePreferenceUtil.getLong("once_nodisturb_id"), new IBooleanCallback() {
                    @Override
                    public void onSuccess() {
                        // Keep the loading state visible for at least 300 ms
                        new Handler().postDelayed(() -> {
                            // On success, after the padding, the lock is released, entry 4 is
                            // ticked and every other row is cleared. The device list is then
                            // refreshed in the same way as after adding.
                            NoDisturbAlarmAdapter.this.isLoading = false;
                            for (int i = 0; i < NoDisturbAlarmAdapter.this.items.size(); i++) {
                                if (i == 4) {
                                    ((TemperatureBean) NoDisturbAlarmAdapter.this.items.get(i)).setSelected(2);
                                } else {
                                    ((TemperatureBean) NoDisturbAlarmAdapter.this.items.get(i)).setSelected(0);
                                }
                            }
                            NoDisturbAlarmAdapter.this.notifyDataSetChanged();
                            AbsDeviceListService absDeviceListService = (AbsDeviceListService) MicroContext.findServiceByInterface(AbsDeviceListService.class.getName());
                            if (absDeviceListService != null && absDeviceListService.getExternalDeviceListConfig() != null && absDeviceListService.getExternalDeviceListConfig().getRefreshAction() != null) {
                                absDeviceListService.getExternalDeviceListConfig().getRefreshAction().startRefresh(true, false);
                            }
                        }, Math.max(300L - (System.currentTimeMillis() - requestStartTime), 0L));
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // On failure the tapped row goes back to state 0 and the row remembered in
                        // beforeSelect gets its tick back, followed by a failure toast.
                        NoDisturbAlarmAdapter.this.isLoading = false;
                        ((TemperatureBean) NoDisturbAlarmAdapter.this.items.get(position)).setSelected(0);
                        ((TemperatureBean) NoDisturbAlarmAdapter.this.items.get(beforeSelect)).setSelected(2);
                        NoDisturbAlarmAdapter.this.notifyDataSetChanged();
                        ToastUtil.shortToast(NoDisturbAlarmAdapter.this.context, NoDisturbAlarmAdapter.this.context.getString(R.string.fail));
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the cancel type.
        return position == getItemCount() - 1 ? 4 : 3;
    }

    /**
     * Copies the given list before clearing, so passing the adapter's own list does not empty it.
     * No notify call is made here, so the rows change on screen only after a later notify.
     */
    public void updateList(List<TemperatureBean> list) {
        List<TemperatureBean> arrayList = new ArrayList(list);
        this.items.clear();
        this.items.addAll(arrayList);
    }

    @Override
    public void onBindViewHolder(@NonNull NoDisturbAlarmAdapter.NoDisturbViewHolder viewHolder, int position) {
        int itemViewType = getItemViewType(position);
        // Backgrounds: the first row is top-rounded, the last row is bottom-rounded, and the
        // others use the plain theme color. With only one row, the first-row case wins.
        if (position == 0) {
            viewHolder.itemView.setBackgroundResource(com.calverex.smart.message.R.drawable.bg_top_rounded);
        } else if (position == getItemCount() - 1) {
            viewHolder.itemView.setBackgroundResource(com.calverex.smart.message.R.drawable.bg_bottom_rounded);
        } else {
            viewHolder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.thing_theme_color_b6);
        }
        TemperatureBean item = this.items.get(position);
        viewHolder.textView.setText(item.getTitle());
        viewHolder.bind(item);
        // Timed rows get a listener built with 0 and the cancel row one built with 1. Each bind
        // replaces the previous listener with one that carries the current position.
        if (itemViewType == 3) {
            viewHolder.itemView.setOnClickListener(new NoDisturbAlarmClickListener(this, position, viewHolder, 0));
        } else {
            if (itemViewType != 4) {
                return;
            }
            viewHolder.itemView.setOnClickListener(new NoDisturbAlarmClickListener(this, position, viewHolder, 1));
        }
    }

    @Override
    @NonNull
    public NoDisturbAlarmAdapter.NoDisturbViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Both view types use the same layout; the type only decides which listener is attached at
        // bind.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(com.calverex.smart.message.R.layout.personal_activity_nodisturb_item_option, viewGroup, false);
        return new NoDisturbViewHolder(inflate);
    }
}
