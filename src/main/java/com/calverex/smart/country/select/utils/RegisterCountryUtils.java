/*
 * Works out which country, as a dial code plus a localized name, a sign-up screen starts with, and
 * builds the selectable country list. In the full package, country beans come from bundled data.
 * Otherwise they come from a single cloud fetch cached in mRegisterCountryBeans, with bundled data
 * used until that fetch succeeds. Either source is indexed by putCountryDataToMap into four
 * parallel maps keyed by abbreviation, and the lookup methods read those maps after calling
 * getCountryBeans so they are filled first. getCountryData records the chosen code, so a later
 * cloud success can push the matching country to the callback from
 * registerSignupDefaultCountryData; all of this state is static and shared.
 */
package com.calverex.smart.country.select.utils;

import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.calverex.smart.android.base.bean.CountryBean;
import com.calverex.smart.android.base.database.StorageHelper;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.country.select.R;
import com.calverex.smart.country.select.api.IGetCountryListCallback;
import com.calverex.smart.country.select.api.bean.CountryData;
import com.calverex.smart.country.select.api.bean.CountryDataRespBean;
import com.calverex.smart.country.select.api.bean.CountryRespBean;
import com.calverex.smart.country.select.api.callback.IGotoCountryListCallback;
import com.calverex.smart.country.select.model.CountryManager;
import com.calverex.smart.uispecs.component.contact.ContactItemInterface;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.bean.CountryViewBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * This is the utility class for registering sign up
 *
 */
public final class RegisterCountryUtils {
    private static final String TAG = "CountryDatahuohuo";

    /**
     * Receiver of the default country chosen once the cloud list arrives; it is set only through
     * registerSignupDefaultCountryData and is skipped while null.
     */
    private static IGotoCountryListCallback mCallback;

    /**
     * Country Area Key-code
     */
    private static final HashMap<String, String> mIdRegisterWithNumHashMap = new HashMap<>();

    /**
     * Country Area Key-english
     */
    private static final HashMap<String, String> mIdRegisterWithEngHashMap = new HashMap<>();

    /**
     * Country Area Key-chinese
     */
    private static final HashMap<String, String> mIdRegisterWithChiHashMap = new HashMap<>();

    /**
     * Country Area Key-pinyin
     */
    private static final HashMap<String, String> mIdRegisterWithPinHashMap = new HashMap<>();

    /**
     * Cloud-fetched country list; while it is empty, the non-full package keeps falling back to
     * bundled data and retrying the cloud request.
     */
    private static final ArrayList<CountryBean> mRegisterCountryBeans = new ArrayList<>();

    /**
     * Set after the first full-package indexing, so later full-package calls return bundled data
     * without rebuilding the maps.
     */
    private static boolean isPutInMap = false;

    /**
     * Cached bean with abbreviation "US", filled lazily by getFitCountryBean for the international
     * package.
     */
    private static CountryBean mUsaBean = null;

    /**
     * True while a cloud request is in flight, so repeated getCountryBeans calls do not start
     * parallel requests.
     */
    private static boolean requestCloud = false;

    /**
     * Dial code last returned by getCountryData, used to pick the matching entry when the cloud
     * list arrives.
     */
    private static String mDefaultCountryCode = "";

    private RegisterCountryUtils() {
    }

    /**
     * Returns the current country list and makes sure the lookup maps are filled. In the non-full
     * package with nothing cached, each call starts a cloud request if none is running, then
     * rebuilds the maps from bundled data and returns that. The cloud success later replaces both
     * the list and the maps.
     */
    public static ArrayList<CountryBean> getCountryBeans() {
        if (PackageUtils.isFullPackage()) {
            ArrayList<CountryBean> countryBeans = com.calverex.stencil.utils.CountryUtils.getCountriesData(MicroContext.getApplication());
            if (!isPutInMap) {
                putCountryDataToMap(countryBeans);
                isPutInMap = true;
            }
            return countryBeans;
        } else {
            if (!mRegisterCountryBeans.isEmpty()) {
                return mRegisterCountryBeans;
            } else {
                getCountryBeansFromCloud();
                ArrayList<CountryBean> countryBeans = com.calverex.stencil.utils.CountryUtils.getCountriesData(MicroContext.getApplication());
                putCountryDataToMap(countryBeans);
                return countryBeans;
            }
        }
    }

    /**
     * Starts at most one cloud request at a time and none once a list is cached; the result
     * arrives asynchronously through the callback.
     */
    private static void getCountryBeansFromCloud() {
        if (requestCloud || !mRegisterCountryBeans.isEmpty()) {
            return;
        }
        requestCloud = true;
        CountryManager countryManager = new CountryManager();
        countryManager.getCountryListByCloud("", true, new IGetCountryListCallback() {
            @Override
            public void onSuccess(ArrayList<CountryBean> countryBeans) {
                // Clearing the flag in both branches lets a later getCountryBeans retry after an
                // error.
                requestCloud = false;
                mRegisterCountryBeans.clear();
                mRegisterCountryBeans.addAll(countryBeans);
                // Rebuilds the maps from the cloud list, so keys from bundled data that are absent
                // here disappear.
                putCountryDataToMap(countryBeans);
                onRegisterCountryListCallBack();
            }

            @Override
            public void onError(String code, String error) {
                requestCloud = false;
            }
        });
    }

    /*Country data initialization*/
    public static CountryData getCountryData(Context context) {
        // The SIM country is tried first; the context argument is not used, the application
        // context is used throughout. Example: SIM ISO "de" gives key "DE", and if the maps hold
        // no entry for "DE", name and code come back null and the default below is tried.
        String countryCode = getCountryKey(MicroContext.getApplication());
        String countryName = null;
        String code = null;
        if (!TextUtils.isEmpty(countryCode)) {
            countryName = getCountryTitle(countryCode);
            code = getCountryNum(countryCode);
            L.i("CountryDatahuohuo", "data 1：" + countryCode + countryName + "  " + code);
        }

        // Falls back to the locale or time-zone country when either the name or the code is
        // missing.
        if (TextUtils.isEmpty(countryName) || TextUtils.isEmpty(code)) {
            countryCode = getCountryDefault(MicroContext.getApplication());
            countryName = getCountryTitle(countryCode);
            code = getCountryNum(countryCode);
            L.i("CountryDatahuohuo", "data  3：" + countryCode + countryName + "  " + code);
        }

        String log = "data 4：" + countryCode + countryName + "  " + code;
        L.i(TAG, log);
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(countryName)) {
            L.e(TAG, log);
        }

        // Full package: an empty code becomes "1" and an empty name becomes USA in the current
        // language. In other packages only an empty code triggers the bean fallback; a code found
        // with an empty name is returned as is.
        if (PackageUtils.isFullPackage()) {
            if (TextUtils.isEmpty(code)) {
                code = "1";
            }
            if (TextUtils.isEmpty(countryName)) {
                if (ThingCommonUtil.isZh(MicroContext.getApplication())) {
                    countryName = MicroContext.getApplication().getString(R.string.thing_usa_zh);
                } else {
                    countryName = "USA";
                }
            }
        } else {
            if (TextUtils.isEmpty(code)) {
                ArrayList<CountryBean> countryBeans;
                if (!mRegisterCountryBeans .isEmpty()) {
                    countryBeans = mRegisterCountryBeans;
                } else {
                    countryBeans = com.calverex.stencil.utils.CountryUtils.getCountriesData(MicroContext.getApplication());
                }
                // Takes the "US" bean for the international package when the maps contain code
                // "1"; otherwise the first bean, or a built China or USA bean.
                CountryBean countryBean = getFitCountryBean(countryBeans);
                code = countryBean.getCode();
                if (ThingCommonUtil.isZh(MicroContext.getApplication())) {
                    countryName = countryBean.getChinese();
                } else {
                    countryName = countryBean.getEnglish();
                }
            }
        }
        // Remembered so onRegisterCountryListCallBack can match the same code in the cloud list.
        mDefaultCountryCode = code;

        return new CountryData(countryName, code, "", "");
    }

    /**
     * Uses the country of the first configured locale, upper-cased, when it is non-empty. Example:
     * locale en_GB gives "GB". Only a locale without a country reaches the time-zone rules, where
     * "Europe/Paris" gives "DE" and an unmatched zone gives "US".
     */
    public static String getCountryDefault(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        Resources resources = context.getResources();
        String country = resources.getConfiguration().getLocales().get(0).getCountry().toUpperCase();
        if (!TextUtils.isEmpty(country)) {
            return country;
        }

        String timeZoneId = timeZone.getID();
        if (TextUtils.equals(timeZoneId, "Asia/Shanghai")) {
            return "CN";
        }
        if (TextUtils.equals(timeZoneId, "Asia/Tokyo")) {
            return "JP";
        }
        if (timeZoneId.startsWith("Australia")) {
            return "AU";
        }
        if (timeZoneId.startsWith("Europe")) {
            return "DE";
        } else {
            return "US";
        }
    }

    /**
     * Get the country abbreviation abbr of the SIM card
     */
    public static String getCountryKey(Context ctx) {
        // Any exception, including a null manager, yields an empty string, and a SIM without an
        // ISO also gives empty. Callers treat empty as "no SIM country".
        try {
            final TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getSimCountryIso().toUpperCase();
        } catch (Exception e) {
            return "";
        }
    }

    /*From the mapping relationship, get the corresponding country region chinese/english-name/region number from the HashMaps according to the key value*/
    public static String getCountryNum(String countryKey) {
        // Filling the maps first keeps the lookup from running against empty maps; an unknown key
        // returns null, while an empty key returns "".
        getCountryBeans();
        if (TextUtils.isEmpty(countryKey)) {
            return "";
        }
        return mIdRegisterWithNumHashMap.get(countryKey);
    }

    /**
     * Chinese or English name by app language; null for a key not in the maps, "" for an empty
     * key.
     */
    public static String getCountryTitle(String countryKey) {
        getCountryBeans();
        if (TextUtils.isEmpty(countryKey)) {
            return "";
        }
        if (ThingCommonUtil.isZh(MicroContext.getApplication())) {
            return mIdRegisterWithChiHashMap.get(countryKey);
        } else {
            return mIdRegisterWithEngHashMap.get(countryKey);
        }
    }

    /**
     * Get the default country corresponding to the current package
     */
    private static CountryBean getFitCountryBean(ArrayList<CountryBean> countryBeans) {
        // The loop has no break, so if several beans have abbreviation "US" the last one is
        // cached. The cache is only attempted when some entry has dial code "1".
        if (PackageUtils.isInternationalPackage()) {
            if (mUsaBean != null) {
                return mUsaBean;
            } else {
                if (mIdRegisterWithNumHashMap.containsValue("1")) {
                    for (CountryBean countryBean : countryBeans) {
                        if ("US".equals(countryBean.getAbbr())) {
                            mUsaBean = countryBean;
                        }
                    }
                }
                if (mUsaBean != null) {
                    return mUsaBean;
                }
            }
        }

        // Never returns null: an empty or null list yields a newly built bean with dial code "86"
        // for the China package and "1" otherwise.
        if (countryBeans != null && !countryBeans.isEmpty()) {
            return countryBeans.get(0);
        }

        CountryBean bean = new CountryBean();
        if (PackageUtils.isChinaPackage()) {
            bean.setChinese(MicroContext.getApplication().getString(R.string.thing_ch_zh));
            bean.setEnglish("China");
            bean.setCode("86");
        } else {
            bean.setChinese(MicroContext.getApplication().getString(R.string.thing_usa_zh));
            bean.setEnglish("USA");
            bean.setCode("1");
        }
        return bean;
    }

    /**
     * Generate the country list; for the full package, entries with code 86 are left out when requested and the current country is not china
     */
    public static List<ContactItemInterface> getSampleContactList(boolean isShowChina) {
        // The code-86 entries are dropped only when China display is requested, the package is
        // full, and the resolved country's code is not "86". isChina runs getCountryData, which
        // also overwrites mDefaultCountryCode.
        boolean isChinaLast = false;
        if (isShowChina && PackageUtils.isFullPackage()) {
            isChinaLast = !isChina();
        }
        getCountryBeans();
        List<ContactItemInterface> textItemInterfaces = new ArrayList<>();
        Set<Map.Entry<String, String>> selectSet = null;
        // Names come from the Chinese map for languages ending in "zh" or "tw", else from the
        // English map. Items appear in HashMap iteration order and are not sorted here.
        if (isZHORTW(MicroContext.getApplication())) {
            selectSet = mIdRegisterWithChiHashMap.entrySet();
        } else {
            selectSet = mIdRegisterWithEngHashMap.entrySet();
        }
        for (Iterator<Map.Entry<String, String>> iterator = selectSet.iterator(); iterator.hasNext(); ) {
            Map.Entry<String, String> entry = iterator.next();
            String id = entry.getKey();
            String title = entry.getValue();
            // Matches by dial code rather than key, so every entry with code "86" is skipped,
            // including ones stored under an abbreviation-plus-code key.
            if (isChinaLast && mIdRegisterWithNumHashMap.get(id) != null && "86".equals(mIdRegisterWithNumHashMap.get(id))) {
                continue;
            }

            textItemInterfaces.add(new CountryViewBean(id, title, mIdRegisterWithNumHashMap.get(id), mIdRegisterWithPinHashMap.get(id)));
        }
        return textItemInterfaces;
    }

    /**
     * Get country data
     */
    public static void initCountryData(CountryDataGetListener callBack) {
        // The listener is notified right after the synchronous load, before any cloud request
        // started here has finished.
        getCountryBeans();

        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /**
     * True only when the dial code resolved by getCountryData is exactly "86".
     */
    private static boolean isChina() {
        CountryData countryDagta = getCountryData(MicroContext.getApplication());
        String countryCode = countryDagta.getCountryCode();
        if (countryCode != null && "86".equals(countryCode)) {
            return true;
        }
        return false;
    }

    public static boolean isChineseLangWithSetting(String appLanguageKey) {
        // A stored value of 0 means no app language has been chosen and defers to the system
        // language. Otherwise only 1 counts as Chinese, so any other non-zero value gives false.
        int appLanguageValue = StorageHelper.getIntValue(appLanguageKey, 0);
        if (appLanguageValue != 0) {
            return appLanguageValue == 1;
        }
        return CommonUtil.isChineseLang();
    }

    public static boolean isZHORTW(Context mContext) {
        // Both checks read the language string from getLang; a value ending in "zh" or "tw" counts
        // as Chinese-script.
        return ThingCommonUtil.getLang(mContext).endsWith("zh") ||
                ThingCommonUtil.getLang(mContext).endsWith("tw");
    }

    /**
     * Obtain country list success
     */
    private static void onRegisterCountryListCallBack() {
        // Runs after a cloud success. The first bean whose dial code equals the remembered default
        // code wins, so when several countries share a code, list order decides.
        if (!mRegisterCountryBeans.isEmpty()) {
            CountryBean defaultCountry = null;
            for (CountryBean countryBean : mRegisterCountryBeans) {
                if (TextUtils.equals(countryBean.getCode(), mDefaultCountryCode)) {
                    defaultCountry = countryBean;
                    break;
                }
            }
            // With no code match, the same package fallback as getCountryData is used.
            if (defaultCountry == null) {
                defaultCountry = getFitCountryBean(mRegisterCountryBeans);
            }
            if (defaultCountry != null) {
                String countryData;
                if (ThingCommonUtil.isZh(MicroContext.getApplication())) {
                    countryData = defaultCountry.getChinese();
                } else {
                    countryData = defaultCountry.getEnglish();
                }

                String code = defaultCountry.getCode();

                CountryRespBean countryRespBean = new CountryRespBean();
                // The response bean carries only the dial code and the localized name; no
                // abbreviation is set.
                countryRespBean.setC(code);
                countryRespBean.setN(countryData);
                if (mCallback != null) {
                    mCallback.selectCountry(countryRespBean);
                }
            }
        }
    }

    /**
     * Rebuilds all four lookup maps from scratch, so they always mirror the last list passed in.
     * Keys are the country abbreviation. When an abbreviation repeats with a code that differs
     * from the stored code, the later entry is stored under abbreviation plus code instead (a
     * second "XX" with code "7" becomes "XX7"). Otherwise the later entry overwrites the earlier
     * one. A null list throws.
     */
    public static void putCountryDataToMap(ArrayList<CountryBean> mList) {
        mIdRegisterWithChiHashMap.clear();
        mIdRegisterWithEngHashMap.clear();
        mIdRegisterWithNumHashMap.clear();
        mIdRegisterWithPinHashMap.clear();
        int size = mList.size();
        L.d("CountryDatahuohuo", "putCountryDataToMap size" + size);
        for (int i = 0; i < size; i++) {
            CountryBean countryBean = mList.get(i);
            String key = countryBean.getAbbr();
            // Duplicates are detected by abbreviation key. When the codes differ, the suffixed key
            // keeps both entries; if the same suffixed key repeats, the later entry still
            // overwrites the earlier one.
            if (mIdRegisterWithNumHashMap.containsKey(key)) {
                String code = mIdRegisterWithNumHashMap.get(key);
                if (!code.equals(countryBean.getCode())) {
                    L.d("CountryDatahuohuo", "key " + key + "    code:" + countryBean.getCode());

                    key = countryBean.getAbbr() + countryBean.getCode();
                }
            }

            mIdRegisterWithChiHashMap.put(key, countryBean.getChinese());
            mIdRegisterWithEngHashMap.put(key, countryBean.getEnglish());
            mIdRegisterWithNumHashMap.put(key, countryBean.getCode());
            mIdRegisterWithPinHashMap.put(key, countryBean.getSpell());
        }
        L.d("CountryDatahuohuo", "mIdWithEngHashMap size" + mIdRegisterWithEngHashMap.size());
    }

    /**
     * Replaces any earlier receiver; only the latest one gets the cloud-based default.
     */
    public static void registerSignupDefaultCountryData(IGotoCountryListCallback defaultCountryData) {
        mCallback = defaultCountryData;
    }

    /**
     * Copies each response entry into a CountryBean; the single name field n fills both the
     * Chinese and English names. A null list throws.
     */
    public static ArrayList<CountryBean> transforRespBeanToCountryBean(ArrayList<CountryRespBean> countryRespBeans) {
        ArrayList<CountryBean> countryBeanList = new ArrayList<>();
        for (CountryRespBean countryRespBean : countryRespBeans) {
            CountryBean countryBean = new CountryBean();
            countryBean.setAbbr(countryRespBean.getA());
            countryBean.setChinese(countryRespBean.getN());
            countryBean.setEnglish(countryRespBean.getN());
            countryBean.setCode(countryRespBean.getC());
            countryBean.setSpell(countryRespBean.getP());
            countryBeanList.add(countryBean);
        }
        return countryBeanList;
    }

    /**
     * Same mapping as transforRespBeanToCountryBean; CountryDataRespBean elements are read through
     * the CountryRespBean getters.
     */
    public static ArrayList<CountryBean> transforToCountryBean(ArrayList<CountryDataRespBean> mTopCountryBeans) {
        ArrayList<CountryBean> countryBeanList = new ArrayList<>();
        for (CountryRespBean countryRespBean : mTopCountryBeans) {
            CountryBean countryBean = new CountryBean();
            countryBean.setAbbr(countryRespBean.getA());
            countryBean.setChinese(countryRespBean.getN());
            countryBean.setEnglish(countryRespBean.getN());
            countryBean.setCode(countryRespBean.getC());
            countryBean.setSpell(countryRespBean.getP());
            countryBeanList.add(countryBean);
        }
        return countryBeanList;
    }

    /**
     * Callback for initCountryData, invoked after the country list has been loaded synchronously.
     */
    public interface CountryDataGetListener {
        void onSuccess();
    }
}
