/*
 * Helpers for an option picker: building a locale tag from the context, filtering options by a
 * search keyword, and testing whether the system language is Chinese. isChina relies on the tag
 * format produced by getLang.
 */
package com.calverex.smart.index.select.util;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.index.select.api.IThingOptionEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OptionCommonUtils {

    /**
     * get language code, script and region code joined by underscores.
     */
    public static String getLang(Context context) {
        if (null == context) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        // Only the first locale in the configuration's list is used, e.g. zh, Hans, CN yields
        // "zh_Hans_CN" and en, US yields "en_US".
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        builder.append(locale.getLanguage());
        String script = locale.getScript();
        if (!TextUtils.isEmpty(script)) {
            builder.append("_");
            builder.append(script);
        }
        String country = locale.getCountry();
        if (!TextUtils.isEmpty(country)) {
            builder.append("_");
            builder.append(country);
        }
        return builder.toString();
    }

    /**
     * Finds the options whose name, pinyin or key contains the search keyword, ignoring case
     */
    public static List<IThingOptionEntity> getSelectedOption(List<IThingOptionEntity> mData,
        String content) {
        List<IThingOptionEntity> list = new ArrayList<>();
        // Both the keyword and each field are upper-cased, so "bei" matches a pinyin of "Beijing".
        content = content.toUpperCase();
        for (IThingOptionEntity c : mData) {
            if (!TextUtils.isEmpty(c.getOptionName()) && c.getOptionName().toUpperCase().contains(content)
                    || !TextUtils.isEmpty(c.getPinYin()) && c.getPinYin().toUpperCase().contains(content)) {
                list.add(c);
            }
            else if (!TextUtils.isEmpty(c.getKey()) && c.getKey().toUpperCase().contains(content)) {
                list.add(c);
            }
        }
        return list;
    }

    /**
     * If the current system language is Chinese, then return true
     */
    public static boolean isChina(Context context) {
        String lang = getLang(context);
        // Script tags such as "zh_Hans_CN" match through contains, while tags without a script
        // must equal a whole code such as "zh_CN"; an empty tag from a null context returns false.
        if (!TextUtils.isEmpty(lang) && (lang.toLowerCase().contains("hans") || lang.equalsIgnoreCase("zh_cn"))) {
            return true;
        } else if (!TextUtils.isEmpty(lang) && (lang.toLowerCase().contains("hant") || lang.equalsIgnoreCase("zh_tw") || lang.equalsIgnoreCase("zh_hk") || lang.equalsIgnoreCase("zh_mo"))) {
            return true;
        }
        return false;
    }
}
