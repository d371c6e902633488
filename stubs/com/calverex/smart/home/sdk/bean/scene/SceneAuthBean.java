// Stand-in for the maker's home SDK bean of a scene a member is allowed; the app only hands it on.
package com.calverex.smart.home.sdk.bean.scene;

public class SceneAuthBean {
}
