/*
 * Radio group listener that turns the checked button into a language value. It sends that value to
 * the settings activity's f as a one-entry map keyed by the stored dp code.
 */
package app.device;

import android.widget.RadioGroup;

import com.sytanix.R;
import com.tuya.lock.demo.ble.activity.DpSettingActivity;

import java.util.HashMap;

public final class LanguageCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final String dpCode;
    public final DpSettingActivity settingActivity;

    public LanguageCheckListener(String dpCode, DpSettingActivity settingActivity) {
        this.dpCode = dpCode;
        this.settingActivity = settingActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int ignored = DpSettingActivity.i;
        final String languageChinese = "chinese_simplified";
        final String languageEnglish = "english";
        // Only the language_china id yields chinese_simplified. Every other id, including -1 when
        // the check is cleared, yields english.
        String lang = checkedId == R.id.language_china ? languageChinese : languageEnglish;
        HashMap<String, Object> dps = new HashMap<>();
        dps.put(dpCode, lang);
        settingActivity.f(dps);
    }
}
