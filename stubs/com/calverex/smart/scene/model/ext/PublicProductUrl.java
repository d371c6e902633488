// Stand-in for the scene SDK bean PublicProductUrl: a public product page link.
package com.calverex.smart.scene.model.ext;

import java.io.Serializable;

public class PublicProductUrl implements Serializable {
}
