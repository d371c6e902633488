package com.calverex.smart.plugin.tunihomedatamanager.bean;

import java.util.List;

/** The scenes of a home page, in their order. */
public class SceneListData {
    public List<SceneInfoData> sceneList;
}
