// Stand-in for the scene SDK bean BannerList: the guide banners of the scene list.
package com.calverex.smart.scene.model.ext;

import java.io.Serializable;

public class BannerList implements Serializable {
}
