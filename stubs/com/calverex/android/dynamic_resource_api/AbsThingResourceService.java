// Stand-in for the maker's dynamic resource API: the service that may supply a resource value in
// place of the packaged one. Each getter answers null, meaning no dynamic value; a registered
// service overrides them.
package com.calverex.android.dynamic_resource_api;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsThingResourceService extends MicroService {

    public Boolean getBoolean(int id) {
        return null;
    }

    public Integer getColor(int id) {
        return null;
    }

    public Integer getColor(int id, Resources.Theme theme) {
        return null;
    }

    public ColorStateList getColorStateList(int id) {
        return null;
    }

    public ColorStateList getColorStateList(int id, Resources.Theme theme) {
        return null;
    }

    public Float getDimension(int id) {
        return null;
    }

    public Integer getDimensionPixelOffset(int id) {
        return null;
    }

    public Integer getDimensionPixelSize(int id) {
        return null;
    }

    public Drawable getDrawable(int id) {
        return null;
    }

    public Drawable getDrawable(int id, Resources.Theme theme) {
        return null;
    }
}
