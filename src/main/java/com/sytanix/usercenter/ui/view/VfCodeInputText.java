/*
 * A six-slot verification-code input: a hidden EditText takes the keystrokes, and six TextViews
 * show the digits held in the codes list. Each text change is moved into codes and the EditText is
 * cleared at once, so it never holds more than the latest input. A single character is appended, a
 * full six-character paste is validated and replaces the list, and the delete key removes the last
 * digit. After every change showCode refreshes the slots and callBack reports either progress or
 * the finished six-digit code to the listener.
 */
package com.sytanix.usercenter.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytanix.baselib.utils.ValidateUtils;
import com.sytanix.baseui.utils.ToastUtil;
import com.sytanix.usercenter.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 验证码输入
 *
 */
public class VfCodeInputText extends RelativeLayout {

    private Context context;
    private TextView tv_code1;
    private TextView tv_code2;
    private TextView tv_code3;
    private TextView tv_code4;
    private TextView tv_code5;
    private TextView tv_code6;

    private EditText et_code;
    /**
     * Single source of truth for the entered digits, one character per element, never more than
     * six.
     */
    private List<String> codes = new ArrayList<>();
    private OnInputListener onInputListener;
    private InputMethodManager imm;

    public VfCodeInputText(Context context) {
        super(context);
        this.context = context;
        loadView();
    }

    public VfCodeInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadView();
    }
    

    private void loadView() {
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Inflated without a parent, so the root's layout params are not applied; addView then
        // gives it full width and wrapped height.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_vfcode_inputtext, null, false);
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView(view);
        initEvent();
    }

    private void initView(View view) {
        tv_code1 = view.findViewById(R.id.tv_code1);
        tv_code2 = view.findViewById(R.id.tv_code2);
        tv_code3 = view.findViewById(R.id.tv_code3);
        tv_code4 = view.findViewById(R.id.tv_code4);
        tv_code5 = view.findViewById(R.id.tv_code5);
        tv_code6 = view.findViewById(R.id.tv_code6);
        et_code = view.findViewById(R.id.et_code);
    }

    private void initEvent() {
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    // Clearing first keeps the field empty, so each later keystroke arrives alone;
                    // the nested callback this triggers sees empty text and does nothing.
                    et_code.setText("");
                    // Six characters at once means a pasted or filled-in code: if valid it
                    // replaces the existing digits, otherwise an error toast is shown.
                    if (s.length() == 6) {
                        if (ValidateUtils.Companion.validateVfcode(s.toString())) {
                            char[] chars = s.toString().toCharArray();
                            codes.clear();
                            for (int i = 0; i < chars.length; i++) {
                                codes.add(String.valueOf(chars[i]));
                            }
                            showCode();
                        } else {
                            ToastUtil.Companion.showToast(com.sytanix.common.resource.R.string.vfcode_format_error);
                        }
                    } else if (s.length() == 1) {
                        if (codes.size() < 6) {
                            codes.add(s.toString());
                            showCode();
                        }
                    } else {
                        ToastUtil.Companion.showToast(com.sytanix.common.resource.R.string.vfcode_format_error);
                    }
                }
            }
        });

        et_code.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of a delete press removes a digit, so one press removes
                // one digit rather than two.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (codes.size() > 0) {
                            codes.remove(codes.size() - 1);
                            showCode();
                            // Consumed only when a digit was removed; with an empty list false
                            // lets the EditText handle the key.
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    private void showCode() {
       // Unfilled slots get an empty string, so after a delete the last slot is blanked; for
       // example codes [1,2,3] fills slots 1 to 3 and clears 4 to 6.
       String code1 = codes.size() >= 1 ? codes.get(0) : "";
       String code2 = codes.size() >= 2 ? codes.get(1) : "";
       String code3 = codes.size() >= 3 ? codes.get(2) : "";
       String code4 = codes.size() >= 4 ? codes.get(3) : "";
       String code5 = codes.size() >= 5 ? codes.get(4) : "";
       String code6= codes.size() >= 6 ? codes.get(5) : "";

        tv_code1.setText(code1);
        tv_code2.setText(code2);
        tv_code3.setText(code3);
        tv_code4.setText(code4);
        tv_code5.setText(code5);
        tv_code6.setText(code6);
        // Called after every slot refresh, so the listener hears about each add, paste and delete.
        callBack();
    }

    private void callBack() {
        if (onInputListener == null) {
            return;
        }
        // Exactly six digits gives onSuccess with the joined code; any shorter list gives onInput.
        if (codes.size() == 6) {
            onInputListener.onSuccess(getPhoneCode());
        } else {
            onInputListener.onInput();
        }
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    /**
     * Does nothing if the input manager or the hidden field is missing; otherwise the keyboard
     * request runs 200 ms later on the field's message queue.
     */
    public void showSoftInput() {
        if (imm == null) return;
        if (et_code == null) return;
        et_code.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(et_code, 0);
            }
        }, 200);

    }

    public interface OnInputListener {
        void onInput();

        void onSuccess(String phoneCode);
    }

    /**
     * 获取输入的验证码
     */
    public String getPhoneCode() {
        // Joins the digits in entry order; an empty list gives an empty string, so the result can
        // be shorter than six.
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<String> it = codes.iterator();
        while (it.hasNext()) {
            String code = it.next();
            stringBuilder.append(code);
        }

        return stringBuilder.toString();
    }

    /**
     * Exposes the hidden input field itself.
     */
    public EditText getEt_code() {
        return et_code;
    }
}
