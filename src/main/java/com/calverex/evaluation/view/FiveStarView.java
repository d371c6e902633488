/*
 * Inflates a row of five star images and gives each a click handler that reports its 1-based level
 * to the listener. A tap does not change the stars; the owner calls setLikeLevel to show a level.
 * The view starts at level zero, with no star selected.
 */
package com.calverex.evaluation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calverex.evaluation.R;

/**
 * Five stars: a tap on the n-th star reports n, and the first n stars show selected.
 */
public class FiveStarView extends LinearLayout {
    /**
     * Order sets the level: the id at index i belongs to level i + 1.
     */
    private static final int[] STARS = {R.id.iv_star1, R.id.iv_star2, R.id.iv_star3, R.id.iv_star4, R.id.iv_star5};

    public interface FiveStarListener {
        void onClickStar(int level);
    }

    private FiveStarListener listener;

    public FiveStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.evaluation_view_five_star, this, true);
        for (int i = 0; i < STARS.length; i++) {
            // Copied into a final local so each lambda reports its own star's level.
            final int level = i + 1;
            findViewById(STARS[i]).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClickStar(level);
                }
            });
        }
        setLikeLevel(0);
    }

    public void setFiveStarListener(FiveStarListener listener) {
        this.listener = listener;
    }

    public void setLikeLevel(int level) {
        for (int i = 0; i < STARS.length; i++) {
            ImageView star = findViewById(STARS[i]);
            // Stars below the level are selected. For example, level 3 selects indexes 0 to 2,
            // level 0 or less selects none, and 5 or more selects all.
            star.setSelected(i < level);
            star.setImageResource(i < level ? R.drawable.thing_device_detail_star_icon_selected
                    : R.drawable.thing_device_detail_star_icon_normal);
        }
    }
}
