package com.calverex.smart.index.select;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.index.select.api.IThingOptionCallback;
import com.calverex.smart.index.select.api.IThingOptionEntity;
import com.calverex.smart.index.select.model.LocatedAreaOptionEntity;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The area picker of an activity: one IndexSelectDialogFragment a activity, shown under the tag
 * "CityPicker". Every from() of the same activity sets up the same picker.
 */
public final class CommonPicker {
    public static final String TAG = "CityPicker";
    private static final Map<FragmentActivity, IndexSelectDialogFragment> PICKERS = new WeakHashMap<>();

    private final FragmentActivity activity;
    private final IndexSelectDialogFragment fragment;

    private CommonPicker(FragmentActivity activity, IndexSelectDialogFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static CommonPicker from(FragmentActivity activity) {
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(TAG);
        IndexSelectDialogFragment fragment = shown instanceof IndexSelectDialogFragment
                ? (IndexSelectDialogFragment) shown : PICKERS.get(activity);
        if (fragment == null) {
            fragment = IndexSelectDialogFragment.newInstance(true);
        }
        PICKERS.put(activity, fragment);
        return new CommonPicker(activity, fragment);
    }

    public CommonPicker addAllOption(List<IThingOptionEntity> options) {
        fragment.addAllOption(options);
        return this;
    }

    public CommonPicker setLocatedCity(LocatedAreaOptionEntity city) {
        fragment.setLocatedCity(city);
        return this;
    }

    public CommonPicker setEnableSearch(boolean enable) {
        fragment.setEnableSearch(enable);
        return this;
    }

    public CommonPicker setOpenLocation(boolean open) {
        fragment.setOpenLocation(open);
        return this;
    }

    public CommonPicker setTitle(String title) {
        fragment.setTitle(title);
        return this;
    }

    public CommonPicker setOnPickListener(IThingOptionCallback callback) {
        fragment.setOnPickListener(callback);
        return this;
    }

    /** Shows the picker, unless it is showing already. */
    public void show() {
        if (!fragment.isAdded()) {
            fragment.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    /**
     * The located city and the locate state: the showing picker updates its located row; one not
     * shown yet starts with the city.
     */
    public void locateComplete(LocatedAreaOptionEntity city, int locateState) {
        if (fragment.getView() != null) {
            fragment.locationChanged(city, locateState);
        } else {
            fragment.setLocatedCity(city);
        }
    }
}
