/*
 * A popup shown above a SeekBar that follows the thumb. Type 0 shows a coloured circle and type 1
 * shows a text value. The constructor converts the 12dp gap to pixels, inflates the layout,
 * chooses which child is visible and creates one non-focusable PopupWindow that wraps its content.
 * show measures the content and anchors the popup to the seek bar, move repositions it with
 * update, and dismiss hides it. setValue and setCircleColor change only the child that is visible.
 */
package com.calverex.smart.uispecs.component.progress;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.util.Utils;

public class Indicator {
    private SeekBar mSeekBar;

    private View mIndicatorView;
    private ImageView progressCircle;
    private TextView progressText;

    private PopupWindow mIndicatorPopW;

    private int mIndicatorType;
    private int mGap;
    private Context mContext;

    private int createDefaultTextColor() {
        // The default text colour comes from the theme's N1 colour.
        return ThingTheme.INSTANCE.B1().N5().getN1();
    }

    public Indicator(Context context, int indicatorType, SeekBar seekBar){
        mSeekBar = seekBar;
        mContext = context;
        mIndicatorType = indicatorType;
        mGap = Utils.convertDpToPixel(context, 12);
        initIndicator();
        iniPop();
    }

    private int getWindowWidth() {
        WindowManager manager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        return manager != null ? manager.getDefaultDisplay().getWidth() : 0;
    }

    private void initIndicator() {
        mIndicatorView = View.inflate(mContext, R.layout.uispecs_layout_indicator, null);
        progressCircle = (ImageView)this.mIndicatorView.findViewById(R.id.iv_progressCircle);
        progressText = (TextView)mIndicatorView.findViewById(R.id.tv_progressText);
        this.progressText.setTextColor(this.createDefaultTextColor());

        // Any other type leaves both children with the visibility set in the layout.
        if (this.mIndicatorType == 0) {
            progressText.setVisibility(View.GONE);
            progressCircle.setVisibility(View.VISIBLE);
        } else if (mIndicatorType == 1) {
            progressText.setVisibility(View.VISIBLE);
            progressCircle.setVisibility(View.GONE);
        }
    }

    public void dismiss() {
        mIndicatorPopW.dismiss();
    }

    public void iniPop() {
        // Creates the window only once, and only after the view has been inflated.
        if(this.mIndicatorPopW==null&&this.mIndicatorView!=null){
            mIndicatorPopW = new PopupWindow(mIndicatorView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,false);
        }
    }

    public void move(float xIndicator) {
        if(this.mIndicatorPopW!=null){
            // The x offset centres the popup on the thumb. The negative y offset lifts it from the
            // anchor's bottom to above the bar, plus the gap, less the top padding. For example,
            // bar 60, popup 40, padding 10 and gap 24 give y −114. Passing -1 for both sizes keeps
            // the current size.
            mIndicatorPopW.update(this.mSeekBar,(int)(xIndicator- this.mIndicatorPopW.getContentView().getMeasuredWidth()/2),-(this.mSeekBar.getMeasuredHeight()+this.mIndicatorPopW.getContentView().getMeasuredHeight()-this.mSeekBar.getPaddingTop()+mGap),-1,-1);
        }
    }

    public void setCircleColor(int color){
        if(progressCircle.getVisibility()==View.VISIBLE){
            progressCircle.setColorFilter(color);
        }
    }

    public void setTextColor(int color){
        progressText.setTextColor(color);
    }

    public void setValue(String value) {
        if (progressText.getVisibility() == View.VISIBLE) {
            progressText.setText(value);
        }
    }

    public void show(float xIndicator) {
        // Skips a repeat show while the popup is already visible, so touches do not stack popups.
        if(mIndicatorPopW==null||mIndicatorPopW.isShowing()){
            return;
        }
        // Measuring with unspecified specs gives the content a measured size before it is first
        // laid out. Both the offsets here and those in move rely on that size.
        this.mIndicatorPopW.getContentView().measure(0,0);
        mIndicatorPopW.showAsDropDown(this.mSeekBar,(int)(xIndicator-mIndicatorPopW.getContentView().getMeasuredWidth()/2.0f),-(this.mSeekBar.getMeasuredHeight()+this.mIndicatorPopW.getContentView().getMeasuredHeight()-this.mSeekBar.getPaddingTop()+mGap));
    }
}
