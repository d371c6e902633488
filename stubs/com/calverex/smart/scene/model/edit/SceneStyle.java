// Stand-in for the scene SDK bean SceneStyle: the icons and colours a scene can be given.
package com.calverex.smart.scene.model.edit;

import java.io.Serializable;
import java.util.List;

public class SceneStyle implements Serializable {
    private List<String> coverColors;
    private List<String> coverIconList;

    public List<String> getCoverColors() { return coverColors; }
    public void setCoverColors(List<String> coverColors) { this.coverColors = coverColors; }
    public List<String> getCoverIconList() { return coverIconList; }
    public void setCoverIconList(List<String> coverIconList) { this.coverIconList = coverIconList; }
}
