package com.calverex.smart.plugin.tuniscenemanager.bean;

/** What the opened scene page reports back: whether it answered, 1 once saved (else 0), the scene. */
public class RecommendSceneCallBack {
    public boolean status;
    public int type;
    public Object data;
}
