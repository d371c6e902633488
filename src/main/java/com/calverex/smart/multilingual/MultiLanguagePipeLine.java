/*
 * Works out the locale the app is using and reports it to the server only when it differs from the
 * one recorded by the previous run. run calls checkMultiLanguage, which compares the text form of
 * getAppLocale's result with the value stored under the preference key
 * "current_multi_language_locale". On a mismatch it uploads the new locale through
 * MultiLanguageBusiness and stores it as the new reference. getAppLocale follows the system locale
 * in auto mode; otherwise it parses the user's saved language choice.
 */
package com.calverex.smart.multilingual;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.smart.android.base.database.StorageHelper;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugService;
import com.calverex.smart.multilingual.business.MultiLanguageBusiness;
import com.calverex.smart.multilingual.utils.Constant;

import java.util.Locale;

public class MultiLanguagePipeLine extends AbstractPipeLineRunnable {
    private static final String TAG = "MultiLanguagePipeLine";

    // check multi language is same app or not.
    private void  checkMultiLanguage() {
        String saveMultiLanguage = PreferencesUtil.getString("current_multi_language_locale", "");
        L.i("MultiLanguagePipeLine", "saveLocate:" + saveMultiLanguage);
        Locale currentLocale = getAppLocale();
        String currentLocate = currentLocale.toString();
        L.i("MultiLanguagePipeLine", "getLocate:" + currentLocate);
        // device multi language and saved multi language are same.
        if (!saveMultiLanguage.isEmpty() && saveMultiLanguage.equals(currentLocate)) {
            return;
        }
        MultiLanguageBusiness multiLanguageBusiness = new MultiLanguageBusiness();
        multiLanguageBusiness.uploadAppLanguage(currentLocate, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String msg) {
                StringBuilder err = new StringBuilder("uploadAppLanguage fail,");
                CommonUtils.appendAndLogError(err, businessResponse.errorMsg, "MultiLanguagePipeLine");
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                L.i("MultiLanguagePipeLine", "uploadAppLanguage success");
            }
        });
        // The locale is stored without waiting for the upload result, so a failed upload is not
        // retried on later runs until the locale changes again.
        PreferencesUtil.set("current_multi_language_locale", currentLocate.toString());
    }

    public Locale getAppLocale() {
        boolean isAuto = StorageHelper.getBooleanValue("saved_language_is_auto",true);
        if(isAuto){
            Configuration configuration = Resources.getSystem().getConfiguration();
            Locale locale = configuration.locale;
            // The first entry of the locale list is used when present; the older single locale
            // field is only the fallback.
            if (configuration.getLocales() != null && !configuration.getLocales().isEmpty()) {
                locale = configuration.getLocales().get(0);
            }
            AbsLanguageDebugService debugService = Constant.getDebugService();
            // When a debug service exists and reports that system languages are unsupported, auto
            // mode always yields English.
            if (debugService != null && !debugService.supportSystemLanguage()) {
                locale = Locale.ENGLISH;
            }
            return locale;
        }else {
            String langLocale = StorageHelper.getStringValue("saved_language_locale", "");
            if (!TextUtils.isEmpty(langLocale)) {
                // The saved value needs at least three "&&"-separated parts: index 1 is the
                // language and index 2 the country. For example, "x&&zh&&auto" becomes zh_CN,
                // "x&&fr&&auto" becomes fr with no country, and "x&&de&&AT" becomes de_AT.
                String[] params = langLocale.split("&&");
                if (params != null && params.length > 2) {
                    String country = params[2];
                    String lang = params[1];
                    if("zh".equalsIgnoreCase(lang) && "auto".equalsIgnoreCase(country)){
                        country = "CN";
                    }
                    return new Locale(lang, "auto".equals(country) ? "" : country);
                }
            }
        }
        // Reached only in manual mode when the saved value is empty or has fewer than three parts;
        // unlike auto mode, the debug-service English override does not apply here.
        Configuration configuration = Resources.getSystem().getConfiguration();
        Locale locale = configuration.locale;
        if (configuration.getLocales() != null && !configuration.getLocales().isEmpty()) {
            locale = configuration.getLocales().get(0);
        }
        return locale;
    }

    @Override
    public void run() {
        checkMultiLanguage();
    }
}
