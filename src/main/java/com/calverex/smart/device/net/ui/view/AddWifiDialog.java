/*
 * Bottom dialog that lets the user pick or type a Wi-Fi name and a password, then hands both to a
 * ClickAddWifiDialogListener. setSSID seeds the name field from the phone's current SSID. It runs
 * at construction and again whenever the network or GPS live data emits. The same call decides
 * whether a shared tip line shows a location-permission prompt or a no-Wi-Fi prompt, each ending
 * in a tappable link. A text watcher keeps the ssid field in step with the name field, and the
 * connect row is enabled only while that name is non-empty. The context must be both an Activity
 * and a LifecycleOwner, since it is cast to each.
 */
package com.calverex.smart.device.net.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.calverex.smart.device.net.ui.R;
import com.calverex.smart.activator.ui.kit.utils.GpsLiveData;
import com.calverex.smart.activator.ui.kit.utils.wifiutil.NetworkLiveData;
import com.calverex.smart.activator.ui.kit.utils.wifiutil.NetworkUtils;
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil;
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.utils.ActivityUtils;

public class AddWifiDialog extends BaseBottomDialog {
    /**
     * Receives the chosen name and password; the password is an empty string when the user
     * confirms the no-password prompt.
     */
    public interface ClickAddWifiDialogListener {
        void onClickConnect(String ssid,String pwd);
    }
    private ClickAddWifiDialogListener listener;
    /**
     * Assigned only after super returns, so it is still null while onCreate and initView run
     * inside the base constructor; initView therefore uses getContext().
     */
    private final Context context;
    /**
     * Mirrors the name field through the text watcher and is overwritten with the current SSID by
     * setSSID; it may be null or empty.
     */
    private String ssid;

    public AddWifiDialog(@NonNull Context context, String connection) {
        // The base constructor calls onCreate, which binds every view field, so tvConnect is
        // usable on the next lines. The view fields have no initializers; adding one would reset
        // them to null after this call returns.
        super(context);
        setCancelable(false);
        this.context = context;
        tvConnect.setText(connection);
        initClick();
        initObserver();
        // Fills the name and tips once up front; the observers repeat this on later changes.
        setSSID();
    }

    /**
     * Sends the user to system settings for whichever is missing first: the device location
     * switch, otherwise the app's location permission. When both are on, it does nothing.
     */
    private void checkLocationPermission() {
        if (!PermissionUtil.checkSystemGPSLocation(context)) {
            Intent intent =  new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            ActivityUtils.startActivity(((Activity) context), intent, 0, false);
            return;
        }
        if (!PermissionUtil.checkOneLocationPermission(context)) {
            Intent intent =  new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package URI points the app-details screen at this app rather than at a settings
            // list.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            ActivityUtils.startActivity(((Activity) context), intent, 0, false);
        }

    }

    private void initClick() {
        changeWifi.setOnClickListener(v -> Wifi.INSTANCE.openWifiSetting());
        tvCancel.setOnClickListener(v -> dismiss());
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A null sequence is treated like an empty name: connect is disabled and faded to
                // 0.2 alpha.
                if (s == null) {
                    llConnect.setEnabled(false);
                    llConnect.setAlpha(0.2F);
                    ssid=null;
                    return;
                }
                // Typing overrides the detected SSID, so connect sends whatever name is in the
                // field, untrimmed here, unlike the trimmed check in setSSID.
                ssid = s.toString();
                llConnect.setAlpha(!TextUtils.isEmpty(ssid) ? 1F : 0.2F);
                llConnect.setEnabled(!TextUtils.isEmpty(ssid));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ivEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the input type between masked and visible password. Changing it moves the
                // cursor, so setSelection puts it back at the end.
                passwordOn = !passwordOn;
                if (!passwordOn) {
                    ivEye.setImageResource(R.drawable.net_pool_password_off);
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    setSelection();
                    return;
                }
                ivEye.setImageResource(R.drawable.net_pool_password_on);
                etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                setSelection();

            }
        });
        // Nothing happens without a listener. An empty password is not sent directly: a
        // confirmation is shown first, and confirming sends an empty string.
        llConnect.setOnClickListener(v-> {
            if (listener!=null) {
                if (!TextUtils.isEmpty(etPassword.getText())) {
                    String password = etPassword.getText().toString();
                    listener.onClickConnect(ssid, password);
                } else {
                    showNoPasswordDialog("");
                }
            }
        });
    }

    private void initObserver() {
        // Both observers are bound to the context's lifecycle and only rerun setSSID, so the field
        // and tips follow Wi-Fi and location changes while the host is active.
        NetworkLiveData.Companion.getInstance().observe(((LifecycleOwner) context), networkEnable -> {
            setSSID();
        });

        GpsLiveData.INSTANCE.observe(((LifecycleOwner) context), state -> {
            setSSID();
        });


    }

    private void initView()  {
        // Runs from onCreate during the base constructor, before the context field is set, which
        // is why strings come from getContext().
        setContentView(R.layout.net_pool_dialog_net_set);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvCancel = findViewById(R.id.tv_cancel);
        permissionTip = findViewById(R.id.permissionTip);
        tvConnect = findViewById(R.id.tv_connect);
        etName = findViewById(R.id.et_name);
        etPassword = findViewById(R.id.et_password);
        ivEye = findViewById(R.id.iv_password_eye);
        ivLoading = findViewById(R.id.iv_loading);
        changeWifi = findViewById(R.id.change_wifi);
        llConnect = findViewById(R.id.ll_connect);
        tvTitle.setText(getContext().getString(R.string.thing_net_pool_select_wifi));
    }



    private TextView tvCancel,tvConnect,permissionTip;

    private EditText etName,etPassword;

    private ImageView ivEye,ivLoading,changeWifi;

    /**
     * Starts false, matching the off eye icon; the eye button toggles it.
     */
    private boolean passwordOn;

    private LinearLayout llConnect;
    @Override
    public void onCreate()  {
        initView();
    }

    public void setClickAddWifiDialogListener(ClickAddWifiDialogListener listener) {
        this.listener = listener;
    }

    /**
     * While loading, connect and cancel are disabled and the spinner is shown; ending loading
     * re-enables connect without rechecking the name field.
     */
    public void setLoading(boolean loading) {
        llConnect.setEnabled(!loading);
        tvCancel.setEnabled(!loading);
        ivLoading.setVisibility(loading? View.VISIBLE: View.GONE);
    }

    public void setSSID() {
        // Both checks below read this fresh value; an empty or null SSID counts as not being on
        // Wi-Fi.
        this.ssid = Wifi.INSTANCE.getCurrentSsid();
        boolean nonWifi = TextUtils.isEmpty(this.ssid);
        // The permission tip runs first and sets the shared tip view's visibility; showNoWifiTip
        // may then replace its text and force it visible. For example, with location on and
        // granted but no SSID and NetworkUtils reporting disabled, the view first goes GONE and
        // then shows the no-Wi-Fi link.
        showNoPermissionTip(!(PermissionUtil.checkSystemGPSLocation(context) && PermissionUtil.checkOneLocationPermission(context)));
        showNoWifiTip(nonWifi && !NetworkUtils.INSTANCE.isEnabled());
        // The field is rewritten only when its trimmed text differs, so a matching name leaves the
        // user's cursor alone. setText also fires the text watcher, which stores the same value in
        // ssid.
        if (!nonWifi && !TextUtils.equals(ssid,etName.getText().toString().trim())) {
            etName.setText(ssid);
            etName.setSelection(ssid.length());
        }
        // Enablement is recomputed from the field itself, since showNoWifiTip may have just
        // cleared it.
        llConnect.setEnabled(!TextUtils.isEmpty(etName.getText().toString().trim()));
        llConnect.setAlpha(TextUtils.isEmpty(etName.getText().toString().trim()) ? 0.2F : 1F);
    }

    private void setSelection() {
        if (!TextUtils.isEmpty(etPassword.getText())) {
            etPassword.setSelection(etPassword.getText().toString().length());
        }
    }

    /**
     * pwd is what confirm sends; the only caller passes an empty string. listener is not rechecked
     * here; the click handler has already found it non-null.
     */
    private void showNoPasswordDialog(String pwd) {
        FamilyDialogUtils.showConfirmAndCancelDialog(context, "", getContext().getString(R.string.thing_net_pool_input_password_empty_tip), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                listener.onClickConnect(ssid, pwd);
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    private void showNoPermissionTip(boolean open) {
        // Hides the view when location is on and permitted, but the text is rebuilt either way.
        permissionTip.setVisibility(open ? View.VISIBLE:View.GONE);
        String permissionTip = context.getString(R.string.wifi_permission_tips) + " " + context.getString((R.string.wifi_to_open_permission));
        // A trailing space is added after trimming so the span can end before it. Example: a
        // 3-char tip and a 4-char action give 3+1+4+1 = 9 chars; start is 3, and the span covers
        // indices 3 to 8, that is, the separator space and the action text.
        SpannableString spannableString = new SpannableString(permissionTip.trim() + " ");

        int start = context.getString(R.string.wifi_permission_tips).length();
        // Adds the link only when that range is non-empty; otherwise plain text is shown.
        if (start < spannableString.length() - 1) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    showOpenLocationInfoDialog();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Draws the link in the theme's M4 colour without an underline.
                    super.updateDrawState(ds);
                    ds.setColor(ThingTheme.INSTANCE.getM4());
                    ds.setUnderlineText(false);
                }
            }, start, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // LinkMovementMethod lets the ClickableSpan receive taps; the transparent highlight
            // stops the tapped range from being tinted.
            this.permissionTip.setMovementMethod(LinkMovementMethod.getInstance());
            this.permissionTip.setHighlightColor(Color.TRANSPARENT);
            this.permissionTip.setText(spannableString);
        } else {
            this.permissionTip.setText(permissionTip);
        }
    }

    private void showNoWifiTip(boolean noWifi) {
        // Returns without hiding the view, leaving visibility to showNoPermissionTip, which runs
        // first in setSSID.
        if (!noWifi) {
            return;
        }
        permissionTip.setVisibility(View.VISIBLE);
        // Clearing the name also fires the text watcher, which sets ssid to empty and disables
        // connect.
        etName.setText("");
        String noWifiTip = context.getString(com.calverex.smart.base.R.string.thing_ez_current_no_wifi) + " " + context.getString((R.string.thing_permission_manager_go_settings));
        SpannableString spannableString = new SpannableString(noWifiTip.trim() + " ");

        // Uses the same span layout as the permission tip: the link covers the separator space and
        // the settings text, and tapping it opens Wi-Fi settings.
        int start = context.getString(com.calverex.smart.base.R.string.thing_ez_current_no_wifi).length();
        if (start < spannableString.length() - 1) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Wifi.INSTANCE.openWifiSetting();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ThingTheme.INSTANCE.getM4());
                    ds.setUnderlineText(false);
                }
            }, start, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            this.permissionTip.setMovementMethod(LinkMovementMethod.getInstance());
            this.permissionTip.setHighlightColor(Color.TRANSPARENT);
            this.permissionTip.setText(spannableString);
        } else {
            this.permissionTip.setText(noWifiTip);
        }
    }

    private void showOpenLocationInfoDialog() {
        // Explains why location is needed. Confirming goes on to checkLocationPermission; cancel
        // does nothing.
        FamilyDialogUtils.showConfirmAndCancelDialog(
                context,
                getContext().getString(com.calverex.smart.uispecs.R.string.thing_simple_confirm_title),
                getContext().getString(R.string.wifi_to_open_permission_tip),
                getContext().getString(com.calverex.smart.base.R.string.setup),
                getContext().getString(com.calverex.smart.uispecs.R.string.thing_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        checkLocationPermission();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                }
        );
    }
}
