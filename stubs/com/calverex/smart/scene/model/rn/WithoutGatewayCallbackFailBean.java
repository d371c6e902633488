// Stand-in for the scene SDK bean WithoutGatewayCallbackFailBean: the answer sent back to a page
// without a gateway whose request lacked what it needs.
package com.calverex.smart.scene.model.rn;

import java.io.Serializable;

public class WithoutGatewayCallbackFailBean implements Serializable {
}
