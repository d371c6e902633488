/*
 * Keeps the checked device ids in a set shared with the list adapter and seeded from the intent.
 * The all-or-some choice is kept in preferences. The room list arrives later from the message
 * setting core and is pushed into the same adapter. Back press writes the choice and returns the
 * ids.
 */
package com.calverex.smart.message.base.activity.nodisturb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.adapter.nodisturb.DeviceSelectAdapter;
import com.calverex.smart.personal.message.core.api.IThingSmartMessageSettingCore;
import com.calverex.smart.personal.message.core.api.PersonalMessageCore;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Chooses the devices a do-not-disturb period covers: all of them, or those checked in the list
 * of the home's rooms. Leaving the page stores the choice and hands the checked ids back.
 */
public class NoDisturbDeviceSelectActivity extends BaseActivity {
    public static final String EXTRA_DEVICE_IDS = "extra_nodisturb_device_ids";
    /**
     * Preference key for the all-devices choice; when it is absent, the page starts in all-devices
     * mode.
     */
    static final String PREF_SELECT_ALL = "nodisturb_select_all";
    /**
     * The same set object goes to the adapter, so changes made through it are what back press
     * returns, in first-added order.
     */
    private final Set<String> checkedIds = new LinkedHashSet<>();
    private final ArrayList<NodisturbDevicesBean> rooms = new ArrayList<>();
    private IThingSmartMessageSettingCore core;
    private DeviceSelectAdapter adapter;
    private boolean allSelected;
    private View allCheck;
    private View sectionCheck;
    private RecyclerView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_nodisturb_device);
        ArrayList<String> ids = getIntent().getStringArrayListExtra(EXTRA_DEVICE_IDS);
        if (ids != null) {
            checkedIds.addAll(ids);
        }
        // Defaults to true, so a first visit shows all devices even when the intent brought ids.
        allSelected = PreferencesUtil.getBoolean(PREF_SELECT_ALL, true);
        allCheck = findViewById(R.id.iv_nodisturb_family_check);
        sectionCheck = findViewById(R.id.iv_nodisturb_section_device_check);
        list = findViewById(R.id.elv_select_device);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeviceSelectAdapter(this, rooms, checkedIds);
        list.setAdapter(adapter);
        findViewById(R.id.rl_all_device_select).setOnClickListener(v -> select(true));
        findViewById(R.id.rl_section_device_select).setOnClickListener(v -> select(false));
        // Applies the stored mode only after the views are found, since select touches all three
        // of them.
        select(allSelected);
        core = PersonalMessageCore.newThingSmartMessageSettingCore();
        core.getNoDisturbDeviceList(new IThingDataCallback<ArrayList<NodisturbDevicesBean>>() {
            @Override
            public void onSuccess(ArrayList<NodisturbDevicesBean> result) {
                // Clears first so a repeated answer replaces the rooms instead of appending; a
                // null result leaves an empty list.
                rooms.clear();
                if (result != null) {
                    rooms.addAll(result);
                }
                adapter.refresh(rooms);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                Toast.makeText(NoDisturbDeviceSelectActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Changes only the flag and what is shown; the checked ids stay as they were, so going back to
     * some mode keeps earlier checks.
     */
    private void select(boolean all) {
        allSelected = all;
        allCheck.setVisibility(all ? View.VISIBLE : View.INVISIBLE);
        sectionCheck.setVisibility(all ? View.INVISIBLE : View.VISIBLE);
        list.setVisibility(all ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        PreferencesUtil.set(PREF_SELECT_ALL, allSelected);
        Intent data = new Intent();
        // All mode returns an empty list whatever is checked: with ids a and b checked, all mode
        // returns [] and some mode returns [a, b].
        data.putStringArrayListExtra(EXTRA_DEVICE_IDS, allSelected ? new ArrayList<>() : new ArrayList<>(checkedIds));
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the page is destroyed before onCreate reached the core's creation.
        if (core != null) {
            core.onDestroy();
        }
    }
}
