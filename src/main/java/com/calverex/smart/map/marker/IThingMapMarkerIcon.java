package com.calverex.smart.map.marker;

import android.os.Parcelable;

/**
 * The icon a map page puts on its marker, handed to the page in its intent.
 */
public interface IThingMapMarkerIcon extends Parcelable {
}
