/*
 * A TextView used as a "get verification code" button: start() runs a 60-second countdown with one
 * tick per second, and cancel() or the timer's end switch it back to a clickable state. The
 * isFinish flag shared by start, cancel and the timer callbacks keeps enableUI from restoring the
 * button mid-countdown. getCount picks between the first-request and resend labels. Colours and
 * backgrounds come from the CountDownButton styleable attributes, and bound EditTexts can keep the
 * button disabled while any of them is empty.
 */
package com.sytanix.usercenter.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.sytanix.baseui.view.BindEditViewHelper;
import com.sytanix.common.resource.R;

import java.util.ArrayList;

/**
 * 倒计时按钮
 *
 */
public class CountDownButton extends TextView {

    /**
     * Built in init, which every constructor calls, so start and cancel can use it without a null
     * check.
     */
    private CountDownTimer timer;

    /**
     * True when no countdown is running; enableUI does nothing while this is false.
     */
    private boolean isFinish = true;
    private int disableTextColor;
    private int enableTextColor;
    private int enableBackground;

    private int disableBackground;

    /**
     * Counts calls to start(); once above zero, enableUI shows the resend label instead of the
     * first-request label.
     */
    private int getCount = 0;


    public CountDownButton(Context context) {
        super(context);
        init(null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public void setOnTickListener(OnTickListener onTickListener) {
        this.onTickListener = onTickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancel();
    }

    /**
     * cancel count down
     */
    public void cancel() {
        // Set before enableUI runs, since enableUI returns early while a countdown is marked as
        // running.
        isFinish = true;
        timer.cancel();
        enableUI();
    }

    /**
     * start count down
     */
    public void start() {
        // Counted before the timer starts, so labels shown after this countdown use the resend
        // text.
        getCount++;
        isFinish = false;
        timer.start();
    }

    private void init(AttributeSet attrs) {
        // 60000 ms total with a 1000 ms interval, so there is roughly one tick per second for a
        // minute.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isFinish = false;
                // Integer division truncates, so 59400 ms remaining becomes 59.
                int seconds = (int) (millisUntilFinished / 1000);
                setText(String.format(getContext().getString(R.string.later_resend), seconds));
                setText(seconds + "s");
                // Runs on every tick, so the button stays disabled even if something re-enabled it
                // between ticks.
                disableUI();

                if (onTickListener != null) {
                    onTickListener.onTick(millisUntilFinished, CountDownButton.this);
                }

            }

            @Override
            public void onFinish() {
                isFinish = true;
                enableUI();
                if (onFinishListener != null) {
                    onFinishListener.onFinish(CountDownButton.this);
                }
            }
        };
        // Without attributes, all four colour and background fields stay 0 and only the default
        // theme colours apply.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CountDownButton);
        // The default 0 later means "not set"; enableUI and disableUI skip any field that is still
        // 0.
        disableTextColor = typedArray.getColor(R.styleable.CountDownButton_disableTextColor, 0);
        enableTextColor = typedArray.getColor(R.styleable.CountDownButton_enableTextColor, 0);
        disableBackground = typedArray.getResourceId(R.styleable.CountDownButton_disableBackground, 0);
        enableBackground = typedArray.getResourceId(R.styleable.CountDownButton_enableBackground, 0);
        typedArray.recycle();
        // Makes the first look match the enabled state given in XML; enableUI only applies this
        // when no countdown is running, which holds here.
        if (isEnabled()) {
            enableUI();
        } else {
            disableUI();
        }
    }

    public void enableUI() {

        // Keeps text-change callbacks and other callers from restoring the button during a
        // countdown.
        if (!isFinish) {
            return;
        }
        if (getCount > 0) {
            setText(R.string.resend);
        } else {
            setText(R.string.get_vfcode);
        }
        setEnabled(true);
        // Default colour first; a non-zero enableTextColor from XML then replaces it.
        setTextColor(getResources().getColor(R.color.mainTextColor));
        if (enableBackground != 0) {
            setBackgroundResource(enableBackground);
        }
        if (enableTextColor != 0) {
            setTextColor(enableTextColor);
        }
    }

    /**
     * Unlike enableUI there is no isFinish check, so this also works mid-countdown.
     */
    public void disableUI() {
        setEnabled(false);
        setTextColor(getResources().getColor(R.color.secondaryTextColor));
        if (disableBackground != 0) {
            setBackgroundResource(disableBackground);
        }
        if (disableTextColor != 0) {
            setTextColor(disableTextColor);
        }
    }

    OnFinishListener onFinishListener;
    OnTickListener onTickListener;

    public interface OnFinishListener {
        void onFinish(CountDownButton countDownButton);
    }

    public interface OnTickListener {
        void onTick(long millisUntilFinished, CountDownButton countDownButton);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Returns at the first empty field, so the button is enabled only when every bound
            // field has text; enableUI still waits while a countdown runs.
            for (EditText editText :
                    bindEditViewHelper.getEditViews()) {
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    disableUI();
                    return;
                }
            }
            enableUI();
        }
    };

    /**
     * Initialised with the field declaration, so it exists before any constructor body or
     * bindEditViews call.
     */
    private BindEditViewHelper bindEditViewHelper = new BindEditViewHelper();

    /**
     * Each bound field reports changes to the shared textWatcher, which re-checks all bound fields
     * on every edit.
     */
    public void bindEditViews(ArrayList<EditText> editViews) {
        bindEditViewHelper.bindEditViews(editViews, textWatcher);
    }

    /**
     * Uses the same textWatcher instance that bindEditViews registered.
     */
    public void unbindEditViews() {
        bindEditViewHelper.unbindEditViews(textWatcher);
    }
}
