/*
 * FamilyManageModel loads the homes and answers by Message to a SafeHandler on the main looper.
 * handleMessage stores the list in families and hands it to the drag adapter. A tap opens the
 * home's settings through the router, using its position in families. The footer and the add text
 * call onAddFamily and onJoinFamily. Joining goes through JoinFamilyViewMode, created on first
 * use, whose observer reloads the list after every join answer.
 */
package com.calverex.smart.family.main.view.activity;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.main.model.JoinFamilyViewMode;
import com.calverex.smart.family.main.model.impl.FamilyManageModel;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.adapter.FamilyDragTouchAdapter;
import com.calverex.smart.family.main.view.databinding.FamilyActivityFamilyManageBinding;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's homes (the "family_manage" route): a tap on a home opens its settings, the footer adds
 * a home or joins one by invitation code. The list is loaded again each time the screen shows, so
 * a home added or renamed on another screen appears on return.
 */
public class FamilyManageActivity extends BaseActivity
        implements FamilyDragTouchAdapter.OnFooterItemClickListener {
    private FamilyActivityFamilyManageBinding binding;
    private FamilyDragTouchAdapter adapter;
    private FamilyManageModel model;
    /**
     * Replaced whole on each load; list positions index into it.
     */
    private List<FamilyBean> families = new ArrayList<>();
    /**
     * Null until the first join, then created and observed once, so repeated joins add no further
     * observers.
     */
    private JoinFamilyViewMode joinModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FamilyActivityFamilyManageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.family_manage);
        initToolbar();
        setDisplayHomeAsUpEnabled();

        adapter = new FamilyDragTouchAdapter(this, binding.srvFamilyList);
        adapter.setOnFooterItemClickListener(this);
        binding.srvFamilyList.setLayoutManager(new LinearLayoutManager(this));
        binding.srvFamilyList.setSwipeItemClickListener((view, position) -> openFamilySetting(position));
        binding.srvFamilyList.setAdapter(adapter);
        binding.tvAddFamily.setOnClickListener(v -> onAddFamily());

        model = new FamilyManageModel(this, new SafeHandler(Looper.getMainLooper(), this::handleMessage));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first show, right after onCreate, so onCreate needs no load of its own.
        model.getFamilyBean();
    }

    @SuppressWarnings("unchecked")
    private boolean handleMessage(Message msg) {
        if (msg.what == FamilyManageModel.WHAT_GET_FAMILY_DATA) {
            Object list = ((Result) msg.obj).getObj();
            // A null result gives an empty list, so a failed load clears the homes shown.
            families = list == null ? new ArrayList<>() : (List<FamilyBean>) list;
            adapter.notifyDataSetChanged(families);
        }
        return true;
    }

    /** The footer row past the last home opens nothing here: its own buttons act. */
    private void openFamilySetting(int position) {
        // For example, with 3 homes a tap at position 3, the footer, returns here.
        if (position < 0 || position >= families.size()) {
            return;
        }
        Bundle bundle = new Bundle();
        // The whole bean is passed under the familybean key.
        bundle.putSerializable("familybean", families.get(position));
        UrlRouter.execute(UrlRouter.makeBuilder(this, "family_setting", bundle));
    }

    @Override
    public void onAddFamily() {
        UrlRouter.execute(UrlRouter.makeBuilder(this, "add_family", new Bundle()));
    }

    /** Asks for an invitation code and joins that home; the list is loaded again, and a refusal's message shown. */
    @Override
    public void onJoinFamily() {
        if (joinModel == null) {
            // Scoped to this activity, so it lasts through a configuration change while the
            // activity lives.
            joinModel = new ViewModelProvider(this).get(JoinFamilyViewMode.class);
            joinModel.getAddFamilyObserver().observe(this, result -> {
                // Success comes as a result with no error message; the list reloads either way.
                if (result.getErrorMsg() != null) {
                    ThingToast.show(this, result.getErrorMsg());
                }
                model.getFamilyBean();
            });
        }
        FamilyDialogUtils.showInputDialog(this, getString(R.string.family_join_family), null,
                getString(R.string.family_invitation_code_hint), "", new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onConfirm(String text) {
                        // An empty code returns false and sends nothing; the code is not trimmed.
                        if (text.isEmpty()) {
                            return false;
                        }
                        // The answer arrives through the observer registered above.
                        joinModel.onJoinFamilyByCode(FamilyManageActivity.this, text);
                        return true;
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Releases the model; the join view model is cleared by the framework with the activity's
        // ViewModelStore.
        model.onDestroy();
        super.onDestroy();
    }
}
