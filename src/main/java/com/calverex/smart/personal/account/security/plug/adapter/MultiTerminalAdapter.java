/*
 * Shows the account's logged-in terminals as a list, with a title row at position 0, one row per
 * terminal, and a logout row last. notifyData replaces the terminal list, moves the entry matching
 * this device's ID to the top and redraws. onBindViewHolder maps positions to deviceList by
 * subtracting one. The logout row's click handler reads the expiry time from
 * MultiTerminalDataManager and the user captured at construction, then chooses between a password
 * or verification route, a dialog, or the multi-terminal logout route.
 */
package com.calverex.smart.personal.account.security.plug.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.PhoneUtil;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.android.user.bean.UserLoginMultiterminalBean;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.personal.account.security.plug.manager.MultiTerminalDataManager;
import com.calverex.smart.personal.account.security.plug.plug.MultiTerminalViewHolder;
import com.calverex.smart.personal.account.security.plug.plug.MultiTextBean;
import com.calverex.smart.personal.account.security.plug.util.SettingUtilsKt;
import com.calverex.smart.personal.setting.plug.R;
import com.calverex.smart.personal.setting.plug.SettingRouterConstants;
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MultiTerminalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_DEVICE = 1;
    private static final int TYPE_LOGOUT = 2;
    /**
     * Starts as an empty list the adapter owns; initData replaces it with the caller's list
     * object, which notifyData then clears and refills in place.
     */
    private List<UserLoginMultiterminalBean> deviceList = new ArrayList<>();
    private Context mContext;
    /**
     * Field initialisers run before the constructor body, so userPlugin is already set when the
     * constructor reads the current user.
     */
    private IThingUserPlugin userPlugin = PluginManager.service(IThingUserPlugin.class);
    /**
     * Read once at construction, and the logout handler uses this snapshot, so later changes to
     * the user's email or mobile are not seen by an existing adapter.
     */
    private User currentUser;

    public MultiTerminalAdapter(Context context) {
        this.mContext = context;
        this.currentUser = userPlugin.getUserInstance().getUser();
    }

    /**
     * Moves only the first entry whose terminal ID equals this device's ID to index 0, keeping the
     * others in order, and changes nothing if none matches. Example: [B, A, C] with A current
     * becomes [A, B, C]. The loop stops after the move because removing and inserting shift
     * indices, and continuing would revisit entries.
     */
    private void adjustDeviceListOrder() {
        String currentDeviceId = PhoneUtil.getDeviceID(mContext);
        for (int i = 0; i < deviceList.size(); i++) {
            UserLoginMultiterminalBean bean = deviceList.get(i);
            if (Objects.equals(bean.getTerminalId(), currentDeviceId)) {
                deviceList.remove(i);
                deviceList.add(0, bean);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Two fixed rows plus one per terminal. Example: 3 terminals give 5 rows: position 0 is
        // the title, 1–3 are terminals and 4 is logout.
        return deviceList == null ? 2 : deviceList.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_HEAD;
        // The position-0 check comes first, so with an empty list the two rows are title and
        // logout, and no device row exists.
        if (position == getItemCount() - 1) return TYPE_LOGOUT;

        return TYPE_DEVICE;

    }

    public void initData(List<UserLoginMultiterminalBean> list) {
        deviceList = list;
    }

    /**
     * Unlike initData, this copies the entries into the current list, reorders them and notifies
     * the RecyclerView.
     */
    public void notifyData(List<UserLoginMultiterminalBean> list) {
        deviceList.clear();
        deviceList.addAll(list);
        adjustDeviceListOrder();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEAD: {
                ((TitleViewHolder) holder).tvTitle.setText(R.string.user_login_management_header_title);

            }
            break;
            case TYPE_DEVICE: {
                MultiTerminalViewHolder multiTerminalViewHolder = (MultiTerminalViewHolder) holder;
                // Device rows start at position 1, so terminal i sits at position i + 1.
                UserLoginMultiterminalBean bean = deviceList.get(position - 1);

                // A single terminal (position 1 followed directly by logout) gets all corners
                // rounded. The first of several gets top corners, the one just above logout gets
                // bottom corners, and the rest use the plain theme colour.
                if (position == 1) {
                    if (getItemViewType(position + 1) == TYPE_LOGOUT) {
                        multiTerminalViewHolder.itemView.setBackgroundResource(R.drawable.bg_all_rounded);
                    } else {
                        multiTerminalViewHolder.itemView.setBackgroundResource(R.drawable.bg_top_rounded);

                    }
                } else {
                    if (getItemViewType(position + 1) == TYPE_LOGOUT) {
                        multiTerminalViewHolder.itemView.setBackgroundResource(R.drawable.bg_bottom_rounded);

                    } else {
                        multiTerminalViewHolder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.thing_theme_color_b6);

                    }

                }


                MultiTextBean multiTextBean = new MultiTextBean();
                String ts = SettingUtilsKt.convertUnixTimestampToDateTime(bean.getLoginTime());
                // Only the row for this device shows its terminal ID as a subtitle; other rows
                // leave the subtitle unset on a fresh MultiTextBean.
                String myTermnalId = PhoneUtil.getDeviceID(mContext);

                // The title is the platform name, falling back to the OS name when the platform is
                // empty. In both cases the description is the login time converted from a Unix
                // timestamp.
                if (!bean.getPlatform().isEmpty()) {
                    multiTextBean.setText(bean.getPlatform());
                    if (Objects.equals(myTermnalId, bean.getTerminalId())) {
                        multiTextBean.setSubTitle(bean.getTerminalId());
                    }
                    multiTextBean.setDescInfo(ts);

                    multiTerminalViewHolder.update(multiTextBean);
                } else {
                    multiTextBean.setText(bean.getOs());
                    if (Objects.equals(myTermnalId, bean.getTerminalId())) {
                        multiTextBean.setSubTitle(bean.getTerminalId());
                    }
                    multiTextBean.setDescInfo(ts);

                    multiTerminalViewHolder.update(multiTextBean);
                }


            }
            break;
            case TYPE_LOGOUT: {
                SubTitleViewHolder logoutViewHolder = (SubTitleViewHolder) holder;
                logoutViewHolder.getTitle().setText(R.string.user_login_management_logout);
                logoutViewHolder.itemView.setBackgroundResource(R.drawable.bg_all_rounded);
                // The logout row is set apart from the terminal card by a top margin of
                // thing_dp_12, applied only when its layout params support margins.
                int margin = (int) logoutViewHolder.itemView.getContext().getResources().getDimension(com.calverex.smart.base.R.dimen.thing_dp_12);
                ViewGroup.LayoutParams params = logoutViewHolder.itemView.getLayoutParams();
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) params).topMargin = margin;
                    logoutViewHolder.itemView.setLayoutParams(params);
                }
                logoutViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            // When isExpired returns true, the route is chosen by contact details.
                            // An email leads to modifyPassword with viewType 9, and a mobile whose
                            // phone code passes isConfigCode leads there too, otherwise to
                            // verifyPassword. With neither, a confirm dialog is shown only when
                            // regFrom is neither 0 nor 1. When isExpired returns false,
                            // multi_terminal_logout opens with expire set to true.
                            if (SettingUtilsKt.isExpired(MultiTerminalDataManager.INSTANCE.getExpireTime())) {
                                if (TextUtils.isEmpty(currentUser.getEmail())) {
                                    //i don't have email
                                    int userType = currentUser.getRegFrom();
                                    if (TextUtils.isEmpty(currentUser.getMobile())) {

                                        if (userType != 0 && userType != 1) {
                                            //弹窗

                                            FamilyDialogUtils.showConfirmAndCancelDialog(mContext,
                                                    null,
                                                    mContext.getString(R.string.user_login_management_verify_alert_title),
                                                    mContext.getString(com.calverex.smart.base.R.string.cancel_tip),
                                                    "", true,
                                                    new BooleanConfirmAndCancelListener() {
                                                        @Override
                                                        public boolean onCancel(Object o) {
                                                            return true;
                                                        }

                                                        @Override
                                                        public boolean onConfirm(Object o) {
                                                            return true;
                                                        }
                                                    });
                                        }
                                    } else {
                                        //phone
                                        if (SettingUtilsKt.isConfigCode(currentUser.getPhoneCode())) {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("viewType", 9);
                                            UrlRouter.execute(view.getContext(), SettingRouterConstants.getUri("modifyPassword"),bundle);
                                        } else {
                                            UrlBuilder urlBuilder = UrlRouter.makeBuilder(view.getContext(), "verifyPassword");
                                            UrlRouter.execute(urlBuilder);

                                        }

                                    }
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("viewType", 9);
                                    UrlRouter.execute(view.getContext(), SettingRouterConstants.getUri("modifyPassword"),bundle);

                                }
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("expire", true);

                                UrlRouter.execute(UrlRouter.makeBuilder(mContext, "multi_terminal_logout",bundle));

                            }


                    }
                });

            }
            break;
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Title and device views are inflated without a parent. The logout view is inflated
        // against parent without attaching, which gives it RecyclerView layout params that the
        // margin code in onBindViewHolder can adjust.
        switch (viewType) {
            case TYPE_HEAD:
                return new TitleViewHolder(View.inflate(mContext, R.layout.personal_account_recycle_item_title, null));
            case TYPE_DEVICE:
                return new MultiTerminalViewHolder(View.inflate(mContext, R.layout.baselist_delegate_click_text_desc, null));
            case TYPE_LOGOUT:
                return new SubTitleViewHolder(LayoutInflater.from(mContext).inflate(com.calverex.smart.uispecs.R.layout.baselist_delegate_text_clickable_subtitle2, parent, false));
            // Unknown view types fall back to a terminal row holder.
            default:
                return new MultiTerminalViewHolder(View.inflate(mContext, R.layout.baselist_delegate_click_text_desc, null));

        }

    }

    /**
     * Looks up tv_title once per holder, so binding only sets its text.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
