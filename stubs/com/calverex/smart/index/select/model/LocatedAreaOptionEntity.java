// Stand-in for the UI kit index-select module's "located area" option, the list's first entry.
package com.calverex.smart.index.select.model;

import com.calverex.smart.index.select.api.IThingOptionEntity;

public class LocatedAreaOptionEntity implements IThingOptionEntity {
    private final String optionName;
    private final String optionSubName;
    private final String section;
    private final String key;

    public LocatedAreaOptionEntity(String optionName, String optionSubName, String section, String key) {
        this.optionName = optionName;
        this.optionSubName = optionSubName;
        this.section = section;
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getOptionName() {
        return optionName;
    }

    @Override
    public String getOptionSubName() {
        return optionSubName;
    }

    @Override
    public String getPinYin() {
        // The third argument serves as the sort key too ("-..." or the locate section's name).
        return section;
    }

    @Override
    public String getSection() {
        return section;
    }
}
