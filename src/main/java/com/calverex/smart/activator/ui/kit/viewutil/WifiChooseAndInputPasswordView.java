package com.calverex.smart.activator.ui.kit.viewutil;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calverex.smart.activator.ui.kit.databinding.ConfigChoosewifiInputpasswordCopyBinding;

/**
 * The Wi-Fi name and password fields of the pairing pages, with the "change network" link and
 * the tips shown when the phone has no network or no location permission to read its name.
 */
public class WifiChooseAndInputPasswordView extends LinearLayout {
    private final ConfigChoosewifiInputpasswordCopyBinding binding;

    public WifiChooseAndInputPasswordView(Context context) {
        this(context, null);
    }

    public WifiChooseAndInputPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        binding = ConfigChoosewifiInputpasswordCopyBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public String getSsid() {
        return binding.etSSID.getText().toString();
    }

    public void setSsid(String ssid) {
        binding.etSSID.setText(ssid);
    }

    public String getPassword() {
        return binding.etPassword.getText().toString();
    }

    public void setPassword(String password) {
        binding.etPassword.setText(password);
    }

    /** The name is typed in by the user (no network is read from the phone). */
    public void enableInputSsid() {
        binding.etSSID.setEnabled(true);
    }

    /** The name is the connected network's; only the link changes it. */
    public void disableInputSsid() {
        binding.etSSID.setEnabled(false);
    }

    /** Shows or hides the "change network" link (View.VISIBLE, INVISIBLE or GONE). */
    public void hideWifiChange(int visibility) {
        binding.tvChange.setVisibility(visibility);
    }

    public void showNoWifiTip(boolean show) {
        binding.tvPwdError.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The password error under the fields (the network's password failed). */
    public void setPwdTipError(String tip) {
        binding.tvPwdError.setText(tip);
        binding.tvPwdError.setVisibility(View.VISIBLE);
    }

    public void hidePwdTipError() {
        binding.tvPwdError.setVisibility(View.GONE);
    }

    public void showNoPermissionTip(boolean show) {
        binding.permissionTip.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOnChangeWifiListener(Runnable listener) {
        binding.tvChange.setOnClickListener(v -> listener.run());
    }

    public void setOnClickPermissionListener(Runnable listener) {
        binding.permissionTip.setOnClickListener(v -> listener.run());
    }

    public void setOnSsidChangeListener(Runnable listener) {
        binding.etSSID.addTextChangedListener(new Watcher(listener));
    }

    public void setOnPasswordChangeListener(Runnable listener) {
        binding.etPassword.addTextChangedListener(new Watcher(listener));
    }

    private static final class Watcher implements TextWatcher {
        private final Runnable listener;

        Watcher(Runnable listener) {
            this.listener = listener;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            listener.run();
        }
    }
}
