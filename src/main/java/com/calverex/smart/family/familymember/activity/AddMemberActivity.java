/*
 * Reads the home, role and optional home name from the launching intent, then on Save picks one of
 * two paths by whether the account field holds text. With an account, that account is added
 * through the home plugin's member instance. With an empty field, the invite use case requests an
 * invitation code, which is shown in a confirm dialog. Both paths set RESULT_OK before closing, so
 * a caller that started this screen for a result sees success. A failure only shows its message
 * and keeps the screen open.
 */
package com.calverex.smart.family.familymember.activity;

import android.os.Bundle;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.family.InviteMemberUseCaseImpl;
import com.calverex.smart.family.bean.InvitationMessageBean;
import com.calverex.smart.family.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.databinding.FamilyActivityAddMemberBinding;
import com.calverex.smart.family.usecase.interf.IInviteMemberUseCase;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * Invites a member to the home "homeId" (the "add_member" routes): Save asks for an invitation
 * code with the role "memberRole" (an ordinary member when absent) and shows it to hand on; with an
 * account typed, Save adds that account with the role instead.
 */
public class AddMemberActivity extends BaseActivity {
    /**
     * Created with the field, so it exists before onCreate; it is released once, in this
     * activity's onDestroy.
     */
    private final IInviteMemberUseCase inviteUseCase = InviteMemberUseCaseImpl.create();
    private FamilyActivityAddMemberBinding binding;
    private long homeId;
    private int memberRole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FamilyActivityAddMemberBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.family_add_member);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setDisplayRightRedSave(v -> invite());
        // 0 when the extra is absent; nothing checks it, so both paths would then send home 0.
        homeId = getIntent().getLongExtra("homeId", 0L);
        memberRole = getIntent().getIntExtra("memberRole", 0);
        String familyName = getIntent().getStringExtra("familyName");
        // Without a name the tips text keeps whatever the layout gives it.
        if (familyName != null) {
            binding.tvMemberRoleTips.setText(familyName);
        }
    }

    private void invite() {
        // Trimmed first, so an account of only spaces counts as empty and takes the
        // invitation-code path.
        String account = binding.etAccount.getText().toString().trim();
        if (!account.isEmpty()) {
            addByAccount(account);
            return;
        }
        // Nothing joins the home here: the code is shown for the user to pass on. The result is
        // set before the dialog, so leaving the dialog by either button closes with RESULT_OK.
        inviteUseCase.getInvitationMessage(homeId, memberRole, null,
                new IFamilyMemberDataCallback<InvitationMessageBean>() {
                    @Override
                    public void onSuccess(InvitationMessageBean data) {
                        setResult(RESULT_OK);
                        FamilyDialogUtils.showConfirmDialog(AddMemberActivity.this,
                                getString(R.string.family_add_member), data.getInvitationCode(),
                                getString(android.R.string.ok), new FamilyDialogUtils.ConfirmAndCancelListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        finish();
                                    }

                                    @Override
                                    public void onCancelClick() {
                                        finish();
                                    }
                                });
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // The screen stays open so Save can be pressed again.
                        ThingToast.show(AddMemberActivity.this, errorMsg);
                    }
                });
    }

    /** The account typed joins the home with the role at once; a refusal is told. */
    private void addByAccount(String account) {
        // Success closes at once with RESULT_OK and no dialog, unlike the code path; homeId and
        // memberRole are the values read in onCreate.
        PluginManager.service(IThingHomePlugin.class).getMemberInstance().addMemberAccount(homeId, null, account, memberRole,
                new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        ThingToast.show(AddMemberActivity.this, errorMsg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Called before super, releasing the use case created with the field.
        inviteUseCase.onDestroy();
        super.onDestroy();
    }
}
