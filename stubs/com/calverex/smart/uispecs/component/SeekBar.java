// Stand-in for the maker's UI kit widget SeekBar (a slider); called members only. It wraps the
// platform SeekBar: values run from min to max in steps of step, and the listener hears the value,
// not the platform bar's position. No value popup (floater) is drawn.
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

public class SeekBar extends android.widget.FrameLayout {
    public SeekBar(Context context) {
        super(context);
        init(context);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(SeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    /**
     * Turns a slider value into the value shown for it: a number (value), or a text where
     * useStringTransform says so (transformToString).
     */
    public interface NumericTransformer {
        default int value(int progress) { return transform(progress); }

        default int transform(int value) { return value; }

        default String transformToString(int value) { return String.valueOf(value(value)); }

        default boolean useStringTransform() { return false; }
    }

    private android.widget.SeekBar bar;
    private int min = 0;
    private int max = 100;
    private int step = 1;
    private int progress = 0;
    private int progressType = 0;
    private int scale = 0;
    private String unit;
    private boolean indicatorPopupEnabled = true;
    private NumericTransformer numericTransformer;
    private OnProgressChangeListener listener;

    private void init(Context context) {
        bar = new android.widget.SeekBar(context);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bar.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int position, boolean fromUser) {
                if (!fromUser) return;
                progress = Math.min(max, min + position * step);
                if (listener != null) listener.onProgressChanged(SeekBar.this, progress, true);
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
                if (listener != null) listener.onStartTrackingTouch(SeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                if (listener != null) listener.onStopTrackingTouch(SeekBar.this);
            }
        });
    }

    private void sync() {
        bar.setMax(Math.max(0, (max - min) / step));
        bar.setProgress(Math.max(0, (progress - min) / step));
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    /** Moves the slider to value (kept within min and max); the listener hears it as not from the user. */
    public void setProgress(int value, boolean animate) {
        progress = Math.max(min, Math.min(max, value));
        sync();
        if (listener != null) listener.onProgressChanged(this, progress, false);
    }

    public int getProgress() { return progress; }

    public int getMin() { return min; }

    public void setMin(int min) {
        this.min = min;
        sync();
    }

    public int getMax() { return max; }

    public void setMax(int max) {
        this.max = max;
        sync();
    }

    public int getStep() { return step; }

    public void setStep(int step) {
        this.step = Math.max(1, step);
        sync();
    }

    public int getProgressType() { return progressType; }

    public void setProgressType(int progressType) { this.progressType = progressType; }

    public void setScale(int scale) { this.scale = scale; }

    public void setUnit(String unit) { this.unit = unit; }

    public boolean isIndicatorPopupEnabled() { return indicatorPopupEnabled; }

    public boolean getIndicatorPopupEnabled() { return indicatorPopupEnabled; }

    public void setIndicatorPopupEnabled(boolean enabled) { this.indicatorPopupEnabled = enabled; }

    public NumericTransformer getNumericTransformer() { return numericTransformer; }

    public void setNumericTransformer(NumericTransformer transformer) { this.numericTransformer = transformer; }

    public void showFloater() {
    }

    public void hideFloater() {
    }

    /** The thumb's colour, at rest and pressed. */
    public void setThumbColor(int color, int pressedColor) {
        bar.setThumbTintList(new android.content.res.ColorStateList(
                new int[][] {{android.R.attr.state_pressed}, {}}, new int[] {pressedColor, color}));
    }

    /** The value popup's text colour; no popup is drawn here. */
    public void setIndicatorTextColor(int color) {
    }

    /** The colour of the track behind the thumb. */
    public void setTrackColor(int color) {
        bar.setProgressBackgroundTintList(android.content.res.ColorStateList.valueOf(color));
    }

    /** The colour of the filled part of the track, up to the thumb. */
    public void setScrubberColor(int color) {
        bar.setProgressTintList(android.content.res.ColorStateList.valueOf(color));
    }

    /** A drawable behind the whole track. */
    public void setBgDrawable(android.graphics.drawable.Drawable drawable) {
        bar.setBackground(drawable);
    }
}
