/*
 * Drives a temperature or humidity line chart by turning single-finger drags and two-finger
 * pinches into changes of the visible time window held by TimeIntervalLines, then fetching that
 * window's samples and turning them into pixel points. Each window change goes through
 * onTimeChanged and notifyTimeChange, which read the window bounds, tell the ChartListener, and
 * post one query to a background HandlerThread. queryData builds the list of minute timestamps,
 * asks the data center for samples, and sends the result to the main-thread handler. handleMessage
 * merges the result into ThingTemHum items and min/max statistics, and dataSampling maps each item
 * to an x slot and y pixel before every bound view is invalidated. Queries are skipped until
 * formatTotalDataTimeAndTILInfo marks data as prepared. Points are only built once
 * initChartWidth(int, int, int) has set the size and allocated the slot array.
 */
package com.calverex.sensor.charts.core;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import com.calverex.sdk.bluetooth.BackClickListener;
import com.calverex.sensor.ChartSensorType;
import com.calverex.sensor.ThingTemHum;
import com.calverex.sensor.charts.LogUtil;
import com.calverex.sensor.charts.ThingIntervalType;
import com.calverex.sensor.charts.ThingTimeLine;
import com.calverex.sensor.charts.TimeIntervalLines;
import com.calverex.sensor.charts.bean.TouchType;
import com.calverex.sensor.charts.callback.ChartListener;
import com.calverex.sensor.charts.util.NumberUtil;
import com.calverex.sensor.charts.util.TimeFormat;
import com.calverex.sensor.charts.util.TimeUtil;
import com.calverex.sensor.charts.view.ThingTemHumSmartChart;
import com.calverex.sensor.dataCenter.ThingSensorDataCenterManager;
import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;
import com.calverex.sensor.dataCenter.db.dao.SensorDataResult;
import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * chart event dispatch, handle touch and scale events, forward them to TimeIntervalLines, then notify views to invalidate
 *
 */
public final class ThingChartController implements IChart, ScaleGestureDetector.OnScaleGestureListener {

    private static final String TAG = "ThingChartController";
    private final Context mContext;
    /**
     * react to scale events, handle event in @link #onScale
     */
    private final ScaleGestureDetector mScaleGestureDetector;
    /**
     * Sample last picked by a tap or marker drag; getTemHumIndexByTime returns it directly when
     * the timestamp matches, before looking in the slot array.
     */
    private ThingTemHum pointTemHum;
    /**
     * time interval content of the chart, changes while scaling and moving
     */
    public TimeIntervalLines mTimeIntervalLines = new TimeIntervalLines(ThingIntervalType.hour_15_min);
    /**
     * data structure to save curve data which will be used while draw view,
     * initialized only one time when the chart width is set
     */
    private PathPoint[] mPathPointArr;
    /**
     * tem path , the final list to put data in @link #addPathPointList()
     */
    private final List<Point> mTemPathPointList = new ArrayList<>();
    /**
     * hum path , the final list to put data in @link #addPathPointList()
     * */
    private final List<Point> mHumPathPointList = new ArrayList<>();
    /**
     * tem and hum values, by index:
     * tem min      = 0;
     * tem max      = 1;
     * tem avg      = 2;
     * hum min      = 3;
     * hum max      = 4;
     * hum avg      = 5;
     * tem all max  = 6;
     * tem all min  = 7;
     * hum all max  = 8;
     * hum all min  = 9;
     */
    private final float[] TemHumValueArr = new float[10];
    /**
     * timestamps of tem max, tem min, hum max, hum min
     */
    private final long[] TemHumTimeArr = new long[4];
    /**
     * whether data are null
     */
    private boolean mIsNoData = true;
    /**
     * Set together with mIsNoData in dataSampling; hasOffsetData returns its negation.
     */
    private boolean mIsNoCompensateData = true;
    /**
     * views bound to the chart, invalidated on redraw
     */
    private final List<View> mChartsViewList = new ArrayList<>();
    /**
     * Main-thread receiver for query results posted from the db thread; only INVALIDATE_VIEW_INT
     * messages are handled, and none after destroy.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isDestroy ||
                INVALIDATE_VIEW_INT != msg.what) {
                return;
            }
            SensorDataResult sensorDataResult = (SensorDataResult) msg.obj;
            // A null result still reaches dataSampling with an empty list, so the old points are
            // cleared and the chart is flagged as having no data.
            if (sensorDataResult == null) {
                LogUtil.d(TAG, "sensorDataResult == null");
                dataSampling(0,0,Collections.emptyList());
                return;
            }
            ThingSensorTemHumDBType type   = sensorDataResult.type;
            long  startTime                = sensorDataResult.startTime;
            long  endTime                  = sensorDataResult.endTime;
            List<Long>  timestamps         = sensorDataResult.timestamps;
            List<SensorDataEntity>  list   = sensorDataResult.list;
            SensorDataEntity min           = sensorDataResult.min;
            SensorDataEntity max           = sensorDataResult.max;
            float avg                      = sensorDataResult.avg;
            if (list == null) {
                list = Collections.emptyList();
            }
            if (timestamps == null) {
                timestamps = Collections.emptyList();
            }

            // Indexes entities by timestamp so each requested timestamp finds at most one entity;
            // if two entities share a timestamp, the later one wins.
            Map<Long, SensorDataEntity> map = new HashMap<>();
            for (SensorDataEntity entity : list) {
                if (entity != null) {
                    map.put(entity.timestamp,entity);
                }
            }
            // Builds one item per requested timestamp, in request order; timestamps without an
            // entity get a placeholder with zero values and type 4, and an entity is skipped when
            // type is neither TEM nor HUM.
            List<ThingTemHum> listNewByLog = new ArrayList<>();
            for (Long ts : timestamps) {
                SensorDataEntity entity = map.get(ts);
                if (entity == null) {
                    // no data at this timestamp: sampling point with value 0 and type 4
                    listNewByLog.add(new ThingTemHum(0,0,ts,4));
                } else {
                    if (type == ThingSensorTemHumDBType.TEM){
                        listNewByLog.add(new ThingTemHum(entity.value,0,ts,entity.from));
                    }else if (type == ThingSensorTemHumDBType.HUM) {
                        listNewByLog.add(new ThingTemHum(0,entity.value,ts,entity.from));
                    }
                }
            }
            // The min and max records are appended after the regular samples, so in dataSampling
            // they overwrite whatever sample shares their x slot.
            if (min != null && max != null){
                if (type == ThingSensorTemHumDBType.TEM){
                    listNewByLog.add(new ThingTemHum(min.value,0,min.timestamp,min.from));
                    listNewByLog.add(new ThingTemHum(max.value,0,max.timestamp,max.from));
                }else if (type == ThingSensorTemHumDBType.HUM) {
                    listNewByLog.add(new ThingTemHum(0,min.value,min.timestamp,min.from));
                    listNewByLog.add(new ThingTemHum(0,max.value,max.timestamp,max.from));
                }
            }
            // TEM results fill value indices 0–2 and 6–7 and time indices 0 (max) and 1 (min); HUM
            // results fill 3–5, 8–9 and times 2 and 3. The other type's entries keep their
            // previous values because nothing clears them.
            if (min != null && max != null){
                if (type == ThingSensorTemHumDBType.TEM){
                    TemHumValueArr[0] = min.value;
                    TemHumValueArr[1] = max.value;
                    TemHumValueArr[2] = avg;
                    TemHumValueArr[7] = TemHumValueArr[0];
                    TemHumValueArr[6] = TemHumValueArr[1];
                    TemHumTimeArr[0] = max.timestamp;
                    TemHumTimeArr[1] = min.timestamp;
                } else if (type == ThingSensorTemHumDBType.HUM) {
                    TemHumValueArr[3] = min.value;
                    TemHumValueArr[4] = max.value;
                    TemHumValueArr[5] = avg;
                    TemHumValueArr[9] = TemHumValueArr[3];
                    TemHumValueArr[8] = TemHumValueArr[4];
                    TemHumTimeArr[2] = max.timestamp;
                    TemHumTimeArr[3] = min.timestamp;
                }
            }
            // Passes the query's own range rather than the current visible range, so x positions
            // match the window the data was fetched for.
            dataSampling(startTime,endTime,listNewByLog);
        }
    };
    /**
     * load data for current time interval
     */
    private final Runnable queryDataRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads the window fields when it runs on the db thread, so a delayed run queries the
            // latest window.
            queryData(mVisibleBeginTime, mVisibleEndTime);
        }
    };
    /**
     * task that runs after the user stops scaling the chart.
     */
    private final Runnable onScaleEndRunnable = new BackClickListener(this,13);
    /**
     * Posted 100 ms after a drag ends; clears the moving flag and redraws unless destroyed.
     */
    private final Runnable moveEndRunnable = new Runnable() {
        @Override
        public void run() {
            isChartMoving = false;
            if (!isDestroy) {
                viewChartInvalidate();
            }
        }
    };
    public boolean isChartMoving;
    public boolean isDestroy;
    private ChartListener mChartListener;
    private int mChartDrawViewHeight;
    /**
     * the top Y point of the line
     */
    private int mTopBaseLineY;
    /**
     * current horizontal coordinate of chart on ACTION_DOWN for move decision.
     **/
    private int mToViewX;
    /**
     * current longitudinal coordinates of chart  on ACTION_DOWN for move decision.
     **/
    private int mToViewY;
    /**
     * Classifies the current single-pointer gesture: click until the finger moves 50 px sideways,
     * then move; point_move when the touch starts near the shown marker; null after an abort or on
     * ACTION_UP.
     */
    private TouchType mTouchType;
    /**
     * Volatile because queryData reads it through initChartWidth() on the db thread while it is
     * written on the main thread.
     */
    private volatile boolean isInitChartWidth;
    /**
     * End of the loaded data; the visible window is moved back to it when
     * formatTotalDataTimeAndTILInfo runs and after an interval switch.
     */
    private long loadEndTimestamp;
    private boolean isDataPrepared;
    /**
     * Once set by vertical movement over 50 px, later events of the gesture return false until
     * ACTION_UP or the next ACTION_DOWN clears it.
     */
    private boolean abortThisTouch;
    /**
     * current query start time stamp, identify first visible point of x axis
     **/
    private long mVisibleBeginTime;
    /**
     * current query end time stamp , identify last visible point of x axis
     **/
    private long mVisibleEndTime;
    /**
     * current sensor type shown by the chart
     */
    private ChartSensorType mCurrentSensorType;
    /**
     * These display values are written only in dataSampling, copied from TemHumValueArr through
     * NumberUtil.valueToFloat.
     */
    private float mTemAllMinValue;
    private float mTemAllMaxValue;
    private float mHumAllMinValue;
    private float mHumAllMaxValue;
    private float mTemMinValue;
    private float mTemMaxValue;
    private float mTemAvgValue;
    private float mHumMinValue;
    private float mHumMaxValue;
    private float mHumAvgValue;
    /**
     * width of the chart drawing area
     **/
    private int mChartsDrawViewWidth;
    /**
     * Selects the data center in queryData, so it must be bound before the first query runs.
     */
    private String mDevId;
    /**
     * Runs queries on mDbThread; every post is preceded by removeCallbacksAndMessages, so at most
     * one query waits at a time.
     */
    private final Handler mDbHandler;
    private final HandlerThread mDbThread;

    public ThingChartController(Context context) {

        mContext = context;

        mScaleGestureDetector = new ScaleGestureDetector(mContext, this);
        // The thread starts in the constructor and is stopped only by destroy; its name includes
        // the hash code to tell controllers apart.
        mDbThread = new HandlerThread("db:" + this.hashCode());
        mDbThread.start();
        mDbHandler = new Handler(mDbThread.getLooper());
    }

    @Override
    public void bindView(View view) {
        mChartsViewList.add(view);
    }

    @Override
    public void bingDevId(String devId) {
        this.mDevId = devId;
    }

    @Override
    public boolean dataPrepared() {
        return isDataPrepared;
    }

    @Override
    public void destroy() {
        // Quits the db looper and drops pending main-thread results and move/scale end tasks.
        // isDestroy then makes handleMessage, dataSampling, onTimeChanged and the move-end tasks
        // skip their work.
        mDbThread.quit();
        mHandler.removeCallbacksAndMessages(null);
        isDestroy = true;
        mChartsViewList.clear();
        mHumPathPointList.clear();
        mTemPathPointList.clear();
    }

    /**
     * format data & timeInterval info with loadEnd timeStamp info
     */
    public void formatTotalDataTimeAndTILInfo(long loadEndTimeStamp) {
        // Marking data as prepared unlocks touch handling and queryData; the window's end is then
        // moved to the load end and a query is triggered.
        this.loadEndTimestamp = loadEndTimeStamp;
        isDataPrepared = true;
        LogUtil.i("ThingChartController--formatTotalDataTimeAndTILInfo endTs=" + loadEndTimeStamp + " visibleBeginTime=" + mVisibleBeginTime + ",visibleEndTime=" + mVisibleEndTime);
        mTimeIntervalLines.resetVisibleEndTimeByTS(this.loadEndTimestamp);
        onTimeChanged();
    }

    @Override
    public float[] getAllShowValue(ChartSensorType sensorType) {
        // Order is max, min, average; the average is the current window's average, and any type
        // other than tem is treated as humidity.
        if (ChartSensorType.tem.equals(sensorType)) {
            return new float[]{mTemAllMaxValue, mTemAllMinValue, mTemAvgValue};
        } else {
            return new float[]{mHumAllMaxValue, mHumAllMinValue, mHumAvgValue};
        }
    }

    @Override
    public int getCenterCurveY() {
        // Vertical middle of the drawing area below the top baseline, the same y that
        // getPathPointY uses for constant data.
        return (int) (mChartDrawViewHeight * 0.5) + mTopBaseLineY;
    }

    @Override
    public List<Point> getCurvePathPoints(ChartSensorType chartType) {
        // Returns the live list rather than a copy; addPathPointList clears and refills it on the
        // main thread.
        if (ChartSensorType.tem.equals(chartType)) {
            return mTemPathPointList;
        }
        return mHumPathPointList;
    }

    @Override
    public ThingIntervalType getIntervalType() {
        return mTimeIntervalLines.getInterValType();
    }

    @Override
    public int getPointInTimeX(long timeStamp) {
        // Both bounds are inclusive; -1 means the time is outside the visible window.
        if (timeStamp >= mVisibleBeginTime && timeStamp <= mVisibleEndTime) {
            return getPointXPxByTimestamp(timeStamp);
        }
        return -1;
    }

    @Override
    public ThingTemHum getPointValue(long timeStamp) {
        // The timestamp is first normalised with TimeFormat.formatTimeToMinuteTs, then looked up
        // through its x slot in the sampled data.
        long formatStandardTimeStamp = TimeFormat.formatTimeToMinuteTs(timeStamp);
        return getTemHumIndexByTime(formatStandardTimeStamp);
    }

    @Override
    public float[] getRealShowValue(ChartSensorType sensorType) {
        if (ChartSensorType.tem.equals(sensorType)) {
            return new float[]{mTemMaxValue, mTemMinValue, mTemAvgValue};
        } else {
            return new float[]{mHumMaxValue, mHumMinValue, mHumAvgValue};
        }
    }

    @Override
    public List<ThingTimeLine> getTimeLineSet() {
        return mTimeIntervalLines.getTimeLineList();
    }

    @Override
    public boolean hasOffsetData() {
        return !mIsNoCompensateData;
    }

    @Override
    public boolean initChartWidth() {
        return isInitChartWidth;
    }

    @Override
    public boolean isChartMoving() {
        return isChartMoving;
    }

    /**
     * X is the absolute finger x. It is clamped to [0, width] and compared with the previous x;
     * for example, mToViewX 200 and X 260 move the lines by 60 and store 260. A zero delta returns
     * early, so repeated events at the same x trigger no query.
     */
    public void moveDistance(int X) {
        LogUtil.d("ThingChartControllermoveDistance: " + X);
        X = Math.min(getChartWidth(), Math.max(0, X));
        int moveDistance = X - mToViewX;
        if (moveDistance == 0) {
            return;
        }
        mToViewX = X;
        mTimeIntervalLines.moveDistance(moveDistance);
        onTimeChanged();
    }

    @Override
    public boolean noRealData() {
        return mIsNoData;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Each scale step changes the window and triggers a new query; older pending queries are
        // dropped.
        return scale(detector.getScaleFactor());
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Cancels a pending end-of-scale task so it cannot fire while a new pinch is under way.
        mHandler.removeCallbacks(onScaleEndRunnable);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        mTimeIntervalLines.onScaleEnd();
        onScaleEndTask();
    }

    /**
     * LOGIC MANAGER FOR ONTOUCH EVENT
     **/
    @Override
    public boolean onTouchEvent(ThingTemHumSmartChart view, MotionEvent event) {
        // Touches are ignored until data is prepared or while the view is disabled; returning
        // false leaves them to other handlers.
        if (!isDataPrepared ||
            !view.isEnabled()) {
            return false;
        }
        // Keeps ancestors from intercepting, so horizontal drags reach the chart.
        view.getParent().requestDisallowInterceptTouchEvent(true);

        // Any event with two or more pointers goes only to the scale detector and marks the chart
        // as moving.
        if (event.getPointerCount() > 1) {
            isChartMoving = true;
            return mScaleGestureDetector.onTouchEvent(event);
        }

        int action = event.getAction();
        int tempX  = (int) event.getX();
        int tempY  = (int) event.getY();
        // The view shows a marker whenever its point timestamp is above zero.
        boolean isViewDisPlayPointTimestamp = view.getPointTimestamp() > 0;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isChartMoving = false;
                mToViewX = tempX;
                mToViewY = tempY;
                abortThisTouch = false;
                // A touch starting within 30 px of the shown marker drags that marker; any other
                // touch starts as a click.
                if (!isViewDisPlayPointTimestamp) {
                    mTouchType = TouchType.click;
                } else {
                    if (isClickMarkView(tempX, view.getPointTimestamp())) {
                        mTouchType = TouchType.point_move;
                    } else {
                        mTouchType = TouchType.click;
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (abortThisTouch) {
                    return false;
                }
                if (TouchType.point_move.equals(mTouchType)) {
                    // The marker snaps to a valid sample found within 30 px of the finger; with
                    // none found it is hidden by setting the timestamp to 0.
                    long markViewTs = getMarkViewClickTimestamp(tempX);
                    if (markViewTs <= 0) {
                        view.setPointTimestamp(0);
                        view.invalidate();
                        return true;
                    }
                    ThingTemHum ThingTemHum = getTemHumIndexByTime(markViewTs);
                    view.setPointTimestamp(ThingTemHum != null ? markViewTs : 0);
                    pointTemHum = ThingTemHum;
                    view.invalidate();
                    return true;
                }
                if (TouchType.click.equals(mTouchType)) {
                    // Under 50 px of sideways movement the touch stays a click, unless vertical
                    // movement passes 50 px, which aborts it. At 50 px or more it becomes a move,
                    // and mToViewX is reset to the current x. For example, down at 100 and move to
                    // 160 gives moveDistance(160) with a zero delta, so panning starts from the
                    // next event without the 60 px slop.
                    if (Math.abs(tempX - mToViewX) < 50) {
                        if (Math.abs(tempY - mToViewY) > 50) {
                            abortThisTouch = true;
                            mTouchType = null;
                            return false;
                        }
                        return true;
                    }
                    mToViewX = tempX;
                    mTouchType = TouchType.move;
                }

                if (TouchType.move.equals(mTouchType)) {
                    isChartMoving = true;
                    moveDistance(tempX);
                    return true;
                }
                // Reached only when the touch type is neither click nor move; vertical movement
                // over 50 px still aborts the gesture.
                if (Math.abs(tempY - mToViewY) > 50) {
                    abortThisTouch = true;
                    mTouchType = null;
                    return false;
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Clears the drag anchor, so a later moveEndStep moves from x 0.
                mToViewX = 0;
                mToViewY = 0;
                isChartMoving = false;
                // For a tap, no shown marker means the sample nearest the tap is picked and shown;
                // a shown marker is hidden instead.
                if (TouchType.click.equals(mTouchType)) {
                    if (view.getPointTimestamp() == 0) {
                        long markViewTs = getMarkViewClickTimestamp(tempX);
                        LogUtil.i("ThingChartController--onTouchEvent  ACTION_UP  markViewClickTimestamp=" + markViewTs);
                        ThingTemHum ThingTemHum = null;
                        if (markViewTs > 0) {
                            ThingTemHum = getTemHumIndexByTime(markViewTs);
                        }
                        view.setPointTimestamp(ThingTemHum != null ? ThingTemHum.getTimeStamp() : 0);
                        pointTemHum = ThingTemHum;
                    } else {
                        view.setPointTimestamp(0);
                    }
                    view.invalidate();
                } else {
                    // After a drag, or a gesture whose type was cleared, the lines are told the
                    // move ended and moveEndRunnable is scheduled; a marker drag skips this.
                    if (TouchType.move.equals(mTouchType) || mTouchType == null) {
                        mTimeIntervalLines.endMove();
                        endMove();
                    }
                }

                mTouchType = null;
                // An aborted gesture also reports false on ACTION_UP and resets the flag for the
                // next touch.
                if (abortThisTouch) {
                    abortThisTouch = false;
                    return false;
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel is consumed without resetting state; the next ACTION_DOWN resets it.
                return true;
        }
        return false;
    }

    @Override
    public void refreshTime() {
        // Calls notifyTimeChange directly, without the isDestroy check that onTimeChanged applies.
        notifyTimeChange();
    }

    @Override
    public void setChartListener(ChartListener chartListener) {
        mChartListener = chartListener;
    }

    @Override
    public void setChartType(ChartSensorType chartType) {
        this.mCurrentSensorType = chartType;
        LogUtil.i("ThingChartController--setChartType  chartType="+chartType+", isDataPrepared="+isDataPrepared);
        // Requeries only when data is prepared and a window is known; otherwise the new type
        // simply applies to the next query.
        if (isDataPrepared) {
            if (mVisibleBeginTime > 0 && mVisibleEndTime > 0) {
                LogUtil.i("ThingChartController--setChartType  triggering query after chart type set");
                mDbHandler.removeCallbacksAndMessages(null);
                mDbHandler.post(queryDataRunnable);
            }
        }
    }

    @Override
    public void switchTimeIntervalType(ThingIntervalType intervalType) {
        // mVisibleEndTime still holds the previous window's end here, because only
        // notifyTimeChange updates it.
        mTimeIntervalLines.switchTimeIntervalType(intervalType);
        /**
         * keep the visible end time within the loaded data after changing the time interval
         */
        if (mVisibleEndTime > loadEndTimestamp) {
            mTimeIntervalLines.resetVisibleEndTimeByTS(loadEndTimestamp);
        }
        onTimeChanged();
    }

    public void toInvalidate() {
        viewChartInvalidate();
    }

    @Override
    public void updateChartData(List<ThingTemHum> data, long loadEndTimeStamp) {
        // The passed list is not used; samples always come from the data center query, and only
        // the end timestamp is applied.
        formatTotalDataTimeAndTILInfo(loadEndTimeStamp);
    }

    /**
     * Static entry point to the private moveEndStep.
     */
    public static void runMoveEndStep(ThingChartController controller) {
        controller.moveEndStep();
    }

    public void viewChartInvalidate() {
        for (View view : mChartsViewList) {
            view.invalidate();
        }
    }

    @Override
    public void initChartWidth(int width, int chartHeight, int chartItemWaveTopHeightBase) {
        // Only the first call takes effect; later sizes are ignored. The slot array has width + 4
        // entries and is indexed by x pixel.
        if (!isInitChartWidth) {
            isInitChartWidth = true;
            mChartDrawViewHeight = chartHeight;
            mTopBaseLineY = chartItemWaveTopHeightBase;
            mChartsDrawViewWidth = width;

            mTimeIntervalLines.initTimeInterval(mChartsDrawViewWidth);
            mPathPointArr = new PathPoint[mChartsDrawViewWidth + 4];
            LogUtil.i("ThingChartController--initChartWidth  chartWidth=" + mChartsDrawViewWidth);
            // Results that arrived earlier were dropped by dataSampling's width check, so a
            // prepared chart is queried again now.
            if (dataPrepared()) {
                onTimeChanged();
            }
        }
    }

    /**
     * reuse the path point at this position, or create one if there is none
     **/
    private PathPoint acquirePathPoint(int position) {
        // Reuses the existing object, since initPathPointArr only resets slots and never nulls
        // them, which avoids allocating on every redraw.
        PathPoint old =  mPathPointArr[position];
        if (old == null) {
            old = new PathPoint();
        }
        return old;
    }

    /**
     * final ordered list for view, supply data for curve draw
     **/
    private void addPathPointList() {
        // Walking the pixel-indexed array yields points ordered by x. Only the current sensor
        // type's list is filled, and slots whose y still holds the reset value -2147483647 were
        // not written by this sampling and are skipped.
        mTemPathPointList.clear();
        mHumPathPointList.clear();
        for (PathPoint pathPoint : mPathPointArr) {
            if (pathPoint == null) {
                continue;
            }

            if (mCurrentSensorType == ChartSensorType.tem) {
                if (pathPoint.temPoint.y != -2147483647) {
                    mTemPathPointList.add(pathPoint.temPoint);
                }
            }

            if (mCurrentSensorType == ChartSensorType.hum) {
                if (pathPoint.humPoint.y != -2147483647) {
                    mHumPathPointList.add(pathPoint.humPoint);
                }
            }

        }
    }

    /**
     * depend on dataList and timeStamp list to general sampling data for chart draw
     **/
    @MainThread
    private void dataSampling(long queryStartTimeStamp,
                              long queryEndTimeStamp,
                              List<ThingTemHum> dataList) {
        // Nothing is built before the chart size is known or after destroy.
        if (!isInitChartWidth) {
            return;
        }
        if (isDestroy) {
            return;
        }
        LogUtil.e("ThingChartController--dataSampling size: " + dataList.size());
        // Resets every slot so points from the previous window do not linger.
        initPathPointArr();
        // handleMessage adds one item per requested timestamp plus two for min/max. So two or
        // fewer items means a null result or no requested timestamps, and placeholders alone still
        // count as data.
        if (dataList.size() <= 2) {
            mIsNoCompensateData = true;
            mIsNoData = true;
            toInvalidate();
            return;
        } else {
            mIsNoCompensateData = false;
            mIsNoData = false;
        }
        long timeQueryRange = queryEndTimeStamp - queryStartTimeStamp;

        // Guards the x division below against a zero or negative range.
        if (timeQueryRange <= 0) {
            timeQueryRange = 1;
        }

        // Copies the window statistics into the fields read by getRealShowValue and
        // getAllShowValue.
        mTemMinValue = NumberUtil.valueToFloat(TemHumValueArr[0]);
        mTemMaxValue = NumberUtil.valueToFloat(TemHumValueArr[1]);
        mTemAvgValue = NumberUtil.valueToFloat(TemHumValueArr[2]);

        mHumMinValue = NumberUtil.valueToFloat(TemHumValueArr[3]);
        mHumMaxValue = NumberUtil.valueToFloat(TemHumValueArr[4]);
        mHumAvgValue = NumberUtil.valueToFloat(TemHumValueArr[5]);
        mTemAllMaxValue = NumberUtil.valueToFloat(TemHumValueArr[6]);
        mTemAllMinValue = NumberUtil.valueToFloat(TemHumValueArr[7]);
        mHumAllMaxValue = NumberUtil.valueToFloat(TemHumValueArr[8]);
        mHumAllMinValue = NumberUtil.valueToFloat(TemHumValueArr[9]);
        for (int i = 0; i < dataList.size(); i++) {
            ThingTemHum item = dataList.get(i);
            // VALUE POINT
            float temValue = item.getTem();
            float humValue = item.getHum();
            //Y dimension
            float temY = -1.0f;
            // Stays -1 for invalid items or for the sensor type not shown, which becomes y -1
            // after the int cast.
            float humY = -1.0f;
            /*TEM*/
            if (mCurrentSensorType == ChartSensorType.tem && item.isValidData()) {
                // The y scale uses indices 6 and 7, which handleMessage sets to this window's min
                // and max.
                temY = getPathPointY(TemHumValueArr[6], TemHumValueArr[7], temValue);
            }
            /*HUM*/
            if (mCurrentSensorType == ChartSensorType.hum && item.isValidData()) {
                humY = getPathPointY(TemHumValueArr[8], TemHumValueArr[9], humValue);
            }
            // x = (ts − start) × width / range in long arithmetic before the int cast. For
            // example, a 3,600,000 ms range, width 360 and a sample 1,800,000 ms in give slot 180.
            // A later item with the same x replaces an earlier one.
            long delTime = item.getTimeStamp() - queryStartTimeStamp;
            int timeStampAtPos = (int) (delTime * mChartsDrawViewWidth / timeQueryRange);
            PathPoint pathPoint = acquirePathPoint(timeStampAtPos);
            pathPoint.temPoint.set(timeStampAtPos, (int) temY);
            pathPoint.humPoint.set(timeStampAtPos, (int) humY);
            pathPoint.item = item;
            mPathPointArr[timeStampAtPos] = pathPoint;
        }
        addPathPointList();
        toInvalidate();
    }

    private void endMove() {
        // Debounces move ends: each call replaces any pending task and runs it 100 ms later.
        mHandler.removeCallbacks(moveEndRunnable);
        mHandler.postDelayed(moveEndRunnable, 100);
    }

    private int getChartWidth() {
        return mChartsDrawViewWidth;
    }

    /**
     * The x is clamped, then the exact pixel is tried, then pixels 1 to 30 away are tried, left
     * before right at each distance; -1 means no valid sample in that span.
     */
    private long getMarkViewClickTimestamp(int downViewX) {
        int chartWidth = getChartWidth();
        int clickX = Math.min(chartWidth, Math.max(0, downViewX));
        LogUtil.i("ThingChartController--getMarkViewClickTimestamp  viewX=" + downViewX + ",clickX=" + clickX);
        /**
         * try the clicked position first, then search outwards on both sides up to 30 px
         */
        long pxTs = getMarkViewTemHumTimeStamp(clickX);
        if (pxTs > 0) {
            return pxTs;
        }
        for (int i = 1; i <= 30; i++) {
            pxTs = getMarkViewTemHumTimeStamp(clickX - i);
            if (pxTs > 0) {
                return pxTs;
            }
            pxTs = getMarkViewTemHumTimeStamp(clickX + i);
            if (pxTs > 0) {
                return pxTs;
            }
        }
        return -1;
    }

    private long getMarkViewTemHumTimeStamp(int clickX) {
        return getTemHumTimeStamp(clickX, true);
    }

    /**
     * get and calculate real tem & hum value in Y coordinate axle  of view point
     **/
    private int getPathPointY(float max, float min, float value) {
        int yPoint;
        //  represent constant numbers data
        if (max == min) {
            yPoint = (int) (mChartDrawViewHeight / 2) + mTopBaseLineY;
        } else {
            float yPerc = Math.abs(max - value) / Math.abs(max - min);
            yPoint = (int) (yPerc * mChartDrawViewHeight) + mTopBaseLineY;
        }
        return yPoint;
    }

    /**
     * x position in px of a timestamp within the visible time range, -1 if outside
     **/
    private int getPointXPxByTimestamp(long pointTimestamp) {
        // Bounds are inclusive after normalisation. The x is measured back from the right edge in
        // whole minutes: width 600, a 60-minute window and a point 15 minutes before the end give
        // 600 − 10 × 15 = 450. A window under one minute returns 0.
        pointTimestamp = TimeFormat.formatTimeToMinuteTs(pointTimestamp);
        if (pointTimestamp < mVisibleBeginTime) {
            LogUtil.e("ThingChartController--getPointXPxByTimestamp  beginTime=" + mVisibleBeginTime + ",pointTimestamp=" + pointTimestamp);
            return -1;
        }

        if (pointTimestamp > mVisibleEndTime) {
            LogUtil.e("ThingChartController--getPointXPxByTimestamp  endTime=" + mVisibleEndTime + ",pointTimestamp=" + pointTimestamp);
            return -1;
        }

        int totalTime = TimeUtil.ms2Minute(mVisibleEndTime - mVisibleBeginTime);

        if (totalTime <= 0) {
            return 0;
        }
        int restPartTime = TimeUtil.ms2Minute(mVisibleEndTime - pointTimestamp);

        return (int) (mChartsDrawViewWidth - (mChartsDrawViewWidth / (float) totalTime) * restPartTime);
    }

    /**
     * Uses the same slot formula as dataSampling, so a timestamp finds the item stored for it as
     * long as the window has not changed since sampling.
     */
    private ThingTemHum getTemHumIndexByTime(long recordTimestamp) {
        if (recordTimestamp < mVisibleBeginTime ||
            recordTimestamp > mVisibleEndTime) {
            return null;
        }
        if (pointTemHum != null && pointTemHum.getTimeStamp() == recordTimestamp) {
            return pointTemHum;
        }
        if (mVisibleEndTime == mVisibleBeginTime) {
            return null;
        }
        int itemPos = (int) ((recordTimestamp - mVisibleBeginTime)*mChartsDrawViewWidth / (mVisibleEndTime - mVisibleBeginTime));
        if (itemPos >= 0 && itemPos < mPathPointArr.length) {
            PathPoint pathPoint = mPathPointArr[itemPos];
            if (pathPoint != null) {
                ThingTemHum item = pathPoint.item;
                if (item != null) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * timestamp of the sensor value shown at the given x position, -1 if none
     **/
    private long getTemHumTimeStamp(int currentPathPointPx, boolean isPrecise) {
        // Extreme points take priority: an x exactly equal to the current type's max or min x
        // returns that extreme's timestamp. Otherwise the sample at the interpolated time is used,
        // and isPrecise rejects invalid samples.
        if (mChartsDrawViewWidth <= 0) {
            return -1;
        }
        int currentPathPointPxConverted = Math.min(mChartsDrawViewWidth, Math.max(0, currentPathPointPx));
        // predictive timestamp for the current location
        long timestamp = mVisibleBeginTime + (mVisibleEndTime - mVisibleBeginTime) * currentPathPointPxConverted / mChartsDrawViewWidth;

        timestamp = TimeFormat.formatTimeToMinuteTs(timestamp);

        if (timestamp < mVisibleBeginTime) {
            return -1;
        }

        /** temValue & humValue to display by mark view **/
        ThingTemHum temHumItem;

        // Scans the four extreme timestamps, skipping those outside the chart, unset, without a
        // stored sample, or invalid.
        for (int i = 0; i < TemHumTimeArr.length; i++) {
            long tsTempHum = TemHumTimeArr[i];
            // 0 means the timestamp is not set
            if (tsTempHum == 0) {
                continue;
            }
            int pointX = getPointXPxByTimestamp(tsTempHum);
            if (pointX >= 0 && pointX <= mChartsDrawViewWidth) {
                temHumItem = getTemHumIndexByTime(tsTempHum);
                if (temHumItem == null) {
                    continue;
                }
                // displays only valid point
                if (!temHumItem.isValidData()) {
                    continue;
                }
                float temValue = temHumItem.getTem();
                float humValue = temHumItem.getHum();
                // indices 0 and 1 hold the tem max and min timestamps
                if (mCurrentSensorType == ChartSensorType.tem && (i == 0 || i == 1)) {
                    if (currentPathPointPx != pointX) {
                        continue;
                    }
                    LogUtil.i("ThingChartController--getTemHumTimeStamp  temValue=" + temValue + ",humValue=" + humValue + ",i=" + i + "，currentPathPointPx=" + pointX + ",mCurrentSensorType=" + mCurrentSensorType);
                    return tsTempHum;
                    // indices 2 and 3 hold the hum max and min timestamps
                } else if (mCurrentSensorType == ChartSensorType.hum && (i == 2 || i == 3)) {
                    if (currentPathPointPx != pointX) {
                        continue;
                    }
                    LogUtil.i("ThingChartController--getTemHumTimeStamp  temValue=" + temValue + ",humValue=" + humValue + ",i=" + i + "，currentPathPointPx=" + pointX + ",mCurrentSensorType=" + mCurrentSensorType);
                    return tsTempHum;
                } else {
                    continue;
                }

            }
        }

        // fall back to the sample at the computed timestamp
        temHumItem = getTemHumIndexByTime(timestamp);

        // No sample stored at the slot for this time.
        if (temHumItem == null) {
            return -1;
        }

        if (isPrecise && !temHumItem.isValidData()) {
            return -1;
        }

        return timestamp;
    }

    /**
     * The reset value matches the one addPathPointList skips, and the cleared item makes
     * getTemHumIndexByTime return null for the slot.
     */
    private void initPathPointArr() {
        if (mPathPointArr != null) {
            for (PathPoint pathPoint : mPathPointArr) {
                if (pathPoint != null) {
                    pathPoint.temPoint.y = -2147483647;
                    pathPoint.humPoint.y = -2147483647;
                    pathPoint.item = null;
                }
            }
        }
    }

    /**
     * whether current  touch position in the range of desired point range
     **/
    private boolean isClickMarkView(int downViewX, long pointTimestamp) {

        // True when the touch is within 30 px on either side of the marker's x; false when the
        // marker is outside the window.
        int pointX = getPointXPxByTimestamp(pointTimestamp);
        if (pointX == -1) {
            return false;
        }
        return Math.abs(pointX - downViewX) <= 30;
    }

    /**
     * Moves one pixel on from the last anchor, which gives moveDistance a nonzero delta and so a
     * fresh query, unless clamping at the chart width makes the delta zero.
     */
    private void moveEndStep() {
        isChartMoving = false;
        if (!isDestroy) {
            moveDistance(mToViewX + 1);
            mTimeIntervalLines.endMove();
        }
    }

    /**
     * notify listener of the visible time range and request its data
     */
    private void notifyTimeChange() {
        /**
         * there is only  one  source for time to synchronize : mTimeIntervalLines
         */
        long[] times = mTimeIntervalLines.getVisibleBoundTime();

        if (times == null || times.length == 0) {
            mIsNoData = true;
            return;
        }
        mVisibleBeginTime = times[0];
        mVisibleEndTime = times[1];
        // The listener hears about the new window before the query is posted.
        if (mChartListener != null) {

            mChartListener.timeChange(mVisibleBeginTime, mVisibleEndTime, mTimeIntervalLines.getInterValType());
        }

        LogUtil.e("ThingChartController--notifyTimeChange  mVisibleBeginTime=" + mVisibleBeginTime + ",mVisibleEndTime=" + mVisibleEndTime);

        /**
         *  drop pending queries, then query the new time range
         */
        mDbHandler.removeCallbacksAndMessages(null);
        mDbHandler.post(queryDataRunnable);
    }

    private void onScaleEndTask() {
        // Debounces the end of a scale: a new call within 100 ms replaces the pending task.
        mHandler.removeCallbacks(onScaleEndRunnable);
        mHandler.postDelayed(onScaleEndRunnable, 100);
    }

    private void onTimeChanged() {
        if (!isDestroy) {
            notifyTimeChange();
        }

    }

    /**
     * query data on the db thread
     **/
    @WorkerThread
    private void queryData(long visibleBeginTime, long visibleEndTime) {
        // skip the db query before data is prepared
        if (!dataPrepared()) {
            LogUtil.d ("ThingChartController--queryData data not prepared yet, skipping");
            return;
        }
        // The width falls back to 1000 before the chart size is known.
        int chartDrawWidth = 1000;
        chartDrawWidth = initChartWidth()? mChartsDrawViewWidth :chartDrawWidth;

        int width    = chartDrawWidth > 0 ? chartDrawWidth : 1000;
        int visibleDataCountCur = TimeFormat.getMinuteCount(visibleEndTime - visibleBeginTime);
        visibleDataCountCur = visibleDataCountCur <= 0 ? 1 : visibleDataCountCur;
        // If one sample per minute fits in the width, every minute is requested. For example, a
        // 60-minute window at width 360 gives step 6 and curSteps 0 to 60. Otherwise one timestamp
        // per pixel is requested, rounded to the minute, so neighbouring pixels can repeat a
        // minute.
        boolean canRecoverAllData = visibleDataCountCur <= width;
        LogUtil.i("ThingChartController--queryData visibleDataCount=" + visibleDataCountCur + ",chartWidth=" + width + ",canShowAllPoints=" + canRecoverAllData + ",isInitChartWidth="+ isInitChartWidth);
        List<Long> times = new ArrayList<>();
        if (canRecoverAllData) {
            // full display
            float step = width * 1f / visibleDataCountCur;
            long timeStamp = TimeUtil.getStandardMinute(visibleBeginTime);
            // The loop stops on pixel position, not time, and timestamps outside the window are
            // skipped.
            for (int curStep = 0; (int) (curStep * step) <= width; curStep++, timeStamp += 60 * 1000) {
                if (timeStamp < visibleBeginTime || timeStamp > visibleEndTime) {
                    continue;
                }
                times.add(timeStamp);
            }
        } else {
            for (int i = 0; i <= width; i++) {
                long timeStamp = visibleBeginTime + i * (visibleEndTime - visibleBeginTime) / width;
                timeStamp = TimeFormat.formatTimeToMinuteTs(timeStamp);
                if (timeStamp < visibleBeginTime || timeStamp > visibleEndTime) {
                    continue;
                }
                times.add(timeStamp);
            }
        }

        // With no sensor type set, nothing is queried or sent, and the chart keeps its previous
        // points.
        ThingSensorTemHumDBType type = null;
        if (mCurrentSensorType == ChartSensorType.tem){
            type = ThingSensorTemHumDBType.TEM;
        }else if (mCurrentSensorType == ChartSensorType.hum) {
            type = ThingSensorTemHumDBType.HUM;
        }
        if (times.isEmpty() || type == null) {
            LogUtil.i ( "ThingChartController--queryData timestamps size: " + times.size() + " type: " + type);
            return;
        }
        // Runs synchronously on the db thread; the request's own window, type and timestamps are
        // stored on the result so the main thread handles it against that window.
        SensorDataResult sensorDataResult = ThingSensorDataCenterManager.getInstance().getDataCenter(mContext, mDevId)
                .queryData(type, visibleBeginTime, visibleEndTime, times);
        if (sensorDataResult != null) {
            sensorDataResult.type = type;
            sensorDataResult.startTime = visibleBeginTime;
            sensorDataResult.endTime = visibleEndTime;
            sensorDataResult.timestamps = times;
            L.d(TAG, "queryData  sensorDataResult:" + sensorDataResult.toString());
        }
        // Drops an undelivered older result; a null result is still sent and clears the chart.
        mHandler.removeMessages(INVALIDATE_VIEW_INT);
        Message message = mHandler.obtainMessage(INVALIDATE_VIEW_INT);
        message.obj = sensorDataResult;
        mHandler.sendMessage(message);
    }

    private boolean scale(float scale) {
        // The listener is passed to the interval lines, and every scale step changes the time
        // window.
        boolean onScale = mTimeIntervalLines.onScale(scale, mChartListener);
        onTimeChanged();
        return onScale;
    }

    /**
     * Message code shared by queryData and the main-thread handler.
     */
    public static final int INVALIDATE_VIEW_INT = 100;

    @Override
    public float[] getAllShowValue(ChartSensorType type, float[] tmp) {
        // The caller's array is reused when it has at least three entries; the order is max, min,
        // average, as in the one-argument form.
        if (tmp == null || tmp.length < 3) {
            tmp = new float[3];
        }

        if (ChartSensorType.tem.equals(type)) {
            tmp[0] = mTemAllMaxValue;
            tmp[1] = mTemAllMinValue;
            tmp[2] = mTemAvgValue;
        } else {
            tmp[0] = mHumAllMaxValue;
            tmp[1] = mHumAllMinValue;
            tmp[2] = mHumAvgValue;
        }

        return tmp;
    }

    @Override
    public float[] getRealShowValue(ChartSensorType type, float[] tmp) {
        // Same reuse rule and order as getAllShowValue, but filled with the window's own min and
        // max fields.
        if (tmp == null || tmp.length < 3) {
            tmp = new float[3];
        }
        if (ChartSensorType.tem.equals(type)) {
            tmp[0] = mTemMaxValue;
            tmp[1] = mTemMinValue;
            tmp[2] = mTemAvgValue;
        } else {
            tmp[0] = mHumMaxValue;
            tmp[1] = mHumMinValue;
            tmp[2] = mHumAvgValue;
        }

        return tmp;
    }

    /**
     * every drawable point should have PathPoint for distinguishing from other types of points
     **/
    public static class PathPoint{
        /* the sample drawn at this x position */
        ThingTemHum item;
        /**
         * x is the pixel slot; y is a pixel value or the reset value set by initPathPointArr.
         */
        Point temPoint = new Point();
        Point humPoint = new Point();

        /**
         * Instances are created only by acquirePathPoint.
         */
        private PathPoint() {}
    }
}
