/*
 * A countdown text link with the same start, cancel and timer flow as CountDownButton. While the
 * 60-second timer runs it shows the formatted later_resend text with the remaining seconds and is
 * disabled. When the timer finishes or is cancelled, enableUI puts back an underlined resend or
 * first-request label. It reads the CountDownButton styleable attributes for its colours and
 * backgrounds, and it has no EditText binding.
 */
package com.sytanix.usercenter.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sytanix.common.resource.R;

/**
 * 倒计时Text
 *
 */
public class CountDownTextView extends TextView {


    /**
     * Created in init from every constructor, so start and cancel never see it unset.
     */
    private CountDownTimer timer;

    /**
     * True when idle; enableUI returns early while this is false.
     */
    private boolean isFinish = true;
    private int disableTextColor;
    private int enableTextColor;
    private int enableBackground;

    private int disableBackground;

    /**
     * Number of start() calls; any value above zero switches the idle label to the resend text.
     */
    private int getCount = 0;


    public CountDownTextView(Context context) {
        super(context);
        init(null);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Cleared before enableUI, whose guard would otherwise skip the reset.
        isFinish = true;
        timer.cancel();
        enableUI();
    }

    /**
     * start count down
     */
    public void start() {
        getCount++;
        isFinish = false;
        timer.start();
    }

    private void init(AttributeSet attrs) {
        // Runs for 60000 ms with a tick about every 1000 ms.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isFinish = false;
                // Truncating division: 30999 ms left shows as 30 seconds.
                int seconds = (int) (millisUntilFinished / 1000);
                setText(String.format(getContext().getString(R.string.later_resend), seconds));
                disableUI();

                if (onTickListener != null) {
                    onTickListener.onTick(millisUntilFinished, CountDownTextView.this);
                }

            }

            @Override
            public void onFinish() {
                isFinish = true;
                enableUI();
                if (onFinishListener != null) {
                    onFinishListener.onFinish(CountDownTextView.this);
                }
            }
        };
        // Without attributes the style fields stay 0, so only the default theme colours are used.
        if (attrs == null) {
            return;
        }
        // Shares the CountDownButton attribute set, so both views take the same XML attribute
        // names.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CountDownButton);
        disableTextColor = typedArray.getColor(R.styleable.CountDownButton_disableTextColor, 0);
        enableTextColor = typedArray.getColor(R.styleable.CountDownButton_enableTextColor, 0);
        disableBackground = typedArray.getResourceId(R.styleable.CountDownButton_disableBackground, 0);
        enableBackground = typedArray.getResourceId(R.styleable.CountDownButton_enableBackground, 0);
        typedArray.recycle();
        // Applies the initial enabled or disabled look from XML; isFinish is still true here, so
        // enableUI is not skipped.
        if (isEnabled()) {
            enableUI();
        } else {
            disableUI();
        }
    }

    public void enableUI() {

        // Ignores calls during a countdown so the label and disabled state are kept.
        if (!isFinish) {
            return;
        }
        // ORs the underline into the current flags, leaving the other paint flags set.
        setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); // 下划线
        if (getCount > 0) {
            setText(R.string.resend);
        } else {
            setText(R.string.get_vfcode);
        }
        setEnabled(true);
        // Theme colour first; a non-zero XML enableTextColor overrides it.
        setTextColor(getResources().getColor(R.color.mainTextColor));
        if (enableBackground != 0) {
            setBackgroundResource(enableBackground);
        }
        if (enableTextColor != 0) {
            setTextColor(enableTextColor);
        }
    }

    public void disableUI() {
        setEnabled(false);
        // Replaces every paint flag with anti-alias only, which also removes the underline added
        // by enableUI.
        getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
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
        void onFinish(CountDownTextView countDownButton);
    }

    public interface OnTickListener {
        void onTick(long millisUntilFinished, CountDownTextView countDownButton);
    }


}
