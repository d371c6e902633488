/*
 * Presents a LocationCity as a selectable option whose shown name is the city and whose index
 * section comes from the first character of the pinyin. The key and the sub name are always null.
 */
package com.calverex.smart.scene.condition.position;

import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.index.select.api.IThingOptionEntity;
import com.calverex.smart.scene.business.R;
import com.calverex.smart.scene.model.condition.LocationCity;

import java.util.Locale;
import java.util.regex.Pattern;

public class CustomCityEntity extends LocationCity implements IThingOptionEntity {
    @Override
    public String getKey() {
        return null;
    }

    @Override
    public String getOptionName() {
        return getCity();
    }

    @Override
    public String getOptionSubName() {
        return null;
    }

    @Override
    public String getPinYin() {
        return super.getPinyin();
    }

    // Index section: first letter of the pinyin, the located-address label for "-", otherwise "#".
    @Override
    public String getSection() {
        // Null or empty pinyin goes to "#", which also keeps the substring below from running on a
        // string with no first character.
        if (TextUtils.isEmpty(getPinYin())) {
            return "#";
        }
        String substring = getPinYin().substring(0, 1);
        if (Pattern.compile("[a-zA-Z]").matcher(substring).matches()) {
            // For example, pinyin "beijing" yields "B"; Locale.ROOT keeps the upper-casing free of
            // locale-specific rules.
            return substring.toUpperCase(Locale.ROOT);
        }
        if (TextUtils.equals(substring, "-")) {
            return MicroContext.getApplication().getString(R.string.thing_smart_positioning_address);
        }
        // Anything else, such as the leading digit of "1abc", lands in "#".
        return "#";
    }
}
