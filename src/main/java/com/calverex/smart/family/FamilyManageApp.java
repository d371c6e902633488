/*
 * Maps family, room, member and permission paths to Android activities, and registers or removes
 * an invitation listener when the user logs in or out. route first lets an optional redirect
 * service take the path. When home management is not supported, it handles only the no_family
 * action and shows a toast for everything else. Otherwise it branches on the path, and for
 * familyAction also on the "action" extra. Several setting and member paths first ask
 * isSystemFamily whether the home's info is incomplete; if it is, a dialog leads to the
 * complete-family page instead of the requested one. Home data comes from AbsFamilyService when
 * that service is found, and from the home plugin field otherwise.
 */
package com.calverex.smart.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyRedirectService;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.api.IDefaultFamilyLogic;
import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.base.utils.TemporaryUserUtils;
import com.calverex.smart.family.bean.CreateFamilyRequestBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.business.FamilyActionBusiness;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.familymember.activity.AddMemberActivity;
import com.calverex.smart.family.familymember.activity.FamilyMemberActivity;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.activity.AddFamilyActivity;
import com.calverex.smart.family.main.view.activity.FamilyCreationGuideActivity;
import com.calverex.smart.family.main.view.activity.FamilyManageActivity;
import com.calverex.smart.family.main.view.activity.FamilySettingActivity;
import com.calverex.smart.family.main.view.activity.NoFamilyActivity;
import com.calverex.smart.family.main.view.activity.pms.FamilyPmsManagerActivity;
import com.calverex.smart.family.room.RoomSettingActivity;
import com.calverex.smart.space.container.utils.BlurBehind;
import com.calverex.smart.family.utils.DataConvertUtil;
import com.calverex.smart.family.utils.FormatUtilKt;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.utils.ActivityUtils;

import app.matter.tlv.TlvUtils;

import java.math.BigDecimal;

/**
 * route compares the incoming path against these strings. A listed path with no matching branch in
 * route, or a familyAction with an unknown action, opens nothing.
 */
@ThingRouter({
        // 家庭相关
        "familyAction",
        "family_manage",
        "add_family",
        "complete_family",
        "family_setting",
        "thingsh_family_setting",
        // 房间相关
        "room_setting",
        // 成员相关
        "thingsh_family_add_member_rn",
        "thingsh_family_link_member_rn",
        "member_info",
        "rn_add_member",
        "add_member",
        // 权限相关
        "permission_manage_rn",
        "not_in_member_info"
})
public class FamilyManageApp extends ModuleApp {

    private static final String TAG = "FamilyManageApp";

    // Resolved once when the module object is built. It is the fallback source of home data in
    // getCurrentHomeBean and the home manager used to add or remove the invite listener.
    private IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);

    // Numeric fields arrive as string extras and go through the safe parsers, so an absent or
    // unparsable value becomes 0. A null bundle yields a bean where only admin has been set, to
    // false.
    private MemberBean createMemberBeanFromBundle(Bundle bundle) {
        MemberBean memberBean = new MemberBean();
        memberBean.setAdmin(false); // 默认值
        if (bundle == null) {
            L.d(TAG, "Bundle is null, returning default MemberBean");
            return memberBean;
        }
        // Bundle.getString returns the "0" default when the extra is absent or was stored as a
        // long rather than a string, so a long homeId ends up as 0 here.
        memberBean.setHomeId(FormatUtilKt.parseLongSafe(bundle.getString("homeId", "0"), 0L));
        L.d(TAG, "jumpToInvalidMemberPage homeId = " + memberBean.getHomeId());
        memberBean.setRole(FormatUtilKt.parseIntSafe(bundle.getString("role", "0"), 0));
        memberBean.setMemberStatus(FormatUtilKt.parseIntSafe(bundle.getString("dealStatus", "0"), 0));
        // The invitation code falls back to the text "0", while the name below falls back to an
        // empty string.
        memberBean.setInvitationCode(FormatUtilKt.getStringSafe(bundle, "invitationCode", "0"));
        memberBean.setInvitationId(FormatUtilKt.parseLongSafe(bundle.getString("invitationId", "0"), 0L));
        memberBean.setValidTime(FormatUtilKt.parseLongSafe(bundle.getString("validTime", "0"), 0L));
        memberBean.setMemberName(FormatUtilKt.getStringSafe(bundle, "name", ""));
        memberBean.setMemberId(FormatUtilKt.parseIntSafe(bundle.getString("memberId", "0"), 0));
        return memberBean;
    }

    // Uses the same "member" key under which the member pages in this class receive a MemberBean.
    private Bundle createMemberBundle(MemberBean memberBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("member", memberBean);
        return bundle;
    }


    // Copies only name, id and mode, so isHomeInfoCompleted sees just these three fields when a
    // FamilyBean came with the bundle.
    private HomeBean convertToHomeBean(FamilyBean familyBean) {
        HomeBean homeBean = new HomeBean();
        homeBean.setName(familyBean.getFamilyName());
        homeBean.setHomeId(familyBean.getHomeId());
        homeBean.setHomeMode(familyBean.getHomeMode());
        return homeBean;
    }

    // Prefers the family service's home proxy and asks the plugin's data instance only when that
    // service cannot be found.
    private HomeBean getCurrentHomeBean(long homeId) {
        HomeBean homeBean = null;
        AbsFamilyService familyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (familyService != null)
            homeBean = familyService.getHomeProxy().getHomeBean(homeId);
        else {
            homeBean = homePlugin.getDataInstance().getHomeBean(homeId);
        }
        return homeBean;
    }

    // Returns true when the default-family logic reports the home info as not completed, and false
    // when the business service or its logic is missing. A FamilyBean under "familybean" in the
    // bundle is checked in place of any lookup. Otherwise a homeId of 0 is swapped for the current
    // home id. For example, family_setting passes 0, so without a familybean extra it checks the
    // current home.
    private boolean isSystemFamily(Context context, long homeId, Bundle bundle) {
        FamilyBean familyBean = (FamilyBean) bundle.getSerializable("familybean");
        AbsFamilyBusinessService familyBusinessService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
        if (familyBusinessService == null || familyBusinessService.obtainDefaultFamilyLogic(context) == null) {
            return false;
        }
        IDefaultFamilyLogic iDefaultFamilyLogic = familyBusinessService.obtainDefaultFamilyLogic(context);
        if (homeId == 0) {
            AbsFamilyService familyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
            if (familyService != null) {
                homeId = familyService.getCurrentHomeId();
            }
        }
        L.i(TAG, "isSystemFamily: " + !iDefaultFamilyLogic.isHomeInfoCompleted(getCurrentHomeBean(homeId))
                + ", homeBean is null: " + (familyBean == null ? getCurrentHomeBean(homeId) : convertToHomeBean(familyBean) == null));
        // The FamilyBean from the bundle takes priority over homeId; homeId is only used to fetch
        // a HomeBean when no familybean extra exists.
        return !iDefaultFamilyLogic.isHomeInfoCompleted(familyBean == null ? getCurrentHomeBean(homeId) : convertToHomeBean(familyBean));
    }

    private void toFamilyManagePage(Context context, Bundle bundle) {
        // TlvUtils builds the intent from the whole bundle, and the activity starts with request
        // code 0 whatever the caller asked for.
        Intent intent = TlvUtils.createIntent(context, FamilyManageActivity.class, bundle);
        ActivityUtils.startActivity((Activity) context, intent, 0, false);
    }

    private void jumpToFamilyPmsManagerPage(Context context, Bundle bundle) {
        if (context == null || bundle == null) {
            return;
        }
        // 家庭权限管理
        try {
            // The route delivers homeId as a string. An unparsable value becomes 0, and the page
            // still opens with that id.
            String homeId = bundle.getString("homeId", "0");
            long familyId = FormatUtilKt.parseLongSafe(homeId, 0L);
            startFamilyPmsManagerActivity(context, familyId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 由跳转无权限的页面路由到成员信息页
     */
    private void jumpToInvalidMemberPage(Context context, Bundle bundle) {
        if (context == null || bundle == null) {
            return;
        }
        try {
            Bundle args = new Bundle();
            MemberBean memberBean = createMemberBeanFromBundle(bundle);
            // Two different roles are involved. The bundle's "role" fills the member's own role in
            // createMemberBeanFromBundle, while "userRole" is sent to the activity under the key
            // "role".
            int userRole = FormatUtilKt.parseIntSafe(bundle.getString("userRole", "0"), 0);
            L.d(TAG, "jumpToInvalidMemberPage memberBean = " + memberBean.toString() + " role = " + userRole);
            args.putSerializable("member", memberBean);
            args.putInt("role", userRole);

            Intent intent = new Intent(context, FamilyMemberActivity.class);
            intent.putExtras(args);
            // Started for result with request code 0, the same way queryMemberInfo opens this
            // page.
            ActivityUtils.startActivityForResult((Activity) context
                    , intent, 0, 0, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Here homeId is put as a long, unlike the string form in which the route receives it.
    private void startFamilyPmsManagerActivity(Context context, long familyId) {
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", familyId);
        Intent intent = TlvUtils.createIntent(context, FamilyPmsManagerActivity.class, bundle);
        ActivityUtils.startActivity((Activity) context, intent, 0, false);
    }

    private void getToHomeSetting(Context context, Bundle bundle, long homeId) {
        // Nothing opens when the family service is missing or does not know the home. The caller's
        // bundle is modified: the converted bean is added as "familybean" before all its extras
        // are copied into the intent.
        AbsFamilyService familyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (familyService != null) {
            HomeBean familyBean = familyService.getHomeProxy().getHomeBean(homeId);
            if (familyBean != null) {
                FamilyBean bean = DataConvertUtil.convertToFamilyBean(familyBean);
                Intent intent = new Intent(context, FamilySettingActivity.class);
                bundle.putSerializable("familybean", bean);
                intent.putExtras(bundle);
                ActivityUtils.startActivity((Activity) context, intent, 0, false);
            }
        }
    }

    // The home comes from the long "family_id" extra, and 0 or absent means the current home.
    // Callers on the dialog path put family_id first so the page targets the checked home. The
    // request code is always 20000, not the one route received.
    private void goToCompleteFamily(Context context, Bundle bundle, boolean operateBefore) {
        Intent intent = new Intent(context, AddFamilyActivity.class);
        long homeId = bundle.getLong("family_id", 0L);
        if (homeId == 0) {
            AbsFamilyService familyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
            if (familyService != null) {
                homeId = familyService.getCurrentHomeId();
            }
        }
        intent.setAction("complete_family");
        intent.putExtra("home_id", homeId);
        intent.putExtra("_needlogin_", true);
        // True when reached from the confirmation dialog, false when the complete_family path is
        // routed to directly.
        intent.putExtra("operateBeforeComplete", operateBefore);
        ActivityUtils.startActivityForResult((Activity) context, intent, 20000, 3, false);
    }

    private void goToImproveFamilyInfoBeforeOperation(Context context, Bundle bundle) {
        if (null == context) {
            return;
        }

        // The dialog has an empty title. Confirming opens the complete-family page with
        // operateBefore set; cancelling does nothing more.
        FamilyDialogUtils.showConfirmAndCancelDialog(
                context,
                "",
                context.getString(R.string.thing_family_complete_family_tip),
                context.getString(R.string.thing_family_go_complete),
                context.getString(R.string.cancel),
                false,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        goToCompleteFamily(context, bundle, true);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
    }

    private void goToNoFamilyPage(Context context, Bundle bundle, int requestCode) {
        // The no-family page opens only when the business service exists and reports that the
        // no-family activity is not on top. Without the service nothing happens. context must be
        // an Activity because of the casts.
        AbsFamilyBusinessService familyBusinessService = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsFamilyBusinessService.class.getName());
        if (familyBusinessService != null && !familyBusinessService.noFamilyActivityInTop()) {
            L.i(TAG, "start NoFamilyActivity  ----");
            // The activity is started from the blur-complete callback, with no animation and the
            // caller's request code.
            BlurBehind.getInstance().execute((Activity) context, new BlurBehind.OnBlurCompleteListener() {
                @Override
                public void onBlurComplete() {
                    Intent intent = new Intent(context, NoFamilyActivity.class);
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    ((Activity) context).startActivityForResult(intent, requestCode);
                }
            });
            // Runs right after the blur is requested, not from inside the callback.
            familyBusinessService.setFamilyActivityInTop(true);
        }
    }

    // Unlike goToNoFamilyPage, this checks nothing about what is on top and always starts the
    // guide.
    private void gotoFamilyGuidePage(Context context, Bundle bundle, int requestCode) {
        L.i(TAG, "start FamilyCreationGuideActivity  ----");
        Intent intent = new Intent(context, FamilyCreationGuideActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    private boolean isNeedToShowGuide(Bundle bundle) {
        boolean forceSkipGuide = bundle.getBoolean("forceSkipGuide", false);
        // A PackConfig value overrides the resource default. The guide shows only when this
        // ability is on and the bundle does not set forceSkipGuide. For example, ability true with
        // forceSkipGuide true returns false, which leads to the no-family page.
        boolean hasAbility = PackConfig.getBoolean("isShowFamilyGuide", ThingSdk.getApplication().getResources().getBoolean(R.bool.has_family_creation_guid_ability));
        LogUtils.logInfoFlag("needToShowGuide -- have ability of guide: ", "AbsFamilyBusinessService", hasAbility);
        return hasAbility && !forceSkipGuide;
    }

    private void queryMemberInfo(Context context, long familyId, long memberId, int userRole) {
        // Asynchronous. On success it opens the member page with the same "member" and "role"
        // extras that jumpToInvalidMemberPage uses; on error it only logs.
        FamilyManagerCoreKit.getMemberUseCase().getMemberInfo(familyId, memberId, new IFamilyMemberDataCallback<MemberBean>() {
            @Override
            public void onSuccess(MemberBean memberBean) {
                Bundle args = new Bundle();
                args.putSerializable("member", memberBean);
                args.putInt("role", userRole);

                Intent intent = new Intent(context, FamilyMemberActivity.class);
                intent.putExtras(args);
                ActivityUtils.startActivityForResult((Activity) context
                        , intent, 0, 0, false);
            }

            @Override
            public void onError(String s, String s1) {
                LogUtils.logErrorConcat4("query family member list error ", s, " ", s1, TAG);
            }
        });
    }

    private void updateFamily(Bundle bundle) {
        L.i("weatherxx", "update family updateFamily");
        // homeId must be a long extra. An absent value reads as 0, and the update is then skipped.
        long homeId = bundle.getLong("homeId");
        if (homeId == 0) {
            L.w(TAG, "updateFamily: homeId can not be 0.");
            return;
        }

        String familyName = bundle.getString("familyName");
        // Absent coordinates read as 0.0.
        double lat = bundle.getDouble("lat");
        double lon = bundle.getDouble("lng");
        String geoName = bundle.getString("address");

        // Both coordinates are rounded to two decimals, half up, before the request.
        // BigDecimal.valueOf goes through the decimal string, so 121.475 becomes 121.48 and
        // 31.23456 becomes 31.23.
        double updateLongitude = BigDecimal.valueOf(lon).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double updateLatitude = BigDecimal.valueOf(lat).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        CreateFamilyRequestBean params = new CreateFamilyRequestBean(familyName, updateLongitude, updateLatitude, geoName, null);

        FamilyManagerCoreKit.getFamilyUseCase().updateFamily(homeId, params, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> familyBeanBizResponseData) {
                AbsFamilyService familyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
                if (familyService != null) {
                    long currentFamilyId = familyService.getCurrentHomeId();
                    // The location-change event fires only when the updated home is the current
                    // one, and it carries the unrounded lat and lon.
                    if (currentFamilyId == homeId) {
                        L.i("weatherxx", "update family updateFamily1");
                        FamilyActionBusiness familyActionBusiness = new FamilyActionBusiness();
                        try {
                            familyActionBusiness.sendChangeFamilyLocationEvent(lat, lon);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(String s, String s1) {

            }
        });
    }

    // Adds the single listener kept by FamilyInstance; unRegisterInviteCallback removes that same
    // instance.
    private void registerInviteCallback(){
        homePlugin.getHomeManagerInstance().registerThingHomeChangeListener(FamilyInstance.getInstance().getInviteListener());
    }

    private void unRegisterInviteCallback(){
        homePlugin.getHomeManagerInstance().unRegisterThingHomeChangeListener(FamilyInstance.getInstance().getInviteListener());
    }

    @Override
    public void invokeEvent(String eventName, Bundle args) {
        // Only global_user_event is handled. A missing "login" extra reads as false, which leads
        // to unregistering.
        if(TextUtils.equals(eventName, "global_user_event")) {
            boolean loginStatus = args.getBoolean("login");
            LogUtils.logInfoFlag("login event received login status =", TAG, loginStatus);
            if (loginStatus) {
                registerInviteCallback();
            } else {
                unRegisterInviteCallback();
            }
        }
    }

    /**
     * 跳转
     */
    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {
        // A redirect service that returns true takes over the route completely, before any other
        // check.
        AbsFamilyRedirectService familyRedirectService = MicroContext.findServiceByInterface(AbsFamilyRedirectService.class.getName());
        if (familyRedirectService != null && familyRedirectService.redirect(context, path, bundle, requestCode)) {
            return;
        }
        // Without home-manager support, only familyAction with the no_family action goes anywhere,
        // and it skips the guide check. Every other path shows the no-family toast.
        if (!FamilyConfigUtil.isSupportHomeManager()) {
            if (TextUtils.equals(path, "familyAction")
                    && TextUtils.equals(bundle.getString("action"), "no_family")) {
                goToNoFamilyPage(context, bundle, requestCode);
            } else {
                ThingToast.show(context, context.getString(R.string.thing_app_no_family));
            }
            return;
        }
        if (TextUtils.equals(path, "familyAction")) {
            String action = bundle.getString("action");
            if (TextUtils.equals(action, "no_family")) {
                // With the guide ability on and no forceSkipGuide, the creation guide replaces the
                // no-family page.
                if (isNeedToShowGuide(bundle)) {
                    gotoFamilyGuidePage(context, bundle, requestCode);
                } else {
                    goToNoFamilyPage(context, bundle, requestCode);
                }
            } else if (TextUtils.equals(action, "add_member")) {
                // A temporary user is sent to complete their user info instead of adding a member.
                if (TemporaryUserUtils.isTemporaryUser()) {
                    TemporaryUserUtils.toCompleteUserInfo(context);
                } else {
                    // Hands the same bundle on as a new add_member route.
                    UrlRouter.execute(UrlRouter.makeBuilder(context, "add_member", bundle));
                }
            } else if (TextUtils.equals(action, "rn_add_member")) {
                if (TemporaryUserUtils.isTemporaryUser()) {
                    TemporaryUserUtils.toCompleteUserInfo(context);
                } else {
                    UrlRouter.execute(UrlRouter.makeBuilder(context, "rn_add_member", bundle));
                }
            } else if (TextUtils.equals(action, "update_family_location")) {
                // Sends the location update request and opens no page.
                updateFamily(bundle);
            }
        } else {
            if (TextUtils.equals(path, "family_manage")) {
                toFamilyManagePage(context, bundle);
            } else if (TextUtils.equals(path, "add_family")) {
                // The caller's request code is passed on here, unlike family_manage and
                // room_setting, which use 0.
                Intent intent = TlvUtils.createIntent(context, AddFamilyActivity.class, bundle);
                ActivityUtils.startActivityForResult(
                        (Activity) context, intent, requestCode, 3, false);
            } else if (TextUtils.equals(path, "complete_family")) {
                goToCompleteFamily(context, bundle, false);
            } else if (TextUtils.equals(path, "family_setting")) {
                // Passing 0 makes isSystemFamily use the bundle's familybean, or the current home
                // when there is none.
                if (isSystemFamily(context, 0, bundle)) {
                    goToImproveFamilyInfoBeforeOperation(context, bundle);
                } else {
                    Intent intent = TlvUtils.createIntent(context, FamilySettingActivity.class, bundle);
                    ActivityUtils.startActivity((Activity) context, intent, 0, false);
                }
            } else if (TextUtils.equals(path, "thingsh_family_setting")) {
                if (bundle != null) {
                    long homeId = 0;
                    // homeId may arrive as a string or a long. "123" parses to 123. A long 123
                    // makes getString return null, so Long.parseLong throws NumberFormatException,
                    // which is caught. homeId stays 0, and getLong below then reads 123.
                    try {
                        String homeIdStr = bundle.getString("homeId");
                        homeId = Long.parseLong(homeIdStr);
                    } catch (NumberFormatException e) {

                        e.printStackTrace();
                    }
                    if (homeId == 0) {
                        homeId = bundle.getLong("homeId");
                    }

                    if (isSystemFamily(context, homeId, bundle)) {
                        // Stores the resolved id so the complete-family page opened from the
                        // dialog targets this home.
                        bundle.putLong("family_id", homeId);
                        goToImproveFamilyInfoBeforeOperation(context, bundle);
                    } else {
                        // Opens nothing when the family service cannot find this home.
                        getToHomeSetting(context, bundle, homeId);
                    }
                }
            } else if (TextUtils.equals(path, "add_member")) {
                // The early return also skips the system-family check.
                if (TemporaryUserUtils.isTemporaryUser()) { //临时用户需先完善用户信息
                    TemporaryUserUtils.toCompleteUserInfo(context);
                    return;
                }
                // Expects a long extra. If it is absent, homeId is 0: isSystemFamily checks the
                // bundle's familybean or the current home, while AddMemberActivity receives 0.
                long homeId = bundle.getLong("homeId");
                if (isSystemFamily(context, homeId, bundle)) {
                    bundle.putLong("family_id", homeId);
                    goToImproveFamilyInfoBeforeOperation(context, bundle);
                } else {
                    Intent intent = new Intent(context, AddMemberActivity.class);
                    intent.putExtra("homeId", homeId);
                    // Optional extras are copied only when present, so the activity sees them as
                    // absent rather than as defaults.
                    if (bundle.containsKey("familyName")) {
                        intent.putExtra("familyName", bundle.getString("familyName"));
                    }
                    if (bundle.containsKey("role")) {
                        intent.putExtra("role", bundle.getInt("role"));
                    }
                    if (bundle.containsKey("memberRole")) {
                        intent.putExtra("memberRole", bundle.getInt("memberRole"));
                    }
                    if (bundle.containsKey("customRoleJson")) {
                        intent.putExtra("customRoleJson", bundle.getString("customRoleJson"));
                    }

                    ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 3, false);
                }
            } else if (TextUtils.equals(path, "rn_add_member")
                    || TextUtils.equals(path, "thingsh_family_add_member_rn")) {
                if (TemporaryUserUtils.isTemporaryUser()) { //临时用户需先完善用户信息
                    TemporaryUserUtils.toCompleteUserInfo(context);
                    return;
                }
                // Here homeId must be a numeric string. If it is absent or unparsable,
                // Long.valueOf throws NumberFormatException, the catch below takes it, and no page
                // opens.
                String homeIdStr = bundle.getString("homeId");
                try {
                    if (isSystemFamily(context, Long.valueOf(homeIdStr), bundle)) {
                        bundle.putLong("family_id", Long.valueOf(homeIdStr));
                        goToImproveFamilyInfoBeforeOperation(context, bundle);
                    } else {
                        Intent intent = new Intent(context, AddMemberActivity.class);
                        intent.putExtra("rn", true);
                        intent.putExtra("homeId", Long.valueOf(homeIdStr));
                        // memberRole arrives as a string and falls back to 0 when it is absent or
                        // unparsable.
                        intent.putExtra("memberRole", FormatUtilKt.parseIntSafe(bundle.getString("memberRole"), 0));
                        ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 3, false);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals(path, "thingsh_family_link_member_rn")) {
                if (TemporaryUserUtils.isTemporaryUser()) { //临时用户需先完善用户信息
                    TemporaryUserUtils.toCompleteUserInfo(context);
                    return;
                }
                String homeIdStr = bundle.getString("homeId");
                // An unparsable or missing homeId leaves this null, and the intent then carries no
                // homeId extra at all.
                Long homeId = null;
                try {
                    homeId = Long.parseLong(homeIdStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // memberId and isAdmin are read as typed extras, so string values fall back to 0
                // and false.
                long memberId = bundle.getLong("memberId");
                boolean isAdmin = bundle.getBoolean("isAdmin");
                Intent intent = new Intent();
                if (homeId != null) {
                    intent.putExtra("homeId", homeId);
                }
                intent.putExtra("memberId", memberId);
                intent.putExtra("isAdmin", isAdmin);
                intent.putExtra("rn", true);
                ActivityUtils.startActivity((Activity) context, intent, 0, false);
            } else if (TextUtils.equals(path, "member_info")) {
                // All three values must be numeric strings. If any one is absent or invalid, the
                // parse throws and no member query is made.
                String memberIdStr = bundle.getString("memberId");
                String homeIdStr = bundle.getString("homeId");
                String userRoleStr = bundle.getString("role");

                try {
                    long familyId = Long.parseLong(homeIdStr);
                    long memberId = Long.parseLong(memberIdStr);
                    int userRole = Integer.parseInt(userRoleStr);
                    queryMemberInfo(context, familyId, memberId, userRole);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (TextUtils.equals(path, "room_setting")) {
                // The whole bundle is forwarded, and the request code is always 0.
                Intent intent = TlvUtils.createIntent(context, RoomSettingActivity.class, bundle);
                ActivityUtils.startActivityForResult((Activity) context, intent, 0, 0, false);
            } else if (TextUtils.equals(path, "permission_manage_rn")) {
                // Returns early when context or bundle is null.
                jumpToFamilyPmsManagerPage(context, bundle);
            } else if (TextUtils.equals(path, "not_in_member_info")) {
                // Returns early when context or bundle is null.
                jumpToInvalidMemberPage(context, bundle);
            }
        }
    }
}
