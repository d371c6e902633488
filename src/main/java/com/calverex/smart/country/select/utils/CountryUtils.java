/*
 * Resolves the user's country and supplies country lists from four static maps keyed by country
 * abbreviation, holding the Chinese name, English name, dialing code and pinyin. getCountryBeans
 * loads the list and fills the maps: the full package uses local data and fills them once, while
 * other packages also start a single cloud request whose result replaces the cached list and the
 * maps. getCountryNum, getCountryTitle and getSampleContactList call getCountryBeans first so the
 * maps are filled before they read them. getCountryData chains the SIM country, the locale or
 * time-zone country, and fixed fallbacks to produce a name and a dialing code.
 */
package com.calverex.smart.country.select.utils;

import android.content.Context;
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
import com.calverex.smart.country.select.model.CountryManager;
import com.calverex.smart.uispecs.component.contact.ContactItemInterface;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.bean.CountryViewBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * 国家工具类
 * Country tools
 */
public final class CountryUtils {
    /**
     * 日志 TAG
     * Log TAG
     */
    private static final String TAG = "CountryDatahuohuo";

    /**
     * All four maps use the same key (the abbreviation, or abbreviation plus code for a repeated
     * abbreviation) and are cleared and refilled together in putCountryDataToMap.
     */
    private static final HashMap<String, String> mIdWithNumHashMap = new HashMap<>();
    private static final HashMap<String, String> mIdWithEngHashMap = new HashMap<>();
    private static final HashMap<String, String> mIdWithChiHashMap = new HashMap<>();
    private static final HashMap<String, String> mIdWithPinHashMap = new HashMap<>();

    /**
     * Cloud list. It stays empty until a cloud request succeeds; once filled, getCountryBeans
     * returns it directly in non-full packages.
     */
    private static final ArrayList<CountryBean> mCountryBeans = new ArrayList<>();
    /**
     * Set once the full-package maps are filled, so later calls skip refilling them.
     */
    private static boolean isPutInMap = false;
    /**
     * True while a cloud request is pending, so only one request runs at a time. It is cleared on
     * both success and error, so a failed request can be retried on the next call.
     */
    private static boolean requestCloud = false;

    /**
     * US entry cached by getFitCountryBean in the international package; once set, it is returned
     * on every later call.
     */
    private static CountryBean mUsaBean = null;

    private CountryUtils() {
    }

    /**
     * 获取国家bean集合
     * Get country beans
     * @return 国家bean集合
     */
    public static ArrayList<CountryBean> getCountryBeans() {

        // Full package: local data is read on every call, but the maps are filled only on the
        // first.
        if (PackageUtils.isFullPackage()) {
            ArrayList<CountryBean> countriesData =
                    com.calverex.stencil.utils.CountryUtils.getCountriesData(MicroContext.getApplication());
            if (!isPutInMap) {
                putCountryDataToMap(countriesData);
                isPutInMap = true;
            }
            return countriesData;
        }

        // Non-full package: a cloud list already received is returned as is.
        if (!mCountryBeans.isEmpty()) {
            return mCountryBeans;
        }

        // Until the cloud list arrives, each call asks for it (doing nothing while a request is
        // pending) and rebuilds the maps from local data.
        getCountryBeansFromCloud();

        ArrayList<CountryBean> countriesData =
                com.calverex.stencil.utils.CountryUtils.getCountriesData(MicroContext.getApplication());

        putCountryDataToMap(countriesData);

        return countriesData;
    }

    /**
     * 从 cloud 获取国家代码信息
     * Get country code info from cloud
     */
    private static void getCountryBeansFromCloud() {
        if (requestCloud || !mCountryBeans.isEmpty()) {
            return;
        }
        requestCloud = true;
        // On success the cloud list replaces the cached one and the maps are rebuilt from it.
        new CountryManager().getCountryListByCloud("", new IGetCountryListCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                requestCloud = false;
            }

            @Override
            public void onSuccess(ArrayList<CountryBean> bean) {
                requestCloud = false;
                mCountryBeans.clear();
                mCountryBeans.addAll(bean);
                putCountryDataToMap(bean);
            }
        });
    }

    /**
     * 获取国家数据
     * Get country data
     */
    public static CountryData getCountryData(Context context) {
        String cCode = null; // AU
        String cName = null; // 澳大利亚
        String cNumber = null; // + 61

        // The SIM country is tried first. If it is empty, or it has no name or no code in the
        // maps, the locale or time-zone country from getCountryDefault is used instead.
        String countryKey = getCountryKey(MicroContext.getApplication());
        if (!TextUtils.isEmpty(countryKey)) {
            cName = getCountryTitle(countryKey);
            cNumber = getCountryNum(countryKey);
            L.i(TAG, "data 1：" + countryKey + cName + "  " + cNumber);
        }

        // Both lookups return null for a key missing from the maps, which TextUtils.isEmpty treats
        // as empty, so an unknown SIM key falls through to this branch.
        if (TextUtils.isEmpty(cName) || TextUtils.isEmpty(cNumber)) {
            countryKey = getCountryDefault(MicroContext.getApplication());
            cName = getCountryTitle(countryKey);
            cNumber = getCountryNum(countryKey);
            L.i(TAG, "data  3：" + countryKey + cName + "  " + cNumber);
        }
        String first = "data 4：" + countryKey + cName + "  " + cNumber;
        L.i(TAG, first);
        if (TextUtils.isEmpty(cNumber) || TextUtils.isEmpty(cName)) {
            L.e(TAG, first);
        }

        // Full package: a missing code becomes "1" and a missing name becomes the US name, each
        // checked independently.
        if (PackageUtils.isFullPackage()) {
            if (TextUtils.isEmpty(cNumber)) {
                cNumber = "1";
            }
            if (TextUtils.isEmpty(cName)) {
                if (ThingCommonUtil.isZh(MicroContext.getApplication())) {
                    cName = MicroContext.getApplication().getString(R.string.thing_usa_zh);
                } else {
                    cName = "USA";
                }
            }
        } else {
            // Other packages: only a missing code triggers this fallback. Both code and name then
            // come from getFitCountryBean, which uses the cloud list if present and local data
            // otherwise.
            if (TextUtils.isEmpty(cNumber)) {
                CountryBean fitCountryBean;
                if (!mCountryBeans.isEmpty()) {
                    fitCountryBean = getFitCountryBean(mCountryBeans);
                } else {
                    fitCountryBean = getFitCountryBean(
                            com.calverex.stencil.utils.CountryUtils.getCountriesData(MicroContext.getApplication()));
                }
                cNumber = fitCountryBean.getCode();
                if (ThingCommonUtil.isZh(MicroContext.getApplication())) {
                    cName = fitCountryBean.getChinese();
                } else {
                    cName = fitCountryBean.getEnglish();
                }
            }
        }
        return new CountryData(cName, cNumber, "", "");
    }

    public static String getCountryDefault(Context context) {
        // The first locale's region wins, e.g. en_AU gives "AU". A locale with no region falls
        // through to the time-zone checks, e.g. "Europe/Paris" gives "DE", and any unmatched zone
        // gives "US".
        String country = context.getResources().getConfiguration().getLocales().get(0).getCountry().toUpperCase();
        if (!TextUtils.isEmpty(country)) {
            return country;
        }
        String zoneId = TimeZone.getDefault().getID();
        if(TextUtils.equals(zoneId, "Asia/Shanghai")){
            return  "CN";
        }
        if(TextUtils.equals(zoneId, "Asia/Tokyo")){
            return  "JP";
        }
        if(zoneId.startsWith("Australia")){
            return  "AU";
        }
        if(zoneId.startsWith("Europe")){
            return  "DE";
        }
        return  "US";
    }


    /**
     * 获取国家key
     * Get country key
     */
    public static String getCountryKey(Context context) {
        String countryKey;
        try {
            // Any exception, such as a missing telephony service, yields an empty key.
            countryKey = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso().toUpperCase();
        } catch (Exception e) {
            countryKey = "";
        }
        return countryKey;
    }

    /**
     * 获取国家区号
     * Get country code
     */
    public static String getCountryNum(String key) {
        // Called first so the maps are filled before the lookup; a key not in the map returns
        // null, not an empty string.
        getCountryBeans();
        if (TextUtils.isEmpty(key)) {
            return "";
        } else {
            return mIdWithNumHashMap.get(key);
        }
    }

    public static String getCountryTitle(String key) {
        // Works like getCountryNum, but returns the Chinese name when isZh holds and the English
        // name otherwise.
        getCountryBeans();
        if (TextUtils.isEmpty(key)) {
            return "";
        } else {
            if (ThingCommonUtil.isZh(MicroContext.getApplication()))
                return mIdWithChiHashMap.get(key);
            else
                return mIdWithEngHashMap.get(key);
        }
    }

    private static CountryBean getFitCountryBean(ArrayList<CountryBean> list) {
        // International package: the US entry is preferred, but it is searched for only when some
        // country in the maps has code "1"; the loop does not stop early, so the last "US" match
        // is kept.
        if (PackageUtils.isInternationalPackage()) {
            if (mUsaBean != null) {
                return mUsaBean;
            }
            if (mIdWithNumHashMap.containsValue("1")) {
                for (CountryBean countryBean : list) {
                    if ("US".equals(countryBean.getAbbr())) {
                        mUsaBean = countryBean;
                    }
                }
            }
            if (mUsaBean != null) {
                return mUsaBean;
            }
        }
        // Otherwise the first list entry is used. An empty list gets a built bean instead: China
        // with "86" in the China package, USA with "1" in any other.
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        CountryBean countryBean = new CountryBean();
        if (PackageUtils.isChinaPackage()) {
            countryBean.setChinese(MicroContext.getApplication().getString(R.string.thing_ch_zh));
            countryBean.setEnglish("China");
            countryBean.setCode("86");
        } else {
            countryBean.setChinese(MicroContext.getApplication().getString(R.string.thing_usa_zh));
            countryBean.setEnglish("USA");
            countryBean.setCode("1");
        }
        return countryBean;
    }

    /**
     * 获取联系人集合
     * Get contact list
     */
    public static List<ContactItemInterface> getSampleContactList(boolean shouldFilterChinaForInternational) {
        boolean shouldFilter = false;

        // Filtering needs the flag, the full package and a resolved country other than China; when
        // it applies, every entry whose code is "86" is dropped.
        if ((shouldFilterChinaForInternational) && PackageUtils.isFullPackage()) {
            shouldFilter = !isChina();
        }

        Iterator iterator = null;
        getCountryBeans();
        ArrayList<ContactItemInterface> arrayList = new ArrayList<>();
        // Chinese names are used when the language code ends in "zh" or "tw"; this check differs
        // from the isZh check used in the other lookups.
        if (isZHORTW(MicroContext.getApplication()))
            iterator = mIdWithChiHashMap.entrySet().iterator();
        else
            iterator = mIdWithEngHashMap.entrySet().iterator();
        // Rows follow HashMap iteration order, which is unspecified, so the list is not sorted
        // here.
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (shouldFilter && (mIdWithNumHashMap.get(key) != null && "86".equals(mIdWithNumHashMap.get(key)))) {
                continue;
            }
            // Each row carries the map key, which can be abbreviation plus code when an
            // abbreviation repeats.
            arrayList.add(new CountryViewBean(key, value, mIdWithNumHashMap.get(key), mIdWithPinHashMap.get(key)));
        }
        return arrayList;
    }

    public interface CountryDataGetListener {
        public void onSuccess();
    }
    public static void initCountryData(CountryDataGetListener listener) {

        // The listener is called as soon as getCountryBeans returns, without waiting for any cloud
        // request.
        getCountryBeans();
        if (listener != null) {
            listener.onSuccess();
        }
    }

    private static boolean isChina() {
        CountryData localCountryData = getCountryData(MicroContext.getApplication());
        String countryCode = localCountryData.getCountryCode();
        return countryCode != null && "86".equals(countryCode);
    }

    public static boolean isChineseLangWithSetting(String key) {
        // A stored 0, which is also the default when nothing is stored, defers to the system
        // language; 1 means Chinese, and any other value means not Chinese.
        int intValue = StorageHelper.getIntValue(key, 0);
        if (0 == intValue) {
            return CommonUtil.isChineseLang();
        } else {
            return intValue == 1;
        }
    }

    public static boolean isZHORTW(Context context) {
        return ThingCommonUtil.getLang(context).endsWith("zh") || ThingCommonUtil.getLang(context).endsWith("tw");
    }

    public static void putCountryDataToMap(ArrayList<CountryBean> data) {
        // All four maps are cleared first, so the new data fully replaces the old; data must not
        // be null.
        mIdWithChiHashMap.clear();
        mIdWithEngHashMap.clear();
        mIdWithNumHashMap.clear();
        mIdWithPinHashMap.clear();

        int size = data.size();
        L.d(TAG, "putCountryDataToMap size" + size);

        for (int i = 0; i < size; i++) {
            CountryBean bean = data.get(i);
            String key = bean.getAbbr();
            String code = mIdWithNumHashMap.get(key);
            // A repeated abbreviation whose stored code differs from the new code is stored as
            // abbr+code. For example, "AB" with "1" and then "2" stores the second as "AB2". With
            // stored "12" and new "1", the new entry is stored as "AB1".
            if (code != null && mIdWithNumHashMap.containsKey(key) && !code.equals((bean.getCode()))) {
                L.d(TAG, "key " + key + "    code:" + bean.getCode());
                key = bean.getAbbr() + bean.getCode();
            }
            mIdWithChiHashMap.put(key, bean.getChinese() );
            mIdWithEngHashMap.put(key, bean.getEnglish());
            mIdWithNumHashMap.put(key, bean.getCode());
            mIdWithPinHashMap.put(key, bean.getSpell());
        }
        L.d(TAG,"mIdWithEngHashMap size" + mIdWithEngHashMap.size());
    }
    /**
     * 将 CountryRespBean 集合转换为 CountryBean 集合
     * Convert a list of CountryRespBean to CountryBean
     */
    public static ArrayList<CountryBean> transforRespBeanToCountryBean (ArrayList<CountryRespBean> respBeans) {
        // The single name n is copied into both the Chinese and English fields, so name lookups
        // return the same text in either language.
        ArrayList<CountryBean> result = new ArrayList<>();
        for (CountryRespBean countryRespBean : respBeans) {
            CountryBean countryBean = new CountryBean();
            countryBean.setAbbr(countryRespBean.getA());
            countryBean.setChinese(countryRespBean.getN());
            countryBean.setEnglish(countryRespBean.getN());
            countryBean.setCode(countryRespBean.getC());
            countryBean.setSpell(countryRespBean.getP());
            result.add(countryBean);
        }
        return result;
    }
    public static ArrayList<CountryBean> transforToCountryBean (ArrayList<CountryDataRespBean> respBeans) {
        ArrayList<CountryBean> result = new ArrayList<>();
        // Reading CountryDataRespBean elements as CountryRespBean requires CountryDataRespBean to
        // be a subtype of it; the field mapping is the same as in transforRespBeanToCountryBean.
        for (CountryRespBean countryRespBean : respBeans) {
            CountryBean countryBean = new CountryBean();
            countryBean.setAbbr(countryRespBean.getA());
            countryBean.setChinese(countryRespBean.getN());
            countryBean.setEnglish(countryRespBean.getN());
            countryBean.setCode(countryRespBean.getC());
            countryBean.setSpell(countryRespBean.getP());
            result.add(countryBean);
        }
        return result;
    }
}
