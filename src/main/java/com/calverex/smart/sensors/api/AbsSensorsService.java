package com.calverex.smart.sensors.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/**
 * The sensors module's service: makes the manager of one phone sensor for a panel module.
 */
public abstract class AbsSensorsService extends MicroService {
    public abstract ISensorManager create(Context context, String sensorName, int sensorType);
}
