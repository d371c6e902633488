/*
 * onCreate reads the mode from the intent, puts the name header above the room list and asks
 * AddFamilyModel for the recommended rooms. The model answers by Message to a SafeHandler on the
 * main looper, and handleMessage routes each what code. Save collects the checked room names in
 * list order and calls create or update, with location 0, 0 and an empty address. A successful
 * result sets the result code and closes the screen; a failure shows the error and keeps the
 * screen for another try.
 */
package com.calverex.smart.family.main.view.activity;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.family.bean.RoomCheckBean;
import com.calverex.smart.family.main.model.impl.AddFamilyModel;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.databinding.FamilyActivityFamilyCreateBinding;
import com.calverex.smart.family.main.view.databinding.FamilyRecycleItemCreateHeaderBinding;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a home (the "add_family" route) or, with the action "complete_family" and a "home_id",
 * completes the setup of an existing one: a name, and the recommended rooms the user keeps
 * checked. A created home answers 2001, the code the no-family and guide screens wait for.
 */
public class AddFamilyActivity extends BaseActivity {
    /**
     * Public so FamilyCreationGuideActivity can compare against it; it differs from RESULT_OK,
     * which the complete path returns.
     */
    public static final int RESULT_ADD_FAMILY_SUC = 2001;

    private FamilyRecycleItemCreateHeaderBinding header;
    private AddFamilyModel model;
    /**
     * Filled only by the room-list message. The adapter and save both read it, and each room's
     * checked flag is the state they share.
     */
    private final List<RoomCheckBean> rooms = new ArrayList<>();
    private final RoomAdapter roomAdapter = new RoomAdapter();
    private boolean forComplete;
    private long homeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FamilyActivityFamilyCreateBinding binding = FamilyActivityFamilyCreateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Any other action, or none, means create, and home_id then goes unused.
        forComplete = TextUtils.equals(getIntent().getAction(), "complete_family");
        // 0 when absent; only the complete path reads it.
        homeId = getIntent().getLongExtra("home_id", 0L);
        setTitle(forComplete ? R.string.thing_family_go_complete : R.string.family_add_family);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setDisplayRightRedSave(v -> save());

        // Holds the name field that save reads.
        header = FamilyRecycleItemCreateHeaderBinding.inflate(getLayoutInflater());
        binding.rvRoomList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvRoomList.addHeaderView(header.getRoot());
        binding.rvRoomList.setAdapter(roomAdapter);

        // handleMessage runs on the main looper, so it may touch views.
        model = new AddFamilyModel(this, new SafeHandler(Looper.getMainLooper(), this::handleMessage));
        // If Save is pressed before the rooms arrive, an empty room list is sent.
        model.getRoomList();
    }

    private void save() {
        String name = header.etHomeName.getText().toString().trim();
        // Checked after trim, so a name of spaces gets a toast and nothing is sent.
        if (name.isEmpty()) {
            ThingToast.show(this, getString(R.string.family_name_empty));
            return;
        }
        List<String> checked = new ArrayList<>();
        for (RoomCheckBean room : rooms) {
            if (room.isChecked()) {
                // By name, in displayed order: rooms A (checked), B and C (checked) send [A, C].
                checked.add(room.getName());
            }
        }
        if (forComplete) {
            // true matches forComplete; homeId is the value read from home_id.
            model.updateFamily(homeId, name, 0, 0, "", checked, true);
        } else {
            model.createFamily(name, 0, 0, "", checked);
        }
    }

    @SuppressWarnings("unchecked")
    private boolean handleMessage(Message msg) {
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case AddFamilyModel.WHAT_ROOM_LIST:
                rooms.clear();
                if (result.getObj() != null) {
                    // The room-list message is expected to carry RoomCheckBean items, hence the
                    // unchecked cast.
                    rooms.addAll((List<RoomCheckBean>) result.getObj());
                }
                roomAdapter.notifyDataSetChanged();
                break;
            case AddFamilyModel.WHAT_CREATE_SUC:
                // 2001 rather than RESULT_OK, so only a created home makes the guide close.
                setResult(RESULT_ADD_FAMILY_SUC);
                finish();
                break;
            case AddFamilyModel.WHAT_UPDATE_SUC:
                setResult(RESULT_OK);
                finish();
                break;
            case AddFamilyModel.WHAT_CREATE_FAIL:
            case AddFamilyModel.WHAT_UPDATE_FAIL:
                // No finish, so the user can edit and save again.
                ThingToast.show(this, result.getError());
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }

    /** One checkable row a recommended room; a tap checks or unchecks it. */
    private final class RoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = getLayoutInflater().inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RoomCheckBean room = rooms.get(position);
            CheckedTextView row = (CheckedTextView) holder.itemView;
            row.setText(room.getName());
            row.setChecked(room.isChecked());
            row.setOnClickListener(v -> {
                // The bean changes in place, so the check survives rebinding and is what save
                // reads.
                room.setChecked(!room.isChecked());
                row.setChecked(room.isChecked());
            });
        }

        @Override
        public int getItemCount() {
            return rooms.size();
        }
    }
}
