/*
 * Debug settings screen that prefills a scan-URL field from the stored value and shows the stored
 * inject-JS flag and debug JS engine type as radio buttons. openRouter routes the typed URL,
 * either when called directly or when Enter finishes editing. A successful route saves the
 * rewritten URL under miniAppScanUrl, so the next onCreate prefills it. Inject-JS radio clicks
 * write the flag back to the same MMKV store the screen reads from.
 */
package com.zenlanex.smart.gzlminiapp.ide.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.sytanix.R;

@SuppressLint("all")
public class GZLDebugSettingActivity extends AppCompatActivity {
    /**
     * Main-thread handler created in onCreate and cleared in onDestroy.
     */
    public Handler handler;
    public EditText scanUrlInput;

    public String scanUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        handler = new Handler(Looper.getMainLooper());
        setContentView(R.layout.activity_debug_setting);
        EditText editText = findViewById(R.id.et_js_code);

        scanUrlInput = findViewById(R.id.input_scan_url_id);
        scanUrlInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Routes only when the action is DONE and a non-null ENTER key event comes with
                // it. Any other case returns false, so the default editor handling still runs.
                if ((actionId == EditorInfo.IME_ACTION_DONE)
                        && event != null
                        && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    openRouter(v);
                    return true;
                }
                return false;
            }
        });

        // The empty default means nothing is prefilled until a URL has been saved.
        scanUrl = GZLMMKVManager.getMmkvManager().getString("miniAppScanUrl", "");
        if (!TextUtils.isEmpty(scanUrl)) {
            scanUrlInput.setText(scanUrl);
        }

        RadioButton injectJSDebug = findViewById(R.id.radiobutton_injectsebugjs);
        RadioButton injectJSDebugDefault = findViewById(R.id.radiobutton_injectsebugjs_no);

        // Exactly one of the two inject-JS buttons is checked, matching the stored flag.
        if(GZLDebugUtil.isInjectJsEnabled()) {
            injectJSDebug.setChecked(true);
            injectJSDebugDefault.setChecked(false);
        }else {
            injectJSDebug.setChecked(false);
            injectJSDebugDefault.setChecked(true);
        }

        RadioButton injectEngineSystem = findViewById(R.id.gzl_debug_jsengine_default);
        RadioButton injectJ2V8Engine = findViewById(R.id.gzl_debug_jsengine_v8);
        RadioButton injectWrapperV8Engine = findViewById(R.id.gzl_debug_jsengine_wrapper_v8);

        // Each branch checks one engine button and clears the other two. An engine type outside
        // these three leaves all three buttons as the layout set them.
        if(GZLDebugUtil.getDebugJsEngineType() == JSEngineType.NONE) {
            injectEngineSystem.setChecked(true);
            injectJ2V8Engine.setChecked(false);
            injectWrapperV8Engine.setChecked(false);
        } else if(GZLDebugUtil.getDebugJsEngineType() == JSEngineType.J2V8) {
            injectEngineSystem.setChecked(false);
            injectJ2V8Engine.setChecked(true);
            injectWrapperV8Engine.setChecked(false);
        } else if(GZLDebugUtil.getDebugJsEngineType() == JSEngineType.WrapperV8) {
            injectEngineSystem.setChecked(false);
            injectJ2V8Engine.setChecked(false);
            injectWrapperV8Engine.setChecked(true);
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so nothing queued on the
        // handler runs after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Stores miniAppDebugInjectJs from whichever inject-JS button was clicked; any other view id
     * leaves the stored value unchanged.
     */
    public void onRadioButtonClicked(View view) {
        int id = view.getId();
        if(id == R.id.radiobutton_injectsebugjs_no) {
            GZLMMKVManager.setBoolean("miniAppDebugInjectJs", false);
        }else if(id == R.id.radiobutton_injectsebugjs) {
            GZLMMKVManager.setBoolean("miniAppDebugInjectJs", true);
        }
    }

    public void openRouter(View view) {
        String uri = scanUrlInput.getText().toString();
        if (!TextUtils.isEmpty(uri)) {
            uri = uri.replace("Smart--", "Smart://");
            GZLWrapper.INSTANCE.route(GZLDebugSettingActivity.this, uri);
            GZLMMKVManager.setString("miniAppScanUrl", uri);
        }
    }

    public void openWidgetRouter(View view) {
        // Routes to the fixed target miniWidget with a null third argument; the scan-URL field is
        // not read.
        GZLWrapper.INSTANCE.route(GZLDebugSettingActivity.this, "miniWidget", null);
    }
}
