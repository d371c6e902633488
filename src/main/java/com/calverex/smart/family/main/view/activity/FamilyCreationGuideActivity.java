/*
 * Three buttons route elsewhere. Create starts add_family for a result with request code 1. Skip
 * forwards the launching extras to familyAction with action no_family and forceSkipGuide set, then
 * closes. Logout closes the guide once the SDK logs out. onActivityResult passes 2001 on to this
 * screen's own caller, so whoever started the guide sees that a home was created.
 */
package com.calverex.smart.family.main.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.family.main.view.databinding.FamilyActivityCreationGuideBinding;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * Shown before the no-family screen when the app offers the guide: create a home (which answers
 * 2001 and closes the guide with it), skip to the no-family screen, or log out.
 */
public class FamilyCreationGuideActivity extends BaseActivity {
    private static final int REQUEST_ADD_FAMILY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FamilyActivityCreationGuideBinding binding = FamilyActivityCreationGuideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.familyGuideCreateButton.setOnClickListener(v -> {
            UrlBuilder builder = UrlRouter.makeBuilder(this, "add_family", new Bundle());
            builder.requestCode = REQUEST_ADD_FAMILY;
            UrlRouter.execute(builder);
        });
        binding.familyGuideSkipButton.setOnClickListener(v -> {
            // A copy, so adding keys leaves this activity's intent unchanged.
            Bundle bundle = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            bundle.putString("action", "no_family");
            // The target route receives this flag and the action together with the original
            // extras.
            bundle.putBoolean("forceSkipGuide", true);
            UrlRouter.execute(UrlRouter.makeBuilder(this, "familyAction", bundle));
            finish();
        });
        binding.familyGuideLogout.setOnClickListener(v -> ThingHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code; any other result, such as backing
        // out of the create screen, keeps the guide open.
        if (resultCode == AddFamilyActivity.RESULT_ADD_FAMILY_SUC) {
            setResult(resultCode);
            finish();
        }
    }
}
