// Stand-in for the scene SDK bean ProductUrl: a product page link.
package com.calverex.smart.scene.model.ext;

import java.io.Serializable;

public class ProductUrl implements Serializable {
}
