/*
 * Draws a centred row of dots for a ViewPager. It registers itself as the pager's page-change
 * listener, records the selected page and redraws. The dot count is read from the pager's adapter
 * at each draw, so the row follows the adapter's size. Colours and radius are read from resources
 * once, in the constructor.
 */
package com.calverex.smart.video.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.video.R;

/** A row of dots, one per page of the pager it follows, the current page's dot filled. */
public class ThingCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private int currentPage;

    public ThingCirclePageIndicator(Context context) {
        this(context, null);
    }

    public ThingCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagePaint.setColor(ContextCompat.getColor(context, R.color.default_circle_indicator_page_color));
        fillPaint.setColor(ContextCompat.getColor(context, R.color.default_circle_indicator_fill_color));
        radius = getResources().getDimension(R.dimen.default_circle_indicator_radius);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(ViewPager pager) {
        // Unregistering from the previous pager stops that pager from moving the dots.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        currentPage = pager.getCurrentItem();
        pager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        // Dot centres sit three radii apart, which leaves one radius of gap between neighbouring
        // dots.
        float step = radius * 3;
        // left is the first dot's centre, placed so the row is centred. For width 300, radius 5
        // and 3 dots: step is 15 and left is (300 - 30) / 2 = 135, giving centres at 135, 150 and
        // 165.
        float left = (getWidth() - step * (count - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + step * i, cy, radius, i == currentPage ? fillPaint : pagePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only a settled selection moves the filled dot. Scroll offsets are ignored, so the dot
        // jumps instead of sliding.
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
