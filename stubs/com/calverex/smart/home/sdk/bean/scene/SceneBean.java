// Stand-in for the maker's home SDK bean of a scene rule as the cloud lists it: its id.
package com.calverex.smart.home.sdk.bean.scene;

import java.io.Serializable;

public class SceneBean implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
