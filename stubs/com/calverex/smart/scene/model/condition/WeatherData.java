// Stand-in for the scene SDK bean WeatherData: a weather condition kind.
package com.calverex.smart.scene.model.condition;

import java.io.Serializable;

public class WeatherData implements Serializable {
}
