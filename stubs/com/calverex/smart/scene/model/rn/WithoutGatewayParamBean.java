// Stand-in for the scene SDK bean WithoutGatewayParamBean: the parameters of a scene without a gateway.
package com.calverex.smart.scene.model.rn;

import java.io.Serializable;

public class WithoutGatewayParamBean implements Serializable {
}
