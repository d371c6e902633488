package com.calverex.smart.space.api.model;

import java.util.ArrayList;
import java.util.List;

/** A space row that shows several abilities of the space together. */
public abstract class MultiAbilitySpaceLayoutUIModel<T> extends BasicSpaceLayoutUIModel<T> {

    /** The abilities the row shows, in order; empty until assigned. */
    private List<AbilityUIModel> abilities = new ArrayList<>();

    public List<AbilityUIModel> getAbilities() {
        return abilities;
    }

    public void setAbilities(List<AbilityUIModel> abilities) {
        this.abilities = abilities;
    }
}
