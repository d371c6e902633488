// Stand-in for the maker's camera timeline widget: the public view that holds the package's
// timeline implementation (TimelineViewImpl, in the tree) and hands the app's calls on to it.
package com.calverex.smart.android.camera.timeline;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.List;

public class ThingTimelineView extends RelativeLayout {
    private final TimelineViewImpl timeline;

    public ThingTimelineView(Context context) {
        this(context, null);
    }

    public ThingTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        timeline = new TimelineViewImpl(context, attrs);
        addView(timeline, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCurrentTimeConfig(long currentSystemTimeMillis) {
        timeline.setCurrentTimeConfig(currentSystemTimeMillis);
    }

    public void setCurrentTimeInMillisecond(long currentTimeInMillisecond) {
        timeline.setCurrentTimeInMillisecond(currentTimeInMillisecond);
    }

    public void setOnBarMoveListener(OnBarMoveListener listener) {
        timeline.setOnBarMoveListener(listener);
    }

    public void setOnSelectedTimeListener(OnSelectedTimeListener listener) {
        timeline.setOnSelectedTimeListener(listener);
    }

    public void setRecordDataExistTimeClipsList(List<TimeBean> data) {
        timeline.setRecordDataExistTimeClipsList(data);
    }

    public void setUnitMode(TimelineUnitMode mode) {
        timeline.setUnitMode(mode);
    }

    public void setSpacePerUnit(int spacePerUnit) {
        timeline.setSpacePerUnit(spacePerUnit);
    }
}
