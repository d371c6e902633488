/*
 * A SeekBar that reports progress to an optional ColorSeekBarListener. It can also show an
 * Indicator popup that follows the thumb while the user drags. init reads the styled attributes,
 * creates the indicator when csb_indicatorPopupEnabled allows it (true by default), and then
 * registers the bar as its own change listener. Starting a touch shows the popup at the thumb
 * centre, and each progress change updates and moves it. Stopping the touch notifies the listener
 * and then dismisses the popup. Passing another listener to setOnSeekBarChangeListener replaces
 * this one, which stops both the indicator updates and the ColorSeekBarListener callbacks.
 */
package com.calverex.smart.uispecs.component.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.calverex.smart.uispecs.R;

import app.matter.tlv.TlvUtils;

public class ColorSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {
    private static final int SEPARATION_DP = 5;

    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND_REC = 1;

    private ColorSeekBarListener listener;

    private boolean mHasIndicator;
    private Indicator mIndicator;

    private Context context;
    private int indicatorType;
    private String unit;

    public ColorSeekBar(Context context) {
        // The one- and two-argument constructors use the seekBarStyle attribute from the
        // referenced R class as their default style.
        super(context, null, com.sytanix.R.attr.seekBarStyle);
        init(context,null);
    }

    public ColorSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, com.sytanix.R.attr.seekBarStyle);
        init(context,attributeSet);
    }

    public ColorSeekBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context,attributeSet);
    }

    /**
     * With a null or empty unit, the number goes through TlvUtils.concatIntAndString with an empty
     * suffix. Otherwise the unit is appended directly, so progress 40 with unit "%" gives "40%".
     */
    private String convertValueToMessage(int progress) {
        if(TextUtils.isEmpty(unit)){
            return TlvUtils.concatIntAndString(progress,"");
        }else {
            return progress + unit;
        }
    }

    private void init(Context context, AttributeSet attributeSet) {
        this.context = context;
        initAttr(attributeSet);

        if (mHasIndicator) {
            initPopup(attributeSet);
        }

        initListener();
    }

    private void initAttr(AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ColorSeekBar);
        // The default type is TYPE_ROUND_REC (1), which Indicator shows as text. TYPE_CIRCLE (0)
        // shows only the circle image.
        indicatorType = typedArray.getInteger(R.styleable.ColorSeekBar_csb_indicatorType, TYPE_ROUND_REC);
        unit = typedArray.getString(R.styleable.ColorSeekBar_csb_unit);
        mHasIndicator = typedArray.getBoolean(R.styleable.ColorSeekBar_csb_indicatorPopupEnabled, true);
        // The TypedArray is returned to the pool once all three values have been read.
        typedArray.recycle();
        getThumb().getBounds();
    }

    private void initListener() {
        // Registering itself is what drives the indicator and forwards the callbacks.
        setOnSeekBarChangeListener(this);
    }

    private void initPopup(AttributeSet attributeSet) {
        mIndicator = new Indicator(context, indicatorType, this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // mIndicator stays null when the popup attribute is false, so only the listener is
        // notified.
        if (mIndicator != null) {
            mIndicator.setValue(convertValueToMessage(progress));
            // The thumb bounds' centre x is relative to the seek bar, which Indicator uses as its
            // anchor.
            mIndicator.move(getThumb().getBounds().centerX());
        }
        if (null != listener) {
            listener.onSeekChange(progress);
        }
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (mIndicator != null) {
            mIndicator.show(getThumb().getBounds().centerX());
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (null != listener) {
            // The listener is notified before the popup is dismissed.
            listener.onSeekStopTouch();
        }

        if (mIndicator != null) {
            mIndicator.dismiss();
        }
    }


    public void setColorSeekBarListener(ColorSeekBarListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when the indicator is disabled.
     */
    public void setIndicatorTextColor(int color) {
        if (mIndicator != null) {
            mIndicator.setTextColor(color);
        }
    }

    /**
     * Indicator applies the colour only when its circle is visible, so this has an effect only for
     * TYPE_CIRCLE.
     */
    public void updateColor(int colorInt){
        if (mIndicator != null) {
            mIndicator.setCircleColor(colorInt);
        }
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        super.setOnSeekBarChangeListener(listener);
    }

    /**
     * onSeekChange fires for every progress change, including ones made in code. onSeekStopTouch
     * fires when a drag ends.
     */
    public interface ColorSeekBarListener {
        void onSeekChange(int progress);

        void onSeekStopTouch();
    }
}
