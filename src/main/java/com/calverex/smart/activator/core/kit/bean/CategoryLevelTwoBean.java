package com.calverex.smart.activator.core.kit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A second-level category of the add-device list: a titled group (tagged "undefined" when it has
 * no title) of third-level categories.
 */
public class CategoryLevelTwoBean implements Serializable {
    private String name;
    private String tagCode;
    private List<CategoryLevelThirdBean> level3Items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public List<CategoryLevelThirdBean> getLevel3Items() {
        return level3Items;
    }

    public void setLevel3Items(List<CategoryLevelThirdBean> level3Items) {
        this.level3Items = level3Items;
    }
}
