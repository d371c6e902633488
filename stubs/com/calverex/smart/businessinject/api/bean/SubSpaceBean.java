// Stand-in for the maker's bean of a sub-space (a room or area) of a home.
package com.calverex.smart.businessinject.api.bean;

import java.io.Serializable;

public class SubSpaceBean implements Serializable {
    private String spaceName;

    public String getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }
}
