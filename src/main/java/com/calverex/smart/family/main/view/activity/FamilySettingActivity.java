/*
 * Shows and edits the settings of one home: the page fills its adapter from the home passed in the
 * intent, or from the current home id when none is passed, then refreshes the home detail and its
 * member list from the server. showFamily is the one place that turns a home bean into the role
 * flags and the header, and both the detail answer and the member answer redraw the list through
 * the shared members and isAdmin fields. Adapter taps come back through the listener methods,
 * which open other pages with the home id, log, rename the home or take it off the account.
 */
package com.calverex.smart.family.main.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.bean.CreateFamilyRequestBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.familymember.activity.FamilyMemberActivity;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.adapter.FamilySettingAdapter;
import com.calverex.smart.family.main.view.databinding.FamilyActivityFamilySettingFullBinding;
import com.calverex.smart.family.roomwithtag.RoomWithTagManagerActivity;
import com.calverex.smart.family.usecase.interf.IFamilyUseCase;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One home's settings (the "family_setting" routes): its name, rooms, permissions and members.
 * The home comes as "familybean", or else is the current home. Admins (role 1) and the owner
 * (role 2) may rename it and add members; the owner also manages the permissions.
 */
public class FamilySettingActivity extends BaseActivity
        implements FamilySettingAdapter.OnHeadFootClickListener, FamilySettingAdapter.OnItemClickListener {
    private static final String TAG = "FamilySettingActivity";

    /**
     * Taken once for each activity; the detail fetch and the rename both go through it.
     */
    private final IFamilyUseCase familyUseCase = FamilyManagerCoreKit.getFamilyUseCase();
    private FamilySettingAdapter adapter;
    private FamilyBean familyBean;
    private long homeId;
    private boolean isAdmin;
    /**
     * Empty until the first member answer in onResume; it feeds the adapter and is searched for
     * the signed-in user's member id when leaving the home.
     */
    private List<MemberBean> members = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FamilyActivityFamilySettingFullBinding binding = FamilyActivityFamilySettingFullBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.family_setting);
        initToolbar();
        setDisplayHomeAsUpEnabled();

        // May be null, in which case the page starts with no header data and waits for the detail
        // answer.
        familyBean = (FamilyBean) getIntent().getSerializableExtra("familybean");
        adapter = new FamilySettingAdapter(this, familyBean);
        adapter.setOnHeadFootClickListener(this);
        adapter.setOnItemClick(this);
        binding.rcvFamilySetting.setLayoutManager(new LinearLayoutManager(this));
        binding.rcvFamilySetting.setAdapter(adapter);

        // With a passed home the page draws at once from the extra, and the server detail below
        // then replaces it.
        if (familyBean != null) {
            homeId = familyBean.getHomeId();
            showFamily(familyBean);
        } else {
            AbsFamilyService familyService = MicroServiceManager.getInstance()
                    .findServiceByInterface(AbsFamilyService.class.getName());
            // With no family service the home id is 0, and that id is still sent to the detail and
            // member requests.
            homeId = familyService == null ? 0 : familyService.getCurrentHomeId();
        }
        // Runs in both cases; a failed answer only logs, so the page keeps the extra's data or
        // stays without a header.
        familyUseCase.getFamilyDetail(homeId, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> data) {
                showFamily(data.data);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.w(TAG, "home " + homeId + " not loaded: " + errorCode);
            }
        });
    }

    private void showFamily(FamilyBean bean) {
        familyBean = bean;
        // Roles are ordered: 1 (admin) and 2 (owner) both count as admin, and only 2 as owner. For
        // example role 1 gives isAdmin true and owner false; role 0 gives neither.
        isAdmin = bean.getRole() >= 1;
        adapter.setOwner(bean.getRole() == 2);
        adapter.updateHead(bean);
        // Passes the members already held, so a detail answer that arrives after the member answer
        // keeps the member rows.
        adapter.notifyDataSetChanged(members, isAdmin);
    }

    /** The members are listed anew each time the page shows (an invitation may have been added). */
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this is the first member load too; the answer uses
        // isAdmin as it stands when it arrives, which is false if no home bean has been shown yet.
        FamilyManagerCoreKit.getMemberUseCase().getMemberList(homeId, new IFamilyMemberDataCallback<List<MemberBean>>() {
            @Override
            public void onSuccess(List<MemberBean> data) {
                members = data;
                adapter.notifyDataSetChanged(members, isAdmin);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.w(TAG, "members of home " + homeId + " not loaded: " + errorCode);
            }
        });
    }

    /** An empty name is refused and the dialog stays open. */
    @Override
    public void onFamilyNameClick() {
        // Taps from non-admins, or before any home bean is known, do nothing.
        if (!isAdmin || familyBean == null) {
            return;
        }
        FamilyDialogUtils.showInputDialog(this, getString(R.string.family_name), null,
                getString(R.string.family_name_hint), familyBean.getFamilyName(), new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onConfirm(String text) {
                        if (text.isEmpty()) {
                            ThingToast.show(FamilySettingActivity.this, getString(R.string.family_name_empty));
                            return false;
                        }
                        // The dialog closes at once; the server answer comes later through rename.
                        rename(text);
                        return true;
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void rename(String name) {
        // The request carries the home's current longitude, latitude and address along with the
        // new name.
        CreateFamilyRequestBean request = new CreateFamilyRequestBean(name, familyBean.getLon(),
                familyBean.getLat(), familyBean.getAddress(), null);
        familyUseCase.updateFamily(homeId, request, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> data) {
                showFamily(data.data);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // On failure the server's message is shown and the header keeps the old name.
                ThingToast.show(FamilySettingActivity.this, errorMsg);
            }
        });
    }

    @Override
    public void onRoomManageClick() {
        Intent intent = new Intent(this, RoomWithTagManagerActivity.class);
        // Sent as a long extra, whereas the permission route below gets the id as a string.
        intent.putExtra("homeId", homeId);
        startActivity(intent);
    }

    @Override
    public void onLocationClick() {
        // The location, energy info, price and sharing taps only log on this page.
        L.i(TAG, "location of home " + homeId);
    }

    @Override
    public void onBasicInfoClick() {
        L.i(TAG, "energy basic info of home " + homeId);
    }

    @Override
    public void onElectricityPriceClick() {
        L.i(TAG, "electricity price of home " + homeId);
    }

    @Override
    public void onPermissionClick() {
        Bundle bundle = new Bundle();
        // The permission page receives the id as text.
        bundle.putString("homeId", String.valueOf(homeId));
        UrlRouter.execute(UrlRouter.makeBuilder(this, "permission_manage_rn", bundle));
    }

    @Override
    public void onAddShareClick() {
        L.i(TAG, "share of home " + homeId);
    }

    @Override
    public void onAddMemberClick() {
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", homeId);
        bundle.putString("familyName", familyBean == null ? "" : familyBean.getFamilyName());
        // With no home loaded, the add-member page gets an empty name and role 0.
        bundle.putInt("role", familyBean == null ? 0 : familyBean.getRole());
        UrlRouter.execute(UrlRouter.makeBuilder(this, "add_member", bundle));
    }

    /**
     * The owner's Delete home dismisses the home for everyone in it; anyone else's Leave home takes
     * it from that account alone (its own member entry goes). Once confirmed and done, the page closes.
     */
    @Override
    public void onLeaveFamilyClick() {
        // Decided at tap time from the bean and then held for the dialog; a missing bean counts as
        // not owner.
        boolean owner = familyBean != null && familyBean.getRole() == 2;
        String name = familyBean == null ? "" : familyBean.getFamilyName();
        FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(owner ? R.string.family_delete : R.string.family_remove),
                getString(owner ? R.string.family_delete_confirm : R.string.family_remove_confirm, name),
                new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        // Shared by both paths: success closes the page, and failure shows the
                        // message and leaves the page open.
                        IResultCallback closing = new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                ThingToast.show(FamilySettingActivity.this, error);
                            }

                            @Override
                            public void onSuccess() {
                                finish();
                            }
                        };
                        IThingHomePlugin homes = PluginManager.service(IThingHomePlugin.class);
                        if (owner) {
                            homes.newHomeInstance(homeId).dismissHome(closing);
                            return;
                        }
                        // The signed-in user's member id is looked up by uid in the list loaded in
                        // onResume; the loop does not stop at a match, so the last match wins.
                        String uid = ThingHomeSdk.getUserInstance().getUser().getUid();
                        long memberId = 0;
                        for (MemberBean member : members) {
                            if (TextUtils.equals(uid, member.getUid())) {
                                memberId = member.getMemberId();
                            }
                        }
                        homes.getMemberInstance().removeMember(memberId, closing);
                    }
                });
    }

    @Override
    public void onTransferClick() {
        // Transfer opens the same permission route as onPermissionClick.
        onPermissionClick();
    }

    @Override
    public void onItemClick(MemberBean memberBean) {
        Intent intent = new Intent(this, FamilyMemberActivity.class);
        intent.putExtra("member", memberBean);
        // The viewer's role goes along, or 0 when the home is not known.
        intent.putExtra("role", familyBean == null ? 0 : familyBean.getRole());
        startActivity(intent);
    }
}
