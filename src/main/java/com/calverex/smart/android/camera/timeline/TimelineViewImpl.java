/*
 * Draws a scrollable one-day timeline with key ticks, short ticks, recorded-clip bands, a centre
 * cursor, a drag bubble and an optional two-handle selection range, and turns touches into time
 * changes. The view is measured wider than the screen (screen width plus the current tick level's
 * viewLength), and onDraw re-lays it out so that the x of currentTimeInMillisecond lands at
 * screenWidth/2 in the parent. Every time-to-x mapping here is screenWidth/2 + (t -
 * mostLeftTimeInMillisecond)/1000 * pixelsPerSecond. Drags, flings and pinches change the cursor
 * time or the tick level, and a Handler delays finger-up work by one second to resolve the clip
 * under the cursor before reporting to OnBarMoveListener. setUnitMode posts updateSize, which
 * resizes the view; the next onMeasure then reports the scale and lets drawSelectArea rebuild the
 * handle positions from the stored selection times.
 */
package com.calverex.smart.android.camera.timeline;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.timeline.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Keeps all state in fields that are shared by the touch path, the Handler callback and onDraw, so
 * most public setters only change a field and call postInvalidate.
 */
class TimelineViewImpl extends View {
    private static final String TAG = "ThingTimelineView";
    /**
     * Horizontal scale, computed as (view width - screenWidth) / wholeTimebarTotalSeconds and
     * recomputed in onDraw and measureWidth. Example: 4320 px of timeline over 86400 s gives 0.05
     * px/s, which is 180 px per hour.
     */
    private float pixelsPerSecond = 0;
    /**
     * Display width in px, taken from TimelineUtil. Half of it pads each end of the timeline so
     * that the first and last instants can still reach the screen centre.
     */
    private int screenWidth;
    private static final int SMALL_TICK_HALF_WIDTH_IN_DP = 1;
    private static final float SMALL_TICK_HALF_WIDTH = 1f;
    private static final int BIG_TICK_HALF_WIDTH = 1;
    private static final int BIG_TICK_HEIGHT_IN_DP = 8;//dp 小时刻度高
    /**
     * Together with textMargin[1] and textMargin[3], this sets the height of the label band at the
     * top; in portrait the cursor, key ticks, clip bands and selection all start below that band.
     */
    private static final int BIG_TICK_HEIGHT = TimelineUtil.dip2px(BIG_TICK_HEIGHT_IN_DP);
    private static final int KEY_TICK_TEXT_SIZE_IN_SP = 9;
    private static final int KEY_TICK_TEXT_SIZE = TimelineUtil.dip2px(KEY_TICK_TEXT_SIZE_IN_SP);
    //刻度/小刻度/时间字 画笔
    private Paint mMaxDividRuler = new Paint();
    /**
     * Height of the short-tick band. init overwrites this default with the smallRulerHeight
     * attribute, or 56 px when the attribute is absent.
     */
    private int mMinRulerHeight = TimelineUtil.dip2px(55.5f);
    private int linesColor = Color.argb(30, 255, 255, 255);
    private int textColor = Color.rgb(153, 160, 180);
    /**
     * Fill paint for clip bands; drawRecord sets its gradient shader before each pass.
     */
    private Paint timebarPaint = new Paint();
    private Shader contentShader;
    private Paint mCenterDividRuler = new Paint();
    private int mCenterRulerColor = Color.rgb(81, 106, 238);
    private int mCenterRulerWidth = TimelineUtil.dip2px(SMALL_TICK_HALF_WIDTH);
    private TextPaint keyTickTextPaint = new TextPaint();
    /**
     * Only index 1 (top label margin) and index 3 (bottom label margin) are read; init overwrites
     * both from attributes.
     */
    private int[] textMargin = {TimelineUtil.dip2px(0), TimelineUtil.dip2px(5), TimelineUtil.dip2px(0), TimelineUtil.dip2px(5)};
    /**
     * Tick systems keyed by TimelineUnitMode value; initTickCriterionMap fills it and updateSize
     * reads from it.
     */
    private Map<Integer, TimelineTickBean> tickCriterionMap = new HashMap<Integer, TimelineTickBean>();
    /**
     * Stays -1 until the first posted updateSize runs; setUnitMode compares against it to skip
     * switching to the level already in use.
     */
    private int currentTickCriterionIndex = -1;
    /**
     * Tick system in use. onDraw draws nothing while this is null, which lasts until the first
     * posted updateSize runs.
     */
    private TimelineTickBean timeBarTickModel;
    /**
     * Time under the centre cursor. It is written by touch, fling, Handler messages and setters,
     * and checkCurrentTimeInMillisecond keeps it within [mostLeft, mostRight].
     */
    private long currentTimeInMillisecond;
    private long mostLeftTimeInMillisecond;//根据基准时间确定
    private long mostRightTimeInMillisecond;//根据基准时间确定
    /**
     * Equals (mostRight - mostLeft)/1000 and must be recomputed whenever either edge moves,
     * because pixelsPerSecond divides by it.
     */
    private long wholeTimebarTotalSeconds;//总时间轴包含的秒数
    /**
     * Clips are read as sorted by start time: checkHasVideo compares neighbouring entries, and
     * setRecordDataExistTimeClipsList takes the first and last entries as the span.
     */
    private List<TimeBean> recordDataExistTimeClipsList = new ArrayList<TimeBean>();
    private boolean justScaledByPressingButton = false;//缩放后此变量置为true，以便回调缩放后的起止时间
    /**
     * Set by onMeasure after it reports a scale; it tells the next drawSelectArea to recompute the
     * handle x values from selectStartTime and selectEndTime.
     */
    private boolean scaleFinishedBeforeDraw = false;
    /**
     * While true, setCurrentTimeInMillisecond ignores external updates. queryResult sets it, and
     * only setQueryNewVideoData clears it.
     */
    private boolean isQueryNewVideoData = false;
    /**
     * Gates the QUERY_DATA path: queryResult clears it and setCanQueryData restores it.
     */
    private boolean canQueryData = true;
    /**
     * When true, onTouchEvent consumes every event without acting on it.
     */
    private boolean isNotTouch;
    /**
     * True from the moment QUERY_DATA is scheduled until queryResult runs; it blocks
     * setCurrentTimeInMillisecond.
     */
    private boolean isWaiting;
    /**
     * Makes the next onLayout fall back to the default layout once, after which it is cleared.
     */
    private boolean isChangeOrientation;
    /**
     * Read through getContext() during field initialisation, which runs after the View constructor
     * has stored the context.
     */
    private String timeAmString = getContext().getString(R.string.timer_am);
    private String timePmString = getContext().getString(R.string.timer_pm);
    //与刻度相关
    private boolean showShortMark = true;//是否显示小刻度标记
    private boolean showTimeText = true;//是否显示具体时间文字
    private boolean showBottomLine = true;
    private boolean isLandscape;

    private TimeZone timeZone = TimeZone.getDefault();
    /**
     * Only used to get a fling duration that suits the release velocity; the motion itself is
     * driven by mFlingAnim.
     */
    private Scroller scroller = new Scroller(getContext());
    private VelocityTracker mVelocityTracker;
    private ValueAnimator mFlingAnim;
    private long flingStartTimeInMillSecond;
    /**
     * Bound to the looper of the thread that constructs the view. ACTION_DOWN and ACTION_UP are
     * queued by touch handling, while ACTION_INVALIDATE and QUERY_DATA are delayed one second from
     * the ACTION_UP case.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Returning false lets the Handler's own handleMessage run as well.
            switch (msg.what) {
                case ACTION_UP:
                    // Work happens only when the finger-up time differs from the time saved at
                    // ACTION_DOWN, so a tap without movement does nothing. dragWaiting then stays
                    // true until QUERY_DATA or ACTION_INVALIDATE runs, which keeps external time
                    // updates out in between.
                    if (currentTimeInMillisecond != lastCurrentTimeInMillisecond) {
                        TimeBean tb = checkHasVideo();
                        dragWaiting = true;
                        // No clip covers or follows the cursor: after one second ACTION_INVALIDATE
                        // puts the cursor back to the pre-drag time, and the listener receives -1
                        // for start, end and time.
                        if (tb == null) {
                            if (handler.hasMessages(ACTION_INVALIDATE)) {
                                handler.removeMessages(ACTION_INVALIDATE);
                            }
                            handler.sendEmptyMessageDelayed(ACTION_INVALIDATE, 1000);
                            if (mOnBarMoveListener != null) {
                                mOnBarMoveListener.onBarMoveFinish(-1, -1, -1);
                            }
                        } else {
                            if (mOnBarMoveListener != null) {
                                // Any earlier QUERY_DATA is dropped, so only the last release
                                // within a second triggers a query; the clip travels in
                                // message.obj.
                                if (canQueryData) {
                                    isWaiting = true;
                                    handler.removeMessages(QUERY_DATA);
                                    Message message = new Message();
                                    message.obj = tb;
                                    message.what = QUERY_DATA;
                                    handler.sendMessageDelayed(message, 1000);
                                }
                            }
                        }
                    }
                    break;
                case ACTION_DOWN:
                    // Cancels a pending revert so that a new touch keeps the current time.
                    if (handler.hasMessages(ACTION_INVALIDATE)) {
                        handler.removeMessages(ACTION_INVALIDATE);
                    }
                    if (mOnBarMoveListener != null) {
                        mOnBarMoveListener.onBarActionDown();
                    }
                    break;
                case ACTION_INVALIDATE:
                    //仍在等待时，当前时间恢复为滑动前的当前时间
                    if (dragWaiting) {
                        // Example: the user drags from 10:00 to 10:40 where no clip exists; one
                        // second later the cursor returns to 10:00.
                        currentTimeInMillisecond = lastCurrentTimeInMillisecond;
                    }
                    dragWaiting = false;
                    postInvalidate();
                    break;
                case QUERY_DATA:
                    // queryResult clamps the time into the clip and reports it to the listener.
                    dragWaiting = false;
                    queryResult(msg);
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    private ScaleGestureDetector scaleGestureDetector;
    /**
     * Time of the last level change; scaleTimebarByFactor allows at most one change per second.
     */
    private long lastScaleTime;//上一次缩放动作发生的时间
    private boolean is24hour = true;//是否24小时格式


    private OnBarMoveListener mOnBarMoveListener;
    private OnBarScaledListener mOnBarScaledListener;
    private OnSelectedTimeListener onSelectedTimeListener;
    private OnActionPointListener onActionPointListener;

    /**
     * Pixel width of one key-tick interval. init sets it to screenWidth/6, so six key intervals
     * fit across the screen.
     */
    private int spacePerUnit;//每个单位的长度

    //选中区
    private boolean isSelectTimeArea = false;//默认不能选中
    /**
     * Handle width, and also the touch slop for grabbing a handle: a down within this many px of a
     * handle's x selects that handle.
     */
    private int selectTimeStrokeWidth = TimelineUtil.dip2px(12f);
    /**
     * Stroke in px of the top and bottom edge lines that join the two handles.
     */
    private int selectTimeStrokeWidth2 = 4;
    private int selectAreaColor = Color.rgb(255, 196, 0);
    private int selectCenterColor = Color.rgb(51, 51, 51);
    private int bubbleColor = Color.rgb(255, 255, 255);
    private int bubbleTextColor = Color.rgb(0x02, 0x02, 0x02);
    private Paint selectAreaPaint = new Paint();
    private Paint selectCenterPaint = new Paint();
    private Paint bubblePaint = new Paint();
    private TextPaint bubbleTextPaint = new TextPaint();
    private int landscapeBgColor = Color.parseColor("#FF0F0F0F");
    private int portraitBgColor = Color.parseColor("#00000000");

    private int bubbleWidth = TimelineUtil.dip2px(40f);
    private boolean bubbleVisibleWhenDrag = true;
    private boolean showBubbleWhenDrag = true;


    /**
     * UTC second of the first tick boundary found by onDraw. It is aligned so that adding
     * zoneOffsetInSeconds gives a multiple of the min tick, and drawTick and drawRecord count
     * ticks from it.
     */
    long firstTickToSeeInSecondUTC = -1;//屏幕上第一个可见刻度时间
    /**
     * View x of the left handle. A value of -1 on both sides means the handles are not placed yet,
     * and drawSelectArea then centres a default range on the cursor.
     */
    private float selectTimeAreaDistanceLeft = -1;
    private float selectTimeAreaDistanceRight = -1;
    /**
     * Handle x values saved at ACTION_DOWN and after each selection gesture; they serve the hit
     * tests and are the base for long-press moves.
     */
    private float lastSelectTimeAreaDistanceLeft;
    private float lastSelectTimeAreaDistanceRight;
    private long selectStartTime;//开始时间
    private long selectEndTime;//结束时间
    /**
     * Both limits are in seconds and are compared with handle distances divided by
     * pixelsPerSecond.
     */
    private long selectTimeMin = 10;//选择时间范围  默认10s
    private long selectTimeMax = 10 * 60;//选择时间范围 默认10min
    /**
     * 150 s on each side, so a default selection spans 300 s.
     */
    private long defaultSelectTime = 150 * 1000;//默认选择时间的一半， 单位millisecond
    /**
     * Half width of the default selection in px, equal to 150 s times pixelsPerSecond;
     * drawSelectArea sets it.
     */
    private float defaultSelectArea;
    /**
     * Values of mode. They share numbers with the Handler message codes below, and MOVEING equals
     * DRAG, so mode == MOVEING holds both after ACTION_DOWN and while dragging.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private static final int SELECT_LEFT_DRAG = 3;//拖拽左侧
    private static final int SELECT_RIGHT_DRAG = 4;//拖拽右侧
    private static final int LONG_PRESS = 5;//长按时移动选中区

    private static final int SELECT_LEFT_DOWN = 6;//按下左侧
    private static final int SELECT_RIGHT_DOWN = 7;//按下右侧
    /**
     * Handler message codes, stored in Message.what and kept apart from mode.
     */
    private static final int ACTION_UP = 2;//手指抬起
    private static final int ACTION_DOWN = 3;//手指按下

    private static final int ACTION_INVALIDATE = 4;//刷新界面
    /**
     * Raw zone offset without daylight saving, refreshed on every onDraw.
     */
    int zoneOffsetInSeconds;//当前时区偏离UTC的秒数
    /**
     * True from a finger-up that changed the time until ACTION_INVALIDATE or QUERY_DATA runs.
     * While it is set, ACTION_DOWN keeps the older lastCurrentTimeInMillisecond, so a revert goes
     * back to before both drags.
     */
    private boolean dragWaiting;

    private static final int QUERY_DATA = 5;//查询

    private static final int MOVEING = 1;//默认时间轴移动的状态
    /**
     * Gesture state that drives onTouchEvent, the bubbles and handleActionUp.
     */
    private int mode = NONE;
    /**
     * Raw screen x of the previous move. Raw x is used because the view itself moves while
     * dragging, so local x would drift.
     */
    float lastX;
    float downX = 0;
    float downY = 0;
    float curX = 0;
    /**
     * Time of the down event, used for the 800 ms long-press test.
     */
    long startTime = 0;
    /**
     * Float.MAX_VALUE marks the first long-press move, so that move never scrolls the view.
     */
    float lastLongPressDx;
    boolean mIsLongPressed = false;
    /**
     * Limits shake() to one vibration per gesture.
     */
    boolean isShakeFlag = false;
    long lastCurrentTimeInMillisecond = 0;//上一次松手后的当前时间
    private boolean moveFlag = false;
    /**
     * When true, pinching re-posts a MOVEING message 10100 ms ahead, replacing any pending one.
     */
    boolean lastMoveState;
    /**
     * Height stored by onMeasure; portrait drawing uses it as the bottom edge.
     */
    private int viewHeight;

    public TimelineViewImpl(Context context) {
        this(context, null);
    }

    public TimelineViewImpl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end in init, which reads attributes and posts the first level switch.
     */
    public TimelineViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr);
    }

    /**
     * 将当前MotionEvent 加入到VelocityTracker类实例中
     *
     * @param event input event
     */
    private void addMovement2VelocityTracker(MotionEvent event) {
        // Does nothing once ACTION_UP has recycled the tracker. The shift to raw x matters because
        // onDraw re-lays out the view during a drag, so local coordinates would include that
        // movement and distort the velocity.
        if (mVelocityTracker != null) {
            // 将事件的x坐标换算为屏幕坐标
            event.offsetLocation(event.getRawX() - event.getX(), 0);

            mVelocityTracker.addMovement(event);
        }
    }

    /**
     * 保证当前currentTimeInMillisecond 在 mostLeft 和 mostRight 之间，超出范围时修正并返回true
     *
     * @return 若超出范围返回true
     */
    private boolean checkCurrentTimeInMillisecond() {
        //判断sur 是否已经移到界外
        if (currentTimeInMillisecond >= mostRightTimeInMillisecond) {
            // Also returns true when the time equals an edge, so a drag released exactly at an
            // edge starts no fling.
            currentTimeInMillisecond = mostRightTimeInMillisecond;
            return true;
        } else if (currentTimeInMillisecond <= mostLeftTimeInMillisecond) {
            currentTimeInMillisecond = mostLeftTimeInMillisecond;
            return true;
        }
        return false;
    }

    /**
     * 当currentTime落在一段录像块内，返回该录像块；  否则返回null
     *
     * @return 当currentTime落在一段录像块内，返回该录像块；  否则返回null
     */
    private TimeBean checkHasVideo() {
        // Expects clips sorted by start. Before the first clip it returns that clip without moving
        // the cursor. Between neighbours it returns clip i when the cursor is inside it, and
        // otherwise snaps the cursor forward to the next clip's start. Example: clips 10:00–10:05
        // and 10:20–10:30 with the cursor at 10:10 fall in the gap, so the cursor becomes 10:20
        // and the second clip is returned. After the last clip's end, or exactly at it, the result
        // is null.
        if (recordDataExistTimeClipsList != null && recordDataExistTimeClipsList.size() > 0) {
            if (currentTimeInMillisecond < recordDataExistTimeClipsList.get(0).getStartTimeInMillisecond()) {
                return recordDataExistTimeClipsList.get(0);
            }
            for (int i = 0, size = recordDataExistTimeClipsList.size(); i < size; i++) {
                if (i < size - 1 && recordDataExistTimeClipsList.get(i).getStartTimeInMillisecond() <= currentTimeInMillisecond && currentTimeInMillisecond <= recordDataExistTimeClipsList.get(i + 1).getStartTimeInMillisecond()) {
                    if (currentTimeInMillisecond <= recordDataExistTimeClipsList.get(i).getEndTimeInMillisecond()) {
                        return recordDataExistTimeClipsList.get(i);
                    } else {
                        currentTimeInMillisecond = recordDataExistTimeClipsList.get(i + 1).getStartTimeInMillisecond();
                        return recordDataExistTimeClipsList.get(i + 1);
                    }
                }
                if (i == size - 1 && currentTimeInMillisecond < recordDataExistTimeClipsList.get(i).getEndTimeInMillisecond()) {
                    return recordDataExistTimeClipsList.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Clamps the selection times to the day edges; the handle x values are left unchanged.
     */
    private void checkSelectTime() {
        if (selectStartTime < mostLeftTimeInMillisecond) {
            selectStartTime = mostLeftTimeInMillisecond;
        }
        if (selectEndTime > mostRightTimeInMillisecond) {
            selectEndTime = mostRightTimeInMillisecond;
        }
    }

    /**
     * Keeps the right handle at or before the timeline end (width - screenWidth/2) and the left
     * handle at or after its start (screenWidth/2); the other two bounds are not checked.
     */
    private void checkSelectTimeAreaDistanceRight() {
        if (selectTimeAreaDistanceRight > getWidth() - screenWidth / 2.f) {
            selectTimeAreaDistanceRight = getWidth() - screenWidth / 2.f;
        }
        if (selectTimeAreaDistanceLeft < screenWidth / 2.f) {
            selectTimeAreaDistanceLeft = screenWidth / 2.f;
        }
    }

    /**
     * 绘制当前时间泡泡
     *
     * @param canvas 画布
     */
    private void drawCurrTimeBubble(final Canvas canvas) {//滑动开始会有泡泡显示
        // Drawn when mode is MOVEING (the same value as DRAG) and drag bubbles are on;
        // showSelectTimeArea turns bubbleVisibleWhenDrag off. The width is the measured text plus
        // half a handle width, and in landscape the bubble moves up by its own height.
        if (mode == MOVEING && bubbleVisibleWhenDrag) {
            final int bubbleHeight = BIG_TICK_HEIGHT + textMargin[1];
            String bubbleValueText = getBubbleTimeStringFromLong(currentTimeInMillisecond);

            bubbleWidth = (int) (bubbleTextPaint.measureText(bubbleValueText) + getHalfStrokeWidth());
            float curXCor2 = (currentTimeInMillisecond - mostLeftTimeInMillisecond) / 1000.f * pixelsPerSecond;
            int bubbleXCor = (int) (curXCor2 + screenWidth / 2.f);
            float cur = 0;
            if (isLandscape) {
                cur = -bubbleHeight;
            }
            canvas.drawRoundRect(new RectF(bubbleXCor - bubbleWidth / 2, 0 + cur, bubbleXCor + bubbleWidth / 2, bubbleHeight - 10 + cur), 5, 5, bubblePaint);
            canvas.drawText(bubbleValueText, bubbleXCor - bubbleWidth / 2 + selectTimeStrokeWidth / 4, bubbleHeight - 20 + cur, bubbleTextPaint);
        }
    }

    /**
     * Draw middle line indicating current time.
     *
     * @param canvas = current canvas.
     */
    private void drawMiddleCursor(Canvas canvas) {
        // Cursor x is the time offset in px plus half a screen; after onDraw's layout call that x
        // sits at the screen centre. In portrait the line starts below the label band.
        float curXCor = (currentTimeInMillisecond - mostLeftTimeInMillisecond) / 1000.f * pixelsPerSecond;
        int curXCor2 = (int) (curXCor + screenWidth / 2.0f);
        if (isLandscape) {
            canvas.drawLine(curXCor2, 0, curXCor2, getHeight(), mCenterDividRuler);
        } else {
            int startYCor = BIG_TICK_HEIGHT + textMargin[1] + textMargin[3];
            canvas.drawLine(curXCor2, startYCor, curXCor2, viewHeight, mCenterDividRuler);
        }
    }

    /**
     * 绘制录像块
     *
     * @param canvas canvas parameter
     */
    private void drawRecord(Canvas canvas) {
        // The scan window starts 20 min ticks before the first visible tick and ends one screen
        // width plus 30 min ticks after it, in seconds. Example: with 720 s ticks it starts 4 h
        // before the first tick.
        long firstTickSec = firstTickToSeeInSecondUTC + getTimeBarTickModel().getMinTickInSecond() * -20;
        if (recordDataExistTimeClipsList != null && recordDataExistTimeClipsList.size() > 0) {
            try {
                // This is the index of the first element, so drawing starts at index 0 and every
                // clip up to the window end is drawn.
                int startIndex = recordDataExistTimeClipsList.indexOf(recordDataExistTimeClipsList.get(0));
                long endTime = (long) (firstTickSec + screenWidth / pixelsPerSecond + getTimeBarTickModel().getMinTickInSecond() * 30);
                // The vertical gradient is built once from the height at that moment;
                // setContentShader replaces it.
                if (contentShader == null) {
                    int cloudVideoColor = Color.argb(0x3E, 0x4F, 0x67, 0xEE);
                    int localVideoColor = Color.argb(0x09, 0x4D, 0x68, 0xFF);
                    contentShader = new LinearGradient(0, 0, 0, getHeight(), new int[]{cloudVideoColor, localVideoColor}, null, Shader.TileMode.CLAMP);
                }
                timebarPaint.setShader(contentShader);
                timebarPaint.setStyle(Paint.Style.FILL);
                for (int i = startIndex; i < recordDataExistTimeClipsList.size(); i++) {
                    // Clip edges map to x with the same formula the cursor uses.
                    float sPosition = (float) (pixelsPerSecond * (recordDataExistTimeClipsList.get(i).getStartTimeInMillisecond() - mostLeftTimeInMillisecond) / 1000);
                    float sPositionUI = screenWidth / 2.0f + sPosition;
                    float ePosition = (float) (pixelsPerSecond * (recordDataExistTimeClipsList.get(i).getEndTimeInMillisecond() - mostLeftTimeInMillisecond) / 1000);
                    float ePositionUI = screenWidth / 2.0f + ePosition;
                    if (isLandscape) {

                        canvas.drawRect(new RectF(sPositionUI, 0, ePositionUI, getHeight()), timebarPaint);
                    } else {
                        canvas.drawRect(new RectF(sPositionUI, BIG_TICK_HEIGHT + textMargin[1] + textMargin[3], ePositionUI, getHeight()), timebarPaint);

                    }

                    // endTime is in seconds, hence the * 1000. The first clip that ends past the
                    // window stops the loop, so later clips are not drawn.
                    if (recordDataExistTimeClipsList.get(i).getEndTimeInMillisecond() >= endTime * 1000) {
                        return;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void drawSelectArea(final Canvas canvas) {
        if (isSelectTimeArea) {//绘制选中区
            // 150 s in px, the half width of the default selection, matching defaultSelectTime.
            defaultSelectArea = 60 * pixelsPerSecond * 2.5f;
            // First draw after showSelectTimeArea: places a 300 s range centred on the cursor, or
            // against whichever timeline end is within 150 s of it.
            if (selectTimeAreaDistanceLeft < 0 && selectTimeAreaDistanceRight < 0) {
                // Integer division by 1000 drops the milliseconds of both times before scaling.
                float curXCor = (currentTimeInMillisecond / 1000 - mostLeftTimeInMillisecond / 1000) * pixelsPerSecond;
                float curXCor2 = (int) (curXCor + screenWidth / 2.0f);//当前时间X坐标
                if (curXCor2 <= screenWidth / 2.f + defaultSelectArea) {
                    selectTimeAreaDistanceLeft = screenWidth / 2.f;
                    selectTimeAreaDistanceRight = screenWidth / 2.f + defaultSelectArea * 2;
                } else if (curXCor2 >= getWidth() - screenWidth / 2.f - defaultSelectArea) {
                    selectTimeAreaDistanceRight = getWidth() - screenWidth / 2.f;
                    selectTimeAreaDistanceLeft = getWidth() - screenWidth / 2.f - defaultSelectArea * 2;
                } else {
                    selectTimeAreaDistanceLeft = curXCor2 - defaultSelectArea;
                    selectTimeAreaDistanceRight = curXCor2 + defaultSelectArea;
                }
            } else {
                // After a zoom the px scale has changed, so the handle x values are rebuilt from
                // the stored times and then clamped.
                if (justScaledByPressingButton || scaleFinishedBeforeDraw) {//缩放后根据选择时间重新计算选中区位置
                    scaleFinishedBeforeDraw = false;
                    float sPosition = (float) (pixelsPerSecond * (selectStartTime / 1000 - mostLeftTimeInMillisecond / 1000));
                    selectTimeAreaDistanceLeft = screenWidth / 2.0f + sPosition;
                    float ePosition = (float) (pixelsPerSecond * (selectEndTime / 1000 - mostLeftTimeInMillisecond / 1000));
                    selectTimeAreaDistanceRight = screenWidth / 2.0f + ePosition;
                    checkSelectTimeAreaDistanceRight();
                }
            }
            Log.e("drawSelectArea", "selectTimeAreaDistanceLeft ===" + selectTimeAreaDistanceLeft);
            float startYCor = BIG_TICK_HEIGHT + textMargin[1] + textMargin[3];
            canvas.drawRoundRect(new RectF(selectTimeAreaDistanceLeft - getHalfStrokeWidth(), startYCor, selectTimeAreaDistanceLeft + getHalfStrokeWidth(), viewHeight), 5, 5, selectAreaPaint);
            canvas.drawLine(selectTimeAreaDistanceLeft - 3, viewHeight - ((viewHeight - startYCor) / 2) - 10, selectTimeAreaDistanceLeft - 3, viewHeight - ((viewHeight - startYCor) / 2) + 10, selectCenterPaint);
            canvas.drawLine(selectTimeAreaDistanceLeft + 3, viewHeight - ((viewHeight - startYCor) / 2) - 10, selectTimeAreaDistanceLeft + 3, viewHeight - ((viewHeight - startYCor) / 2) + 10, selectCenterPaint);

            canvas.drawRoundRect(new RectF(selectTimeAreaDistanceRight - getHalfStrokeWidth(), startYCor, selectTimeAreaDistanceRight + getHalfStrokeWidth(), viewHeight), 5, 5, selectAreaPaint);
            canvas.drawLine(selectTimeAreaDistanceRight + 3, viewHeight - ((viewHeight - startYCor) / 2) - 10, selectTimeAreaDistanceRight + 3, viewHeight - ((viewHeight - startYCor) / 2) + 10, selectCenterPaint);
            canvas.drawLine(selectTimeAreaDistanceRight - 3, viewHeight - ((viewHeight - startYCor) / 2) - 10, selectTimeAreaDistanceRight - 3, viewHeight - ((viewHeight - startYCor) / 2) + 10, selectCenterPaint);

            // Set after the handles are drawn, so only the edge lines use this stroke; the handle
            // round rects use the paint's fill style.
            selectAreaPaint.setStrokeWidth(selectTimeStrokeWidth2);//线宽
            canvas.drawLine(selectTimeAreaDistanceLeft, startYCor + (selectTimeStrokeWidth2 / 2.f), selectTimeAreaDistanceRight, startYCor + (selectTimeStrokeWidth2 / 2.f), selectAreaPaint);
            canvas.drawLine(selectTimeAreaDistanceLeft, viewHeight - (selectTimeStrokeWidth2 / 2.f), selectTimeAreaDistanceRight, viewHeight - (selectTimeStrokeWidth2 / 2.f), selectAreaPaint);

            if (showBubbleWhenDrag) {
                final int bubbleHeight = BIG_TICK_HEIGHT + textMargin[1];
                // The left bubble starts at the handle's left edge and extends right, and the
                // right bubble ends at the handle's right edge and extends left, so both stay over
                // the selection.
                if (mode == SELECT_LEFT_DRAG || mode == SELECT_LEFT_DOWN) {//拖动左侧时显示左侧时间泡泡
                    String bubbleValueText = getBubbleTimeStringFromLong(selectStartTime);

                    float stringWidth = bubbleTextPaint.measureText(bubbleValueText);
                    bubbleWidth = (int) (stringWidth + getHalfStrokeWidth());
                    canvas.drawRoundRect(new RectF(selectTimeAreaDistanceLeft - getHalfStrokeWidth(), 0, selectTimeAreaDistanceLeft - getHalfStrokeWidth() + bubbleWidth, bubbleHeight - 10), 5, 5, bubblePaint);

                    canvas.drawText(bubbleValueText, selectTimeAreaDistanceLeft - selectTimeStrokeWidth / 4.f, bubbleHeight - 20, bubbleTextPaint);
                } else if (mode == SELECT_RIGHT_DRAG || mode == SELECT_RIGHT_DOWN) {//拖动右侧时显示右侧时间泡泡
                    String bubbleValueText = getBubbleTimeStringFromLong(selectEndTime);
                    float stringWidth = bubbleTextPaint.measureText(bubbleValueText);
                    bubbleWidth = (int) (stringWidth + getHalfStrokeWidth());
                    canvas.drawRoundRect(new RectF(selectTimeAreaDistanceRight + getHalfStrokeWidth() - bubbleWidth, 0, selectTimeAreaDistanceRight + getHalfStrokeWidth(), bubbleHeight - 10), 5, 5, bubblePaint);
                    canvas.drawText(bubbleValueText, selectTimeAreaDistanceRight + selectTimeStrokeWidth / 4.f - stringWidth, bubbleHeight - 20, bubbleTextPaint);
                }
            }
            // Fires on every redraw in selection mode, not only when the range changes.
            if (onSelectedTimeListener != null) {
                onSelectedTimeListener.onDragging(selectStartTime / 1000, selectEndTime / 1000);
            }
        }
    }

    /**
     * 绘制给定时间轴刻度
     *
     * @param canvas canvas parameter
     */
    private void drawTick(Canvas canvas) {
        // ticks is the number of min ticks across one screen; the loop adds 20 before and 12 after
        // to cover the scroll margin. Example: 1080 px at 0.05 px/s with 720 s ticks gives 30.
        int ticks = (int) (screenWidth / pixelsPerSecond / getTimeBarTickModel().getMinTickInSecond());
        for (int i = -20; i <= ticks + 12; i++) {
            long tickInSecond = firstTickToSeeInSecondUTC + getTimeBarTickModel().getMinTickInSecond() * i;
            long tickInSecondWithLocalTimeZone = tickInSecond + zoneOffsetInSeconds;
            // A tick is a key tick when its local-time second is a multiple of the key interval,
            // for example each whole local hour in the 3600/720 system; all other ticks become
            // short marks.
            if (tickInSecondWithLocalTimeZone % getTimeBarTickModel().getKeyTickInSecond() == 0) {
                float tickPositionUI = (float) (pixelsPerSecond * (tickInSecond - mostLeftTimeInMillisecond / 1000)) + screenWidth / 2.0f;
                // Portrait key ticks are inset at top and bottom by a quarter of the height left
                // after the label band and the short-tick band.
                int gap = (getHeight() - BIG_TICK_HEIGHT - textMargin[1] - textMargin[3] - mMinRulerHeight) / 4;
                RectF tickRect = isLandscape ? new RectF(tickPositionUI - 0.5f, 10, tickPositionUI + 0.5f, getHeight() - 10) : new RectF(tickPositionUI - 0.5f, BIG_TICK_HEIGHT + textMargin[1] + textMargin[3] + gap, tickPositionUI + 0.5f, getHeight() - gap);

                canvas.drawRect(tickRect, mMaxDividRuler);
                if (showTimeText) {
                    // Below index 4, labels use HH:mm or hh:mm chosen from the live is24hour;
                    // otherwise they use the tick system's stored pattern.
                    String tmp = getTimeStringFromLong(tickInSecond * 1000, currentTickCriterionIndex < 4 ? (is24hour ? "HH:mm" : "hh:mm") : getTimeBarTickModel().getDataPattern());
                    canvas.drawText(tmp, tickPositionUI - keyTickTextPaint.measureText(tmp) / 2, isLandscape ? getHeight() - textMargin[3] : BIG_TICK_HEIGHT + textMargin[1], keyTickTextPaint);

                }
            } else {
                // firstTickToSeeInSecondUTC is aligned to the min tick in local time and each step
                // adds one min tick, so this test holds for every non-key tick; whether it is
                // drawn then depends on showShortMark.
                if (showShortMark && tickInSecondWithLocalTimeZone % getTimeBarTickModel().getMinTickInSecond() == 0) {
                    float tickPositionUI = (float) (pixelsPerSecond * (tickInSecond - mostLeftTimeInMillisecond / 1000)) + screenWidth / 2.0f;
                    // In landscape the rect is empty, so short marks draw nothing. In portrait
                    // they sit between 1.5 and 0.5 short-band heights above the bottom.
                    RectF tickRect = isLandscape ? new RectF() : new RectF(tickPositionUI - 0.5f, getHeight() - mMinRulerHeight - (mMinRulerHeight / 2), tickPositionUI + 0.5f, getHeight() - mMinRulerHeight / 2);
                    canvas.drawRect(tickRect, mMaxDividRuler);
                }
            }
        }
    }

    /**
     * In 12-hour mode the AM/PM word comes from HOUR_OF_DAY in the same zone. Example: 13:05:00
     * becomes 01:05:00 followed by the pm string.
     */
    private String getBubbleTimeStringFromLong(long millisecond) {
        String timeStr = getTimeStringFromLong(millisecond, is24hour ? "HH:mm:ss" : "hh:mm:ss");
        if (is24hour) {
            return timeStr;
        } else {
            Date date = new Date(millisecond);
            Calendar c = Calendar.getInstance(timeZone);
            c.setTime(date);
            int cur = c.get(Calendar.HOUR_OF_DAY);
            String s;
            if (cur > 11) {
                s = timePmString;
            } else {
                s = timeAmString;
            }
            return String.format("%1$s %2$s", timeStr, s);

        }
    }

    /**
     * Synchronized on the view, like the other time setters.
     */
    private synchronized long getCurrentTimeInMillisecond() {
        return currentTimeInMillisecond;
    }

    /**
     * Half the handle width; used to test handle edges and to size bubbles.
     */
    private int getHalfStrokeWidth() {
        return selectTimeStrokeWidth / 2;
    }

    /**
     * Time at the screen's left edge: half a screen width converted to ms. Example: 540 px at 0.05
     * px/s is 10800 s, so the left edge is 3 h before the cursor.
     */
    private long getScreenLeftTimeInMillisecond() {
        return getCurrentTimeInMillisecond() - (long) ((screenWidth * 1000.f) / 2.f / pixelsPerSecond);
    }

    private long getScreenRightTimeInMillisecond() {
        return getCurrentTimeInMillisecond() + (long) ((screenWidth * 1000.f) / 2.f / pixelsPerSecond);
    }

    /**
     * Recomputes the scale from the current width instead of reading pixelsPerSecond, then maps
     * the right handle's x back to a time.
     */
    private long getSelectEndTime() {
        long s = mostLeftTimeInMillisecond;
        float pixelPerSecond = (float) (getWidth() - screenWidth) / wholeTimebarTotalSeconds;
        long select_offset_time = (long) ((selectTimeAreaDistanceRight - screenWidth / 2.f) / pixelPerSecond * 1000);
        return s + select_offset_time;
    }

    /**
     * Inverse of the x mapping: mostLeft plus (x - screenWidth/2)/pixelsPerSecond seconds.
     */
    private long getSelectStartTime() {
        long s = mostLeftTimeInMillisecond;
        long select_offset_time = (long) (((selectTimeAreaDistanceLeft - screenWidth / 2.f) / pixelsPerSecond) * 1000);
        return s + select_offset_time;
    }

    private TimelineTickBean getTimeBarTickModel() {
        return timeBarTickModel;
    }

    /**
     * 根据给定时间戳，转换时间字符串
     *
     * @param timeInMillisecond 时间戳
     * @param timePattern       时间格式
     * @return 时间字符串
     */
    private String getTimeStringFromLong(long timeInMillisecond, String timePattern) {
        // Builds a new formatter on each call, set to the view's zone and the default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timePattern);
        simpleDateFormat.setTimeZone(timeZone);
        return simpleDateFormat.format(timeInMillisecond);
    }

    /**
     * In selection mode this only saves the handle positions and resets gesture state; otherwise
     * ACTION_UP starts the one-second clip lookup. It is called either at finger-up or, after a
     * fling, from the animator's end listener.
     */
    private void handleActionUp() {
        if (isSelectTimeArea) {
            initEventParams();
        } else {//fling只有在非选区模式下才工作
            handler.sendEmptyMessage(ACTION_UP);
            mode = NONE;
        }
        startTime = 0;
        isShakeFlag = false;
    }

    private void init(Context ctx, AttributeSet attr, int style) {
        // Attributes override the field defaults, and the TypedArray is recycled before init goes
        // on.
        TypedArray ta = ctx.obtainStyledAttributes(attr, R.styleable.ThingTimelineView);
        textMargin[1] = ta.getDimensionPixelSize(R.styleable.ThingTimelineView_topTextMargin, 0);
        textMargin[3] = ta.getDimensionPixelSize(R.styleable.ThingTimelineView_bottomTextMargin, 0);
        mMinRulerHeight = ta.getDimensionPixelSize(R.styleable.ThingTimelineView_smallRulerHeight, 56);
        textColor = ta.getColor(R.styleable.ThingTimelineView_timeScaleColor, Color.rgb(153, 160, 180));
        linesColor = ta.getColor(R.styleable.ThingTimelineView_linesColor, Color.argb(30, 255, 255, 255));
        bubbleColor = ta.getColor(R.styleable.ThingTimelineView_bubbleColor, Color.rgb(255, 255, 255));
        bubbleTextColor = ta.getColor(R.styleable.ThingTimelineView_bubbleTextColor, Color.rgb(0x02, 0x02, 0x02));
        landscapeBgColor = ta.getColor(R.styleable.ThingTimelineView_landscapeBgColor, Color.parseColor("#FF0F0F0F"));
        portraitBgColor = ta.getColor(R.styleable.ThingTimelineView_portraitBgColor, Color.parseColor("#00000000"));
        ta.recycle();
        initPaint();
        //The first int is the width, the second is the height.
        int[] wAndHArray = TimelineUtil.getScreenResolution(getContext());
        screenWidth = wAndHArray[0];
        // Six key intervals per screen width.
        spacePerUnit = screenWidth / 6;
        // The span starts as the local day containing now, with the cursor at its start.
        updateEdgeTime(System.currentTimeMillis());

        wholeTimebarTotalSeconds = (mostRightTimeInMillisecond - mostLeftTimeInMillisecond) / 1000;
        // getWidth() is still 0 during construction; the real scale is set in measureWidth and
        // onDraw.
        pixelsPerSecond = (float) (getWidth() - screenWidth) / wholeTimebarTotalSeconds;
        is24hour = TimelineUtil.is24hoursModel(ctx);
        initTickCriterionMap();
        // A pinch steps at most one tick level per call through scaleTimebarByFactor. onScaleEnd
        // marks the scale as done so that the next measure reports it.
        ScaleGestureDetector.OnScaleGestureListener onScaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (lastMoveState) {
                    if (handler.hasMessages(MOVEING)) {
                        handler.removeMessages(MOVEING);
                    }
                    handler.sendEmptyMessageDelayed(MOVEING, 10100);
                }

                scaleTimebarByFactor(detector.getScaleFactor(), false);
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                justScaledByPressingButton = true;//缩放结束后，本变量置为true
            }
        };
        scaleGestureDetector = new ScaleGestureDetector(getContext(), onScaleGestureListener);
        this.setBackgroundColor(portraitBgColor);

        // Platform fling thresholds in px per second, used at ACTION_UP.
        mMaximumVelocity = ViewConfiguration.get(ctx).getScaledMaximumFlingVelocity();
        mMinimumVelocity = ViewConfiguration.get(ctx).getScaledMinimumFlingVelocity();
        // Posts the first updateSize, which creates timeBarTickModel; until then onDraw returns
        // early.
        setUnitMode(TimelineUnitMode.Mode_3600);
        initData();
    }

    /**
     * Repeats the width and scale setup from init.
     */
    private synchronized void initData() {
        int[] wAndHArray = TimelineUtil.getScreenResolution(getContext());
        screenWidth = wAndHArray[0];
        wholeTimebarTotalSeconds = (mostRightTimeInMillisecond - mostLeftTimeInMillisecond) / 1000;
        pixelsPerSecond = (float) (getWidth() - screenWidth) / wholeTimebarTotalSeconds;
    }

    /**
     * Ends a selection gesture: the current handle x values become the base for the next hit test
     * and long-press move.
     */
    private void initEventParams() {
        lastSelectTimeAreaDistanceLeft = selectTimeAreaDistanceLeft;
        lastSelectTimeAreaDistanceRight = selectTimeAreaDistanceRight;
        startTime = 0;
        mode = NONE;
        curX = 0;
        downX = 0;
        mIsLongPressed = false;
        postInvalidate();
    }

    private void initPaint() {
        mMaxDividRuler.setAntiAlias(true);
        mMaxDividRuler.setColor(linesColor);
        mMaxDividRuler.setStrokeWidth(SMALL_TICK_HALF_WIDTH);

        mCenterDividRuler.setAntiAlias(true);
        mCenterDividRuler.setColor(mCenterRulerColor);
        mCenterDividRuler.setStrokeWidth(mCenterRulerWidth);

        keyTickTextPaint.setAntiAlias(true);
        keyTickTextPaint.setTextSize(KEY_TICK_TEXT_SIZE);
        keyTickTextPaint.setColor(textColor);

        timebarPaint.setAntiAlias(true);
        timebarPaint.setStyle(Paint.Style.FILL);

        selectAreaPaint.setAntiAlias(true);
        selectAreaPaint.setColor(selectAreaColor);

        selectCenterPaint.setAntiAlias(true);
        selectCenterPaint.setColor(selectCenterColor);
        selectCenterPaint.setStrokeWidth(2);

        bubblePaint.setAntiAlias(true);
        bubblePaint.setColor(bubbleColor);

        bubbleTextPaint.setAntiAlias(true);
        bubbleTextPaint.setTextSize(KEY_TICK_TEXT_SIZE);
        bubbleTextPaint.setColor(bubbleTextColor);
    }

    /**
     * Resets the handles to -1 so the next draw places them, and picks times centred on the cursor
     * with 150 s on each side, pushed inside the day. Example: a cursor 60 s after the day start
     * is within 150 s, so start is the day start and end is 300 s later.
     */
    private void initSelectTimeArea() {
        selectTimeAreaDistanceLeft = -1;
        selectTimeAreaDistanceRight = -1;
        if (currentTimeInMillisecond - mostLeftTimeInMillisecond <= defaultSelectTime) {
            selectStartTime = mostLeftTimeInMillisecond;
            selectEndTime = mostLeftTimeInMillisecond + defaultSelectTime * 2;
        } else if (mostRightTimeInMillisecond - currentTimeInMillisecond <= defaultSelectTime) {
            selectEndTime = mostRightTimeInMillisecond;
            selectStartTime = mostRightTimeInMillisecond - defaultSelectTime * 2;
        } else {
            selectStartTime = currentTimeInMillisecond - defaultSelectTime;
            selectEndTime = currentTimeInMillisecond + defaultSelectTime;
        }

    }

    /**
     * 定义刻度系统
     */
    private void initTickCriterionMap() {
        // Each system's viewLength is spacePerUnit px per key interval over the whole span;
        // key/min pairs are 60/12, 600/120 and 3600/720 s. Example: spacePerUnit 180 over 86400 s
        // gives 259200 px, 25920 px and 4320 px.
        TimelineTickBean tickCriterion60 = new TimelineTickBean();
        tickCriterion60.setKeyTickInSecond(60);
        tickCriterion60.setMinTickInSecond(12);
        tickCriterion60.setDataPattern(is24hour ? "HH:mm" : "hh:mm");
        tickCriterion60.setViewLength((int) ((float) spacePerUnit * wholeTimebarTotalSeconds / tickCriterion60.getKeyTickInSecond()));
        tickCriterionMap.put(TimelineUnitMode.Mode_60.getValue(), tickCriterion60);

        TimelineTickBean tickCriterion600 = new TimelineTickBean();
        tickCriterion600.setKeyTickInSecond(600);
        tickCriterion600.setMinTickInSecond(120);
        tickCriterion600.setDataPattern(is24hour ? "HH:mm" : "hh:mm");
        tickCriterion600.setViewLength((int) ((float) spacePerUnit * wholeTimebarTotalSeconds / tickCriterion600.getKeyTickInSecond()));
        tickCriterionMap.put(TimelineUnitMode.Mode_600.getValue(), tickCriterion600);

        TimelineTickBean tickCriterion3600 = new TimelineTickBean();
        tickCriterion3600.setKeyTickInSecond(3600);
        tickCriterion3600.setMinTickInSecond(720);
        tickCriterion3600.setDataPattern(is24hour ? "HH:mm" : "hh:mm");
        tickCriterion3600.setViewLength((int) ((float) spacePerUnit * wholeTimebarTotalSeconds / tickCriterion3600.getKeyTickInSecond()));
        tickCriterionMap.put(TimelineUnitMode.Mode_3600.getValue(), tickCriterion3600);

    }

    /**
     * The width is screenWidth plus the size the layout gives, which updateSize sets to
     * viewLength, so half a screen pads each end. The scale comes from that size alone: size 4320
     * over 86400 s gives 0.05 px/s. In UNSPECIFIED mode the width falls back to the suggested
     * minimum.
     */
    private int measureWidth(int widthMeasSpec) {
        int viewWidth = 0;
        int widthMode = MeasureSpec.getMode(widthMeasSpec);
        int width = MeasureSpec.getSize(widthMeasSpec);
        viewWidth = getSuggestedMinimumWidth();
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
            int[] wAndHArray = TimelineUtil.getScreenResolution(getContext());
            screenWidth = wAndHArray[0];
            viewWidth = screenWidth + width;
            pixelsPerSecond = (float) (width) / wholeTimebarTotalSeconds;

            if (mOnBarScaledListener != null) {
                mOnBarScaledListener.onBarScaled(getScreenLeftTimeInMillisecond(), getScreenRightTimeInMillisecond(), currentTimeInMillisecond);
            }
        }
        return viewWidth;
    }

    /**
     * Clamps the cursor second into the clip, then into the day, and reports the clip bounds and
     * the chosen second; a 09:58 cursor with a 10:00–10:05 clip moves to 10:00. It sets
     * canQueryData to false and isQueryNewVideoData to true, so further queries and external time
     * updates wait for setCanQueryData and setQueryNewVideoData.
     */
    private synchronized void queryResult(final Message msg) {
        isQueryNewVideoData = true;
        isWaiting = false;
        canQueryData = false;
        TimeBean tb = (TimeBean) msg.obj;
        long sec = currentTimeInMillisecond / 1000;

        if (sec < tb.getStartTime()) {
            sec = tb.getStartTime();
        } else if (sec > tb.getEndTime()) {
            sec = tb.getEndTime();
        }
        if (sec < mostLeftTimeInMillisecond / 1000) {
            sec = mostLeftTimeInMillisecond / 1000;
        }
        if (sec > mostRightTimeInMillisecond / 1000) {
            sec = mostRightTimeInMillisecond / 1000;
        }
        currentTimeInMillisecond = sec * 1000;
        postInvalidate();

        // Only reached through QUERY_DATA, which the ACTION_UP case posts only while a listener is
        // set.
        mOnBarMoveListener.onBarMoveFinish(tb.getStartTime(), tb.getEndTime(), sec);

    }

    /**
     * Allows at most one level step per second, counted from the last step taken. A factor above 1
     * steps in from index 2 to Mode_60 and from index 3 to Mode_600. A factor below 1 steps out
     * from index 1 to Mode_600 and from index 2 to Mode_3600. In selection mode the index-3
     * zoom-in and the index-2 zoom-out are blocked.
     */
    private void scaleTimebarByFactor(float factor, boolean justLoadData) {
        long currentTimeMillis = System.currentTimeMillis();
        if (lastScaleTime == 0 || (currentTimeMillis - lastScaleTime) >= 1000) {
            if (factor > 1) {//放大
                switch (currentTickCriterionIndex) {
                    case 2:
                        lastScaleTime = currentTimeMillis;
                        setUnitMode(TimelineUnitMode.Mode_60);


                        break;
                    case 3:
                        if (!isSelectTimeArea) {
                            lastScaleTime = currentTimeMillis;
                            setUnitMode(TimelineUnitMode.Mode_600);
                        }

                        break;
                    default:
                        break;
                }
            } else if (factor < 1) {//缩小
                switch (currentTickCriterionIndex) {
                    case 1:
                        lastScaleTime = currentTimeMillis;
                        setUnitMode(TimelineUnitMode.Mode_600);


                        break;
                    case 2:

                        if (!isSelectTimeArea) {
                            lastScaleTime = currentTimeMillis;
                            setUnitMode(TimelineUnitMode.Mode_3600);
                        }

                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void setCurrentTickCriterionIndex(int index) {
        this.currentTickCriterionIndex = index;
    }

    /**
     * Vibrates for 100 ms at most once per gesture; Vibrator.vibrate needs the VIBRATE permission.
     */
    private void shake() {
        if (isShakeFlag) {
            return;
        }
        final Vibrator vi = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vi.vibrate(100);
        isShakeFlag = true;
    }

    private int mMaximumVelocity, mMinimumVelocity;

    /**
     * Sets the span to the day containing the given time, as computed by TimelineUtil in timeZone,
     * and moves the cursor to its start. The right edge is one millisecond before getTodayEnd.
     */
    private void updateEdgeTime(long currentTimeMillis) {
        mostLeftTimeInMillisecond = TimelineUtil.getTodayStart(currentTimeMillis, timeZone);
        currentTimeInMillisecond = mostLeftTimeInMillisecond;
        mostRightTimeInMillisecond = TimelineUtil.getTodayEnd(currentTimeMillis, timeZone) - 1;
    }

    /**
     * Switches the tick system: stores the index, sets the layout width to the system's viewLength
     * and flags the scale so that the next onMeasure reports it. RelativeLayout params are
     * replaced by new ones that carry only width and height.
     */
    private void updateSize(int tickType) {
        setCurrentTickCriterionIndex(tickType);
        int viewWidth;
        viewWidth = tickCriterionMap.get(tickType).getViewLength();
        justScaledByPressingButton = true;

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            layoutParams = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
        }
        layoutParams.width = viewWidth;
        setLayoutParams(layoutParams);

        timeBarTickModel = tickCriterionMap.get(currentTickCriterionIndex);
    }

    /**
     * 当前时间向左移动 min tick，不改变left right时间
     */
    private void viewDidMove2Left() {
        // Scrolls one min tick earlier, starting from the last saved time rather than the live
        // one, and saves the result so repeated calls keep stepping. Example: with 120 s ticks,
        // 10:00 becomes 09:58.
        int cur = getTimeBarTickModel().getMinTickInSecond();
        currentTimeInMillisecond = lastCurrentTimeInMillisecond - (cur * 1000);
        lastCurrentTimeInMillisecond = currentTimeInMillisecond;
    }

    /**
     * 当前时间向右移动 min tick，不改变left right时间
     */
    private void viewDidMove2Right() {
        // Works like viewDidMove2Left, but moves one min tick later.
        int cur = getTimeBarTickModel().getMinTickInSecond();
        currentTimeInMillisecond = lastCurrentTimeInMillisecond + (cur * 1000);
        lastCurrentTimeInMillisecond = currentTimeInMillisecond;

    }

    /**
     * 选中区左侧超出可视区域，或选择开始时间已到最左时间时，返回true
     *
     * @return 是否需要向左移动
     */
    private boolean viewShouldMove2Left() {
        // -getLeft() is the view x at the screen's left edge, so this is true once the left
        // handle's outer edge is off screen or the selection starts at the day start.
        if (selectTimeAreaDistanceLeft - getHalfStrokeWidth() <= -getLeft() || selectStartTime <= mostLeftTimeInMillisecond) {
            return true;
        }
        return false;
    }

    /**
     * 选中区右侧超出可视区域，或选择结束时间已接近最右时间时，返回true
     *
     * @return 是否需要向右移动
     */
    private boolean viewShouldMove2Right() {
        // screenWidth - getLeft() is the view x at the screen's right edge; this is also true when
        // the selection ends within 1 s of the day end.
        if (selectTimeAreaDistanceRight + getHalfStrokeWidth() >= screenWidth - getLeft() || selectEndTime >= mostRightTimeInMillisecond - 1000) {
            return true;
        }
        return false;
    }

    public void closeMove() {
        this.moveFlag = false;
    }

    /**
     * 判断是否是长按(按照距离和时间来判断)
     *
     * @param x_down 点击的x坐标
     * @param y_down 点击的y坐标
     * @param x_up   终点的x坐标
     * @param y_up   终点的y坐标
     * @param time_a 点击时的时间戳
     * @param time_b 终点时的时间戳
     * @param s      自己定义的长按时间
     * @return 是否是长按
     */
    public boolean isLongPressed(float x_down, float y_down, float x_up, float y_up, long time_a, long time_b, long s) {
        // A long press means the finger stayed within 10 px on both axes for at least s ms;
        // onTouchEvent runs this test on each move with 800 ms.
        float cur_x = Math.abs(x_up - x_down);
        float cur_y = Math.abs(y_up - y_down);
        return cur_x <= 10 && cur_y <= 10 && time_b - time_a >= s;
    }

    public boolean isSelectionEnabled() {
        return isSelectTimeArea;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending ACTION_INVALIDATE and QUERY_DATA messages so that no delayed callback runs
        // after detach.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Draw order sets layering: ticks first, then clip bands over them, then the cursor, selection
     * and bubble on top. The layout call at the end moves the view so the cursor x lands at
     * screenWidth/2 in the parent, which is how the timeline scrolls after every time change.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (getTimeBarTickModel() == null) {
            return;
        }
        // Recomputed each frame so that the scale follows the width set by the last tick level.
        pixelsPerSecond = (float) (getWidth() - screenWidth) / wholeTimebarTotalSeconds;
        Calendar cal = Calendar.getInstance(timeZone);
        // ZONE_OFFSET of the Calendar is the raw zone offset without daylight saving. It
        // comes from the timeZone field, the same zone the labels use, and is only used to align
        // ticks.
        zoneOffsetInSeconds = cal.get(Calendar.ZONE_OFFSET) / 1000;
        // Searches a window of one screen plus one min tick on each side for the first second
        // whose local value is a multiple of the min tick. Example: at UTC+8 (28800 s, itself a
        // multiple of 720), the first UTC second that is a multiple of 720 is chosen.
        long start = (long) (currentTimeInMillisecond / 1000.0f - (screenWidth / pixelsPerSecond) / 2 - getTimeBarTickModel().getMinTickInSecond());
        long end = (long) (screenWidth / pixelsPerSecond / 2 + currentTimeInMillisecond / 1000.0f + getTimeBarTickModel().getMinTickInSecond());
        for (long s = start + zoneOffsetInSeconds; s <= end + zoneOffsetInSeconds; s++) {
            if (s % getTimeBarTickModel().getMinTickInSecond() == 0) {
                firstTickToSeeInSecondUTC = s - zoneOffsetInSeconds;
                break;
            }
        }
        if (showBottomLine) {
            canvas.drawLine(0, this.getHeight(), this.getWidth(), this.getHeight(), mMaxDividRuler);
        }
        drawTick(canvas);
        drawRecord(canvas);
        drawMiddleCursor(canvas);//中心时间
        drawSelectArea(canvas);//选择区域
        if (showBubbleWhenDrag) {
            drawCurrTimeBubble(canvas);
        }
        // left is minus the cursor offset in px, and right keeps the same width.
        int left = (int) ((0) - (currentTimeInMillisecond - mostLeftTimeInMillisecond) / 1000.f * pixelsPerSecond);
        int top = getTop();
        int right = getWidth() - (int) ((currentTimeInMillisecond - mostLeftTimeInMillisecond) / 1000.f * pixelsPerSecond);
        int bottom = this.getHeight() + getTop();
        this.layout(left, top, right, bottom);


    }

    /**
     * A fresh layout at left 0 with changed bounds is replaced by the cursor-centred position, so
     * the timeline does not jump back to its start. An orientation change uses the default layout
     * once.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (isChangeOrientation || currentTimeInMillisecond == System.currentTimeMillis() || left != 0 || !changed) {
            isChangeOrientation = false;
            super.onLayout(changed, left, top, right, bottom);
        } else {
            int l = (int) ((0) - (currentTimeInMillisecond - mostLeftTimeInMillisecond) / 1000.f * pixelsPerSecond);
            int t = getTop();
            int r = getWidth() - (int) ((currentTimeInMillisecond - mostLeftTimeInMillisecond) / 1000.f * pixelsPerSecond);
            int b = this.getHeight() + getTop();
            this.layout(l, t, r, b);
        }
    }

    /**
     * measure width and height
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both variables read the height spec despite their names. AT_MOST gives 150 dp; any other
        // mode uses the given size.
        int widthMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(heightMeasureSpec);

        int viewHeight = (widthMode == MeasureSpec.AT_MOST) ? TimelineUtil.dip2px(150) : widthSize;
        this.viewHeight = viewHeight;
        setMeasuredDimension(measureWidth(widthMeasureSpec), viewHeight);
        //Check Temporal scale indicator position after re-measure dimensions.
        if (justScaledByPressingButton && mOnBarScaledListener != null) {//缩放后回调
            // Cleared before the callback so it fires once per scale; scaleFinishedBeforeDraw
            // passes the change on to drawSelectArea.
            justScaledByPressingButton = false;
            scaleFinishedBeforeDraw = true;
            mOnBarScaledListener.onBarScaleFinish(getScreenLeftTimeInMillisecond(), getScreenRightTimeInMillisecond(), currentTimeInMillisecond);
        }
    }

    /**
     * While the pinch detector is active nothing else runs. Otherwise a down records state and
     * hit-tests the handles, a move drags the timeline or edits the selection, and an up may start
     * a fling or hand over to handleActionUp. Each handled event is added to the velocity tracker
     * at the end.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isNotTouch) {
            return true;
        }

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }

        scaleGestureDetector.onTouchEvent(event);
        if (scaleGestureDetector.isInProgress()) {
            return true;
        }
        switch ((event.getAction() & MotionEvent.ACTION_MASK)) {

            case MotionEvent.ACTION_DOWN:
                // Cancelling the fling runs its end listener, which calls handleActionUp; outside
                // selection mode that queues ACTION_UP, and the removals below drop it.
                // lastCurrentTimeInMillisecond is kept while dragWaiting so that a revert returns
                // to the time before the earlier drag.
                if (mFlingAnim != null && mFlingAnim.isRunning()) {
                    mFlingAnim.cancel();//fling的动画需要取消
                } else {
                    if (!dragWaiting) {
                        lastCurrentTimeInMillisecond = currentTimeInMillisecond;
                    }
                }
                if (handler.hasMessages(ACTION_UP)) {
                    handler.removeMessages(ACTION_UP);
                }
                if (handler.hasMessages(ACTION_DOWN)) {
                    handler.removeMessages(ACTION_DOWN);
                }
                if (handler.hasMessages(ACTION_INVALIDATE)) {
                    handler.removeMessages(ACTION_INVALIDATE);
                }
                if (handler.hasMessages(QUERY_DATA)) {
                    handler.removeMessages(QUERY_DATA);
                }

                // Handled through the Handler: cancels a pending revert and tells the listener.
                handler.sendEmptyMessage(ACTION_DOWN);

                lastMoveState = moveFlag;
                closeMove();
                // MOVEING has the same value as DRAG, so the drag bubble shows from the moment of
                // the down.
                mode = MOVEING;
                if (!isSelectTimeArea) {
                    bubbleVisibleWhenDrag = true;
                }

                lastX = event.getRawX();
                lastLongPressDx = Float.MAX_VALUE;

                downX = event.getX();
                downY = event.getY();
                startTime = System.currentTimeMillis();
                lastSelectTimeAreaDistanceLeft = selectTimeAreaDistanceLeft;
                lastSelectTimeAreaDistanceRight = selectTimeAreaDistanceRight;
                isShakeFlag = false;
                // The left handle is tested first, so when both handles are within reach the left
                // one wins.
                if (isSelectTimeArea && (Math.abs(downX - lastSelectTimeAreaDistanceLeft) <= (selectTimeStrokeWidth))) {
                    mode = SELECT_LEFT_DOWN;
                    shake();
                    postInvalidate();
                } else if (isSelectTimeArea && Math.abs(downX - lastSelectTimeAreaDistanceRight) <= (selectTimeStrokeWidth)) {
                    mode = SELECT_RIGHT_DOWN;
                    shake();
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mode = ZOOM;
                if (onActionPointListener != null) {
                    onActionPointListener.onActionPointDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == ZOOM) {//多指缩放的时候，单点的逻辑不执行
                    break;
                }
                curX = event.getX();

                if (isSelectTimeArea) {
                    // Latches: once 800 ms pass without a 10 px move, the gesture stays a long
                    // press until its state is reset.
                    if (!mIsLongPressed) {
                        mIsLongPressed = isLongPressed(downX, downY, event.getX(), event.getY(), startTime, System.currentTimeMillis(), 800);
                    }
                    if (downX > lastSelectTimeAreaDistanceLeft + selectTimeStrokeWidth && downX < lastSelectTimeAreaDistanceRight - selectTimeStrokeWidth) {//按下位置在选中区内：长按时移动选中区，否则拖动时间轴
                        if (mIsLongPressed) {
                            mode = LONG_PRESS;
                            shake();
                        } else {
                            mode = DRAG;
                        }
                    } else if (Math.abs(downX - lastSelectTimeAreaDistanceLeft) <= (selectTimeStrokeWidth)) {
                        mode = SELECT_LEFT_DRAG;
                    } else if (Math.abs(downX - lastSelectTimeAreaDistanceRight) <= (selectTimeStrokeWidth)) {
                        mode = SELECT_RIGHT_DRAG;
                    } else {
                        mode = DRAG;
                    }
                } else {
                    mode = DRAG;
                }
                if (mode == DRAG) {
                    // Returning false here also skips adding this event to the velocity tracker.
                    int dx = (int) (event.getRawX() - lastX);
                    if (dx == 0) {
                        return false;
                    }
                    int newLeft = getLeft() + dx;//与onDraw方法中重新layout本控件时的计算方式一样
                    int newRight = getWidth() + newLeft;
                    if (newLeft >= 0) {//确保最左边不超过0
                        newLeft = 0;
                        newRight = getWidth();
                    }
                    if (newRight < screenWidth) {//确保最右边不超过宽度(暂时不考虑滑块情况)
                        newLeft = screenWidth - getWidth();
                    }

                    postInvalidate();
                    lastX = event.getRawX();
                    // Maps the new left back to a time: each px of (width - screenWidth) is worth
                    // wholeTimebarTotalSeconds divided by that width, and the result is truncated
                    // to a whole second. Example: 4320 px for 86400 s with newLeft -2160 gives
                    // 43200 s, the middle of the span.
                    currentTimeInMillisecond = ((mostLeftTimeInMillisecond + (0 - newLeft) * wholeTimebarTotalSeconds * 1000 / (getWidth() - screenWidth)) / 1000) * 1000;
                    if (mOnBarMoveListener != null && !isSelectTimeArea) {//将当前滑动时间回调出去
                        mOnBarMoveListener.onBarMove(getScreenLeftTimeInMillisecond(), getScreenRightTimeInMillisecond(), currentTimeInMillisecond);
                    }

                } else {
                    // Overwrites the minimum on every move: 60 s at index 2 and 10 s otherwise, so
                    // a minimum passed to setSelectTimeAreaRange is replaced here.
                    selectTimeMin = currentTickCriterionIndex == 2 ? 60 : 10;
                    if (mode == SELECT_LEFT_DRAG) {
                        selectEndTime = getSelectEndTime();//在修改selectTimeAreaDistanceLeft 之前，先计算出不变的结束时间
                        // Selection length in seconds if the left handle moved to the finger.
                        // Example: right handle at x 2000, finger at 1850 and 0.3 px/s give 500 s,
                        // which is inside 10..600, so the handle follows.
                        float offset = (selectTimeAreaDistanceRight - curX) / pixelsPerSecond;
                        if (selectTimeMin < offset && offset < selectTimeMax) {
                            selectTimeAreaDistanceLeft = curX;
                            if (curX < screenWidth / 2.f) {
                                selectTimeAreaDistanceLeft = screenWidth / 2.f;
                            }
                            selectStartTime = getSelectStartTime();
                            // A handle reaching the screen's left edge scrolls one min tick back,
                            // and one reaching the right edge scrolls one min tick forward.
                            if (selectTimeAreaDistanceLeft - getHalfStrokeWidth() <= -getLeft()) {
                                viewDidMove2Left();
                            }

                            if (selectTimeAreaDistanceLeft + getHalfStrokeWidth() >= screenWidth - getLeft()) {
                                viewDidMove2Right();
                            }
                        } else if (offset >= selectTimeMax) {
                            selectStartTime = getSelectEndTime() - selectTimeMax * 1000;
                        } else if (offset <= selectTimeMin) {
                            selectStartTime = getSelectEndTime() - selectTimeMin * 1000;
                        }
                        // The cursor may have been stepped by viewDidMove2Left or
                        // viewDidMove2Right just above.
                        checkCurrentTimeInMillisecond();
                        checkSelectTime();
                        postInvalidate();
                        if (onSelectedTimeListener != null) {
                            onSelectedTimeListener.onDragging(selectStartTime / 1000, selectEndTime / 1000);
                        }
                    } else if (mode == SELECT_RIGHT_DRAG) {
                        selectStartTime = getSelectStartTime();
                        float offset = (curX - selectTimeAreaDistanceLeft) / pixelsPerSecond;//计算返回的时间
                        if (selectTimeMin < offset && offset < selectTimeMax) {
                            selectTimeAreaDistanceRight = curX;
                            if (curX > getWidth() - screenWidth / 2.f) {
                                selectTimeAreaDistanceRight = getWidth() - screenWidth / 2.f;
                            }
                            selectEndTime = getSelectEndTime();
                            if (selectTimeAreaDistanceRight + getHalfStrokeWidth() >= screenWidth - getLeft()) {
                                viewDidMove2Right();
                            }
                            if (selectTimeAreaDistanceRight - getHalfStrokeWidth() <= -getLeft()) {
                                viewDidMove2Left();
                            }
                        } else if (offset >= selectTimeMax) {//超过最大值，直接赋最大值
                            selectEndTime = getSelectStartTime() + selectTimeMax * 1000;
                        } else if (offset <= selectTimeMin) {//小于最小值，直接赋最小值
                            selectEndTime = getSelectStartTime() + selectTimeMin * 1000;
                        }
                        checkCurrentTimeInMillisecond();
                        checkSelectTime();
                        postInvalidate();
                        if (onSelectedTimeListener != null) {
                            onSelectedTimeListener.onDragging(selectStartTime / 1000, selectEndTime / 1000);
                        }
                    } else if (mode == LONG_PRESS) {//长按，移动选中区域
                        // dx is measured from the down point and applied to the handle positions
                        // saved at the down, so the selection width is kept.
                        int dx = (int) (curX - downX);
                        if (Float.MAX_VALUE == lastLongPressDx) {
                            lastLongPressDx = dx;
                        }
                        selectTimeAreaDistanceLeft = lastSelectTimeAreaDistanceLeft + dx;
                        selectTimeAreaDistanceRight = lastSelectTimeAreaDistanceRight + dx;
                        // Clamps at either timeline end while keeping the saved width.
                        if (selectTimeAreaDistanceLeft <= screenWidth / 2.f) {
                            selectTimeAreaDistanceLeft = screenWidth / 2.f;
                            selectTimeAreaDistanceRight = screenWidth / 2.f + lastSelectTimeAreaDistanceRight - lastSelectTimeAreaDistanceLeft;

                        }
                        if (selectTimeAreaDistanceRight >= getWidth() - screenWidth / 2.f) {
                            selectTimeAreaDistanceRight = getWidth() - screenWidth / 2.f;
                            selectTimeAreaDistanceLeft = selectTimeAreaDistanceRight - lastSelectTimeAreaDistanceRight + lastSelectTimeAreaDistanceLeft;

                        }
                        selectStartTime = getSelectStartTime();
                        selectEndTime = getSelectEndTime();
                        // Scrolls only in the direction the finger is moving, and only when the
                        // range touches a screen edge or a day edge.
                        if (lastLongPressDx > dx && viewShouldMove2Left()) {
                            viewDidMove2Left();
                        }
                        if (lastLongPressDx < dx && viewShouldMove2Right()) {
                            viewDidMove2Right();
                        }
                        lastLongPressDx = (float) dx;
                        checkCurrentTimeInMillisecond();
                        postInvalidate();
                        if (onSelectedTimeListener != null) {
                            onSelectedTimeListener.onDragging(selectStartTime / 1000, selectEndTime / 1000);
                        }
                    }


                }


                break;
            case MotionEvent.ACTION_UP:
                // Drops a down that has not been dispatched yet.
                if (handler.hasMessages(ACTION_DOWN)) {
                    handler.removeMessages(ACTION_DOWN);
                }

                //start the fling motion.
                boolean waitForAnimEnd = false;
                if (mode == DRAG) {
                    // Time from where the view actually sits, as laid out in onDraw, using the
                    // same mapping as during the drag.
                    long cur = (mostLeftTimeInMillisecond + (-getLeft()) * wholeTimebarTotalSeconds * 1000 / (getWidth() - screenWidth)) / 1000 * 1000;

                    currentTimeInMillisecond = cur;


                    handler.removeMessages(ACTION_UP);
                    // Velocity in px/s, capped at the platform maximum.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);//求出每秒像素个数
                    int velocityX = (int) mVelocityTracker.getXVelocity();
                    if (Math.abs(velocityX) > mMinimumVelocity && !checkCurrentTimeInMillisecond()) { //求出的速度大于最小，且当前时间未越界
                        // Another fling is still running: it is kept and handleActionUp is skipped
                        // here, because its end listener will call it.
                        if (mFlingAnim != null && mFlingAnim.isRunning()) {
                            addMovement2VelocityTracker(event);
                            return true;
                        }
                        waitForAnimEnd = true;

                        flingStartTimeInMillSecond = currentTimeInMillisecond;
                        scroller.abortAnimation();
                        // The Scroller is only used to get a duration that suits this velocity.
                        scroller.fling(0, 0, velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
                        int duration = scroller.getDuration();
                        // The animated value is px travelled, one fifth of the velocity. Example:
                        // -3000 px/s gives -600 px, which at 0.05 px/s is 12000 s, so the time
                        // moves 3 h 20 min later, since time runs opposite to the finger.
                        mFlingAnim = ValueAnimator.ofFloat(0, (velocityX / 5f)).setDuration(duration);
                        mFlingAnim.setInterpolator(new DecelerateInterpolator());
                        mFlingAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float cur = (float) animation.getAnimatedValue();
                                // Whole seconds only: the cast truncates cur/pixelsPerSecond
                                // before the multiply.
                                currentTimeInMillisecond = flingStartTimeInMillSecond - (long) (cur / pixelsPerSecond) * 1000;
                                // Stops at an edge; cancel still triggers onAnimationEnd.
                                if (checkCurrentTimeInMillisecond()) {
                                    mFlingAnim.cancel();
                                }

                                postInvalidate();
                            }
                        });
                        mFlingAnim.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);

                                // Deferred finger-up handling, so the clip lookup uses the time
                                // where the fling stopped.
                                handleActionUp();

                            }
                        });
                        mFlingAnim.start();
                    }


                }

                // Recycled here, so the addMovement call after the switch does nothing for this
                // event.
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                if (!waitForAnimEnd) {
                    handleActionUp();
                }

                break;
            // Resets gesture state without queuing ACTION_UP, so no lookup or revert is scheduled.
            case MotionEvent.ACTION_CANCEL: {
                mode = NONE;
                initEventParams();
                isShakeFlag = false;
            }
            default:
                break;
        }
        addMovement2VelocityTracker(event);
        return true;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Re-reads the 24-hour setting each time the window becomes visible; labels below index 4
        // and the bubbles follow it.
        if (visibility == View.VISIBLE) {
            is24hour = TimelineUtil.is24hoursModel(getContext());
        }
    }

    /**
     * Re-enables the QUERY_DATA path after queryResult turned it off.
     */
    public void setCanQueryData() {
        this.canQueryData = true;

    }

    /**
     * Landscape changes the drawing: full-height cursor, bands and key ticks, labels at the
     * bottom, no short marks, and the landscape background.
     */
    public void setChangeOrientation(boolean changeOrientation, int orientation) {
        isChangeOrientation = changeOrientation;
        isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        this.setBackgroundColor(orientation == Configuration.ORIENTATION_LANDSCAPE ? landscapeBgColor : portraitBgColor);
    }

    /**
     * Replaces the lazily built gradient used for clip bands.
     */
    public void setContentShader(Shader shader) {
        this.contentShader = shader;
        postInvalidate();

    }

    /**
     * 根据给定时间 更新边界时间和当前时间
     *
     * @param currentSystemTimeMillis 当前系统时间
     */
    public synchronized void setCurrentTimeConfig(long currentSystemTimeMillis) {
        // A value of 0 is ignored. Otherwise the span moves to the day containing the given time
        // and the cursor to that day's start; pixelsPerSecond is recomputed on the next draw.
        if (currentSystemTimeMillis == 0) {
            return;
        }
        updateEdgeTime(currentSystemTimeMillis);
        wholeTimebarTotalSeconds = (mostRightTimeInMillisecond - mostLeftTimeInMillisecond) / 1000;
        postInvalidate();
    }

    /**
     * Set the current time for the time bar
     *
     * @param currentTimeInMillisecond current time in millisecond
     */
    public synchronized void setCurrentTimeInMillisecond(long currentTimeInMillisecond) {
        // External updates are dropped outside the span, during a gesture, while a finger-up
        // lookup is pending or unanswered, and in selection mode, so playback progress cannot
        // fight a drag.
        if (currentTimeInMillisecond < mostLeftTimeInMillisecond || currentTimeInMillisecond > mostRightTimeInMillisecond) {
            return;
        }
        if (mode != NONE || dragWaiting || isQueryNewVideoData || isWaiting || isSelectTimeArea) {
            return;
        }

        this.currentTimeInMillisecond = currentTimeInMillisecond;
        postInvalidate();
    }

    public void setLinesColor(int color) {
        mMaxDividRuler.setColor(color);
        postInvalidate();
    }

    public void setNotTouch(boolean isNotTouch) {
        this.isNotTouch = isNotTouch;
    }


    public void setOnActionPointListener(OnActionPointListener onActionPointListener) {
        this.onActionPointListener = onActionPointListener;
    }

    /**
     * Set listener for event of time bar.
     *
     * @param mOnBarMoveListener listener
     */
    public void setOnBarMoveListener(OnBarMoveListener mOnBarMoveListener) {
        this.mOnBarMoveListener = mOnBarMoveListener;
    }

    /**
     * Set Listener for zoom in or out time bar.
     *
     * @param mOnBarScaledListener listener
     */
    public void setOnBarScaledListener(OnBarScaledListener mOnBarScaledListener) {
        this.mOnBarScaledListener = mOnBarScaledListener;
    }

    /**
     * Set Listener
     *
     * @param onSelectedTimeListener listener
     */
    public void setOnSelectedTimeListener(OnSelectedTimeListener onSelectedTimeListener) {
        this.onSelectedTimeListener = onSelectedTimeListener;
    }

    /**
     * Clearing this flag together with dragWaiting lets setCurrentTimeInMillisecond move the
     * cursor again.
     */
    public synchronized void setQueryNewVideoData(boolean queryNewVideoData) {
        isQueryNewVideoData = queryNewVideoData;
        dragWaiting = false;
    }

    /**
     * 设置中间画笔颜色
     *
     * @param color 画笔颜色
     */
    public void setSelectCenterColor(int color) {
        selectCenterPaint.setColor(color);
        postInvalidate();
    }

    /**
     * 设置选择时间区域范围
     *
     * @param selectTimeMin 选择区域最小范围  s
     * @param selectTimeMax 选择区域最大范围   s
     */
    public void setSelectTimeAreaRange(long selectTimeMin, long selectTimeMax) {
        // Values are in seconds. The maximum is kept, but the minimum is overwritten on each
        // selection move in onTouchEvent.
        this.selectTimeMin = selectTimeMin;
        this.selectTimeMax = selectTimeMax;
    }

    /**
     * 设置选择框颜色
     *
     * @param color 选择框颜色
     */
    public void setSelectionBoxColor(int color) {
        selectAreaPaint.setColor(color);
        postInvalidate();
    }

    public void setShowBottomLine(boolean showBottomLine) {
        this.showBottomLine = showBottomLine;
        postInvalidate();
    }

    /**
     * Set switch to turn on or off the bubble when dragging.
     *
     * @param showBubbleWhenDrag whether to show the bubble
     */
    public void setShowBubbleWhenDrag(boolean showBubbleWhenDrag) {
        this.showBubbleWhenDrag = showBubbleWhenDrag;
    }

    /**
     * showShortMark to show or hide the mark for shortest time unit on time bar.
     *
     * @param showShortMark whether to show the short mark
     */
    public void setShowShortMark(boolean showShortMark) {
        this.showShortMark = showShortMark;
        postInvalidate();
    }

    public void setShowTimeText(boolean showTimeText) {
        this.showTimeText = showTimeText;
        postInvalidate();
    }

    /**
     * 设置变量， 对view进行重绘
     *
     * @param spacePerUnit 每个单位的长度
     */
    public void setSpacePerUnit(int spacePerUnit) {
        // Rebuilds every tick system with the new spacing, then re-applies the current level
        // through the UI queue, which resizes the view.
        this.spacePerUnit = spacePerUnit;
        initTickCriterionMap();
        post(new Runnable() {
            @Override
            public void run() {
                updateSize(currentTickCriterionIndex);
            }
        });
    }

    /**
     * Used only for the 12-hour bubble text.
     */
    public void setTimeAmPmString(String am, String pm) {
        timeAmString = am;
        timePmString = pm;
    }

    /**
     * 时区改变。 不影响wholeTimeBarTotalSeconds
     *
     * @param timeZone 时区
     */
    public void setTimeZone(TimeZone timeZone) {
        // Moves the span to the day that contains the current time in the new zone and resets the
        // cursor to that day's start.
        this.timeZone = timeZone;
        updateEdgeTime(this.currentTimeInMillisecond);
        postInvalidate();
    }

    /**
     * Returns at once when the level is already in use. Otherwise updateSize runs later through
     * post, so getLayoutParams is read on the UI queue and currentTickCriterionIndex changes only
     * then.
     */
    public void setUnitMode(final TimelineUnitMode Mode) {
        final int tickType = Mode.getValue();
        if (tickType == currentTickCriterionIndex) {
            return;
        }
        this.post(new Runnable() {
            @Override
            public void run() {
                updateSize(tickType);
            }
        });

    }

    /**
     * 切换模式
     *
     * @param show 是否显示可选择区域
     */
    public void showSelectTimeArea(boolean show) {
        // Enabling forces Mode_600 and hides the drag bubble until the next down outside selection
        // mode. In both cases the selection times are reset around the cursor, and the handles are
        // placed again on the next draw.
        isSelectTimeArea = show;
        if (show) {
            setUnitMode(TimelineUnitMode.Mode_600);
            bubbleVisibleWhenDrag = false;
        }
        initSelectTimeArea();
        postInvalidate();
    }

    /**
     * Copies the clips into the view's own list. A first clip that starts up to 24 h before the
     * span start pulls the left edge and the cursor back to it, and a last clip that ends after
     * the span end pushes the right edge out. Example: with the span starting at 00:00 and a first
     * clip at 23:30 the day before, the left edge and cursor become 23:30.
     */
    public void setRecordDataExistTimeClipsList(List<TimeBean> data) {
        recordDataExistTimeClipsList.clear();
        if (data != null && data.size() > 0) {
            recordDataExistTimeClipsList.addAll(data);
            long t = data.get(0).getStartTimeInMillisecond();
            if (t > mostLeftTimeInMillisecond - 24 * 60 * 60 * 1000 && t < mostLeftTimeInMillisecond) {
                mostLeftTimeInMillisecond = t;
                currentTimeInMillisecond = t;
            }
            long f = data.get(data.size() - 1).getEndTimeInMillisecond();
            if (f > mostRightTimeInMillisecond) {
                mostRightTimeInMillisecond = f;
            }

        }
        wholeTimebarTotalSeconds = (mostRightTimeInMillisecond - mostLeftTimeInMillisecond) / 1000;
        postInvalidate();
    }

    /**
     * Notified on a second finger down, when the view switches to ZOOM mode.
     */
    public interface OnActionPointListener {
        void onActionPointDown();
    }

}
