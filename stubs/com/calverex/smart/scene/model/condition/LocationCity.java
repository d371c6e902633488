// Stand-in for the scene SDK bean LocationCity: a city a weather condition refers to.
package com.calverex.smart.scene.model.condition;

import java.io.Serializable;

public class LocationCity implements Serializable {
}
