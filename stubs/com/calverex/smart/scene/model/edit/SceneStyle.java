// Stand-in for the scene SDK bean SceneStyle: the icons and colours a scene can be given.
package com.calverex.smart.scene.model.edit;

import java.io.Serializable;

public class SceneStyle implements Serializable {
}
