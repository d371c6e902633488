package com.calverex.smart.plugin.tuniphonemanager.bean;

import java.util.ArrayList;
import java.util.List;

/** The volume fraction, 0 to 1, to set on each listed audio stream type. */
public class UpdateVolumeParams {
    public float value;
    public List<Integer> volumeMode = new ArrayList<>();
}
