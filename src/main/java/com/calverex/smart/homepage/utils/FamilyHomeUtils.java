/*
 * Static helpers that decide whether a home is the default one, whether its information is
 * completed, and whether home management should be shown. Each check first asks the family
 * business service, found by interface name, for its default-family logic. When that logic is
 * missing, the check falls back to the extra-info bean and then to the localized default home
 * name. Completion results are stored in preferences under a key per home id, so a home once found
 * complete skips every later check. Overloads without an extra-info bean read it from the current
 * home's cache.
 */
package com.calverex.smart.homepage.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.api.IDefaultFamilyLogic;
import com.calverex.smart.home.api.R;
import com.calverex.smart.home.sdk.bean.HomeBean;

import java.util.List;
import java.util.Map;

public final class FamilyHomeUtils {

    private static final String TAG = "FamilyHomeUtils";

    /**
     * Value of the extra-info default-home field that marks a home as the default one.
     */
    private static final String DEFAULT_FAMILY = "1";

    /**
     * Throws so the class can only be used through its static methods.
     */
    private FamilyHomeUtils() {
        throw new UnsupportedOperationException("can't initialize this way");
    }

    /**
     * Returns null when the family service is missing, the current home id is 0, or the extra
     * cache is null or empty; otherwise it returns the cache entry for that id, which may itself
     * be null.
     */
    public static FamilyExtraInfoBean getCurrentFamilyExtraInfo() {
        AbsFamilyService absFamilyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (absFamilyService != null) {
            long currentFamilyId = absFamilyService.getCurrentHomeId();
            if (currentFamilyId != 0L) {
                Map<Long, FamilyExtraInfoBean> extraCache = absFamilyService.getHomeExtraCache();
                if (extraCache != null && !extraCache.isEmpty()) {
                    return extraCache.get(currentFamilyId);
                }
            }
        }
        return null;
    }

    /**
     * Compares the exact home name with the localized default name, so a home renamed to that
     * string also counts as default, and a null name gives false.
     */
    @Deprecated
    public static boolean isDefaultFamily(Context context, String familyName) {
        String defaultName = context.getResources().getString(R.string.thing_home_default_home_name);
        return defaultName.equals(familyName);
    }

    /**
     * With no HomeBean, only the extra-info field decides: "1" gives true, and any other value or
     * an absent or empty field gives false. Otherwise it defers to the id/name overload.
     */
    public static boolean isDefaultFamilyV2(Context context, HomeBean homeBean, FamilyExtraInfoBean familyExtraInfoBean) {
        if (homeBean == null) {
            if (familyExtraInfoBean != null && !TextUtils.isEmpty(familyExtraInfoBean.getDefaultHome())) {
                return DEFAULT_FAMILY.equals(familyExtraInfoBean.getDefaultHome());
            }
            return false;
        } else {
            return isDefaultFamilyV2(context, homeBean.getHomeId(), homeBean.getName(), familyExtraInfoBean);
        }
    }

    public static boolean isFamilyInfoCompleted(Context context, HomeBean homeBean) {
        return isFamilyInfoCompleted(context, homeBean, getCurrentFamilyExtraInfo());
    }

    public static boolean showHomeFuncManager(Context context, List<HomeBean> homeBeans, HomeBean currentHome) {
        return showHomeFuncManager(context, homeBeans, currentHome, getCurrentFamilyExtraInfo());
    }

    /**
     * Returns false when the family service is missing; a null current home also gives false in
     * the three-argument overload.
     */
    public static boolean isFamilyInfoCompleted(Context context) {
        AbsFamilyService absFamilyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (absFamilyService != null) {
            HomeBean homeBean = absFamilyService.getCurrentHomeBean();
            return isFamilyInfoCompleted(context, homeBean, getCurrentFamilyExtraInfo());
        }
        return false;
    }

    /**
     * Shown only when home management is supported: true for two or more homes, true for exactly
     * one home only if its information is completed, and false for an empty list.
     */
    public static boolean showHomeFuncManager(Context context, List<HomeBean> homeBeans, HomeBean currentHome, FamilyExtraInfoBean familyExtraInfoBean) {
        if (homeBeans == null || !FamilyConfigUtil.isSupportHomeManager()) {
            return false;
        }
        // 有多个家庭,显示
        if (homeBeans.size() > 1) {
            return true;
        }
        // 单家庭，需要判断是否完善过家庭信息
        if (homeBeans.size() == 1 && isFamilyInfoCompleted(context, currentHome, familyExtraInfoBean)) {
            // 展示家庭管理功能
            return true;
        }
        return false;
    }

    /**
     * When the default-family logic exists, it decides alone; the extra-info field and then the
     * name comparison are used only when the business service or its logic is null.
     */
    public static boolean isDefaultFamilyV2(Context context, long homeId, String homeName, FamilyExtraInfoBean familyExtraInfoBean) {
        AbsFamilyBusinessService businessService = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
        if (businessService != null) {
            IDefaultFamilyLogic defaultFamilyLogic = businessService.obtainDefaultFamilyLogic(context);
            if (defaultFamilyLogic != null) {
                return defaultFamilyLogic.isDefaultHome(homeId, homeName);
            }
        }
        // 兜底处理
        L.i(TAG, "isDefaultFamilyV2");
        if (familyExtraInfoBean != null && !TextUtils.isEmpty(familyExtraInfoBean.getDefaultHome())) {
            return DEFAULT_FAMILY.equals(familyExtraInfoBean.getDefaultHome());
        }
        return isDefaultFamily(context, homeName);
    }

    public static boolean isFamilyInfoCompleted(Context context, HomeBean homeBean, FamilyExtraInfoBean familyExtraInfoBean) {
        if (homeBean == null) {
            return false;
        }
        // One key per home, e.g. home 42 reads and writes family_info_completed_42.
        String familyInfoKey = "family_info_completed_" + homeBean.getHomeId();
        boolean isCompleted = PreferencesUtil.getBoolean(familyInfoKey);
        // 家庭信息完善成功后，如果有重新获取家庭后判断是否完善成功
        if (isCompleted) {
            return true;
        }
        AbsFamilyBusinessService businessService = (AbsFamilyBusinessService) MicroContext.findServiceByInterface(AbsFamilyBusinessService.class.getName());
        boolean isCompletedNow;
        IDefaultFamilyLogic defaultFamilyLogic = businessService != null ? businessService.obtainDefaultFamilyLogic(context) : null;
        if (defaultFamilyLogic != null) {
            isCompletedNow = defaultFamilyLogic.isHomeInfoCompleted(homeBean);
        } else {
            // 兜底处理
            L.i(TAG, "isFamilyInfoCompleted");
            // In the fallback, a home counts as complete if it is not the default home, or it has
            // a geo name, or it has at least one room.
            isCompletedNow = !isDefaultFamilyV2(context, homeBean, familyExtraInfoBean)
                    || !TextUtils.isEmpty(homeBean.getGeoName())
                    || !homeBean.getRooms().isEmpty();
        }
        // Both results are written back, so a false result is recomputed on the next call, while a
        // true one short-circuits at the preference check from then on.
        PreferencesUtil.set(familyInfoKey, isCompletedNow);
        return isCompletedNow;
    }

}
