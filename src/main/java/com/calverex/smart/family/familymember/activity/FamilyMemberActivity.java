/*
 * Shows one member's details as a read-only list. onCreate reads the serialized member from the
 * intent and turns it into label and value pairs in rows. An inline adapter then binds each pair
 * to a two-line platform row, and roleName turns the role number into text. rows is filled once,
 * before the adapter is set, and nothing changes it later, so the item count stays fixed.
 */
package com.calverex.smart.family.familymember.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.databinding.FamilyActivityFamilyMemberBinding;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A member of a home (the "member_info" and "not_in_member_info" routes): the "member" extra's
 * name, account and role, one row each. "role" is the viewer's own role in the home.
 */
public class FamilyMemberActivity extends BaseActivity {
    /**
     * Each entry is a pair: index 0 is the label, index 1 the value; the list stays empty when no
     * member is passed.
     */
    private final List<String[]> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FamilyActivityFamilyMemberBinding binding = FamilyActivityFamilyMemberBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.family_member);
        initToolbar();
        setDisplayHomeAsUpEnabled();

        // A missing extra gives null, which leaves the list empty rather than failing.
        MemberBean member = (MemberBean) getIntent().getSerializableExtra("member");
        if (member != null) {
            rows.add(new String[]{getString(R.string.family_member_name), member.getMemberName()});
            rows.add(new String[]{getString(R.string.family_member_account), member.getAccount()});
            // For example role 2 shows the owner text, while role 5 or -1 falls to the ordinary
            // member text.
            rows.add(new String[]{getString(R.string.family_member_role), roleName(member.getRole())});
        }
        binding.rvMemberSetting.setLayoutManager(new LinearLayoutManager(this));
        binding.rvMemberSetting.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The platform two-line layout, whose text1 and text2 views onBindViewHolder fills
                // with label and value.
                View row = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
                // Anonymous subclass because ViewHolder is abstract; no views are cached, so each
                // bind looks them up again.
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(rows.get(position)[0]);
                ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(rows.get(position)[1]);
            }

            @Override
            public int getItemCount() {
                // 3 with a member, 0 without.
                return rows.size();
            }
        });
    }

    /** 2 owner, 1 admin, any other an ordinary member. */
    private String roleName(int role) {
        switch (role) {
            case 2:
                return getString(R.string.thing_owner);
            case 1:
                return getString(R.string.thing_manager);
            default:
                return getString(R.string.family_ordinary_member);
        }
    }
}
