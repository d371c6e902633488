/*
 * Builds a family settings list with one header row, one row per family member and one footer row,
 * always in that order. Header rows show the family name, room count and location, show edit
 * arrows only for admins, and show a permissions row only to the owner. Member rows get an avatar,
 * status line, role text and a background that depends on their place in the list. The members
 * list and the admin flag are replaced together through notifyDataSetChanged(List, boolean), while
 * setOwner and updateHead change single fields. Taps are forwarded to two listener interfaces.
 */
package com.calverex.smart.family.main.view.adapter;

import app.device.TextAndConfigUtils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.share.ShareExpiryDateFormatter;
import com.calverex.smart.family.utils.RoomUtils;
import com.calverex.smart.family.utils.UtilsKt;
import com.calverex.smart.family.view.CustomAdaptiveItemView;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.map.utils.ThingMapUtils;
import com.calverex.smart.theme.dynamic.resource.api.AbsDynamicDrawableService;
import com.calverex.smart.uispecs.component.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class FamilySettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "FamilySettingAdapter";

    /**
     * Position 0 is the header, positions 1 to n are the n members, and position n + 1 is the
     * footer.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_MEMBERS = 1;
    private static final int TYPE_FOOT = 2;

    private FamilyBean mFamilyBean;
    private Context mContext;
    private OnItemClickListener mListener;
    private OnHeadFootClickListener mHeadFootListener;
    /**
     * Set only through notifyDataSetChanged(List, boolean), so admin state and member data are
     * always refreshed together.
     */
    private boolean isAdmin;
    /**
     * The plugin is looked up when the adapter is created, because both constructors read the
     * current user from it.
     */
    private IThingUserPlugin userPlugin = PluginManager.service(IThingUserPlugin.class);
    /**
     * May be null; the avatar code checks for null and falls back to the plain resource URI.
     */
    private AbsDynamicDrawableService dynamicDrawableS = (AbsDynamicDrawableService) MicroContext.findServiceByInterface(
            AbsDynamicDrawableService.class.getName());

    /**
     * Starts empty, so a new adapter already has two rows. It may later be set to null, which
     * getItemCount and getItemViewType both handle.
     */
    private List<MemberBean> members = new ArrayList<>();
    /**
     * Changing this through setOwner does not rebind anything; it takes effect on the next bind of
     * the header or footer.
     */
    private boolean isOwner;

    /**
     * Read once in the constructor and never refreshed. It may be null, which the member binding
     * checks.
     */
    private User currentUser;

    /**
     * Without a family bean, the header shows only its titles and arrows until updateHead supplies
     * one.
     */
    public FamilySettingAdapter(Context context) {
        this.mContext = context;
        this.currentUser = userPlugin.getUserInstance().getUser();
    }

    public FamilySettingAdapter(Context context, FamilyBean bean) {
        this.mContext = context;
        this.mFamilyBean = bean;
        this.currentUser = userPlugin.getUserInstance().getUser();
    }

    @Override
    public int getItemCount() {
        // A null member list still yields the header and footer rows.
        if (members == null) return 2;

        return members.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_HEAD;

        // Example: with 3 members, positions 1 to 3 are member rows and position 4 falls through
        // to the footer. With an empty or null list, position 1 is the footer.
        if (position > 0 && members != null && members.size() > 0 && position <= members.size()) {
            return TYPE_MEMBERS;
        }

        return TYPE_FOOT;
    }

    /**
     * Stores the given list reference itself, then rebinds every row so that header arrows, member
     * backgrounds and footer buttons all pick up the new admin flag.
     */
    public void notifyDataSetChanged(List<MemberBean> members, boolean isAdmin) {
        this.members = members;
        this.isAdmin = isAdmin;
        notifyDataSetChanged();
    }

    /**
     * A row with member id 0 and a positive invitation id is a pending invitation. Its role slot
     * shows the invitation's validity period instead of a role name.
     */
    private String getMemberRoleName(MemberBean member) {
        if (member.getMemberId() == 0 && member.getInvitationId() > 0) {
            return ShareExpiryDateFormatter.getDatePeriod(mContext, member.getValidTime());
        } else {
            return getMemberRoleNameByRole(member);
        }
    }

    /**
     * Role -1 uses the member's custom role name, 0 is an ordinary member, 1 is a manager and 2 is
     * the owner. Any other value gives an empty string.
     */
    private String getMemberRoleNameByRole(MemberBean member) {
        String roleName = "";
        switch (member.getRole()) {
            case -1:
                roleName = member.getCustomRoleName();
                break;
            case 0:
                roleName = mContext.getString(R.string.family_ordinary_member);
                break;
            case 1:
                roleName = mContext.getString(R.string.thing_manager);
                break;
            case 2:
                roleName = mContext.getString(R.string.thing_owner);
                break;
            default:
                break;

        }
        return roleName;
    }

    /**
     * Only views that are VISIBLE take part, so GONE rows do not break the rounded card look.
     * Example: with 4 of 6 rows visible, the first gets the top-rounded background, the next two
     * the flat theme colour, and the last the bottom-rounded one. A single visible row gets all
     * corners rounded. With no visible rows, nothing changes.
     */
    private void updateChildViewBackgrounds(View[] visibleViews) {
        List<View> list = new ArrayList<>();
        for (View view : visibleViews) {
            if (view.getVisibility() == View.VISIBLE) {
                list.add(view);
            }
        }

        if (list.size() == 1) {
            list.get(0).setBackgroundResource(R.drawable.family_bg_all_rounded);
        } else if (list.size() > 1) {
            list.get(0).setBackgroundResource(R.drawable.family_bg_top_rounded);
            for (int i = 1; i < list.size() - 1; i++) {
                list.get(i).setBackgroundResource(com.calverex.smart.theme.R.color.thing_theme_color_b6);
            }
            ((View) TextAndConfigUtils.getFromEnd(list, 1)).setBackgroundResource(R.drawable.family_bg_bottom_rounded);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position rather than taken from the holder, so the
        // cast in each case relies on the two staying in step.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_HEAD:
                HeadViewHolder headViewHolder = (HeadViewHolder) holder;
                if (mFamilyBean != null) {
                    headViewHolder.aiv_family_name.setSubtitle(mFamilyBean.getFamilyName());
                    // The raw list is used only for its size.
                    List roomBeans = mFamilyBean.getRooms();

                    // The count is put into the string by replacing "%s" directly. A null room
                    // list shows "0".
                    headViewHolder.aiv_room_manage.setSubtitle(roomBeans != null
                            ? mContext.getString(R.string._room).replace("%s", roomBeans.size() + "")
                            : mContext.getString(R.string._room).replace("%s", "0"));
                    // An empty address shows a prompt to set the location. If there is an address
                    // but no city, the subtitle is left as it was.
                    if (TextUtils.isEmpty(mFamilyBean.getAddress())) {
                        headViewHolder.aiv_family_location.setSubtitle(mContext.getString(R.string.thing_family_set_family_location_gosetting));
                    } else {
                        L.i(TAG,"getLocationCity:"+ mFamilyBean.getLocationCity());
                        if (!TextUtils.isEmpty(mFamilyBean.getLocationCity())) {
                            headViewHolder.aiv_family_location.setSubtitle(mFamilyBean.getLocationCity());
                        }
                    }
                }

                // Arrows mark rows as editable, so they appear only for admins. Both branches set
                // them so that recycled holders are corrected.
                if (!isAdmin) {
                    headViewHolder.aiv_family_name.hideArrow();
                    headViewHolder.aiv_room_manage.hideArrow();
                    headViewHolder.aiv_family_location.hideArrow();
                } else {
                    headViewHolder.aiv_family_name.showArrow();
                    headViewHolder.aiv_room_manage.showArrow();
                    headViewHolder.aiv_family_location.showArrow();
                }
                // The permissions row is shown only to the owner.
                if (isOwner) {
                    headViewHolder.aiv_family_permission.setVisibility(View.VISIBLE);
                } else {
                    headViewHolder.aiv_family_permission.setVisibility(View.GONE);
                }

                L.d(TAG, "show map entrance: " + ThingMapUtils.checkIfHasMap());
                // Without map support, the location row is hidden.
                if (!ThingMapUtils.checkIfHasMap()) {
                    headViewHolder.aiv_family_location.setVisibility(View.GONE);
                }

                // Must run after all the visibility changes above, because it reads visibility to
                // pick backgrounds. The order of the array sets the top-to-bottom order of the
                // rounded card.
                updateChildViewBackgrounds(new View[]{
                        headViewHolder.aiv_family_name,
                        headViewHolder.aiv_room_manage,
                        headViewHolder.aiv_family_location,
                        headViewHolder.aiv_basic_info,
                        headViewHolder.aiv_electricity_price,
                        headViewHolder.aiv_family_permission});
                break;
            case TYPE_MEMBERS:
                final MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
                // Member rows start at position 1, so the list index is one less than the
                // position.
                final MemberBean memberBean = members.get(position - 1);
                // A member counts as last only for non-admins, because admins have the add-member
                // row below it. Example: a non-admin with one member gets an all-rounded row; with
                // two, position 1 is top-rounded and position 2 bottom-rounded. For an admin,
                // position 1 is top-rounded and the rest are flat.
                boolean isLastMember = getItemViewType(position + 1) == TYPE_FOOT && !isAdmin;
                if (position == 1 && isLastMember) {
                    holder.itemView.setBackgroundResource(R.drawable.family_bg_all_rounded);
                } else if (position == 1) {
                    holder.itemView.setBackgroundResource(R.drawable.family_bg_top_rounded);
                } else if (isLastMember) {
                    holder.itemView.setBackgroundResource(R.drawable.family_bg_bottom_rounded);
                } else {
                    holder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.thing_theme_color_b6);
                }

                // Without a head URL, the default avatar is used. The dynamic drawable service may
                // swap in a themed URI, and a null result or a missing service falls back to the
                // plain resource URI.
                if (TextUtils.isEmpty(memberBean.getHeadUrl())) {
                    //create a URI to which the drawable is local
                    int resId = R.drawable.personal_user_icon_default;
                    Uri uri = UriUtil.getUriForResourceId(resId);

                    if(dynamicDrawableS!=null){
                        uri = dynamicDrawableS.swapRes2Uri(resId);
                        if(uri==null){
                            uri = UriUtil.getUriForResourceId(resId);
                        }
                    }
                    memberViewHolder.mIvHeadIcon.setImageURI(uri);
                } else {
                    memberViewHolder.mIvHeadIcon.setImageURI(Uri.parse(memberBean.getHeadUrl()));
                }

                memberViewHolder.tv_member_name.setText(memberBean.getMemberName());
                // Visibility and colours are reset on every bind because a recycled holder may
                // still carry the hidden state or warning colour from status 3 or 4.
                memberViewHolder.itemView.setVisibility(View.VISIBLE);
                memberViewHolder.tv_member_account.setTextColor(mContext.getResources().getColor(R.color.family_themed_list_item_subtitle_color));
                memberViewHolder.tv_admin.setTextColor(mContext.getResources().getColor(R.color.family_themed_list_item_subtitle_color));
                // Status 1 is waiting to join, and a pending invitation also turns its role text
                // to the warning colour. Status 2 shows the account when there is one. Status 3
                // hides the whole row. Status 4 shows an invalid-invitation warning. Any other
                // status hides the account line.
                switch (memberBean.getMemberStatus()) {
                    case 1:
                        memberViewHolder.tv_member_account.setVisibility(View.VISIBLE);
                        memberViewHolder.tv_member_account.setText(mContext.getString(R.string.home_wait_join));
                        if (memberBean.getMemberId() == 0 && memberBean.getInvitationId() > 0) {
                            memberViewHolder.tv_admin.setTextColor(mContext.getResources().getColor(R.color.family_themed_warning_color));
                        }
                        break;
                    case 2:
                        if (TextUtils.isEmpty(memberBean.getAccount())) {
                            memberViewHolder.tv_member_account.setVisibility(View.GONE);
                        } else {
                            memberViewHolder.tv_member_account.setVisibility(View.VISIBLE);
                            memberViewHolder.tv_member_account.setText(memberBean.getAccount());
                        }
                        break;
                    case 3:
                        memberViewHolder.itemView.setVisibility(View.GONE);
                        break;
                    case 4:
                        memberViewHolder.tv_member_account.setVisibility(View.VISIBLE);
                        memberViewHolder.tv_member_account.setTextColor(mContext.getResources().getColor(R.color.family_themed_warning_color));
                        memberViewHolder.tv_member_account.setText(mContext.getResources().getString(R.string.family_invitation_invalid));
                        break;
                    default:
                        memberViewHolder.tv_member_account.setVisibility(View.GONE);
                        break;
                }

                memberViewHolder.tv_admin.setText(getMemberRoleName(memberBean));
                // The listener is set again on each bind so that it captures this row's bean. A
                // tap with no listener set does nothing.
                memberViewHolder.rl_family_member.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onItemClick(memberBean);
                        }
                    }
                });

                // For a user of type 8 whose uid matches this member, the account text is replaced
                // with a not-logged-in label. This runs after the status switch, so it overrides
                // that text but not its visibility.
                if (currentUser != null && currentUser.getUserType() == 8) {
                    String memberId = memberBean.getUid();
                    String currentUserId = currentUser.getUid();
                    if (TextUtils.equals(memberId, currentUserId)) {
                        memberViewHolder.tv_member_account.setText(R.string.family_not_login);
                    }
                }
                break;
            case TYPE_FOOT:
                FootViewHolder footViewHolder = (FootViewHolder) holder;

                // For non-admins the divider is INVISIBLE rather than GONE, so it keeps its space
                // in the layout.
                if (!isAdmin) {
                    footViewHolder.tv_add_member.setVisibility(View.GONE);
                    footViewHolder.divider_family_member.setVisibility(View.INVISIBLE);
                } else {
                    footViewHolder.tv_add_member.setVisibility(View.VISIBLE);
                    footViewHolder.divider_family_member.setVisibility(View.VISIBLE);
                }

                // The owner sees the delete label and everyone else sees the remove label, both on
                // the same button and callback.
                footViewHolder.tv_leave_family.setText(isOwner
                        ? R.string.family_delete
                        : R.string.family_remove);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEAD:
                return new HeadViewHolder(View.inflate(mContext, R.layout.family_recycle_item_setting_head, null));
            case TYPE_MEMBERS:
                return new MemberViewHolder(View.inflate(mContext, R.layout.family_recycle_item_member, null));
            case TYPE_FOOT:
                return new FootViewHolder(View.inflate(mContext, R.layout.family_recycle_item_setting_bottom, null));
        }
        // Any view type not listed above falls back to a member row.
        return new MemberViewHolder(View.inflate(mContext, R.layout.family_recycle_item_member, null));
    }

    public void setOnHeadFootClickListener(OnHeadFootClickListener listener) {
        mHeadFootListener = listener;
    }

    public void setOnItemClick(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Does not notify the adapter, so the caller must trigger a rebind for the header and footer
     * to update.
     */
    public void setOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }

    /**
     * Rebinds only position 0; member rows and the footer are left as they are.
     */
    public void updateHead(FamilyBean familyBean) {
        mFamilyBean = familyBean;
        notifyItemChanged(0);
    }

    /**
     * Titles, click handlers and the room and energy feature checks are set once per holder at
     * creation, not on each bind.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {

        CustomAdaptiveItemView aiv_family_name;
        CustomAdaptiveItemView aiv_room_manage;
        CustomAdaptiveItemView aiv_family_location;
        CustomAdaptiveItemView aiv_basic_info;
        CustomAdaptiveItemView aiv_electricity_price;
        CustomAdaptiveItemView aiv_family_permission;

        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);

            aiv_family_name = itemView.findViewById(R.id.aiv_family_name);
            aiv_room_manage = itemView.findViewById(R.id.aiv_room_manage);
            aiv_family_location = itemView.findViewById(R.id.aiv_family_location);
            aiv_basic_info = itemView.findViewById(R.id.aiv_basic_info);
            aiv_electricity_price = itemView.findViewById(R.id.aiv_electricity_price);
            aiv_family_permission = itemView.findViewById(R.id.aiv_family_permission);

            // Makes the family name row reachable by accessibility services, and the members
            // heading below is read only after the permissions row.
            aiv_family_name.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

            TextView tvMember = itemView.findViewById(R.id.tv_member);
            tvMember.setAccessibilityTraversalAfter(R.id.aiv_family_permission);

            aiv_family_name.setTitle(R.string.family_name);
            aiv_room_manage.setTitle(R.string.room_manage);
            aiv_family_location.setTitle(R.string.family_location);
            aiv_basic_info.setTitle(R.string.ems_basic_info);
            aiv_electricity_price.setTitle(R.string.electricity_price_setting);
            aiv_family_permission.setTitle(R.string.family_perms_manage);

            // These header handlers call mHeadFootListener without a null check, so
            // setOnHeadFootClickListener must be called before the header rows can be tapped.
            ViewUtil.preventRepeatedClick(aiv_family_name, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHeadFootListener.onFamilyNameClick();
                }
            });

            ViewUtil.preventRepeatedClick(aiv_room_manage, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHeadFootListener.onRoomManageClick();
                }
            });
            // Room support is checked once when the holder is created; binding never shows this
            // row again.
            if (!RoomUtils.isSupportRoom(mContext)) {
                aiv_room_manage.setVisibility(View.GONE);
            }

            ViewUtil.preventRepeatedClick(aiv_family_location, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHeadFootListener.onLocationClick();
                }
            });

            ViewUtil.preventRepeatedClick(aiv_family_permission, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHeadFootListener.onPermissionClick();
                }
            });

            // Both energy rows are hidden together when the feature is unsupported. Their click
            // handlers are still attached below.
            if (!UtilsKt.isSupportFamilyEnergyInfo()) {
                aiv_basic_info.setVisibility(View.GONE);
                aiv_electricity_price.setVisibility(View.GONE);
            }

            ViewUtil.preventRepeatedClick(aiv_basic_info, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleBasicInfoClick(v);
                }
            });

            ViewUtil.preventRepeatedClick(aiv_electricity_price, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleElectricityPriceClick(v);
                }
            });
        }

        private void handleBasicInfoClick(@NonNull View v) {
            L.d(TAG, "click basic info");
            mHeadFootListener.onBasicInfoClick();
        }

        private void handleElectricityPriceClick(@NonNull View v) {
            L.d(TAG, "click electricity_price");
            mHeadFootListener.onElectricityPriceClick();
        }
    }

    /**
     * Holds the views of one member row, looked up once when the row's layout is created.
     */
    public class MemberViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView mIvHeadIcon;
        TextView tv_member_name;
        TextView tv_member_account;
        View rl_family_member;
        TextView tv_admin;

        public MemberViewHolder(@NonNull View view) {
            super(view);
            mIvHeadIcon = view.findViewById(R.id.iv_head_icon);
            // Sets the avatar to full opacity.
            mIvHeadIcon.setImageAlpha(255);
            tv_member_name = view.findViewById(R.id.member_name);
            tv_member_account = view.findViewById(R.id.member_account);
            rl_family_member = view.findViewById(R.id.rl_family_member);
            tv_admin = view.findViewById(R.id.tv_admin);
        }
    }

    /**
     * All three footer buttons null-check the listener, unlike the header rows.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {

        TextView tv_leave_family;
        TextView tv_add_member;
        RelativeLayout rl_transfer_owner;
        View divider_family_member;

        public FootViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_leave_family = itemView.findViewById(R.id.tv_leave_family);
            tv_add_member = itemView.findViewById(R.id.tv_add_member);
            rl_transfer_owner = itemView.findViewById(R.id.rl_transfer_family);
            divider_family_member = itemView.findViewById(R.id.divider_family_member);

            tv_leave_family.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHeadFootListener != null) {
                        mHeadFootListener.onLeaveFamilyClick();
                    }
                }
            });

            tv_add_member.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHeadFootListener != null) {
                        mHeadFootListener.onAddMemberClick();
                    }
                }
            });

            rl_transfer_owner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHeadFootListener != null) {
                        mHeadFootListener.onTransferClick();
                    }
                }
            });
        }
    }

    /**
     * Receives the bean of the member row that was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(MemberBean memberBean);
    }

    /**
     * Callbacks for header rows and footer buttons. Apart from onAddShareClick, each one is called
     * from a single row or button in this adapter.
     */
    public interface OnHeadFootClickListener {
        void onFamilyNameClick();

        void onRoomManageClick();

        void onLocationClick();

        void onBasicInfoClick();

        void onElectricityPriceClick();

        void onPermissionClick();

        void onAddShareClick();

        void onAddMemberClick();

        void onLeaveFamilyClick();

        void onTransferClick();
    }

}
