/*
 * Shows the account's logged-in terminals in a RecyclerView, labels the one whose terminal ID
 * matches this phone's device ID, and lets the user log a terminal out. notifyData replaces the
 * list contents, moves the current device to the top and redraws everything. Binding fills each
 * row and wires its remove icon to handleLogoutClick. If expireTime has not passed, a confirm
 * dialog sends logoutMultiTerminal with the stored logout code; on success the row is removed and
 * the view model reloads. Otherwise the user is routed to the modify-password page and the
 * OnLogoutClickListener is told.
 */
package com.calverex.smart.personal.account.security.plug.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.PhoneUtil;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.android.user.bean.UserLoginMultiterminalBean;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.personal.account.security.plug.util.SettingUtilsKt;
import com.calverex.smart.personal.account.security.plug.viewmodel.MultiTerminalLoginViewModel;
import com.calverex.smart.personal.setting.plug.R;
import com.calverex.smart.personal.setting.plug.SettingRouterConstants;
import com.calverex.smart.personal.setting.plug.proxy.UserProxy;
import com.calverex.smart.sdk.api.IThingUser;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MultiTerminalLogoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Starts empty, so getItemCount is 0 until data arrives; after initData it is the caller's own
     * list object.
     */
    private List<UserLoginMultiterminalBean> deviceList = new ArrayList<>();
    private MultiTerminalLoginViewModel viewModel;
    private OnLogoutClickListener onLogoutClickListener;
    /**
     * Sent unchanged with every logoutMultiTerminal request, so it must be set by initData or
     * notifyData before a confirm is tapped.
     */
    private String loginOutCode;
    private String localDeviceID;
    /**
     * Read at click time, not at bind time, so an update through notifyData changes which branch
     * the next tap takes.
     */
    private Long expireTime;

    public MultiTerminalLogoutAdapter(Context context, MultiTerminalLoginViewModel viewModel, OnLogoutClickListener onLogoutClickListener) {
        this.mContext = context;
        this.viewModel = viewModel;
        this.onLogoutClickListener = onLogoutClickListener;
    }


    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_multi_terminal_logout_item, parent, false);
        return new DeviceViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return this.deviceList.size();
    }

    /**
     * Stores the list by reference, without reordering it or calling any notify method; the caller
     * has to trigger the first layout.
     */
    public void initData(List<UserLoginMultiterminalBean> deviceList, String loginOutCode, Long expireTime) {
        this.deviceList = deviceList;
        this.loginOutCode = loginOutCode;
        this.expireTime = expireTime;
    }

    /**
     * Copies the new items into the existing list object and reorders them before the full
     * refresh, so rows are drawn in their final order.
     */
    public void notifyData(List<UserLoginMultiterminalBean> deviceList, String loginOutCode, Long expireTime) {
        this.deviceList.clear();
        this.deviceList.addAll(deviceList);
        this.loginOutCode = loginOutCode;
        this.expireTime = expireTime;
        adjustDeviceListOrder();
        notifyDataSetChanged();
    }

    /**
     * Moves only the first matching terminal to index 0, for example [A, B, C] with current device
     * B becomes [B, A, C]. The break is required because remove and add shift the indexes the loop
     * is walking.
     */
    private void adjustDeviceListOrder() {
        //如果在列表中，放在第0位
        String currentDeviceId =   PhoneUtil.getDeviceID(mContext);
        for (int i = 0; i < deviceList.size(); i++) {
            UserLoginMultiterminalBean device = deviceList.get(i);
            if (Objects.equals(device.getTerminalId(), currentDeviceId)) {
                deviceList.remove(i); 
                deviceList.add(0, device); 
                break; 
            }
        }
    }

    /**
     * The title prefers platform and falls back to os, which may be empty.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
        UserLoginMultiterminalBean device = deviceList.get(position);
        String time = SettingUtilsKt.convertUnixTimestampToDateTime(device.getLoginTime());
        // Re-reads the device ID on every bind and keeps it in a field; the label below shows only
        // on the row whose terminal ID equals it.
        localDeviceID =   PhoneUtil.getDeviceID(mContext);

        // The two branches differ only in where the title text comes from; the current-device
        // label and the time subtitle are set the same way in both.
        if (!device.getPlatform().isEmpty()) {
            String platform = device.getPlatform();
            viewHolder.title.setText(platform);
            if (Objects.equals(localDeviceID, device.getTerminalId())) {
                viewHolder.descInfo.setVisibility(View.VISIBLE);
                viewHolder.descInfo.setText(R.string.user_login_management_device);
            } else {
                viewHolder.descInfo.setVisibility(View.GONE);
            }
            viewHolder.subtitle.setText(time);
        } else {
            viewHolder.title.setText(device.getOs());
            if (Objects.equals(localDeviceID, device.getTerminalId())) {
                viewHolder.descInfo.setVisibility(View.VISIBLE);
                viewHolder.descInfo.setText(R.string.user_login_management_device);
            } else {
                viewHolder.descInfo.setVisibility(View.GONE);
            }
            viewHolder.subtitle.setText(time);
        }


        // The lambda captures this row's device, so the click acts on that terminal even if the
        // row's position has shifted since binding.
        viewHolder.deleteButton.setOnClickListener(v ->
                handleLogoutClick(device, v));
    }

    private void handleLogoutClick(UserLoginMultiterminalBean device, View v) {
        // Not expired means logout goes through the confirm dialog; expired skips the dialog
        // entirely and goes to the password route instead.
        if (!SettingUtilsKt.isExpired(this.expireTime)) {
            showODialog(device.getTerminalId());
        } else {
            Bundle bundle = new Bundle();
            // The bundle key and value are read by the page behind the "modifyPassword" route.
            bundle.putInt("viewType", 9);
            UrlRouter.execute(mContext, SettingRouterConstants.getUri("modifyPassword"), bundle);
            if (null != onLogoutClickListener) {
                onLogoutClickListener.onLogout();
            }
        }
    }

    private void showODialog(String terminalId) {
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, mContext.getString(R.string.user_login_management_logout_alert_title), "", mContext.getString(com.calverex.smart.base.R.string.thing_confirm), mContext.getString(com.calverex.smart.base.R.string.thing_cancel)
                , new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        IThingUser thingUser = UserProxy.getUserInstance();
                        // With no user instance no request is sent, but the dialog still returns
                        // true from onConfirm.
                        if (thingUser != null)
                            thingUser.logoutMultiTerminal(terminalId, loginOutCode, new IBooleanCallback() {
                                @Override
                                public void onSuccess() {
                                    // The position is looked up again by terminal ID instead of
                                    // reusing the bound position, because the list can change
                                    // while the dialog and request are pending. A result of -1
                                    // means nothing is removed and no reload happens.
                                    int pos = getPositionForTerminalId(terminalId);
                                    if (pos != -1) {
                                        deviceList.remove(pos);
                                        notifyItemRemoved(pos);
                                        viewModel.loadUserLoginData();
                                    }
                                }

                                @Override
                                public void onError(String code, String error) {
                                    NetworkErrorHandler.showErrorTip(mContext, code, error);

                                }
                            });

                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });

    }

    /**
     * Linear scan returning the first index whose terminal ID equals the argument, or -1 when none
     * does or the list is empty.
     */
    private int getPositionForTerminalId(String terminalId) {
        for (int i = 0; i < deviceList.size(); i++) {
            if (Objects.equals(deviceList.get(i).getTerminalId(), terminalId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Called only on the expired branch, after the password route has been started.
     */
    public interface OnLogoutClickListener {
        void onLogout();
    }

    public static class DeviceViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView subtitle;
        ImageView deleteButton;
        TextView descInfo;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_device);
            subtitle = itemView.findViewById(R.id.tv_time);
            deleteButton = itemView.findViewById(R.id.iv_remove);
            // This view holds the current-device label text, which is why its visibility is
            // toggled per row.
            descInfo = itemView.findViewById(R.id.iv_right_arrow);

        }
    }
}
