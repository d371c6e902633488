/*
 * Hosts the authorization web page in a single AuthorizeWebViewFragment. onCreate copies the
 * launch intent's URL, title and toolbar flags into the fragment's arguments and attaches the
 * fragment, or reuses the one already in the container after recreation. The activity stays
 * registered on the SDK event bus between onCreate and onDestroy, so an AuthorizeFinishModel event
 * closes the page. The back key is handed to the fragment.
 */
package com.calverex.smart.alexa.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calverex.smart.alexa.authorize.R;
import com.calverex.smart.alexa.authorize.api.bean.AuthorizeFinishModel;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.stencil.base.activity.BaseActivity;

public class AuthorizeWebViewActivity extends BaseActivity {

    private AuthorizeWebViewFragment mWebViewFragment;

    @Override
    public String getPageName() {
        return AuthorizeWebViewActivity.class.getSimpleName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThingSdk.getEventBus().register(this);
        setContentView(R.layout.avs_web_authorize_activity_lwa);

        FragmentManager fragmentManager = getSupportFragmentManager();
        mWebViewFragment = new AuthorizeWebViewFragment();

        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        // The intent's data URI wins over the "Uri" extra.
        String uri = intent.getData() != null ? intent.getData().toString() : intent.getStringExtra("Uri");
        bundle.putString("Uri", uri);
        // "_thing_navTitle" is preferred; "Title" is used only when it is null or empty.
        String title = TextUtils.isEmpty(intent.getStringExtra("_thing_navTitle")) ?
                intent.getStringExtra("Title") : intent.getStringExtra("_thing_navTitle");
        bundle.putString("Title", title);

        // Each flag defaults to true when the extra is absent, and leftMenuId defaults to -1, so
        // the fragment always receives every key.
        bundle.putBoolean("enableResetTitle", intent.getBooleanExtra("enableResetTitle", true));
        bundle.putBoolean("enableRightMenu", intent.getBooleanExtra("enableRightMenu", true));
        bundle.putBoolean("Toolbar", intent.getBooleanExtra("Toolbar", true));
        boolean isNeedLeftMenu = intent.getBooleanExtra("enableLeftArea", true);
        bundle.putBoolean("enableLeftArea", isNeedLeftMenu);
        bundle.putBoolean("enablePageLoading", intent.getBooleanExtra("enablePageLoading", true));
        bundle.putString("transition_type", intent.getStringExtra("transition_type"));
        bundle.putInt("leftMenuId", intent.getIntExtra("leftMenuId", -1));
        mWebViewFragment.setArguments(bundle);
        // After recreation the framework restores the earlier fragment, so that one is reused and
        // the freshly built fragment with its arguments is dropped. This keeps one fragment in the
        // container.
        if (fragmentManager.findFragmentById(R.id.fl_frame_view) instanceof AuthorizeWebViewFragment) {
            mWebViewFragment = (AuthorizeWebViewFragment) fragmentManager.findFragmentById(R.id.fl_frame_view);
        } else {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fl_frame_view, mWebViewFragment);
            fragmentTransaction.commit();
        }
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
    }

    /**
     * Called with events posted on the bus registered in onCreate. Any non-null
     * AuthorizeFinishModel closes the page through the fragment.
     */
    public void onEvent(AuthorizeFinishModel authorizeFinishModel) {
        if (authorizeFinishModel != null) {
            if (mWebViewFragment != null) {
                mWebViewFragment.finishWebActivity();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBackKey = keyCode == KeyEvent.KEYCODE_BACK;
        // While the activity is not finishing, the fragment's result alone decides whether the
        // back key is consumed, and super.onKeyDown is not reached.
        if (!isFinishing() && isBackKey) {
            return mWebViewFragment.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }


}
