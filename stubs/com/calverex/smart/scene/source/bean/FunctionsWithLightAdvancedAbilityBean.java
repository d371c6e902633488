// Stand-in for the scene SDK bean FunctionsWithLightAdvancedAbilityBean: a light's functions with its advanced abilities.
package com.calverex.smart.scene.source.bean;

import java.io.Serializable;

public class FunctionsWithLightAdvancedAbilityBean implements Serializable {
}
